/*
 * Builds the account screen for the owner role. It fills a header from the user cached on the
 * application and wires three grids of shortcuts to other screens. Most shortcuts store their
 * target in the shared intent field and launch it through setIntents or setIntentsTwo, which start
 * a login flow instead when no user ID is stored. Pull-to-refresh calls GetMemberInfo, whose
 * response LoadData caches and announces with a what-2 MessageEvent; Modify receives that event
 * and redraws through setView. Two eye toggles persist hide flags under Eye_04 and Eye_05, and
 * setEye reads them on each redraw.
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
import cc.gc.Four.activity.MyIncomeActivity;
import cc.gc.Four.activity.SettingActivity;
import cc.gc.Four.activity.ToDaysActivity;
import cc.gc.One.activity.AccountBalanceActivity;
import cc.gc.One.activity.ChargeWayActivity;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.adapter.NumberOwnerAdapter;
import cc.gc.One.adapter.TenantOrderAdapter;
import cc.gc.One.adapter.TenantTypeAdapter;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.Tenant;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.RentGoodsActivity;
import cc.gc.Three.activity.RentOrderActivity;
import cc.gc.Two.activity.FeedbackActivity;
import cc.gc.Two.activity.HelpCenterActivity;
import cc.gc.Two.activity.IncomeDetailsActivity;
import cc.gc.Two.activity.LaheiActivity;
import cc.gc.Two.activity.MyAppealActivity;
import cc.gc.Two.activity.MyCollectionActivity;
import cc.gc.Two.activity.MyShelvesActivity;
import cc.gc.Two.activity.SouRuActivity;
import cc.gc.Two.activity.VoucherActivity;
import cc.gc.Two.activity.XianZhiActivity;
import cc.gc.Two.activity.XinYongActivity;
import cc.gc.Two.activity.ZhzdActivity;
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
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fragment that is both a view holder and an EventBus subscriber, so its lifetime bounds both the
 * injected views and the subscription.
 */
public class NumberOwnerFragment extends BaseFragment {
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.blannce_tv)
    private TextView blannce_tv;
    @ViewInject(R.id.redenvelopes_tv)
    private TextView redenvelopes_tv;
    @ViewInject(R.id.today_num_tv)
    private TextView today_num_tv;
    @ViewInject(R.id.tx_img)
    private ImageView tx_img;
    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.mygridview_02)
    private MyGridView mygridview_02;
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.myfragment_01_img)
    private ImageView myfragment_01_img;
    @ViewInject(R.id.myfragment_02_img)
    private ImageView myfragment_02_img;
    /**
     * Destination prepared by a click handler and launched later by setIntents or setIntentsTwo.
     * Those methods read this field rather than a parameter, so it must be assigned before they
     * are called; onActivityResult relaunches whatever it last held.
     */
    private Intent intent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied to a parent.
        View view = inflater.inflate(R.layout.fragment_numberowner, null);
        // Must run before initUI: every @ViewInject field is null until this call, and it is also
        // what binds the @Event handler Onclick.
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        // Draws the header from the cached user first, so the screen shows data without waiting
        // for a network refresh.
        setView();
        // Registration is attempted once per view creation, while unregister is in onDestroy. It
        // is skipped when the fragment is already registered from an earlier view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //订单
        mygridview_01.setAdapter(new TenantOrderAdapter(activity, 2));
        // Order grid positions 0 to 3 pass the same number as the "index" extra to
        // RentOrderActivity, e.g. position 2 gives index 2; any other position does nothing.
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                    case 3:
                        setIntent(3, RentOrderActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        //商品
        mygridview_02.setAdapter(new NumberOwnerAdapter(activity));
        // Goods grid positions 0 to 3 map to non-sequential indices 3, 0, 1 and 4. For example,
        // tapping position 0 opens RentGoodsActivity with index 3. Positions 4 to 7 open separate
        // screens, and two of them log an analytics event first.
        mygridview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        setIntent(3, RentGoodsActivity.class);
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
                    case 4: // 我的货架
                        MobclickAgent.onEvent(MyApplication.getInstance(), "hz-xshj");
                        intent = new Intent(activity, MyShelvesActivity.class);
                        setIntents();
                        break;
                    case 5:
                        intent = new Intent(activity, XianZhiActivity.class);
                        setIntents();
                        break;
                    case 6:
                        intent = new Intent(activity, SouRuActivity.class);
                        setIntents();
                        break;
                    case 7:
                        MobclickAgent.onEvent(MyApplication.getInstance(), "hz-zhzd");
                        intent = new Intent(activity, ZhzdActivity.class);
                        setIntents();
                        break;
                    default:
                        break;
                }
            }
        });
        // The first tile's label comes from the application's hd object when it is set, otherwise
        // this default; setIntentsTwo picks its URL from the same object.
        String title = "推荐有礼";//默认推荐有礼
        if (MyApplication.getInstance().hd != null)
            title = MyApplication.getInstance().hd.Title;
        // The order of this list must match the switch in the listener below, because both use the
        // raw position. Inserting an entry shifts every later case and every analytics suffix.
        List<Tenant> list = new ArrayList<>();
        list.add(new Tenant(title, R.mipmap.tenant_05));
        list.add(new Tenant("商户中心", R.mipmap.tenant_15));
        list.add(new Tenant("充值", R.mipmap.tenant_06));
        list.add(new Tenant("资金明细", R.mipmap.tenant_17));
        list.add(new Tenant("我的收益", R.mipmap.tenant_16));
        list.add(new Tenant("我的收藏", R.mipmap.tenant_07));
        list.add(new Tenant("申诉管理", R.mipmap.tenant_08));
        list.add(new Tenant("优惠券", R.mipmap.tenant_09));
        list.add(new Tenant("意见反馈", R.mipmap.tenant_10));
        list.add(new Tenant("帮助中心", R.mipmap.tenant_11));
        list.add(new Tenant("幸运抽奖", R.mipmap.tenant_12));
        list.add(new Tenant("拉黑榜", R.mipmap.tenant_13));
        list.add(new Tenant("信用分", R.mipmap.tenant_14));
        mygridview_03.setAdapter(new TenantTypeAdapter(activity, list));
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event suffix is the 1-based position, e.g. the charge tile at position 2
                // logs "hz-wdgn-icon-3".
                MobclickAgent.onEvent(MyApplication.getInstance(), "hz-wdgn-icon-" + (position + 1));
                switch (position) {
                    case 0: // 推荐有礼
                        intent = new Intent(activity, WebActivity.class);
                        // The codes 10000 to 10002 choose the URL inside setIntentsTwo and are
                        // also the request codes onActivityResult replays.
                        setIntentsTwo(10000);
                        break;
                    case 1: // 商户中心
                        intent = new Intent(activity, WebActivity.class);
                        setIntentsTwo(10001);
                        break;
                    case 2: // 充值
                        intent = new Intent(activity, ChargeWayActivity.class);
                        setIntents();
                        break;
                    case 3: // 资金明细
                        intent = new Intent(activity, IncomeDetailsActivity.class);
                        setIntents();
                        break;
                    case 4: // 我的收益
                        intent = new Intent(activity, MyIncomeActivity.class);
                        setIntents();
                        break;
                    case 5: // 我的收藏
                        intent = new Intent(activity, MyCollectionActivity.class);
                        setIntents();
                        break;
                    case 6: // 申诉管理
                        intent = new Intent(activity, MyAppealActivity.class);
                        setIntents();
                        break;
                    case 7: // 优惠券
                        intent = new Intent(activity, VoucherActivity.class);
                        intent.putExtra("WherePager", "MyFragment");
                        setIntents();
                        break;
                    case 8: // 意见反馈
                        intent = new Intent(activity, FeedbackActivity.class);
                        // Feedback and help call BackUtils directly, so unlike the other tiles
                        // they open without a login check.
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 9: // 帮助中心
                        intent = new Intent(activity, HelpCenterActivity.class);
                        BackUtils.startActivity(activity, intent);
                        break;
                    case 10: // 幸运抽奖
                        intent = new Intent(activity, WebActivity.class);
                        setIntentsTwo(10002);
                        break;
                    case 11: // 拉黑榜
                        intent = new Intent(activity, LaheiActivity.class);
                        setIntents();
                        break;
                    case 12: // 信用分
                        intent = new Intent(activity, XinYongActivity.class);
                        setIntents();
                        break;
                    default:
                        break;
                }
            }
        });

        // Only the pull-down gesture is used; load-more is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a token no request is made. Diss is still called so the refresh header
                // does not stay spinning.
                if (!TextUtils.isEmpty(UserManager.getToken())) {
                    GetMemberInfo();
                } else {
                    Diss();
                    ToastUtils.showShort("您还未登录");
                }
            }
        });
    }

    /**
     * Only the IDs listed here reach the switch; the binding happens during the inject call in
     * onCreateView.
     */
    @Event({R.id.order_layout, R.id.customer_layout, R.id.redenvelopes_layout, R.id.tx_img,
            R.id.name_layout, R.id.setting_layout, R.id.myfragment_01_img, R.id.layout,
            R.id.myfragment_02_img, R.id.today_layout, R.id.balance_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.order_layout:
                setIntent(0, RentOrderActivity.class);
                break;
            case R.id.layout:
                // Posts what 19 to other subscribers. This fragment's own Modify reacts only to 2,
                // so it ignores the event.
                EventBus.getDefault().post(new MessageEvent(19));
                break;
            case R.id.redenvelopes_layout:
                intent = new Intent(activity, VoucherActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                setIntents();
                break;
            case R.id.customer_layout: // 在线客服
                // Opens customer service with Constant.U_Settid and, unlike most entries, performs
                // no login check.
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.tx_img:
            case R.id.name_layout:
                intent = new Intent(activity, EditActivity.class);
                setIntents();
                break;

            case R.id.setting_layout:
                intent = new Intent(activity, SettingActivity.class);
                setIntents();
                break;
            case R.id.balance_layout: // 余额
                intent = new Intent(activity, AccountBalanceActivity.class);
                setIntents();
                break;
            case R.id.myfragment_01_img: // 眼睛
                setVisibility(1);
                break;
            case R.id.myfragment_02_img: // 眼睛
                setVisibility(2);
                break;
            case R.id.today_layout:
                intent = new Intent(activity, ToDaysActivity.class);
                setIntents();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the intent with an "index" extra and then applies the login gate, e.g. setIntent(2,
     * RentOrderActivity.class) sends index 2.
     */
    private void setIntent(int index, Class<?> cls) {
        intent = new Intent(activity, cls);
        intent.putExtra("index", index);
        setIntents();
    }

    /**
     * A user counts as logged in when the stored user ID is non-empty. Otherwise, if isThree is
     * false, setAliyun is started and nothing else happens; if it is true, LoginActivity opens.
     * The pending intent stays in the field, so a later result with Constant.requestCode and a
     * present user ID launches it through onActivityResult.
     */
    private void setIntents() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(activity).isThree()) {
                new OneLoginUtils(activity).setAliyun();
                return;
            }
            Intent intent = new Intent(activity, LoginActivity.class);
            BackUtils.startActivity(activity, intent);
        } else {
            BackUtils.startActivity(activity, intent);
        }
    }

    //类型 10000 推荐有礼 10001 商户中心 10002 幸运抽奖
    private void setIntentsTwo(int code) {
        // Uses the same login gate as setIntents; only the logged-in branch differs, adding a
        // "Url" extra chosen by code to the intent already in the field.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            if (!new OneLoginUtils(activity).isThree()) {
                new OneLoginUtils(activity).setAliyun();
                return;
            }
            Intent intent = new Intent(activity, LoginActivity.class);
            BackUtils.startActivity(activity, intent);
        } else {
            if (code == 10000) {//推荐有礼
                // Used when hd is null; otherwise hd.Url replaces it.
                String ShareUrl = "https://www.rental.example/Activity/Recommend/CenterWap?ShowToken=true";//默认链接
                if (MyApplication.getInstance().hd != null)
                    ShareUrl = MyApplication.getInstance().hd.Url;
                intent.putExtra("Url", ShareUrl);
            } else if (code == 10001) {//商户中心
                intent.putExtra("Url", "https://www.rental.example/Seller/Center?ShowToken=true");
            } else if (code == 10002) {//幸运抽奖
                // The stored phone is encrypted with Constant.key and appended as the userid query
                // value. The LuckDraw extra of 1 is sent alongside the URL.
                String userid = AES.encode(UserManager.getPhone(), Constant.key);
                intent.putExtra("LuckDraw", 1);
                intent.putExtra("Url", "https://www.rental.example/WebCommon/prizedraw?userid=" + userid);
            }
            // A code other than the three handled ones still launches the intent, just without a
            // "Url" extra.
            BackUtils.startActivity(activity, intent);

        }
    }

    /**
     * Acts only once a user ID exists, so a result from a cancelled login does nothing. Each known
     * request code replays the launch that was blocked by the login gate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            if (requestCode == Constant.requestCode) {
                setIntents();
            } else if (requestCode == 10000) {
                setIntentsTwo(10000);
            } else if (requestCode == 10001) {
                setIntentsTwo(10001);
            } else if (requestCode == 10002) {
                setIntentsTwo(10002);
            }
        }
    }

    /**
     * Delivered on the main thread because setView touches views; only what 2, posted by LoadData,
     * triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 2) {
            setView();
        }
    }

    private void setView() {
        // Logged-out state shows placeholders for every figure and the default avatar, and skips
        // the hide flags.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            name_tv.setText("请登录");
            blannce_tv.setText("--");
            redenvelopes_tv.setText("--");
            today_num_tv.setText("--");
            tx_img.setImageResource(R.mipmap.my_tx);
        } else {
            // A user ID with no cached user still shows placeholders here, but setEye at the end
            // then runs and writes its own values into the figures.
            if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
                User.UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
                if (!TextUtils.isEmpty(info.getNickName())) {
                    name_tv.setText(info.getNickName());
                } else if (!TextUtils.isEmpty(info.getPhone())) {
                    String mob = info.getPhone();
                    // Keeps the first three and last four digits, e.g. "12345678901" becomes
                    // "123****8901".
                    String newTel = mob.substring(0, 3)
                            + "****"
                            + mob.substring(mob.length() - 4, mob.length());
                    name_tv.setText(newTel);
                } else {
                    name_tv.setText("");
                }
                if (!TextUtils.isEmpty(info.getHeadImg())) {
                    Glide.with(activity).load(info.getHeadImg()).apply(GlideUtils.setRequestOptions360(360)).into(tx_img);
                } else {
                    tx_img.setImageResource(R.mipmap.my_tx);
                }
            } else {
                name_tv.setText("请登录");
                blannce_tv.setText("--");
                redenvelopes_tv.setText("--");
                tx_img.setImageResource(R.mipmap.my_tx);
            }
            // Fills balance, today's income and voucher count, honouring the stored hide flags.
            setEye();
        }
    }

    private void setBalance() {
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            User.UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.getBalance())) {
                // An empty balance shows "0.00"; a missing user shows "--".
                String Balane = DoubleUtils.Two_Decimal(info.getBalance());
                blannce_tv.setText(Balane);
            } else {
                blannce_tv.setText("0.00");
            }
        } else {
            blannce_tv.setText("--");
        }
    }

    /**
     * Reads ToDayIncome rather than SYS_APP_UserInfo, so it has its own null check; an empty bill
     * shows "0.00".
     */
    private void setToday() {
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.ToDayIncome != null) {
            User.ToDay today = MyApplication.getInstance().user.ToDayIncome;
            if (!TextUtils.isEmpty(today.getToDayBill())) {
                String ToDayBill = DoubleUtils.Two_Decimal(today.getToDayBill());
                today_num_tv.setText(ToDayBill);
            } else {
                today_num_tv.setText("0.00");
            }

        } else {
            today_num_tv.setText("--");
        }
    }

    private void setRedenvelopes() {
        if (MyApplication.getInstance().user != null && MyApplication.getInstance().user.SYS_APP_UserInfo != null) {
            User.UserInfo info = MyApplication.getInstance().user.SYS_APP_UserInfo;
            if (!TextUtils.isEmpty(info.getVouchCount())) {
                // Appends the count unit, e.g. "3" becomes "3个"; an empty count shows "0个".
                redenvelopes_tv.setText(info.getVouchCount() + "个");
            } else {
                redenvelopes_tv.setText("0个");
            }
        } else {
            redenvelopes_tv.setText("--");
        }
    }

    private void setEye() {
        // Both flags default to true, so figures are shown until the user hides them.
        boolean e1 = SPUtils.getBoolean("Eye_04", true);
        if (e1) {//睁开
            myfragment_01_img.setImageResource(R.mipmap.newmy_01);
            setBalance();
        } else {
            myfragment_01_img.setImageResource(R.mipmap.newmy_02);
            blannce_tv.setText("******");
        }
        boolean e2 = SPUtils.getBoolean("Eye_05", true);
        if (e2) {//睁开
            myfragment_02_img.setImageResource(R.mipmap.newmy_01);
            setToday();
        } else {
            myfragment_02_img.setImageResource(R.mipmap.newmy_02);
            today_num_tv.setText("******");
        }
        // The voucher count has no hide flag and is always refreshed.
        setRedenvelopes();
    }

    /**
     * Flips the stored flag for one figure and redraws it. For example, codeType 1 with Eye_04
     * true writes false and masks the balance. Because the flag is persisted, setEye applies it on
     * every later redraw.
     */
    private void setVisibility(int codeType) {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            ToastUtils.showShort("您还没有登录");
            return;
        }
        //codeType 1余额  2今日收益
        if (codeType == 1) {
            boolean is = SPUtils.getBoolean("Eye_04", true);
            if (is) {//隐藏
                myfragment_01_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_04", false);
                blannce_tv.setText("******");
            } else {//睁开
                myfragment_01_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_04", true);
                setBalance();
            }
        } else if (codeType == 2) {
            boolean is = SPUtils.getBoolean("Eye_05", true);
            if (is) {//隐藏
                myfragment_02_img.setImageResource(R.mipmap.newmy_02);
                SPUtils.putBoolean("Eye_05", false);
                today_num_tv.setText("******");
            } else {//睁开
                myfragment_02_img.setImageResource(R.mipmap.newmy_01);
                SPUtils.putBoolean("Eye_05", true);
                setToday();
            }
        }

    }

    /**
     * Sends a GET with the stored token and receives the body as a raw string. On error it stops
     * the refresh, logs the message to analytics and shows it as a toast.
     */
    private void GetMemberInfo() {
        ((GetRequest) EasyHttp.get("/api/SYS_APP_UserInfo/GetMemberInfoByToken")
                .params("Token", UserManager.getToken()))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Diss();
                        UmengUtils.onEvent("GetMemberInfoByToken===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());

                    }

                    @Override
                    public void onNext(String o) {
                        super.onNext(o);
                        LoadData(o);
                    }
                });
    }

    /**
     * Calls Diss first so the refresh stops on every outcome. When the account state is "3", the
     * session is cleared and a blocking dialog leads to login. Otherwise the user is cached on the
     * application and in UserManager, and what 2 is posted so Modify redraws the header.
     */
    private void LoadData(String o) {
        Diss();
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(o);
        if (baseResponse.isCode()) {
            User user = User.getclazz1(baseResponse.getContent());
            if (user != null) {
                if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {
                    //注销登录
                    TestUtils.Login_Out(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("Login_Out", 1);
                    LoginPrompt.getDialog2(activity, "此帐号因违反" + AppTypeUtils.setAppName() + "平台协议已禁止使用", "确定", intent);
                } else {
                    MyApplication.getInstance().user = user;
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    EventBus.getDefault().post(new MessageEvent(2));
                }
                //幸运数字
                String LuckyDigit = user.getLoginLuckyDraw();
                if (!TextUtils.isEmpty(LuckyDigit)) {
                    // Parsed as a number, so "0" or a negative value posts nothing. For example,
                    // "2" posts a sticky what-17 event carrying "2", which later subscribers still
                    // receive.
                    double lucky = Double.parseDouble(LuckyDigit);
                    //获得抽奖次数
                    if (lucky > 0)
                        EventBus.getDefault().postSticky(new MessageEvent(17, LuckyDigit));

                }
            }

        } else {
            // Only this exact server message clears the session and shows the password-changed
            // dialog. Any other failure shows the server message, or a fallback text when the
            // message is empty.
            if (TextUtils.equals("没有查询到用户信息", baseResponse.getMessage())) {
                //注销登录
                TestUtils.Login_Out(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("Login_Out", 1);
                LoginPrompt.getDialog2(activity, "您的账号密码已修改,请重新登录!", "确定", intent);
            } else {
                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed pairs with the isRegistered
        // guard in initUI, so a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends both the refresh and the load-more state. It is called on every response path and when
     * no token is present.
     */
    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
