/*
 * Builds and keeps current the user's "my" page: avatar and name, balance, frozen balance, voucher
 * count, real-name badge, VIP card, order counts, a function grid and an ad banner. initUI sets up
 * the views and adapters, then registers with EventBus; onDestroy unregisters. Pull-to-refresh
 * asks the MyPresenter for adverts and, with a token, for member info. The presenter's success
 * callbacks parse the replies and update state shared through MyApplication or the local lists.
 * EventBus messages 2 and 33 redraw the user section and order counts, and message 35 reloads the
 * function grid.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.MyRentActivity;
import cc.rs.gc.activity.NotrefundDepositActivity;
import cc.rs.gc.activity.SettingActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.aliRealNameActivity;
import cc.rs.gc.adapter.TenantOrderAdapter;
import cc.rs.gc.adapter.TenantTypeAdapter;
import cc.rs.gc.adapter.VipRecyclerAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.MyPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.AllAdver;
import cc.rs.gc.response.User;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SpaceItemDecoration;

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
 * 我的页面
 */
public class TenantFragment extends BaseMvpFragment<BaseContract.My> implements BaseContract.MyView {
    /**
     * The ViewInject fields are filled by xUtils view injection from the views with matching ids
     * in the layout given by getLayoutId, and every method below assumes they are already bound.
     */
    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.tx_img)
    private ImageView tx_img;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.myfragment_01_img)
    private ImageView myfragment_01_img;
    @ViewInject(R.id.blannce_tv)
    private TextView blannce_tv;
    @ViewInject(R.id.redenvelopes_tv)
    private TextView redenvelopes_tv;
    @ViewInject(R.id.dj_num_tv)
    private TextView dj_num_tv;
    @ViewInject(R.id.myfragment_02_img)
    private ImageView myfragment_02_img;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;
    @ViewInject(R.id.advet_img)
    private ImageView advet_img;
    @ViewInject(R.id.realname_layout)
    private LinearLayout realname_layout;
    @ViewInject(R.id.card_img)
    private ImageView card_img;
    @ViewInject(R.id.card_tv)
    private TextView card_tv;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Holds a reference to gn_list, so the grid shows whatever that list holds after
     * notifyDataSetChanged.
     */
    private TenantTypeAdapter tenantTypeAdapter;//常用功能
    /**
     * Receives the three order counts through setNum in setOrderNum, which must only run after
     * this adapter is created.
     */
    private TenantOrderAdapter tenantOrderAdapter;//我的订单
    @ViewInject(R.id.fl_img)
    private ImageView fl_img;
    @ViewInject(R.id.change_img)
    private ImageView change_img;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Renders goods_list in the horizontal recycler; clicks report the position in that list.
     */
    private VipRecyclerAdapter vipAdapter;
    @ViewInject(R.id.no_vip_layout)
    private RelativeLayout no_vip_layout;
    @ViewInject(R.id.yes_vip_layout)
    private RelativeLayout yes_vip_layout;
    @ViewInject(R.id.vip_zhe_tv)
    private TextView vip_zhe_tv;
    @ViewInject(R.id.vip_time_tv)
    private TextView vip_time_tv;
    @ViewInject(R.id.vip_goods_layout)
    private LinearLayout vip_goods_layout;
    /**
     * Order counts are passed as strings, in this order, to tenantOrderAdapter.setNum; they are
     * only assigned in setOrderNum.
     */
    private String One;
    private String Two;
    private String Three;
    private String Four;
    /**
     * Each navigation builds a fresh Bundle before filling it, so extras from an earlier jump
     * never carry over.
     */
    private Bundle bundle;
    /**
     * The same list instance is given to tenantTypeAdapter, so it is always refilled in place with
     * clear and addAll; assigning a new list would leave the grid showing the old items.
     */
    private List<Advater> gn_list = new ArrayList<>();
    /**
     * Set only when the user has seller rebate turned on; setHeardJump reads it in case 1.
     */
    private String SellerRebateUrl;//返利Url
    /**
     * Recomputed by setFl on every setUserInfo call. The starting 0 matches no case in
     * setHeardJump, but setView runs setFl through setUserInfo, so a real value is in place before
     * any tap.
     */
    private int sType = 0;//头像点击：1 返利页  2 开通商户提示  3 修改资料
    /**
     * Shared with vipAdapter and indexed by click position, so it is only changed in place by
     * LoadData02.
     */
    private List<ZuHaoHall> goods_list = new ArrayList<>();

    @Override
    protected BaseContract.My bindPresenter() {
        // MyPresenter reports back through the *Success and *Err methods of this view.
        return new MyPresenter();
    }

    @Override
    public void getData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tenant;
    }

    @Override
    public void setErrClick() {


    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBar() {

    }

    @Override
    public void setRightClick() {

    }


    @Override
    public void initUI() {
        // Views and adapters are built before registering, because Modify dereferences
        // tenantTypeAdapter and the order adapter as soon as an event arrives.
        setView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void MemberInfoByTokenSuccess(String msg) {
        // A member-info reply, successful at the transport level, is handled by LoadData.
        LoadData(msg);

    }


    @Override
    public void AdvertSuccess(String msg) {
        // An advert reply is handled by LoadData01, which can post event 35 back to Modify.
        LoadData01(msg);
    }

    @Override
    public void VipProductSuccess(String msg) {
        // A VIP product reply fills the horizontal goods list through LoadData02.
        LoadData02(msg);
    }

    /**
     * Runs on the main thread because it touches views. Codes 2 and 33 redraw the user section and
     * the order counts. Code 35 copies the grid items MyApplication now holds. Other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2 || messageEvent.getWhat() == 33) {
            setUserInfo();
            setOrderNum();

        } else if (messageEvent.getWhat() == 35) {
            // Refilled in place so that tenantTypeAdapter, which holds this list, sees the change.
            gn_list.clear();
            gn_list.addAll(MyApplication.getInstance().zkgn_list);
            tenantTypeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * With no user id the badge is hidden. Otherwise OtherUtils.isRealName picks between the
     * unverified and the verified background, icon, text colour and label.
     */
    private void RealName() {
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

    /**
     * Decides the avatar badge and sType. For example, with rebate on but an empty
     * SellerRebateUrl, sType becomes 2 and newmy_07 is shown, so tapping the avatar opens the
     * open-merchant dialog instead of a web page.
     */
    private void setFl() {
        if (!TextUtils.isEmpty(Constant.UserID)) {
            User user = MyApplication.getInstance().user;
            if (user.OpenSellerRebate) {
                SellerRebateUrl = user.SellerRebateUrl;
                if (!TextUtils.isEmpty(SellerRebateUrl)) {
                    sType = 1;
                    fl_img.setImageResource(R.mipmap.newmy_06);
                } else {
                    sType = 2;
                    fl_img.setImageResource(R.mipmap.newmy_07);
                }
                fl_img.setVisibility(View.VISIBLE);
            } else {
                // Rebate off, or logged out below: the badge is hidden and the avatar leads to
                // profile editing.
                sType = 3;
                fl_img.setVisibility(View.GONE);
            }
        } else {
            sType = 3;
            fl_img.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化
     */
    private void setView() {
        // AppTypeUtils.MyChangeType supplies the image resource.
        change_img.setImageResource(AppTypeUtils.MyChangeType());
        // A horizontal linear layout makes the VIP goods scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycler.setLayoutManager(manager);
        vipAdapter = new VipRecyclerAdapter(activity, goods_list);
        recycler.setAdapter(vipAdapter);
        recycler.addItemDecoration(new SpaceItemDecoration(40, 0));
        vipAdapter.setOnClick(new OnIntClick() {
            @Override
            public void onClick(int num) {

                // num indexes goods_list; its product id is passed to the details screen under the
                // key "GoodId".
                bundle = new Bundle();
                bundle.putString("GoodId", goods_list.get(num).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);

            }
        });

        // setUserInfo does not use the order adapter, but setOrderNum does, so the adapter must be
        // created before setOrderNum is called.
        setUserInfo();
        tenantOrderAdapter = new TenantOrderAdapter(activity, 1);
        mygridview_01.setAdapter(tenantOrderAdapter);
        setOrderNum();
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 become the tab index opened in MyRentActivity; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        setMyOrderIntents(0);
                        break;
                    case 1:
                        setMyOrderIntents(1);
                        break;
                    case 2:
                        setMyOrderIntents(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // The grid starts from the items MyApplication already holds, and event 35 later refreshes
        // it.
        gn_list.clear();
        gn_list.addAll(MyApplication.getInstance().zkgn_list);
        tenantTypeAdapter = new TenantTypeAdapter(activity, gn_list);
        mygridview_02.setAdapter(tenantTypeAdapter);
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The analytics event name uses the 1-based position, so the third cell logs
                // "zk-gn-icon-3".
                MobclickAgent.onEvent(MyApplication.getInstance(), "zk-gn-icon-" + (position + 1));
                OtherUtils.setJump(activity, gn_list.get(position).AdvertUrl, gn_list.get(position).JumpJson);
            }
        });
        // Only pull-down refresh is enabled, because this page has no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Adverts are fetched whether or not the user is logged in. The spinner is stopped
                // only on the member-info path: by LoadData, by MemberInfoByTokenErr, or right
                // here when there is no token. LoadData01 never stops it.
                mPresenter.getAdvertAndGongGao(activity, BaseMapUtils.getMap10());
                if (!TextUtils.isEmpty(Constant.Token)) {
                    mPresenter.getMemberInfoByToken(activity, BaseMapUtils.getMap17());
                } else {
                    OtherUtils.RefreshDiss(refresh);
                    MyToast.show("您还未登录");
                }
            }

        });


        // The banner keeps an 82:354 aspect ratio over the screen width minus dp_20.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) advet_img.getLayoutParams();
        float dimension = activity.getResources().getDimension(R.dimen.dp_20);
        // The cast truncates the difference first, then integer multiplication and division
        // follow. For example, width 1080 and dimension 60.0 give 1020 * 82 = 83640, and 83640 /
        // 354 = 236 px.
        layoutParams.height = (int) ((DensityUtil.getScreenWidth() - dimension)) * 82 / 354;
        advet_img.setLayoutParams(layoutParams);
        // The banner is made visible only when MyApplication holds an advert; otherwise it keeps
        // the visibility set in the layout.
        if (MyApplication.getInstance().ZkAdvet != null) {
            String imgPath = MyApplication.getInstance().ZkAdvet.ImgPath;
            x.image().bind(advet_img, imgPath);
            advet_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 我的订单跳转
     */
    private void setMyOrderIntents(int num) {
        // If OtherUtils.IsLogin returns false, nothing opens.
        if (!OtherUtils.IsLogin(activity)) {
            return;
        }
        // "index" selects which tab MyRentActivity opens on.
        bundle = new Bundle();
        bundle.putInt("index", num);
        startActivity(MyRentActivity.class, bundle);
    }

    /**
     * 订单状态显示
     */
    private void setOrderNum() {
        // When logged in, counts are taken from user.wozudehao. If user or wozudehao is null, the
        // adapter is left untouched. When logged out, all four counts are reset to "0".
        if (!TextUtils.isEmpty(Constant.UserID)) {

            User user = MyApplication.getInstance().user;
            if (user != null) {
                if (user.wozudehao != null) {
                    One = user.wozudehao.zuhaozhong;
                    Two = user.wozudehao.tousuzhong;
                    Three = user.wozudehao.dongjiezhong;
                    tenantOrderAdapter.setNum(One, Two, Three, Four);
                    tenantOrderAdapter.notifyDataSetChanged();
                }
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

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // The real-name badge and the avatar mode are refreshed first, whatever the login state.
        RealName();
        setFl();
        // Logged out: placeholders are shown and all VIP views are hidden; setEye is skipped, so
        // the amounts show "--".
        if (TextUtils.isEmpty(Constant.UserID)) {
            tx_img.setImageResource(R.mipmap.my_tx);
            name_tv.setText("请登录");
            blannce_tv.setText("--");
            redenvelopes_tv.setText("--");
            dj_num_tv.setText("--");
            vip_goods_layout.setVisibility(View.GONE);
            no_vip_layout.setVisibility(View.GONE);
            yes_vip_layout.setVisibility(View.GONE);

        } else {
            User user = MyApplication.getInstance().user;

            // For a VIP, the product list is requested and fills the goods strip through
            // LoadData02. When OtherUtils.IsVipTime is true, the expired text strips "-" from
            // VipEndTime, so "-5" reads as expired 5 days.
            if (OtherUtils.IsVip()) {
                mPresenter.getVipProduct(activity, BaseMapUtils.getMap99());
                no_vip_layout.setVisibility(View.GONE);
                yes_vip_layout.setVisibility(View.VISIBLE);
                if (OtherUtils.IsVipTime())
                    vip_time_tv.setText("您的尊享会员卡已过期" + user.VipEndTime.replace("-", "") + "天,");
                else
                    vip_time_tv.setText("您的尊享会员卡，" + user.VipEndTime + "天后到期！");
            } else {

                no_vip_layout.setVisibility(View.VISIBLE);
                yes_vip_layout.setVisibility(View.GONE);
                // A non-VIP sees the discount offer taken from user.VipDiscounts.
                vip_zhe_tv.setText("尊享会员，租号专享" + user.VipDiscounts + "折，点击");

            }


            // The nickname is preferred. Otherwise the phone number is masked to its first 3 and
            // last 4 digits, so "12345678901" shows as "123****8901". With neither, the name is
            // left blank.
            if (MyApplication.getInstance().user != null) {
                if (MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
                    UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
                    if (!TextUtils.isEmpty(info.NickName)) {
                        name_tv.setText(info.NickName);
                    } else {
                        if (!TextUtils.isEmpty(info.Phone)) {
                            String phone = info.Phone;
                            String fphone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                            name_tv.setText(fphone);
                        } else
                            name_tv.setText("");
                    }
                    if (!TextUtils.isEmpty(info.HeadImg)) {
                        // The avatar loads through Glide with the request options from
                        // GlideUtils.setRequestOptions360.
                        Glide.with(activity).load(info.HeadImg).apply(GlideUtils.setRequestOptions360(360)).into(tx_img);
                    } else {
                        tx_img.setImageResource(R.mipmap.my_tx);
                    }
                } else {
                    name_tv.setText("请登录");
                    tx_img.setImageResource(R.mipmap.my_tx);
                }
            } else {
                name_tv.setText("请登录");
                tx_img.setImageResource(R.mipmap.my_tx);
            }
            // The VIP goods strip is shown only to a VIP.
            if (OtherUtils.IsVip())
                vip_goods_layout.setVisibility(View.VISIBLE);
            else
                vip_goods_layout.setVisibility(View.GONE);

            // Amounts and the voucher count are drawn only on the logged-in path, and they respect
            // the saved show/hide choices.
            setEye();
        }
    }

    /**
     * 设置余额
     */
    private void setBalance() {
        // Needs both user and SYS_APP_UserInfo. The balance is formatted by
        // DoubleUtils.Two_Decimal, an empty balance shows "0.00", and a missing user shows "--".
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.Balance)) {
                String balance = DoubleUtils.Two_Decimal(info.Balance);
                blannce_tv.setText(balance);
            } else {
                blannce_tv.setText("0.00");
            }
        } else {
            blannce_tv.setText("--");
        }
    }

    /**
     * 设置冻结余额
     */
    private void setDjBalance() {
        // The frozen balance is read from User itself, not from SYS_APP_UserInfo, so it only needs
        // a non-null user.
        if (MyApplication.getInstance().user != null) {
            User user = MyApplication.getInstance().user;
            if (!TextUtils.isEmpty(user.FrozenBalance)) {
                String frozenBalance = DoubleUtils.Two_Decimal(user.FrozenBalance);
                dj_num_tv.setText(frozenBalance);
            } else {
                dj_num_tv.setText("0.00");
            }
        } else {
            dj_num_tv.setText("--");
        }
    }

    /**
     * 设置红包
     */
    private void setRedenvelopes() {
        // The count is shown with the 个 suffix, and an empty count reads "0个".
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.VouchCount)) {
                redenvelopes_tv.setText(info.VouchCount + "个");
            } else {
                redenvelopes_tv.setText("0个");
            }
        } else {
            redenvelopes_tv.setText("--");
        }
    }

    /**
     * 是否看余额 和 冻结余额
     */
    private void setEye() {
        // The keys Eye_01 (balance) and Eye_02 (frozen balance) default to true, so amounts are
        // visible until the user hides them. newmy_01 marks shown and newmy_02 marks hidden. The
        // voucher count is never masked.
        if (SPUtils.getBoolean("Eye_01", true)) {
            myfragment_01_img.setImageResource(R.mipmap.newmy_01);
            setBalance();
        } else {
            myfragment_01_img.setImageResource(R.mipmap.newmy_02);
            blannce_tv.setText("******");
        }
        if (SPUtils.getBoolean("Eye_02", true)) {
            myfragment_02_img.setImageResource(R.mipmap.newmy_01);
            setDjBalance();
        } else {
            myfragment_02_img.setImageResource(R.mipmap.newmy_02);
            dj_num_tv.setText("******");
        }
        setRedenvelopes();
    }

    /**
     * 余额和冻结余额是否显示
     *
     * @param num 1 余额，2 冻结余额
     */
    private void setVisibility(int num) {
        // When logged out, a toast is shown and the stored choice is left unchanged.
        if (TextUtils.isEmpty(Constant.UserID)) {
            MyToast.show("您还没有登录");
            return;
        }
        // Each branch flips the icon, saves the opposite flag, then either masks the text or
        // redraws the real amount, so the saved value always matches what setEye will show next
        // time.
        if (num == 1) {
            if (SPUtils.getBoolean("Eye_01", true)) {
                myfragment_01_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_01", false);
                blannce_tv.setText("******");
            } else {
                myfragment_01_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_01", true);
                setBalance();
            }
        } else if (num == 2) {
            if (SPUtils.getBoolean("Eye_02", true)) {
                myfragment_02_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_02", false);
                dj_num_tv.setText("******");
            } else {
                myfragment_02_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_02", true);
                setDjBalance();
            }
        }
    }

    /**
     * The spinner is stopped first, so every reply ends the refresh. A failure message goes to
     * MemberInfo.setMsg, but parsing still continues on the content.
     */
    private void LoadData(String msg) {
        OtherUtils.RefreshDiss(refresh);
        BaseResponse baseResponse = BaseResponse.getBaseResponse(msg, true);
        if (!baseResponse.isCode()) {
            MemberInfo.setMsg(baseResponse.getMessage());
        }
        User user = ResponseUtils.getclazz1(baseResponse.getContent(), User.class);
        if (user != null) {
            // States "3" sends the user to login with a ban message and skips storing the user.
            // Any other state saves the user through MemberInfo.setUserInfo and
            // MemberInfo.OldUser.
            if (TextUtils.equals(user.SYS_APP_UserInfo.States, "3")) {
                MemberInfo.JumpLogin("此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用");

            } else {
                MemberInfo.setUserInfo(user);
                MemberInfo.OldUser(user);
            }
        }
    }


    @Override
    public void AdvertErr(String msg) {

    }

    @Override
    public void VipProductErr(String msg) {

    }

    @Override
    public void MemberInfoByTokenErr(String msg) {
        OtherUtils.RefreshDiss(refresh);
    }

    /**
     * On failure, the server message is toasted, falling back to a fixed busy text when it is
     * empty.
     */
    private void LoadData01(String msg) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(msg, true);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        AllAdver adver = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
        if (adver != null) {
            // Each application list is replaced only by a non-empty result, so an empty reply
            // keeps the previous items. Event 35 reaches Modify here; event 36 is not handled in
            // this class.
            if (adver.getDtAdvertNew7() != null && adver.getDtAdvertNew7().size() > 0) {
                MyApplication.getInstance().zkgn_list.clear();
                MyApplication.getInstance().zkgn_list.addAll(adver.getDtAdvertNew7());
                EventBus.getDefault().post(new MessageEvent(35));
            }
            if (adver.getDtAdvertNew6() != null && adver.getDtAdvertNew6().size() > 0) {
                MyApplication.getInstance().hzgn_list.clear();
                MyApplication.getInstance().hzgn_list.addAll(adver.getDtAdvertNew6());
                EventBus.getDefault().post(new MessageEvent(36));
            }
        }
    }

    /**
     * Goods are replaced only by a non-empty list, so an empty reply keeps the strip as it was.
     */
    private void LoadData02(String msg) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(msg, true);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<ZuHaoHall> list = ResponseUtils.getclazz2(baseResponse.getContent(), ZuHaoHall.class);
        if (list != null && list.size() > 0) {
            goods_list.clear();
            goods_list.addAll(list);
            vipAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The xUtils Event annotation routes clicks on all these ids to this method.
     */
    @Event(value = {R.id.layout, R.id.heardimg_layout, R.id.name_layout, R.id.balance_layout, R.id.dj_layout,
            R.id.myfragment_01_img, R.id.myfragment_02_img, R.id.redenvelopes_layout,
            R.id.order_layout, R.id.customer_layout, R.id.realname_layout, R.id.setting_layout,
            R.id.no_vip_layout, R.id.yes_vip_layout, R.id.advet_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // Posts event 19 for other subscribers; Modify here ignores it.
                EventBus.getDefault().post(new MessageEvent(19));
                break;
            case R.id.heardimg_layout://头像
                setHeardJump();

                break;
            case R.id.name_layout://去修改资料
                setIntent(EditActivity.class);


                break;

            case R.id.balance_layout://账户余额
                setIntent(AccountBalanceActivity.class);
                break;
            case R.id.dj_layout://冻结余额
                setIntent(NotrefundDepositActivity.class);
                break;
            case R.id.myfragment_01_img://是否显示余额
                setVisibility(1);
                break;
            case R.id.myfragment_02_img://是否显示冻结余额
                setVisibility(2);
                break;
            case R.id.redenvelopes_layout://红包
                setIntent(VoucherActivity.class);
                break;
            case R.id.order_layout://全部订单
                setMyOrderIntents(0);
                break;
            case R.id.customer_layout://客服
                // Passes the activity and Constant.U_Settid to XiaoNeng.Unicorn.
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.realname_layout://实名认证

                // This opens without the login check that setIntent applies.
                startActivity(aliRealNameActivity.class, null);
                break;
            case R.id.setting_layout://设置
                setIntent(SettingActivity.class);
                break;
            case R.id.no_vip_layout://未开通会员

                // Both VIP layouts open the same Constant.VipURL page in WebActivity.
                bundle = new Bundle();
                bundle.putString("Url", Constant.VipURL);
                startActivity(WebActivity.class, bundle);

                break;
            case R.id.yes_vip_layout://已开通会员
                bundle = new Bundle();
                bundle.putString("Url", Constant.VipURL);
                startActivity(WebActivity.class, bundle);

                break;
            case R.id.advet_img://广告

                // Uses the same jump helper as the function grid, with the stored advert's url and
                // JumpJson.
                OtherUtils.setJump(activity, MyApplication.getInstance().ZkAdvet.AdvertUrl, MyApplication.getInstance().ZkAdvet.JumpJson);

                break;


        }
    }

    /**
     * Follows the mode chosen by setFl. Case 1 opens the rebate page, case 2 asks the user to
     * become a merchant and opens the merchant centre page on confirm, and case 3 edits the
     * profile. Any other value does nothing.
     */
    private void setHeardJump() {
        switch (sType) {
            case 1:
                bundle = new Bundle();
                bundle.putString("Url", SellerRebateUrl);
                startActivity(WebActivity.class, bundle);
                break;
            case 2:
                SysDialog.getDialog(activity, "返利只针对商户用户，您还不是商户，立即开通商户！", "确定", "取消", new OnClick() {
                    @Override
                    public void onClick() {
                        bundle = new Bundle();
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

    /**
     * A login gate shared by the profile, balance, voucher and settings screens; when
     * OtherUtils.IsLogin is false, nothing opens.
     */
    private void setIntent(Class<?> calzss) {
        if (!OtherUtils.IsLogin(activity)) {
            return;
        }
        startActivity(calzss, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the destroyed fragment registered and deliver events
        // to its views.
        EventBus.getDefault().unregister(this);
    }
}
