/*
 * Shows the account owner's "my" page: the header with name, avatar, balance, today's bill and
 * vouchers; the ID and merchant banners; and three grids of shortcuts. All of it is drawn from the
 * user cached in MyApplication and from Constant.UserID. initUI builds the views from that cached
 * state and subscribes to EventBus. Pull-to-refresh asks the presenter for adverts and, when a
 * token exists, for member info. The replies arrive in AdvertSuccess and MemberInfoByTokenSuccess,
 * which store them into shared state. Modify redraws the header and counts on events 2 and 33, and
 * the owner function grid on event 36. The show/hide state of the two money figures persists in
 * the SPUtils keys Eye_04 and Eye_05.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.SPUtils;
import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.activity.AccountBalanceActivity;
import cc.rs.gc.activity.EditActivity;
import cc.rs.gc.activity.MyShelvesActivity;
import cc.rs.gc.activity.RentGoodsActivity;
import cc.rs.gc.activity.RentOrderActivity;
import cc.rs.gc.activity.SettingActivity;
import cc.rs.gc.activity.ShouRuActivity;
import cc.rs.gc.activity.ToDaysActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.XianZhiActivity;
import cc.rs.gc.activity.ZhzdActivity;
import cc.rs.gc.activity.aliRealNameActivity;
import cc.rs.gc.adapter.NumberOwnerAdapter;
import cc.rs.gc.adapter.TenantOrderAdapter;
import cc.rs.gc.adapter.TenantTypeAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.MyPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.AllAdver;
import cc.rs.gc.response.ToDay;
import cc.rs.gc.response.User;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * MVP fragment: pull-to-refresh sends requests through MyPresenter, and replies come back through
 * the BaseContract.MyView callbacks below.
 */
public class NumberOwnerFragment extends BaseMvpFragment<BaseContract.My> implements BaseContract.MyView {
    @ViewInject(R.id.blannce_tv)
    private TextView blannce_tv;
    @ViewInject(R.id.redenvelopes_tv)
    private TextView redenvelopes_tv;

    @ViewInject(R.id.sh_layout)
    private RelativeLayout sh_layout;
    @ViewInject(R.id.sh_ms_tv)
    private TextView sh_ms_tv;
    @ViewInject(R.id.sh_gm_tv)
    private TextView sh_gm_tv;

    @ViewInject(R.id.card_tv)//身份证认证
    private TextView card_tv;
    @ViewInject(R.id.card_img)//身份证认证
    private ImageView card_img;

    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    /***
     * 转换
     */
    @ViewInject(R.id.change_img)
    private ImageView change_img;
    /***
     * 广告
     */
    @ViewInject(R.id.advet_img)
    private ImageView advet_img;

    /**
     * Reused holder for navigation extras; each navigation builds a new Bundle before starting an
     * activity.
     */
    private Bundle bundle;
    /**
     * One to Three take the rented, complaint and frozen counts from user.chuzudehao and are
     * passed together with Four to tenantOrderAdapter.setNum.
     */
    private String One;//租号中
    private String Two;//投诉中
    private String Three;//冻结中
    /**
     * Four is assigned only in the logged-out branch of setOrderNum, where it becomes "0".
     */
    private String Four;

    /**
     * 眼睛
     **/
    @ViewInject(R.id.myfragment_01_img)
    private ImageView myfragment_01_img;
    @ViewInject(R.id.myfragment_02_img)
    private ImageView myfragment_02_img;
    /**
     * 今日账单
     **/
    @ViewInject(R.id.today_num_tv)
    private TextView today_num_tv;

    /**
     * 实名认证
     **/
    @ViewInject(R.id.realname_layout)
    private LinearLayout realname_layout;

    private TenantOrderAdapter tenantOrderAdapter;
    private TenantTypeAdapter tenantTypeAdapter;
    /**
     * Feeds the third grid; it is refilled in place from MyApplication.hzgn_list, and the adapter
     * is notified afterwards.
     */
    private List<Advater> gn_list = new ArrayList<>();

    @ViewInject(R.id.tx_img)
    private ImageView tx_img;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;//刷新控件

    @ViewInject(R.id.fl_img)
    private ImageView fl_img;//去返利
    /**
     * Stays 0 until setFl runs, and setHeardJump does nothing for 0; setUserInfo calls setFl
     * during initUI and again on each event 2 or 33.
     */
    private int sType = 0;//1打开返利地址 2提示开通商户 3编辑用户信息


    /**
     * Copied from the cached user in setFl; setHeardJump opens it only when sType is 1.
     */
    private String SellerRebateUrl;
    @Override
    protected BaseContract.My bindPresenter() {
        // The returned presenter becomes mPresenter, which the refresh listener in setView uses
        // for both requests.
        return new MyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_numberowner;
    }

    @Override
    public void setErrClick() {

    }



    @Override
    public void setTitle() {
    }

    @Override
    public void initUI() {
        setView();
        // Registration lets Modify receive MessageEvents; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setRightClick() {

    }

    /**
     * Nothing is fetched on entry; the first render uses cached MyApplication data, and network
     * requests start only from the pull-to-refresh listener.
     */
    @Override
    public void getData() {

    }

    @Override
    public void MemberInfoByTokenSuccess(String result) {
        // Parsing and storing happen in LoadData.
        LoadData(result);
    }

    @Override
    public void MemberInfoByTokenErr(String result) {
        // On failure only the refresh animation stops; the cached user and the drawn views stay as
        // they were.
        OtherUtils.RefreshDiss(refresh);
    }



    @Override
    public void AdvertSuccess(String result) {
        // Parsing and caching happen in LoadData01, which may post event 36 back to this fragment.
        LoadData01(result);
    }

    @Override
    public void AdvertErr(String result) {

    }

    @Override
    public void VipProductSuccess(String result) {

    }

    @Override
    public void VipProductErr(String result) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        // Events 2 and 33 redraw the header and the order counts from the cached user. Event 36
        // copies the owner function list MyApplication already holds into gn_list.
        if (messageEvent.getWhat() == 2 || messageEvent.getWhat() == 33) {
            setUserInfo();
            setOrderNum();
        } else if (messageEvent.getWhat() == 36) {//号主功能栏已更新
            gn_list.clear();
            gn_list.addAll(MyApplication.getInstance().hzgn_list);
            tenantTypeAdapter.notifyDataSetChanged();
        }

    }
    /***
     * 实名认证
     **/
    private void RealName() {
        // The ID banner is shown only when logged in. OtherUtils.isRealName picks between the
        // unverified colours and icon and the verified ones.
        if (!TextUtils.isEmpty(Constant.UserID)) {
            realname_layout.setVisibility(View.VISIBLE);
            if (!OtherUtils.isRealName()) {
                realname_layout.setBackgroundResource(R.color.text_03);
                card_img.setImageResource(R.mipmap.newmy_09);
                card_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
                card_tv.setText("身份证未认证");
            } else {
                realname_layout.setBackgroundResource(R.color.text_20);
                card_img.setImageResource(R.mipmap.newmy_08);
                card_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_21));
                card_tv.setText("身份证已认证");
            }
        } else {
            realname_layout.setVisibility(View.GONE);
        }
    }

    private void setFl(){
        // Decides what the avatar-area badge shows and what a tap does. For example, a logged-in
        // user with OpenSellerRebate true and an empty SellerRebateUrl gets sType 2 and icon
        // newmy_07, so a tap opens the merchant dialog.
        if (!TextUtils.isEmpty(Constant.UserID)) {
            // A logged-in UserID may come without a cached user; that case is treated like no rebate.
            User user=MyApplication.getInstance().user;
            if (null != user && user.OpenSellerRebate){
                SellerRebateUrl=user.SellerRebateUrl;
                if (!TextUtils.isEmpty(SellerRebateUrl)){
                    sType=1;
                    fl_img.setImageResource(R.mipmap.newmy_06);
                }else{
                    sType=2;
                    fl_img.setImageResource(R.mipmap.newmy_07);
                }
                fl_img.setVisibility(View.VISIBLE);
            }else{
                sType=3;
                fl_img.setVisibility(View.GONE);
            }
        }else{
            sType=3;
            fl_img.setVisibility(View.GONE);
        }
    }
    private void setView() {
        // Order matters here: setOrderNum calls setNum on tenantOrderAdapter, so the adapter must
        // exist first, while setUserInfo never touches it.
        change_img.setImageResource(AppTypeUtils.MyChangeType());
        setUserInfo();
        //android 中九宫格1
        tenantOrderAdapter = new TenantOrderAdapter(activity, 2);
        mygridview_01.setAdapter(tenantOrderAdapter);
        setOrderNum();
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 open RentOrderActivity with the same number as its "index"
                // extra; setIntent first requires a login.
                switch (position) {
                    case 0:
                        setIntent(0, RentOrderActivity.class);
                        break;
                    case 1:
                        setIntent(1, RentOrderActivity.class);
                        break;
                    case 2:
                        setIntent(2, RentOrderActivity.class);
                        break;
                }
            }

        });
        //android 中九宫格2
        mygridview_02.setAdapter(new NumberOwnerAdapter(activity));
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 open RentGoodsActivity with index extras 2, 0, 1 and 4, so the
                // tab order differs from the grid order. Positions 4 to 7 open other screens
                // without an index, and two of them also send analytics events.
                switch (position) {
                    case 0:
                        setIntent(2, RentGoodsActivity.class);
                        break;
                    case 1:
                        setIntent(0, RentGoodsActivity.class);
                        break;
                    case 2:
                        setIntent(1, RentGoodsActivity.class);
                        break;
                    case 3:
                        setIntent(4, RentGoodsActivity.class);
                        break;
                    case 4:
                        MobclickAgent.onEvent(MyApplication.getInstance(), "hz-xshj");
                        setIntent(MyShelvesActivity.class);
                        break;
                    case 5:
                        setIntent(XianZhiActivity.class);
                        break;
                    case 6:
                        setIntent(ShouRuActivity.class);
                        break;
                    case 7:
                        MobclickAgent.onEvent(MyApplication.getInstance(), "hz-zhzd");
                        setIntent(ZhzdActivity.class);
                        break;
                }
            }

        });
        //android 中九宫格3
        gn_list.clear();
        // Seeds the third grid from the cached owner function list; Modify refreshes it later when
        // event 36 arrives.
        gn_list.addAll(MyApplication.getInstance().hzgn_list);
        tenantTypeAdapter = new TenantTypeAdapter(activity, gn_list);
        mygridview_03.setAdapter(tenantTypeAdapter);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The analytics id is 1-based, so the first cell (position 0) sends
                // "hz-wdgn-icon-1". The jump target comes from the tapped advert's AdvertUrl and
                // JumpJson.
                MobclickAgent.onEvent(MyApplication.getInstance(), "hz-wdgn-icon-" + (position + 1));
                OtherUtils.setJump(activity, gn_list.get(position).AdvertUrl, gn_list.get(position).JumpJson);
            }

        });
        /**
         * 下拉刷新
         */
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Adverts are requested whether or not the user is logged in. LoadData01 never
                // ends the refresh, so the spinner is stopped by the member-info reply, or
                // immediately below when there is no token.
                mPresenter.getAdvertAndGongGao(activity, BaseMapUtils.getMap10());
                if (!TextUtils.isEmpty(Constant.Token)) {
                    mPresenter.getMemberInfoByToken(activity, BaseMapUtils.getMap17());
                } else {
                    OtherUtils.RefreshDiss(refresh);
                    MyToast.show("您还未登录");
                }
            }
        });
        // Gives the banner a 354:82 aspect ratio over the screen width minus dp_20. For example,
        // 1080 px minus 60 px gives k = 1020, and the height is 82 × 1020 / 354 = 236 px after
        // truncation.
        LinearLayout.LayoutParams advet = (LinearLayout.LayoutParams) advet_img.getLayoutParams();//获取LinearLayout布局参数
        float ad_dp = activity.getResources().getDimension(R.dimen.dp_20);
        int k = (int) (DensityUtil.getScreenWidth() - ad_dp);
        advet.height = (int) (82.0 * k / 354.0);
        advet_img.setLayoutParams(advet);
        // Without a cached HzAdvet, nothing is loaded and the banner keeps whatever visibility the
        // layout gives it.
        if (MyApplication.getInstance().HzAdvet != null) {
            String newurl = MyApplication.getInstance().HzAdvet.ImgPath;
            x.image().bind(advet_img, newurl);
            advet_img.setVisibility(View.VISIBLE);
        }
    }

    private void setOrderNum() {
        // A logged-in user whose cached user or chuzudehao is null leaves the previous counts and
        // adapter untouched. Logged out, all four counts become "0".
        if (!TextUtils.isEmpty(Constant.UserID)) {
            User user = MyApplication.getInstance().user;
            if (null != user && user.chuzudehao != null) {
                One = user.chuzudehao.zuhaozhong;
                Two = user.chuzudehao.tousuzhong;
                Three = user.chuzudehao.dongjiezhong;
                tenantOrderAdapter.setNum(One, Two, Three, Four);
                tenantOrderAdapter.notifyDataSetChanged();
            }
        } else {
            One = "0";
            Two = "0";
            Three = "0";
            Four = "0";
            tenantOrderAdapter.setNum(One, Two, Three, Four);
            tenantOrderAdapter.notifyDataSetChanged();
        }
    }

    private void setUserInfo() {
        // RealName and setFl run first, so the ID banner and rebate badge update even when the
        // code below returns early.
        RealName();
        setFl();
        if (!TextUtils.isEmpty(Constant.UserID)) {
            if (null != MyApplication.getInstance().user && null != MyApplication.getInstance().user.SYS_APP_UserInfo) {
                UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
                // The display name is the nickname if present, otherwise the masked phone,
                // otherwise empty.
                if (!TextUtils.isEmpty(userInfo.NickName)) {
                    name_tv.setText(userInfo.NickName);
                } else if (!TextUtils.isEmpty(userInfo.Phone)) {
                    String Phone = userInfo.Phone;
                    // Keeps the first three and last four characters, so "13812345678" becomes
                    // "138****5678"; the substring calls need a phone of at least four characters.
                    Phone = Phone.substring(0, 3) + "****" + Phone.substring(Phone.length() - 4, Phone.length());
                    name_tv.setText(Phone);
                } else {
                    name_tv.setText("");
                }
                if (!TextUtils.isEmpty(userInfo.HeadImg)) {
                    Glide.with(activity)
                            .load(userInfo.HeadImg)
                            .apply(GlideUtils.setRequestOptions360(360))
                            .into(tx_img);
                } else {
                    tx_img.setImageResource(R.mipmap.my_tx);
                }
                sh_layout.setVisibility(View.VISIBLE);
                User user = MyApplication.getInstance().user;
                // SellerEndTime holds a day count as a string. A value of 0 or more is shown as
                // days remaining; a negative value like "-5" has its minus sign removed and reads
                // as expired 5 days.
                if(user.IsSeller) {
                    if ( Integer.parseInt(user.SellerEndTime) >= 0) {
                        sh_ms_tv.setText("您的商户特权还有" + user.SellerEndTime + "天就要到期了");
                    } else {
                        sh_ms_tv.setText("您的商户特权已经过期" + user.SellerEndTime.replace("-","") + "天");
                    }
                    sh_gm_tv.setText("立即续费>>");
                }else{
                    sh_ms_tv.setText("成为商户享受超多商户特权");
                    sh_gm_tv.setText(" 立即申请 >>");
                }

            } else {
                // Logged in but without cached user info: placeholders are shown, and the code
                // then still reaches setEye, which may replace the balance with "--" or "******".
                name_tv.setText("请登录");
                blannce_tv.setText("--");
                redenvelopes_tv.setText("--");
                tx_img.setImageResource(R.mipmap.my_tx);
                sh_layout.setVisibility(View.GONE);
            }
        } else {
            // Logged out: today's bill is reset too, and the early return skips setEye, so masked
            // stars never appear for a logged-out user.
            name_tv.setText("请登录");
            blannce_tv.setText("--");
            redenvelopes_tv.setText("--");
            today_num_tv.setText("--");
            tx_img.setImageResource(R.mipmap.my_tx);
            sh_layout.setVisibility(View.GONE);
            return;
        }
        setEye();
    }


    private void setBalance() {
        // Shows the balance formatted with DoubleUtils.Two_Decimal; an empty value shows "0.00",
        // and a missing user or user info shows "--".
        if (null != MyApplication.getInstance().user && null != MyApplication.getInstance().user.SYS_APP_UserInfo) {
            UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(userInfo.Balance)) {
                String Balance = DoubleUtils.Two_Decimal(userInfo.Balance);
                blannce_tv.setText(Balance);
            } else {
                blannce_tv.setText("0.00");
            }
        } else {
            blannce_tv.setText("--");
        }
    }

    private void setToday() {
        // Same three cases as setBalance, but read from user.ToDayIncome.ToDayBill.
        if (null != MyApplication.getInstance().user && null != MyApplication.getInstance().user.ToDayIncome) {
            ToDay today = MyApplication.getInstance().user.ToDayIncome;
            if (!TextUtils.isEmpty(today.ToDayBill)) {
                String ToDayBill = DoubleUtils.Two_Decimal(today.ToDayBill);
                today_num_tv.setText(ToDayBill);
            } else {
                today_num_tv.setText("0.00");
            }
        } else {
            today_num_tv.setText("--");
        }
    }

    private void setRedenvelopes() {
        // The voucher count is always shown with the "个" suffix; neither eye toggle hides it.
        if (null != MyApplication.getInstance().user && null != MyApplication.getInstance().user.SYS_APP_UserInfo) {
            UserInfo userInfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(userInfo.VouchCount)) {
                redenvelopes_tv.setText(userInfo.VouchCount + "个");
            } else {
                redenvelopes_tv.setText("0个");
            }
        } else {
            redenvelopes_tv.setText("--");
        }
    }

    /***
     * 隐藏显示事件
     *
     * **/
    private void setEye() {
        // Both flags default to true, so on first use the figures are visible and icon newmy_01
        // means shown.
        if (SPUtils.getBoolean("Eye_04", true)) {
            myfragment_01_img.setImageResource(R.mipmap.newmy_01);
            setBalance();
        } else {
            myfragment_01_img.setImageResource(R.mipmap.newmy_02);
            blannce_tv.setText("******");
        }
        if (SPUtils.getBoolean("Eye_05", true)) {
            myfragment_02_img.setImageResource(R.mipmap.newmy_01);
            setToday();
        } else {
            myfragment_02_img.setImageResource(R.mipmap.newmy_02);
            today_num_tv.setText("******");
        }
        setRedenvelopes();
    }

    private void setVisibility(int what) {
        // Logged out, it only shows a toast and leaves both flags unchanged. Otherwise what 1
        // flips the balance flag (Eye_04) and what 2 flips the today flag (Eye_05), then swaps the
        // icon and redraws or masks the value.
        if (TextUtils.isEmpty(Constant.UserID)) {
            MyToast.show("您还没有登录");
        } else {
            if (what == 1) {
                if (SPUtils.getBoolean("Eye_04", true)) {
                    myfragment_01_img.setImageResource(R.mipmap.newmy_02);
                    SPUtils.putBoolean("Eye_04", false);
                    blannce_tv.setText("******");
                } else {
                    myfragment_01_img.setImageResource(R.mipmap.newmy_01);
                    SPUtils.putBoolean("Eye_04", true);
                    setBalance();
                }
            } else if (what == 2) {
                if (SPUtils.getBoolean("Eye_05", true)) {
                    myfragment_02_img.setImageResource(R.mipmap.newmy_02);
                    SPUtils.putBoolean("Eye_05", false);
                    today_num_tv.setText("******");
                } else {
                    myfragment_02_img.setImageResource(R.mipmap.newmy_01);
                    SPUtils.putBoolean("Eye_05", true);
                    setToday();
                }
            }
        }
    }

    private void LoadData(String result) {
        // The spinner is dismissed first, so it stops whatever the reply contains.
        OtherUtils.RefreshDiss(refresh);
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // A failure code only records the message through MemberInfo.setMsg; the content is still
        // parsed below.
        if (!response.isCode()) {
            MemberInfo.setMsg(response.getMessage());
        }
        User userstr = ResponseUtils.getclazz1(response.getContent(), User.class);
        if (null != userstr && null != userstr.SYS_APP_UserInfo) {
            // A user without SYS_APP_UserInfo is ignored. State "3" sends the user to
            // login with a banned-account message, and the user is not stored.
            if (TextUtils.equals(userstr.SYS_APP_UserInfo.States, "3")) {
                MemberInfo.JumpLogin("此帐号因违反"+AppTypeUtils.setAppName()+"平台协议已禁止使用");
            } else {
                MemberInfo.setUserInfo(userstr);
                MemberInfo.OldUser(userstr);
            }
        }
    }

    private void LoadData01(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        if (response.isCode()) {
            AllAdver adver = ResponseUtils.getclazz1(response.getContent(), AllAdver.class);
            if (null != adver) {
                // Only non-empty lists replace the cached ones. The tenant list posts event 35,
                // and the owner list posts event 36, which this fragment's Modify handles.
                if (null != adver.getDtAdvertNew7() && adver.getDtAdvertNew7().size() > 0) {//租客功能栏
                    MyApplication.getInstance().zkgn_list.clear();
                    MyApplication.getInstance().zkgn_list.addAll(adver.getDtAdvertNew7());
                    EventBus.getDefault().post(new MessageEvent(35));
                }
                if (null != adver.getDtAdvertNew6() && adver.getDtAdvertNew6().size() > 0) {//号主功能栏
                    MyApplication.getInstance().hzgn_list.clear();
                    MyApplication.getInstance().hzgn_list.addAll(adver.getDtAdvertNew6());
                    EventBus.getDefault().post(new MessageEvent(36));
                }
            }
        } else {
            // Shows the server message, or a default busy message when the server sends none.
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    /**
     * xUtils binds every listed view id to this method.
     */
    @Event(value = {R.id.name_layout, R.id.order_layout, R.id.balance_layout, R.id.today_layout, R.id.redenvelopes_layout, R.id.customer_layout, R.id.setting_layout,
            R.id.myfragment_01_img, R.id.myfragment_02_img, R.id.layout,R.id.sh_layout,R.id.realname_layout,R.id.advet_img,R.id.heardimg_layout}
    )
    private void Onclick(View view) {
        // Targets opened through setIntent require a login. realname_layout, advet_img and
        // sh_layout open their pages directly.
        switch (view.getId()) {
            case R.id.name_layout:
                setIntent(EditActivity.class);//编辑用户信息
                break;
            case R.id.realname_layout://实名认证
                startActivity(aliRealNameActivity.class, null);
                break;
            case R.id.advet_img:
                OtherUtils.setJump(activity, MyApplication.getInstance().HzAdvet.AdvertUrl, MyApplication.getInstance().HzAdvet.JumpJson);
                break;
            case R.id.order_layout:
                setIntent(0, RentOrderActivity.class);
                break;
            case R.id.balance_layout:
                setIntent(AccountBalanceActivity.class);//账户余额
                break;
            case R.id.redenvelopes_layout:
                setIntent(VoucherActivity.class);//优惠券
                break;
            case R.id.today_layout:
                setIntent(ToDaysActivity.class);//今日账单
                break;
            case R.id.customer_layout:
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.setting_layout:
                setIntent(SettingActivity.class);
                break;
            case R.id.myfragment_01_img:
                setVisibility(1);
                break;
            case R.id.myfragment_02_img:
                setVisibility(2);
                break;
            case R.id.layout:
                // Posts MessageEvent 20 for other subscribers; Modify here does not react to 20.
                EventBus.getDefault().post(new MessageEvent(20));
                break;
            case R.id.sh_layout://商户申请认证
                bundle  = new Bundle();
                // Opens the merchant centre page in WebActivity, passing the address under the
                // "Url" key.
                bundle.putString("Url", "http://www.rental.example/Seller/Center?ShowToken=true");
                startActivity(WebActivity.class, bundle);

                break;
            case R.id.heardimg_layout://我的返利
              setHeardJump();
                break;
        }

    }

    private void setHeardJump(){
        // Case 1 opens the rebate page, case 2 asks for confirmation first and then opens the same
        // merchant page as sh_layout, and case 3 opens profile editing behind the login check.
        switch (sType){
            case 1://跳转填写返利地址的
                bundle  = new Bundle();
                bundle.putString("Url",  SellerRebateUrl);
                startActivity(WebActivity.class, bundle);
                break;
            case 2://提示开通商户
                SysDialog.getDialog(activity, "返利只针对商户用户，您还不是商户，立即开通商户！", "确定", "取消", new OnClick() {
                    @Override
                    public void onClick() {
                        bundle  = new Bundle();
                        bundle.putString("Url", "http://www.rental.example/Seller/Center?ShowToken=true");
                        startActivity(WebActivity.class, bundle);
                    }
                });

              break;
            case 3:
                setIntent(EditActivity.class);
                break;
        }
    }

    private void setIntent(Class<?> mClass) {
        // When OtherUtils.IsLogin returns false, nothing is started.
        if (!OtherUtils.IsLogin(activity)) {
            return;
        }
        startActivity(mClass, null);
    }

    private void setIntent(int index, Class<?> mClass) {
        if (!OtherUtils.IsLogin(activity)) {
            return;
        }
        bundle = new Bundle();
        // The target activity reads the "index" extra to pick its starting tab, as the grid
        // handlers above show.
        bundle.putInt("index", index);
        startActivity(mClass, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI so that a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

}
