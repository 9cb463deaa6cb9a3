/*
 * Shows one order's details to either its buyer (Type "1") or its seller (any other Type, such as
 * "2"), and offers that side's actions: copying login data, one-tap game login, renewal,
 * after-sale, complaints and blacklisting. Control starts in setView, which reads the extras, then
 * getData asks the presenter for the order; getOrderSuccess hands the reply to LoadData, which
 * parses it into item, and ShowView, setStatesText and setLoginType then fill the layout from item
 * and productInfo. One-tap login is a chain of presenter callbacks: ApplyTask gives taskToken, the
 * handler polls getTask until an SHCode arrives, and getSpeedierLoginData turns that code into
 * shCode, which OtherUtils.setLoginGame launches. A QQ authorization page returns through
 * onActivityResult, and its tokens go to AppUpdateTask. Fields such as item, productInfo, SHCode,
 * shCode, isClick and myDialog are shared across all these callbacks, so the click handlers assume
 * the order has already loaded.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.DialogSetting;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.OrderDetailsPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.GoodsInfo;
import cc.rs.gc.response.ProductInfo;
import cc.rs.gc.response.ShCode;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.TimeUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.BaseUtils;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;
import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Binds OrderDetailsPresenter as mPresenter. Each presenter request answers through one
 * Success/Err pair below, and most Success callbacks pass the raw reply text to a numbered
 * LoadData method that checks the response code before using the content.
 */
public class OrderDetailsNewActivity extends BaseMvpActivity<BaseContract.OrderDetails> implements BaseContract.OrderDetailsView {
    /**
     * OrderformID and Type come from the launching bundle. SHCode is the server's login code
     * string, separate from the parsed shCode object. taskToken comes from ApplyTask and is used
     * for polling. OpenId, aToken and pToken are kept from a successful QQ authorization so that
     * later taps can reuse them.
     */
    private String OrderformID, GameType, SHCode, OpenId, aToken, pToken, taskToken, Type;
    private ProductInfo productInfo;
    private Bundle bundle;
    private GoodsInfo item;
    /**
     * Parsed one-tap login data. Once it is non-null, OneLogin launches the game from it directly
     * with no further network call.
     */
    private ShCode shCode;
    /**
     * Becomes true only when the user taps one-tap login. The prefetch in ShowView leaves it
     * false, so a prefetched result is cached but the game does not start by itself. LoadData04
     * and LoadData06 also use it to decide whether to show the fallback dialog when LoginWay is
     * not 1.
     */
    private Boolean isClick = false;
    /**
     * Decrypted account password. It is set only in setLoginType, for a mobile-game buyer order in
     * state "3", and stays null otherwise. The password copy button and the QQ login page both
     * read it.
     */
    private String passwordAES;

    @ViewInject(R.id.all_layout)
    private RelativeLayout all_layout;//全部布局
    @ViewInject(R.id.qz_count_tv)
    private TextView qz_count_tv;//陪玩时长
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;//区服
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;//保证金
    @ViewInject(R.id.price_tv)
    private TextView price_tv;//价格
    /**
     * The three QQ URLs are copied from item in ShowView and only forwarded to
     * OneLoginWebActivity. Phone is read only for Type "2", where setLoginType masks it before
     * showing it.
     */
    private String QQUrl, QQLoginAuthCodeUrl, QQLoginSucceedUrl, Phone;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The base setup runs first, then swipe-back, then the content layout is set; the injected
        // views below belong to this layout.
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_orderdetails);
    }

    @Override
    protected BaseContract.OrderDetails bindPresenter() {
        return new OrderDetailsPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        // Relies on setView having already stored OrderformID. The reply comes back through
        // getOrderSuccess or getOrderErr.
        mPresenter.getOrder(this, BaseMapUtils.getMap23(OrderformID));
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same thing as the left_image button.
        Back();
    }

    @Override
    public void getOrderSuccess(String data) {
        LoadData(data);
    }

    @Override
    public void getOrderErr(String data) {
    }

    @Override
    public void ReturnOrderSuccess(String data) {
        // Reached after the user confirms the self-refund dialog opened from sh_tv.
        LoadData02(data);
    }

    @Override
    public void ReturnOrderErr(String data) {
    }

    @Override
    public void SubmitComplainSuccess(String data) {
    }

    @Override
    public void SubmitComplainErr(String data) {
    }

    @Override
    public void ApplyTaskSuccess(String data) {
        // A successful ApplyTask starts the polling chain through LoadData03.
        LoadData03(data);
    }

    @Override
    public void ApplyTaskErr(String data) {
        // Closes the waiting dialog that was opened just before ApplyTask.
        setMyDialog();
    }

    @Override
    public void getTaskSuccess(String data) {
        LoadData04(data);
    }

    @Override
    public void getTaskErr(String data) {
        // A transport failure while polling retries getTask after 10 seconds through handler
        // message 1. Business failures in LoadData04 retry after 5 seconds instead.
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void getSpeedierLoginDataSuccess(String data, int Type) {
        // The waiting dialog is closed before parsing, so it goes away whether or not the login
        // data turns out usable. Type is 2 for the normal flow and 4 for a post-repair launch.
        setMyDialog();
        LoadData05(data, Type);
    }

    @Override
    public void getSpeedierLoginDataErr(String data) {
        setMyDialog();
    }

    @Override
    public void AppUpdateTaskSuccess(String data, int Type) {
        // Type is 2 for a first authorization, 3 for an error report and 4 for a launch after
        // repair; LoadData06 branches on it.
        LoadData06(data, Type);
    }

    @Override
    public void AppUpdateTaskErr(String data) {
    }

    @ViewInject(R.id.time_layout)
    private LinearLayout time_layout;//记时布局
    @ViewInject(R.id.sy_time_tv)
    private TextView sy_time_tv;//剩余时间

    @ViewInject(R.id.description_tv)
    private TextView description_tv;//描述
    @ViewInject(R.id.image)
    private ImageView image;//游戏图片
    @ViewInject(R.id.vip_zk_tv)
    private TextView vip_zk_tv;//vip折扣
    @ViewInject(R.id.djq_money_tv)
    private TextView djq_money_tv;//优惠券金额
    @ViewInject(R.id.bh_bail_tv)
    private TextView bh_bail_tv;//含保证金
    @ViewInject(R.id.order_count_tv)
    private TextView order_count_tv;//时长
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;//实付款
    @ViewInject(R.id.order_number_tv)
    private TextView order_number_tv;//编号
    @ViewInject(R.id.states_tv)
    private TextView states_tv;//订单状态
    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;//开始时间
    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;//结束时间
    @ViewInject(R.id.sy_code_layout)
    private LinearLayout sy_code_layout;//剩余账号布局
    @ViewInject(R.id.onelogin_tv)
    private TextView onelogin_tv;//一键登录
    @ViewInject(R.id.sy_code_tv)
    private TextView sy_code_tv;//剩余账号
    @ViewInject(R.id.sy_two_time_tv)
    private TextView sy_two_time_tv;//剩余租号或者代练时间
    @ViewInject(R.id.login_type_tv)
    private TextView login_type_tv;//登录类型
    @ViewInject(R.id.sy_code_copy_tv)
    private TextView sy_code_copy_tv;//一键登录码
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;//多少不限
    @ViewInject(R.id.djts_layout)
    private LinearLayout djts_layout;//代练托管布局
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;//账号布局
    @ViewInject(R.id.qdxz_layout)
    private LinearLayout qdxz_layout;//驱动序列号布局
    @ViewInject(R.id.djq_layout)
    private LinearLayout djq_layout;//代金券布局
    @ViewInject(R.id.vip_yh_layout)
    private LinearLayout vip_yh_layout;//vip优惠布局
    @ViewInject(R.id.xu_one_layout)
    private LinearLayout xu_one_layout;//续两倍布局

    @ViewInject(R.id.account_tv)
    private TextView account_tv;//账号
    @ViewInject(R.id.account_copy_tv)
    private TextView account_copy_tv;//账号复制
    @ViewInject(R.id.pass_tv)
    private TextView pass_tv;//密码
    @ViewInject(R.id.pass_copy_tv)
    private TextView pass_copy_tv;//密码复制
    @ViewInject(R.id.code_layout)
    private LinearLayout code_layout;//登录码布局
    @ViewInject(R.id.code_tv)
    private TextView code_tv;//登录码
    @ViewInject(R.id.code_copy_tv)
    private TextView code_copy_tv;//登录码复制
    @ViewInject(R.id.more_layout)
    private LinearLayout more_layout;//更多布局
    @ViewInject(R.id.one_tv)
    private TextView one_tv;//售后
    @ViewInject(R.id.two_tv)
    private TextView two_tv;//下单、续费
    @ViewInject(R.id.make_it_tv)
    private TextView make_it_tv;//立即处理
    @ViewInject(R.id.xf_layout)
    private LinearLayout xf_layout;//修复布局
    @ViewInject(R.id.sell_layout)
    private LinearLayout sell_layout;//卖单布局
    @ViewInject(R.id.myrent_lauout)
    private LinearLayout myrent_lauout;//租号布局
    @ViewInject(R.id.people_tv)
    private TextView people_tv;//购买人
    @ViewInject(R.id.lahei_tv)
    private TextView lahei_tv;//拉黑
    @ViewInject(R.id.login_two_type_tv)
    private TextView login_two_type_tv;//陪玩的登录类型
    @ViewInject(R.id.pic_tv)
    private TextView pic_tv;//陪玩的登录图片
    @ViewInject(R.id.more_two_tv)
    private LinearLayout more_two_tv;//陪玩的售后拉黑
    @ViewInject(R.id.sh_tv)
    private TextView sh_tv;//陪玩的售后
    @ViewInject(R.id.right_tv)
    private TextView right_tv;//上号帮助
    /**
     * Waiting dialog made with Create40 before a login fetch. setMyDialog dismisses it and clears
     * the reference, and a new tap replaces the reference with a fresh dialog.
     */
    private MyDialog myDialog;

    /**
     * The launching intent must carry a Bundle under the "bundle" key, holding at least Type and
     * OrderformID. Phone is read only when Type is "2", because only the seller's view shows the
     * buyer's number.
     */
    private void setView() {
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        Type = mBundle.getString("Type");
        OrderformID = mBundle.getString("OrderformID");
        if (TextUtils.equals("2", Type)) {
            Phone = mBundle.getString("Phone");
        }
    }

    private void LoadData(String data) {
        // The second argument here is false, while the LoadData methods for the login chain pass
        // true. On failure the toast shows the server message, or a default busy text when that
        // message is empty, and item is left as it was.
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        item = ResponseUtils.getclazz1(response.getContent(), GoodsInfo.class);
        // A reply that parses to null leaves the page unfilled, without a toast.
        if (item != null) {
            ShowView();
        }
    }

    private void ShowView() {
        // The root layout is revealed only here. productInfo sits inside orderInfo as its own
        // serialized content and is parsed a second time, so it must be ready before any click
        // handler or later setter reads it.
        all_layout.setVisibility(View.VISIBLE);
        productInfo = ResponseUtils.getclazz1(item.orderInfo.getProductInfo(), ProductInfo.class);
        GameType = productInfo.getGameType();
        QQUrl = item.getQQAuthenticationUrl();
        QQLoginAuthCodeUrl = item.getQQLoginAuthCodeUrl();
        QQLoginSucceedUrl = item.getQQLoginSucceedUrl();
        if (item.getLoginHelpUrl() != null && item.getLoginHelpUrl().size() > 0) {
        	// url_list is a field that is reused across loads, so it is cleared first to avoid
        	// duplicate entries. The help button appears only when the server sent at least one
        	// URL.
        	url_list.clear();
        	url_list.addAll(item.getLoginHelpUrl());
        	right_tv.setVisibility(View.VISIBLE);
		}else {
			right_tv.setVisibility(View.GONE);
		}
        if (TextUtils.equals(productInfo.getGameType(), "2")) {
            // Analytics for GameType "2", the type that setLoginType labels as mobile-game login.
            MobclickAgent.onEvent(MyApplication.getInstance(), "MobileGames-OrderDetails");
        }
        // For the buyer in state "3", one-tap login is prefetched. With IsSpeedierLogin "1" and
        // LoginWay 1 and no SHCode yet, a waiting dialog opens and ApplyTask starts the polling
        // chain; if an SHCode already exists, the login data is fetched directly. isClick is still
        // false, so the result is only cached in shCode. With "2", data is fetched only if an
        // SHCode already exists; otherwise the user's tap goes through QQ authorization.
        if (TextUtils.equals(Type, "1")) {
            if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                xu_one_layout.setVisibility(View.VISIBLE);
                //判断是否是一键登录
                if (TextUtils.equals(item.getIsSpeedierLogin(), "1")) {
                    onelogin_tv.setVisibility(View.VISIBLE);
                    if (productInfo.LoginWay == 1) {
                        account_layout.setVisibility(View.GONE);
                        qdxz_layout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item.getSHCode())) {
                            myDialog = new MyDialog(this);
                            myDialog.Create40();
                            mPresenter.ApplyTask(this, BaseMapUtils.getMap49(OrderformID));
                        } else {
                            SHCode = item.getSHCode();
                            mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);
                        }
                    } else {
                        account_layout.setVisibility(View.VISIBLE);
                        qdxz_layout.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(item.getIsSpeedierLogin(), "2")) {
                    onelogin_tv.setVisibility(View.VISIBLE);
                    if (productInfo.LoginWay == 1) {
                        account_layout.setVisibility(View.GONE);
                        qdxz_layout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getSHCode())) {
                            SHCode = item.getSHCode();
                            mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);
                        }
                    } else {
                        account_layout.setVisibility(View.VISIBLE);
                        qdxz_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Neither one-tap mode: the account row is shown only for GameType "2", and
                    // the one-tap button is hidden either way.
                    if (TextUtils.equals(productInfo.getGameType(), "2")) {
                        account_layout.setVisibility(View.VISIBLE);
                        onelogin_tv.setVisibility(View.GONE);
                    } else {
                        account_layout.setVisibility(View.GONE);
                        onelogin_tv.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            xu_one_layout.setVisibility(View.GONE);
        }
        //陪玩  定时布局
        if (!TextUtils.isEmpty(productInfo.getIsSong()) && TextUtils.equals(productInfo.getIsSong(), "1")) {
            if (!TextUtils.isEmpty(productInfo.getReachTime()) && TextUtils.equals(productInfo.getReachTime(), "允许")) {
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(productInfo.getReachTime()) && TextUtils.equals(productInfo.getReachTime(), "允许")) {
                dsbxx_layout.setVisibility(View.VISIBLE);
            } else {
                dsbxx_layout.setVisibility(View.GONE);
            }
        }
        //判断是购买还是出售
        if (TextUtils.equals(Type, "1")) {
            //代金券
            String CoupnAmmount = item.orderInfo.getCoupnAmmount();
            // The coupon row appears only for a positive amount. For example "5.00" shows "¥5.00",
            // while "0" or an empty value hides the row.
            if (!TextUtils.isEmpty(CoupnAmmount) && Double.parseDouble(CoupnAmmount) > 0) {
                djq_layout.setVisibility(View.VISIBLE);
                djq_money_tv.setText("¥" + CoupnAmmount);
            } else {
                djq_layout.setVisibility(View.GONE);
            }
            //vip折扣
            vip_yh_layout.setVisibility(View.VISIBLE);
            String VipDiscountAmount = item.orderInfo.getVipDiscountAmount();
            if (!TextUtils.isEmpty(VipDiscountAmount) && Double.parseDouble(VipDiscountAmount) > 0) {
                vip_zk_tv.setText("¥" + VipDiscountAmount);
            } else {
                vip_zk_tv.setText("¥0");
            }
        } else {
            djq_layout.setVisibility(View.GONE);
            vip_yh_layout.setVisibility(View.GONE);
        }
        //图片
        Glide.with(this)
                .load(productInfo.getGameImg())
                .apply(GlideUtils.setRequestOptions(18))
                .into(image);
        //描述  其他的布局显示和界面
        description_tv.setText(TextUtils.isEmpty(productInfo.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(productInfo.getDescription())));
        qufu_tv.setText(TextUtils.isEmpty(productInfo.getGameClassName()) ? "" : productInfo.getGameClassName());
        qz_count_tv.setText(TextUtils.isEmpty(productInfo.getQZTime()) ? "" : productInfo.getQZTime() + "小时");
        bail_tv.setText(TextUtils.isEmpty(productInfo.getBail()) ? "" : productInfo.getBail() + "元");
        // An empty price shows a bare "0", with no currency sign.
        price_tv.setText(TextUtils.isEmpty(productInfo.getPrice()) ? "0" : productInfo.getPrice());
        //是买还是卖单
        if (TextUtils.equals(Type, "2")) {
            // The seller sees ShouldRMB and the buyer sees RealRMB. Both fall back to "¥0" when
            // empty.
            pay_money_tv.setText(TextUtils.isEmpty(item.orderInfo.getShouldRMB()) ? "¥0" : "¥" + item.orderInfo.getShouldRMB());
        } else {
            pay_money_tv.setText(TextUtils.isEmpty(item.orderInfo.getRealRMB()) ? "¥0" : "¥" + item.orderInfo.getRealRMB());
        }

        bh_bail_tv.setText(TextUtils.isEmpty(item.orderInfo.getBail()) ? "（含押金0元）" : "（含押金" + item.orderInfo.getBail() + "元）");
        order_count_tv.setText(TextUtils.isEmpty(item.orderInfo.getBuyAmount()) ? "" : item.orderInfo.getBuyAmount() + "小时");
        order_number_tv.setText(TextUtils.isEmpty(item.orderInfo.getOrderformID()) ? "" : item.orderInfo.getOrderformID());
        states_tv.setText(OtherUtils.setOrderStates(Type, item.orderInfo.getStates(), item.orderInfo.getComplainUser()));
        if (!TextUtils.isEmpty(item.orderInfo.getCreateDate())) {
            // Turns the server timestamp into display form. The "T" separator becomes two spaces
            // and everything from the first dot on is dropped, so the fractional seconds
            // disappear. The result is the start time, and TimeUtils.endTime adds BuyAmount hours
            // to it for the end time.
            String time = item.orderInfo.getCreateDate().replace("T", "  ").split("\\.")[0];
            start_time_tv.setText(time);
            end_time_tv.setText(TimeUtils.endTime(time, item.orderInfo.getBuyAmount()));
        } else {
            start_time_tv.setText("");
            end_time_tv.setText("");
        }
        setStatesText();
        setLoginType();
    }

    /**
     * Sets the label of the action button by order state. State "8" depends on whether the current
     * user filed the complaint and on the reply count, and states "9", "7" and "6" get fixed
     * labels. Any other state leaves the button's visibility unchanged. These conditions must
     * match MakeIt, which picks the screen to open with the same tests. For example, state "8"
     * with someone else's complaint and reply count "0" shows "去处理", and MakeIt then calls
     * Start(2).
     */
    private void setStatesText() {
        if (TextUtils.equals(Type, "1")) {
            time_layout.setVisibility(View.GONE);
            if (TextUtils.equals(item.orderInfo.getStates(), "8")) {
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    // Integer.parseInt runs only after the empty check, so a missing count counts
                    // as zero replies.
                    if (!TextUtils.isEmpty(item.orderInfo.getComplainReplyCount()) && Integer.parseInt(item.orderInfo.getComplainReplyCount()) > 0) {
                        make_it_tv.setText("查看进度");
                    } else {
                        make_it_tv.setText("去处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "9")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.orderInfo.getStates(), "7")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.orderInfo.getStates(), "6")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        } else {
            // Seller side: the countdown is shown only in state "3". TimeUtils computes it from
            // UpdateDate, ServerTime and BuyAmount.
            if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                time_layout.setVisibility(View.VISIBLE);
                sy_time_tv.setText(TimeUtils.getZuhaoTime(item.orderInfo.getUpdateDate(), item.orderInfo.getServerTime(), item.orderInfo.getBuyAmount()));
            } else {
                time_layout.setVisibility(View.GONE);
            }
            // Same decision as the buyer branch above. The only difference is that the no-reply
            // case reads "立即处理".
            if (TextUtils.equals(item.orderInfo.getStates(), "8")) {
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    if (!TextUtils.isEmpty(item.orderInfo.getComplainReplyCount()) && Integer.parseInt(item.orderInfo.getComplainReplyCount()) > 0) {
                        make_it_tv.setText("查看进度");
                    } else {
                        make_it_tv.setText("立即处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "9")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.orderInfo.getStates(), "7")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.orderInfo.getStates(), "6")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        }
    }

    /**
     * Builds the login and after-sale part of the page. The buyer sees the rental block, with
     * login data readable and copyable only in state "3". The seller sees the buyer, the login
     * type and seller actions.
     */
    private void setLoginType() {
        if (TextUtils.equals(Type, "1")) {
            myrent_lauout.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                // State "3" shows the remaining time. Other states show the end time, computed
                // like the start/end pair in ShowView, and state "11" also shows the hosting
                // layout.
                sy_two_time_tv.setText("剩余时长：     " + TimeUtils.getZuhaoTime(item.orderInfo.getUpdateDate(), item.orderInfo.getServerTime(), item.orderInfo.getBuyAmount()));
            } else {
                if (TextUtils.equals(item.orderInfo.getStates(), "11")) {
                    djts_layout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.orderInfo.getCreateDate())) {
                    String time = item.orderInfo.getCreateDate().replace("T", "  ").split("\\.")[0];
                    sy_two_time_tv.setText("结束时间：     " + TimeUtils.endTime(time, item.orderInfo.getBuyAmount()));
                } else {
                    sy_two_time_tv.setText("结束时间：     ");
                }
            }
            // For GameType "2" the label follows LoginWay. The code row appears only for
            // IsSpeedierLogin "1" or "2" with LoginWay above 0. Outside state "3" the code is
            // masked, its copy button is disabled and the repair row is hidden.
            if (TextUtils.equals(productInfo.getGameType(), "2")) {
                //判断类型是一键登录还是账号密码登录
                if (productInfo.LoginWay == 1) {
                    login_type_tv.setText("手游一键上号");
                } else {
                    login_type_tv.setText("账号密码登录");
                }
                //判断有没有一键登录码  有就显示。没有就隐藏
                if ((TextUtils.equals(item.getIsSpeedierLogin(), "1") || TextUtils.equals(item.getIsSpeedierLogin(), "2")) && productInfo.LoginWay > 0) {
                    sy_code_layout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                        sy_code_tv.setText(item.getCode());
                        sy_code_copy_tv.setText("复制");
                        xf_layout.setVisibility(View.VISIBLE);
                    } else {
                        sy_code_tv.setText("********");
                        sy_code_copy_tv.setText("已失效");
                        sy_code_copy_tv.setEnabled(false);
                        xf_layout.setVisibility(View.GONE);
                    }
                }
                //账号密码登录
                if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                    account_copy_tv.setVisibility(View.VISIBLE);
                    pass_copy_tv.setVisibility(View.VISIBLE);
                    account_tv.setText(TextUtils.isEmpty(productInfo.getAccountNumberNew()) ? "" : productInfo.getAccountNumberNew());
                    if (!TextUtils.isEmpty(productInfo.getPassedNew())) {
                        // The order's password comes encoded with the app key, as the order-success page reads it.
                        String ps = productInfo.getPassedNew().toString().trim();
                        // The decrypted password is kept in passwordAES, because both the copy
                        // button and setQQlogin read it later.
                        passwordAES = AES.decrypt(ps, Constant.gg_key);
                        pass_tv.setText(passwordAES);
                    } else {
                        pass_tv.setText("");
                    }
                } else {
                    account_tv.setText("********");
                    pass_tv.setText("********");
                }
            } else {
                // Non-mobile games use the launcher's login code. Outside state "3" the code is
                // masked and its copy button is disabled.
                login_type_tv.setText("上号器登录");
                code_layout.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                    code_tv.setText(TextUtils.isEmpty(item.getCode()) ? "" : item.getCode());
                } else {
                    code_tv.setText("********");
                    code_copy_tv.setText("已失效");
                    code_copy_tv.setEnabled(false);
                }
            }

            // The more row is shown in state "3" or "5". In state "3" after-sale is hidden when
            // the current user owns the product, and the renew button is hidden. In state "5" the
            // button offers a new order. The two_tv click handler branches on these same two
            // states.
            if (TextUtils.equals(item.orderInfo.getStates(), "3") || TextUtils.equals(item.orderInfo.getStates(), "5")) {
                more_layout.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                    if (TextUtils.equals(Constant.UserID, productInfo.getUserID())) {
                        one_tv.setVisibility(View.GONE);
                    } else {
                        one_tv.setVisibility(View.VISIBLE);
                    }
                    two_tv.setVisibility(View.GONE);
                    two_tv.setText("续租");
                } else if (TextUtils.equals(item.orderInfo.getStates(), "5")) {
                    two_tv.setVisibility(View.VISIBLE);
                    two_tv.setText("再来一单");
                }
            }
        } else {
            sell_layout.setVisibility(View.VISIBLE);
            // CreateBy is lower-cased before comparing but Constant.UserID is not, so the order
            // counts as the user's own only when the stored ID is already lower case.
            if (TextUtils.equals(Constant.UserID, item.orderInfo.getCreateBy().toLowerCase())) {
                people_tv.setText("自己");
            } else {
                if (!TextUtils.isEmpty(Phone)) {
                    // Masks the middle of the number: the characters at index 3 to 6 become four
                    // stars, so an 11-digit "abcdefghijk" is shown as "abc****hijk". With an empty
                    // Phone the buyer name is left untouched.
                    StringBuilder builder = new StringBuilder(Phone);
                    builder.replace(3, 7, "****");
                    String newPhone = builder.toString();
                    people_tv.setText(newPhone);
                }
                lahei_tv.setVisibility(View.VISIBLE);
            }

            // The login label follows the same rules as the buyer side. The screenshot entry reads
            // "无" for mobile games.
            if (TextUtils.equals(productInfo.getGameType(), "2")) {
                if (productInfo.LoginWay == 1) {
                    login_two_type_tv.setText("手游一键上号");
                } else {
                    login_two_type_tv.setText("账号密码登录");
                }
                pic_tv.setText("无");
            } else {
                login_two_type_tv.setText("上号器登录");
                pic_tv.setText("查看截图");
            }

            // In state "3" the seller's own order offers a self-refund and any other order offers
            // after-sale. In state "5" after-sale appears only for another user's order, and only
            // when TimeUtils.isEndTime accepts the UpdateDate and ServerTime. Any other state
            // hides the row.
            if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                more_two_tv.setVisibility(View.VISIBLE);
                if (TextUtils.equals(Constant.UserID, item.orderInfo.getCreateBy().toLowerCase())) {
                    sh_tv.setText("退单");
                } else {
                    sh_tv.setText("申请售后");
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "5")) {
                if (!TextUtils.equals(Constant.UserID, item.orderInfo.getCreateBy().toLowerCase())) {
                    String time = item.orderInfo.getUpdateDate().replace("T", "  ").split("\\.")[0];
                    if (TimeUtils.isEndTime(time, item.orderInfo.getServerTime())) {
                        more_two_tv.setVisibility(View.VISIBLE);
                        sh_tv.setText("申请售后");
                    }
                }
            } else {
                more_two_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * SingleClick rejects rapid repeat taps. A cached shCode launches the game at once. For mode
     * "1", pending poll messages are cleared so an old poll cannot run alongside the new one, then
     * isClick is set, a waiting dialog opens, and either ApplyTask or the login-data fetch starts.
     * For mode "2" the order of preference is the cached SHCode, then the saved QQ tokens through
     * AppUpdateTask, then opening the QQ authorization page; no waiting dialog is shown. Other
     * IsSpeedierLogin values do nothing.
     */
    private void OneLogin() {
        if (SingleClick.isSingle()) {
            MyToast.show("请不要重复点击");
            return;
        }
        if (TextUtils.equals(item.getIsSpeedierLogin(), "1")) {
            if (shCode != null) {
                OtherUtils.setLoginGame(this, shCode);
            } else {
                handler.removeCallbacksAndMessages(null);
                isClick = true;
                myDialog = new MyDialog(this);
                myDialog.Create40();
                if (TextUtils.isEmpty(SHCode)) {
                    mPresenter.ApplyTask(this, BaseMapUtils.getMap49(OrderformID));
                } else {
                    mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);
                }
            }
        } else if (TextUtils.equals(item.getIsSpeedierLogin(), "2")) {
            if (shCode != null) {
                OtherUtils.setLoginGame(this, shCode);
            } else {
                if (!TextUtils.isEmpty(SHCode)) {
                    isClick = true;
                    mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);
                } else {
                    if (!TextUtils.isEmpty(OpenId) && !TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(pToken)) {
                        isClick = true;
                        mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID, "2", aToken, pToken, OpenId, ""), 2);
                    } else {
                        isClick = true;
                        setQQlogin(2);
                    }
                }
            }
        }
    }

    /**
     * The request code equals Type: 2 for a first authorization and 3 for a repair, and
     * onActivityResult handles each. The password passed here is null unless setLoginType
     * decrypted one.
     */
    private void setQQlogin(int Type) {
        bundle = new Bundle();
        bundle.putString("Account", productInfo.getAccountNumberNew());
        bundle.putString("Pass", passwordAES);
        bundle.putString("QQUrl", QQUrl);
        bundle.putString("QQLoginAuthCodeUrl", QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, Type);
    }

    /**
     * Help URLs filled in ShowView and handed to ShHelpActivity by the right_tv button.
     */
    private ArrayList<String> url_list = new ArrayList<>();
    /**
     * xUtils binds all these view ids to this method. Except left_image and the customer-service
     * buttons, every case dereferences item or productInfo, so each one assumes the order has
     * loaded.
     */
    @Event(value = {R.id.left_image, R.id.onelogin_tv, R.id.account_copy_tv, R.id.pass_copy_tv, R.id.code_copy_tv, R.id.kf_tv, R.id.one_tv,
            R.id.two_tv, R.id.lxkf_tv, R.id.make_it_tv, R.id.xf_tv, R.id.sh_tv, R.id.sy_code_copy_tv, R.id.three_tv,
            R.id.lahei_tv, R.id.pic_tv, R.id.goodsdetails_layout, R.id.xu_rent_layout, R.id.right_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.goodsdetails_layout://查看商品详情
                bundle = new Bundle();
                bundle.putString("GoodId", productInfo.getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
                break;
            case R.id.right_tv:
                bundle = new Bundle();
                bundle.putStringArrayList("list", url_list);
                startActivity(ShHelpActivity.class, bundle);
                break;
            case R.id.xu_rent_layout://被动续一单
                bundle = new Bundle();
                bundle.putString("GoodId", productInfo.getProductID());
                bundle.putString("Userid", productInfo.getUserID());
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                // Request code 1: a RESULT_OK return makes onActivityResult finish this page
                // through BackResult.
                startActivityForResult(AgainOrderActivity.class, bundle, 1);
                break;
            case R.id.pic_tv://截图
                bundle = new Bundle();
                bundle.putString("Orderid", item.orderInfo.getOrderformID());
                startActivity(PriScreenShotsActivity.class, bundle);
                break;
            case R.id.left_image:
                Back();
                break;
            case R.id.onelogin_tv:
                if (TextUtils.equals(productInfo.getGameType(), "2")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "MobileGames-OrderDetails-Start");
                }
                OneLogin();
                break;
            case R.id.account_copy_tv:
                //账号复制
                CopyAndPaste.Copy(productInfo.getAccountNumberNew(), this);
                break;
            case R.id.pass_copy_tv:
                //密码复制
                if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                    CopyAndPaste.Copy(passwordAES, this);
                }
                break;
            case R.id.code_copy_tv:
                //登录码复制
                CopyAndPaste.Copy(item.getCode(), this);
                break;
            case R.id.kf_tv:
                //联系客服
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
            case R.id.one_tv:
                //售后
                setSH();
                break;
            case R.id.two_tv:
                // Branches on the same states that setLoginType used to label the button: "3"
                // renews and "5" opens the product for a new order.
                if (TextUtils.equals(item.orderInfo.getStates(), "3")) {
                    //续租
                    bundle = new Bundle();
                    bundle.putString("GoodId", productInfo.getProductID());
                    bundle.putString("Userid", productInfo.getUserID());
                    bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                    startActivityForResult(AgainOrderActivity.class, bundle, 1);
                } else if (TextUtils.equals(item.orderInfo.getStates(), "5")) {
                    //再来一单
                    bundle = new Bundle();
                    bundle.putString("GoodId", productInfo.getProductID());
                    startActivity(GoodDetailsActivity.class, bundle);
                }
                break;
            case R.id.lxkf_tv:
                //联系客服
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
            case R.id.make_it_tv:
                //立即投诉
                MakeIt();
                break;
            case R.id.sh_tv:
                // For the user's own order a confirm dialog leads to ReturnOrder, and the result
                // arrives in ReturnOrderSuccess. For another user's order the complaint screen
                // opens with Type "2" and request code 1.
                if (TextUtils.equals(Constant.UserID, item.orderInfo.getCreateBy().toLowerCase())) {
                    SysDialog.getDialog(this, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new OnClick() {
                        @Override
                        public void onClick() {
                            mPresenter.ReturnOrder(OrderDetailsNewActivity.this, BaseMapUtils.getMap62(item.orderInfo.getOrderformID()));
                        }
                    });
                } else {
                    bundle = new Bundle();
                    bundle.putString("Type", "2");
                    bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                    bundle.putString("OrderType", item.orderInfo.getOrderType());
                    bundle.putString("GameType", productInfo.getGameType());
                    startActivityForResult(ComplaintHzActivity.class, bundle, 1);
                }
                break;
            case R.id.xf_tv:
                //立即修复
                SysDialog.getDialog(this, "启动游戏出现异常？立即修复", "立即修复", "取消", new OnClick() {
                    @Override
                    public void onClick() {
                        setQQlogin(3);
                    }
                });
                break;
            case R.id.sy_code_copy_tv:
                //复制运行码
                CopyAndPaste.Copy(item.getCode(), this);
                break;
            case R.id.three_tv:
                //联系客服
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
            case R.id.lahei_tv:
                //拉黑
                bundle = new Bundle();
                bundle.putString("Orderid", item.orderInfo.getOrderformID());
                startActivity(ShieldingActivity.class, bundle);
                break;
        }
    }

    /**
     * After-sale for the buyer opens ComplaintOneActivity with Type "1". Request code 1 means a
     * successful return closes this page with a result. setSqErr and the repair-failure dialog
     * also call it.
     */
    private void setSH() {
        //售后
        bundle = new Bundle();
        bundle.putString("Type", "1");
        bundle.putString("OrderformID", item.orderInfo.getOrderformID());
        bundle.putString("OrderType", item.orderInfo.getOrderType());
        bundle.putString("GameType", productInfo.getGameType());
        startActivityForResult(ComplaintOneActivity.class, bundle, 1);
    }

    /**
     * Mirrors the tests in setStatesText, so the screen opened always matches the label shown.
     * Start serves the buyer and SellStart the seller. Codes 1 to 3 cover an open complaint
     * (someone else's with replies, someone else's without replies, the user's own), 4 and 5 a
     * closed complaint (someone else's, own), and 6 states "7" and "6". For example, a buyer order
     * in state "9" whose complaint came from someone else calls Start(4).
     */
    private void MakeIt() {
        if (TextUtils.equals(Type, "1")) {
            if (TextUtils.equals(item.orderInfo.getStates(), "8")) {//被投诉
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    if (!TextUtils.isEmpty(item.orderInfo.getComplainReplyCount()) && Integer.parseInt(item.orderInfo.getComplainReplyCount()) > 0) {
                        Start(1);
                    } else {
                        Start(2);
                    }
                } else {
                    Start(3);
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "9")) {//投诉已完结
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    Start(4);
                } else {
                    Start(5);
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "7")) {//用户罚款已冻结
                Start(6);
            } else if (TextUtils.equals(item.orderInfo.getStates(), "6")) {//投诉已完结订单完结
                Start(6);
            }
        } else {
            if (TextUtils.equals(item.orderInfo.getStates(), "8")) {//被投诉
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    if (!TextUtils.isEmpty(item.orderInfo.getComplainReplyCount()) && Integer.parseInt(item.orderInfo.getComplainReplyCount()) > 0) {
                        SellStart(1);
                    } else {
                        SellStart(2);
                    }
                } else {
                    SellStart(3);
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "9")) {//投诉已完结
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.orderInfo.getComplainUser(), Constant.UserID)) {
                    SellStart(4);
                } else {
                    SellStart(5);
                }
            } else if (TextUtils.equals(item.orderInfo.getStates(), "7")) {//用户罚款已冻结
                SellStart(6);
            } else if (TextUtils.equals(item.orderInfo.getStates(), "6")) {//已完结
                SellStart(6);
            }
        }
    }

    /**
     * Seller version of Start: the same screens, but they receive Type 2. PlayerLookActivity gets
     * Type as the string "2", while the others get it as an int. Code 6 starts without a request
     * code, so its return does not close this page.
     */
    private void SellStart(int Type) {
        bundle = new Bundle();
        switch (Type) {
            case 1:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putString("ComplainUserID", item.orderInfo.getComplainUser());
                bundle.putInt("Type", 2);
                bundle.putBoolean("ComplainUser_IsMe", false);
                startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                break;
            case 2:
                bundle.putString("Type", "2");
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                startActivityForResult(PlayerLookActivity.class, bundle, 1);
                break;
            case 3:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putString("ComplainUserID", item.orderInfo.getComplainUser());
                bundle.putInt("Type", 2);
                bundle.putBoolean("ComplainUser_IsMe", true);
                startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                break;
            case 4:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putInt("Type", 2);
                bundle.putBoolean("ComplainUser_IsMe", false);
                startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                break;
            case 5:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putInt("Type", 2);
                bundle.putBoolean("ComplainUser_IsMe", true);
                startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                break;
            case 6:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                startActivity(PlayerLookFrozenActivity.class, bundle);
                break;
        }
    }

    /**
     * Buyer version: screens opened with codes 1 to 5 use request code 1, so a RESULT_OK return
     * finishes this page through onActivityResult. ComplainUser_IsMe tells the next screen whether
     * the current user filed the complaint.
     */
    private void Start(int Type) {
        bundle = new Bundle();
        switch (Type) {
            case 1:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putString("ComplainUserID", item.orderInfo.getComplainUser());
                bundle.putInt("Type", 1);
                bundle.putBoolean("ComplainUser_IsMe", false);
                startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                break;
            case 2:
                bundle.putString("Type", "1");
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                startActivityForResult(PlayerLookActivity.class, bundle, 1);
                break;
            case 3:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putString("ComplainUserID", item.orderInfo.getComplainUser());
                bundle.putInt("Type", 1);
                bundle.putBoolean("ComplainUser_IsMe", true);
                startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                break;
            case 4:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putInt("Type", 1);
                bundle.putBoolean("ComplainUser_IsMe", false);
                startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                break;
            case 5:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                bundle.putInt("Type", 1);
                bundle.putBoolean("ComplainUser_IsMe", true);
                startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                break;
            case 6:
                bundle.putString("OrderformID", item.orderInfo.getOrderformID());
                startActivity(PlayerLookFrozenActivity.class, bundle);
                break;
        }
    }

    /**
     * Handles the self-refund reply. Only on success does it toast and return a result through
     * BackResult.
     */
    private void LoadData02(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("退单成功");
        BaseUtils.BackResult(OrderDetailsNewActivity.this);
    }

    /**
     * Safe to call more than once, because it does nothing once myDialog is null. Several
     * callbacks in the chain rely on that.
     */
    private void setMyDialog() {
        if (myDialog != null) {
            DialogSetting.DialogDiss(myDialog.getDialog());
            myDialog = null;
        }
    }

    /**
     * A successful reply's content is the task token. A non-empty token posts handler message 1 at
     * once, which runs the first getTask.
     */
    private void LoadData03(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (!response.isCode()) {
            setMyDialog();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        taskToken = response.getContent();
        if (!TextUtils.isEmpty(taskToken)) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * One poll step. A failed code retries after 5 seconds. The fixed message "快速登录获取失败" ends
     * polling: the dialog closes and the fallback dialog opens, always for LoginWay 1 and
     * otherwise only after a tap. Empty content also retries after 5 seconds. For example, two
     * empty replies followed by a code mean two 5-second waits, then a login-data fetch with Type
     * 2.
     */
    private void LoadData04(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (!response.isCode()) {
            handler.sendEmptyMessageDelayed(1, 5000);
            return;
        }
        if (TextUtils.equals(response.getMessage(), "快速登录获取失败")) {
            MyToast.show(response.getMessage());
            setMyDialog();
            if (productInfo.LoginWay == 1) {
                setSqErr();//取消  尝试其他的一键登录授权方式  申请售后
            } else {
                if (isClick) {
                    setSqErr();//取消  尝试其他的一键登录授权方式  申请售后
                }
            }
            return;
        }
        SHCode = response.getContent();
        if (!TextUtils.isEmpty(SHCode)) {
            mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), 2);
        } else {
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * Parses the content with the "Android" selector and caches the result in shCode, so later
     * taps skip the network. With Type 2 the game starts only if the user tapped. With any other
     * Type, such as 4 after repair, it starts at once. A failure toasts and leaves shCode
     * unchanged.
     */
    private void LoadData05(String data, int Type) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        shCode = ResponseUtils.getclazz6(response.getContent(), ShCode.class, "Android");
        if (shCode != null) {
            if (Type == 2) {
                if (isClick) {
                    OtherUtils.setLoginGame(this, shCode);
                }
            } else {
                OtherUtils.setLoginGame(this, shCode);
            }
        }
    }

    /**
     * For Type 2 or 4 the content is the SHCode, and it is fetched with the same Type so that a
     * Type 4 result launches at once. Type 3 follows an authorization error report, so the
     * fallback dialog is offered instead, always for LoginWay 1 and otherwise only after a tap.
     */
    private void LoadData06(String data, int Type) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        if (Type == 2 || Type == 4) {
            SHCode = response.getContent();
            if (!TextUtils.isEmpty(SHCode)) {
                mPresenter.getSpeedierLoginData(this, BaseMapUtils.getMap48(SHCode), Type);
            }
        } else {
            if (productInfo.LoginWay == 1) {
                setSqErr();//取消  尝试其他的一键登录授权方式  申请售后
            } else {
                if (isClick) {
                    setSqErr();//取消  尝试其他的一键登录授权方式  申请售后
                }
            }
        }
    }

    /**
     * Fallback choice: option 1 retries QQ authorization as a repair with request code 3, and any
     * other option opens after-sale.
     */
    private void setSqErr() {
        new MyDialog(this).Create42(new OnIntClick() {
            @Override
            public void onClick(int whitch) {
                if (whitch == 1) {
                    setQQlogin(3);
                } else {
                    setSH();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            BaseUtils.BackResult(OrderDetailsNewActivity.this);
        } else if (requestCode == 2) {
            if (data != null) {
                int Type = data.getIntExtra("Type", 0);
                if (Type == 2) {
                    aToken = data.getStringExtra("aToken");
                    pToken = data.getStringExtra("pToken");
                    OpenId = data.getStringExtra("OpenId");
                    mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID, "2", aToken, pToken, OpenId, ""), 2);
                } else {
                    String Err = data.getStringExtra("Err");
                    MyToast.show(Err);
                    mPresenter.AppUpdateTask(this, BaseMapUtils.getMap99(OrderformID, "3", "", "", "", Err), 3);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                int Type = data.getIntExtra("Type", 0);
                if (Type == 2) {
                    aToken = data.getStringExtra("aToken");
                    pToken = data.getStringExtra("pToken");
                    OpenId = data.getStringExtra("OpenId");
                    //提示重新启动游戏  保证游戏恢复正常的启动状态
                    SysDialog.getDialog(this, "修复成功，您可立即启动游戏", "启动游戏", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            mPresenter.AppUpdateTask(OrderDetailsNewActivity.this, BaseMapUtils.getMap99(OrderformID, "2", aToken, pToken, OpenId, ""), 4);
                        }
                    });
                } else {
                    String Err = data.getStringExtra("Err");
                    MyToast.show(Err);
                    SysDialog.getDialog(this, "修复失败，您进行售后退单操作", "立即售后", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            setSH();
                        }
                    });
                }
            }
        }
    }

    /**
     * Message 1 runs one getTask with the current taskToken. The delayed messages from LoadData04
     * and getTaskErr come back here, which is what repeats the poll. OneLogin and onDestroy clear
     * the queue to stop it.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            if (what == 1) {
                mPresenter.getTask(OrderDetailsNewActivity.this, BaseMapUtils.getMap50(taskToken));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops any delayed getTask after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
