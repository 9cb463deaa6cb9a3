/*
 * Shows the tenant's account page: a header with avatar, name, balance, frozen balance and voucher
 * count, plus two grids of shortcut tiles that open other screens. Most navigation goes through a
 * login gate that reads the shared `intent` field, so callers must store their target there before
 * calling `setIntents` or `setIntentsTwo`. Pull-to-refresh fetches member info with the stored
 * token, caches the `User` in `MyApplication`, then posts `MessageEvent(2)`, which this fragment's
 * own `Modify` receives to redraw the header. Whether each amount is shown or masked comes from
 * the `Eye_01` and `Eye_02` preference flags, which default to shown.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.EditActivity;
import cc.gc.Four.activity.NotrefundDepositActivity;
import cc.gc.Four.activity.SettingActivity;
import cc.gc.One.activity.AccountBalanceActivity;
import cc.gc.One.activity.ChargeWayActivity;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.adapter.TenantOrderAdapter;
import cc.gc.One.adapter.TenantTypeAdapter;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.Tenant;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.MyRentActivity;
import cc.gc.Two.activity.FeedbackActivity;
import cc.gc.Two.activity.HelpCenterActivity;
import cc.gc.Two.activity.IncomeDetailsActivity;
import cc.gc.Two.activity.LaheiActivity;
import cc.gc.Two.activity.MyAppealActivity;
import cc.gc.Two.activity.MyCollectionActivity;
import cc.gc.Two.activity.VoucherActivity;
import cc.gc.Two.activity.XinYongActivity;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TenantFragment extends BaseFragment {

    /**
     * Eye icon toggling whether the available balance is shown or masked; its partner below does
     * the same for the frozen balance.
     */
    @ViewInject(R.id.myfragment_01_img)
    private ImageView myfragment_01_img;
    @ViewInject(R.id.myfragment_02_img)
    private ImageView myfragment_02_img;

    @ViewInject(R.id.tx_img)
    private ImageView tx_img;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.blannce_tv)
    private TextView blannce_tv;
    @ViewInject(R.id.dj_num_tv)
    private TextView dj_num_tv;
    @ViewInject(R.id.redenvelopes_tv)
    private TextView redenvelopes_tv;

    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;

    /**
     * Pending navigation target shared by the click handlers, the login gate and
     * `onActivityResult`; it keeps the last tapped destination while the user logs in.
     */
    private Intent intent;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the view injection below must run before `initUI`, which
        // uses the injected views.
        View view = inflater.inflate(R.layout.fragment_tenant, null);
        // Binds the `@ViewInject` fields and routes clicks on the ids listed in `@Event` to
        // `Onclick`.
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        // Draws the header first so it matches the current login state before any refresh.
        setView();
        // The view can be created again while the fragment instance stays registered, so
        // registering without this check would add a duplicate subscription.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mygridview_01.setAdapter(new TenantOrderAdapter(activity, 1));
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions 0 to 3 map one-to-one onto the order tab index passed to
                // `MyRentActivity`; any other position does nothing.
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
                    case 3:
                        setMyOrderIntents(3);
                        break;

                    default:
                        break;
                }
            }
        });

        // The first tile's title falls back to this literal unless `MyApplication` holds an `hd`
        // object, whose `Title` then replaces it.
        String s = "推荐有礼";
        if (MyApplication.getInstance().hd != null) {
            s = MyApplication.getInstance().hd.Title;
        }
        // The order of these tiles must match the `switch` in the click listener below, which
        // selects the destination by position alone.
        List<Tenant> list = new ArrayList<>();
        list.add(new Tenant(s, R.mipmap.tenant_05));
        list.add(new Tenant("充值", R.mipmap.tenant_06));
        list.add(new Tenant("资金明细", R.mipmap.tenant_17));
        list.add(new Tenant("我的收藏", R.mipmap.tenant_07));
        list.add(new Tenant("申诉管理", R.mipmap.tenant_08));
        list.add(new Tenant("优惠券", R.mipmap.tenant_09));
        list.add(new Tenant("意见反馈", R.mipmap.tenant_10));
        list.add(new Tenant("帮助中心", R.mipmap.tenant_11));
        list.add(new Tenant("幸运抽奖", R.mipmap.tenant_12));
        list.add(new Tenant("拉黑榜", R.mipmap.tenant_13));
        list.add(new Tenant("信用分", R.mipmap.tenant_14));

        mygridview_02.setAdapter(new TenantTypeAdapter(activity, list));
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Analytics event names are 1-based, e.g. tapping position 0 logs `zk-gn-icon-1`.
                MobclickAgent.onEvent(MyApplication.getInstance(), "zk-gn-icon-" + (position+1));
                switch (position) {
                    case 0:// 推荐有礼
                        intent = new Intent(activity, WebActivity.class);
                        // Type 10000 makes `setIntentsTwo` attach the recommend page URL before
                        // launching.
                        setIntentsTwo(10000);
                        break;
                    case 1:// 充值
                        intent = new Intent(activity, ChargeWayActivity.class);
                        setIntents();
                        break;
                    case 2:// 资金明细
                        intent = new Intent(activity, IncomeDetailsActivity.class);
                        setIntents();
                        break;
                    case 3:// 我的收藏
                        intent = new Intent(activity, MyCollectionActivity.class);
                        setIntents();
                        break;
                    case 4:// 申诉管理
                        intent = new Intent(activity, MyAppealActivity.class);
                        setIntents();
                        break;
                    case 5:// 优惠券
                        intent = new Intent(activity, VoucherActivity.class);
                        intent.putExtra("WherePager", "MyFragment");
                        setIntents();
                        break;
                    case 6:// 意见反馈
                        intent = new Intent(activity, FeedbackActivity.class);
                        // Feedback and help center open without the login gate.
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 7:// 帮助中心
                        intent = new Intent(activity, HelpCenterActivity.class);
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 8:// 幸运抽奖
                        intent = new Intent(activity, WebActivity.class);
                        // Type 10001 makes `setIntentsTwo` attach the lucky-draw URL and flag.
                        setIntentsTwo(10001);
                        break;
                    case 9:// 拉黑榜
                        intent = new Intent(activity, LaheiActivity.class);
                        setIntents();
                        break;
                    case 10:// 信用分
                        intent = new Intent(activity, XinYongActivity.class);
                        setIntents();
                        break;

                    default:
                        break;
                }

            }
        });
        // Only pull-down refresh is used; load-more is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh needs a token; without one the spinner is stopped at once and a
                // not-logged-in toast is shown.
                if (!TextUtils.isEmpty(UserManager.getToken())) {
                    GetMemberInfo();
                } else {
                    Diss();
                    ToastUtils.showShort("您还未登录");
                }
            }
        });
    }

    @Event({R.id.customer_layout, R.id.balance_layout, R.id.name_layout, R.id.order_layout, R.id.layout, R.id.dj_layout, R.id.tx_img, R.id.myfragment_01_img, R.id.myfragment_02_img, R.id.setting_layout, R.id.redenvelopes_layout})
    private void Onclick(View v) {
        // Customer service and `R.id.layout` skip the login gate; every other branch either
        // toggles an eye or sets `intent` and goes through `setIntents`.
        switch (v.getId()) {
            case R.id.customer_layout:// 客服
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.name_layout:
                intent = new Intent(activity, EditActivity.class);
                setIntents();
                break;
            case R.id.order_layout:
                setMyOrderIntents(0);
                break;
            case R.id.layout:
                // Posts event 18 for other subscribers; this fragment's `Modify` ignores it.
                EventBus.getDefault().post(new MessageEvent(18));
                break;
            case R.id.dj_layout:
                intent = new Intent(activity, NotrefundDepositActivity.class);
                setIntents();
                break;
            case R.id.balance_layout:
                intent = new Intent(activity, AccountBalanceActivity.class);
                setIntents();
                break;
            case R.id.setting_layout:
                intent = new Intent(activity, SettingActivity.class);
                setIntents();
                break;
            case R.id.tx_img:
                intent = new Intent(activity, EditActivity.class);
                setIntents();
                break;
            case R.id.redenvelopes_layout:
                intent = new Intent(activity, VoucherActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                setIntents();
                break;
            // The eye toggles refuse to act while logged out (see `setVisibility`).
            case R.id.myfragment_01_img:
                setVisibility(1);
                break;
            case R.id.myfragment_02_img:
                setVisibility(2);
                break;

            default:
                break;
        }
    }

    /**
     * 我的订单
     *
     * @param index 订单页的 index
     */
    private void setMyOrderIntents(int index) {
        // Always targets the rent screen, with `index` selecting the order tab (0 to 3 from the
        // grid, 0 from the order row).
        intent = new Intent(activity, MyRentActivity.class);
        intent.putExtra("index", index);
        setIntents();
    }

    /**
     * Login gate: launches the `intent` field only when a user ID exists. Otherwise a login flow
     * is started and the field is left unchanged, so `onActivityResult` can replay it after login.
     */
    private void setIntents() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            // Which login path runs depends on `OneLoginUtils.isThree()`: false calls `setAliyun`,
            // true opens `LoginActivity`.
            if (!new OneLoginUtils(activity).isThree()) {
                new OneLoginUtils(activity).setAliyun();
            } else {
                // This local variable shadows the field, so the pending destination in the field
                // is not overwritten.
                Intent intent = new Intent(activity, LoginActivity.class);
                BackUtils.startActivity(activity, intent);
            }
        } else {
            BackUtils.startActivity(activity, intent);
        }
    }

    /**
     * Same login gate as `setIntents`, but when logged in it adds the web URL for the given type
     * to the `intent` field before launching.
     */
    private void setIntentsTwo(int type) {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(activity).isThree()) {
                new OneLoginUtils(activity).setAliyun();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                BackUtils.startActivity(activity, intent);
            }
        } else {
            if (type == 10000) {
                String s = "http://www.rental.example/Activity/Recommend/CenterWap?ShowToken=true";
                if (MyApplication.getInstance().hd != null) {
                    // The server-provided `hd.Url` replaces the default recommend page address
                    // when present.
                    s = MyApplication.getInstance().hd.Url;
                }
                intent.putExtra("Url", s);
            } else if (type == 10001) {
                // The phone number is AES-encoded with `Constant.key` and passed as the `userid`
                // query value; `LuckDraw` = 1 marks the lucky-draw page for `WebActivity`.
                String s = AES.encode(UserManager.getPhone(), Constant.key);
                intent.putExtra("LuckDraw", 1);
                intent.putExtra("Url", "https://www.rental.example/WebCommon/prizedraw?userid=" + s);
            }
            BackUtils.startActivity(activity, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user is still not logged in after returning, nothing is replayed.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            return;
        }
        // Replays the pending navigation for the matching request code; for 10000 and 10001 the
        // `intent` field still holds the `WebActivity` target from the earlier tap.
        if (requestCode == Constant.requestCode) {
            setIntents();
        } else if (requestCode == 10000) {
            setIntentsTwo(10000);
        } else if (requestCode == 10001) {
            setIntentsTwo(10001);
        }
    }

    /**
     * Runs on the main thread because it updates views; event 2 is posted by this fragment's own
     * `LoadData` after a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent m) {
        switch (m.getWhat()) {
            case 2:// 修改信息通知我
                setView();
                break;
            default:
                break;
        }
    }

    /**
     * Logged out: every header field shows a placeholder. Logged in but with no cached user: name
     * and avatar show placeholders, and `setEye` still fills the amounts as far as the cache
     * allows.
     */
    private void setView() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            tx_img.setImageResource(R.mipmap.my_tx);
            name_tv.setText("请登录");
            blannce_tv.setText("--");
            redenvelopes_tv.setText("--");
            dj_num_tv.setText("--");

        } else {
            if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
                User.UserInfo userinfo = MyApplication.getInstance().user.SYS_APP_UserInfo;

                // 设置昵称
                if (!TextUtils.isEmpty(userinfo.getNickName())) {
                    name_tv.setText(userinfo.getNickName());
                } else {
                    if (!TextUtils.isEmpty(userinfo.getPhone())) {
                        String num = userinfo.getPhone();
                        // Keeps the first three and last four digits, e.g. `12345678901` becomes
                        // `123****8901`.
                        String phone = num.substring(0, 3) + "****" + num.substring(num.length() - 4, num.length());
                        name_tv.setText(phone);
                    } else {
                        name_tv.setText("");
                    }
                }
                // 设置头像
                if (!TextUtils.isEmpty(userinfo.getHeadImg())) {
                    // Loads the remote avatar with options from
                    // `GlideUtils.setRequestOptions360(360)`; an empty URL falls back to the
                    // default image.
                    Glide.with(activity).load(userinfo.getHeadImg()).apply(GlideUtils.setRequestOptions360(360)).into(tx_img);
                } else {
                    tx_img.setImageResource(R.mipmap.my_tx);
                }
            } else {
                name_tv.setText("请登录");
                tx_img.setImageResource(R.mipmap.my_tx);
            }
            setEye();
        }

    }

    // 设置余额
    private void setBalance() {
        // Reads the balance from the cached `UserInfo`: an empty value shows `0.00`, and a missing
        // cache shows `--`.
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            User.UserInfo userinfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(userinfo.getBalance())) {
                String value = DoubleUtils.Two_Decimal(userinfo.getBalance());
                blannce_tv.setText(value);
            } else {
                blannce_tv.setText("0.00");
            }

        } else {
            blannce_tv.setText("--");
        }

    }

    // 设置冻结
    private void setDjBalance() {
        // The frozen balance is read from `User` itself rather than `UserInfo`, so only the `User`
        // cache needs to be present.
        if (MyApplication.getInstance().user != null) {
            User user = MyApplication.getInstance().user;
            if (!TextUtils.isEmpty(user.getFrozenBalance())) {
                String value = DoubleUtils.Two_Decimal(user.getFrozenBalance());
                dj_num_tv.setText(value);
            } else {
                dj_num_tv.setText("0.00");
            }

        } else {
            dj_num_tv.setText("--");
        }

    }

    // 设置红包
    private void setRedenvelopes() {
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            User.UserInfo userinfo = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(userinfo.getVouchCount())) {
                // Appends the count unit, e.g. `3` becomes `3个`; an empty count shows `0个`.
                redenvelopes_tv.setText(userinfo.getVouchCount() + "个");
            } else {
                redenvelopes_tv.setText("0个");
            }
        } else {
            redenvelopes_tv.setText("--");
        }
    }

    private void setEye() {
        // Both flags default to true, so amounts are shown until the user hides them; a hidden
        // amount is replaced by asterisks and not read from the cache.
        if (SPUtils.getBoolean("Eye_01", true)) {// 显示 余额
            myfragment_01_img.setImageResource(R.mipmap.newmy_01);
            setBalance();
        } else {
            myfragment_01_img.setImageResource(R.mipmap.newmy_02);
            blannce_tv.setText("******");
        }

        if (SPUtils.getBoolean("Eye_02", true)) {// 显示 冻结
            myfragment_02_img.setImageResource(R.mipmap.newmy_01);
            setDjBalance();
        } else {
            myfragment_02_img.setImageResource(R.mipmap.newmy_02);
            dj_num_tv.setText("******");
        }

        // The voucher count is never masked and is refreshed on every header redraw.
        setRedenvelopes();
    }

    /**
     * Flips the stored flag and its icon. Revealing an amount re-reads it from the cached user,
     * with no network call; type 1 is the available balance, type 2 the frozen balance.
     */
    private void setVisibility(int type) {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            ToastUtils.showShort("您还没有登录");
            return;
        }

        if (type == 1) { // 可用余额
            if (SPUtils.getBoolean("Eye_01", true)) {
                myfragment_01_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_01", false);
                blannce_tv.setText("******");
            } else {
                myfragment_01_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_01", true);
                setBalance();
            }

        } else if (type == 2) {// 冻结余额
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
     * 刷新数据
     */
    private void GetMemberInfo() {
        // Sends the stored token to fetch member info; `MyProgressSubscriber` shows a progress
        // indicator during the request.
        EasyHttp.get("/api/SYS_APP_UserInfo/GetMemberInfoByToken")
                .params("Token", UserManager.getToken())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the spinner is stopped, the message is sent as an analytics
                        // event through `UmengUtils` and shown as a toast.
                        super.onError(e);
                        Diss();
                        UmengUtils.onEvent("GetMemberInfoByToken===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    private void LoadData(String data) {
        // Stops the refresh spinner first, so it ends on every response path.
        Diss();
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(data);
        if (!baseResponse.isCode()) { // code 为false
            // This exact server message makes the app log out locally and show a re-login dialog
            // whose button opens `LoginActivity` with `Login_Out` = 1.
            if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                TestUtils.Login_Out(activity);

                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("Login_Out", 1);
                LoginPrompt.getDialog2(activity, "您的账号密码已修改,请重新登录!", "确定", intent);
            } else {
                // Falls back to a generic busy message when the server gives none.
                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            }
        } else {
            User user = User.getclazz1(baseResponse.getContent());
            if (user != null) {
                // A `States` value of "3" logs the user out and shows the banned-account dialog
                // instead of caching the user.
                if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {
                    TestUtils.Login_Out(activity);

                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("Login_Out", 1);
                    LoginPrompt.getDialog2(activity, "此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用", "确定", intent);
                } else {
                    // Caches the new user, syncs `UserManager` from it, then posts event 2, which
                    // makes `Modify` redraw the header from this cache.
                    MyApplication.getInstance().user = user;
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    EventBus.getDefault().post(new MessageEvent(2));
                }
                // 登陆抽奖
                String LoginLuckyDraw = user.getLoginLuckyDraw();
                // A positive value such as "2" is posted as sticky event 17 carrying the string,
                // so a subscriber that registers later still receives it; "0" or empty posts
                // nothing.
                if (!TextUtils.isEmpty(LoginLuckyDraw) && Double.parseDouble(LoginLuckyDraw) > 0) {
                    EventBus.getDefault().postSticky(new MessageEvent(17,LoginLuckyDraw));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initUI`.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Ends both refresh and load-more states on the layout.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
