/*
 * Builds the home screen: a banner, a scrolling notice line, a hot-game grid, a center ad image, a
 * ranked ad grid and a tabbed pager of per-game lists. onCreateView injects views, wires adapters
 * and click handlers, then starts four independent GET requests: ads and notices, app info and
 * version, recommended games, and product validity for a logged-in user. The ad response fills the
 * lists and also writes many app-wide values into Constant and MyApplication. The ad and
 * product-validity callbacks share isOK and RestsAdvert, and both call setYXGoods, so the daily
 * popup waits for whichever response arrives last. Pull-to-refresh listeners exist only after the
 * first game response, and the EventBus registration made in initUI is undone in onDestroy.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.scrolltext.VerticalScrollTextLayout;
import cc.andtools.utils.AES;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.OneRentActivity;
import cc.gc.InterFace.OnClick;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.activity.RentalHallActivity;
import cc.gc.One.activity.SearchOne_Activity;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.activity.ZxingActivity;
import cc.gc.One.adapter.HomeHotAdapter;
import cc.gc.One.adapter.Home_Thb_Adapter;
import cc.gc.One.response.AdPagerItemData;
import cc.gc.One.response.AllAdver;
import cc.gc.One.response.CustomerAndVersion;
import cc.gc.One.response.Four;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.HotGame;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.ValidDialog;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.CustomViewPager;
import cc.gc.utils.GlideUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyBaseSubscriber;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.ResponseUtils;
import cc.rs.gc.utils.StoragePermissions;
import cc.gc.utils.TabAdapter;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.bumptech.glide.Glide;
import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @ViewInject(R.id.scroll_text)
    private VerticalScrollTextLayout scroll_text;
    /**
     * Center ad image; initUI sets its height, and LoadData hides it when the response has no
     * center advert.
     */
    @ViewInject(R.id.gg_image)
    private ImageView gg_image;

    /**
     * Hot-game grid backed by homeHotlist through homeHotAdapter.
     */
    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;

    /**
     * Grid backed by thb_list; its container thb_layout is shown or hidden by LoadData.
     */
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    /**
     * Tabs are created from the pager's adapter titles by setupWithViewPager in setView.
     */
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private CustomViewPager viewpager;
    /**
     * Has no refresh or load-more listener until setRefresh runs after the first game response.
     */
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * initUI sets its height, and setBannerList configures it from all_Advert_list.
     */
    @ViewInject(R.id.banner)
    private BannerViewPager banner;
    @ViewInject(R.id.thb_layout)
    private LinearLayout thb_layout;

    /**
     * One shared Intent that each navigation handler overwrites just before starting an activity.
     */
    private Intent intent;


    /**
     * Rebuilt on every successful game response that carries recommended games.
     */
    private TabAdapter adapter;

    /**
     * Banner entries; index i matches banner position i, because setBannerList builds the image
     * list in this order.
     */
    private List<AdPagerItemData> all_Advert_list = new ArrayList<>();
    private List<AdPagerItemData> thb_list = new ArrayList<>();
    /**
     * Replaced only when the ad response carries a non-empty notice list, so older notices stay if
     * the server sends none.
     */
    public List<Gonggao> gg_list = new ArrayList<>();
    private List<AdPagerItemData> homeHotlist = new ArrayList<>();
    /**
     * One HomeGameListFragment per recommended game. It is empty until setView runs, and the
     * refresh listeners branch on that emptiness.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    /**
     * Only its first entry is used, as the daily popup in Goods().
     */
    private List<Four> RestsAdvert = new ArrayList<>();
    /**
     * First center advert, or null until the ad response arrives; a tap on gg_image while it is
     * null does nothing.
     */
    private AdPagerItemData center;

    private HomeHotAdapter homeHotAdapter;
    private Home_Thb_Adapter home_thb_adapter;
    /**
     * Makes setVersions run the version check at most once per fragment instance, even though
     * pull-to-refresh calls getVersion again.
     */
    private Boolean isVer = false;
    /**
     * Each dialog field is created at most once per fragment instance. dialog is filled by
     * Goods(), dialog02 by dialog(), and dialog03 by dialog02(), and the null checks there keep
     * refreshes from showing them again.
     */
    private ValidDialog dialog;
    private ValidDialog dialog02;
    private ValidDialog dialog03;
    /**
     * Set to true by a successful product-validity response; nothing in this class sets it back to
     * false.
     */
    private Boolean isOK = false;

    /**
     * Injection must come before initUI, which reads the injected views. The requests come after
     * it, because their callbacks use the adapters initUI creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(cc.rs.gc.R.layout.fragment_home, null);
        x.view().inject(this, view);
        initUI();
        getAdvert();
        getVersion();
        getGame();
        getYXGoods();
        return view;
    }

    /**
     * Runs on the main thread for every posted MessageEvent, but only what == 15 triggers a new
     * product-validity request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 15) {
            getYXGoods();
        }
    }

    /**
     * Registers this fragment with EventBus so Modify receives events, then sizes the banner and
     * ad image and attaches the two grid adapters and their tap handlers.
     */
    private void initUI() {
        EventBus.getDefault().register(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Integer math, multiplying before dividing to keep precision. Example: screen width 1080
        // px with dip2px(100) = 300 gives (1080 - 300) * 174 / 321 = 135720 / 321 = 422 px.
        params.height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(100)) * 174 / 321;
        banner.setLayoutParams(params);
        homeHotAdapter = new HomeHotAdapter(activity, homeHotlist);
        mygridview_01.setAdapter(homeHotAdapter);
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap handler in this class first asks OtherUtils.IsRule() and ignores the
                // tap when it returns false.
                if (!new OtherUtils(activity).IsRule())
                    return;
                // The event id uses a 1-based position, so grid position 0 logs
                // "game-page-icon-1".
                MobclickAgent.onEvent(MyApplication.getInstance(), "game-page-icon-" + (position + 1));
                // An item with non-empty JumpJson is parsed into a GameItemData and opens
                // RentalHallActivity. Any other item routes its AdvertUrl through setJump.
                if (!TextUtils.isEmpty((homeHotlist.get(position)).getJumpJson())) {
                    GameItemData item = ResponseUtils.getclazz1((homeHotlist.get(position)).getJumpJson(), GameItemData.class);
                    intent = new Intent(activity, RentalHallActivity.class);
                    intent.putExtra("item", item);
                    BackUtils.startActivity(activity, intent);
                } else {
                    setJump(homeHotlist.get(position).getAdvertUrl());
                }
            }
        });

        LinearLayout.LayoutParams gg_params = (LinearLayout.LayoutParams) gg_image.getLayoutParams();
        // Example: 1080 px wide with dip2px(20) = 60 gives (1080 - 60) * 67 / 355 = 68340 / 355 =
        // 192 px after integer division.
        gg_params.height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(20)) * 67 / 355;
        gg_image.setLayoutParams(gg_params);
        home_thb_adapter = new Home_Thb_Adapter(activity, thb_list);
        mygridview_03.setAdapter(home_thb_adapter);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!new OtherUtils(activity).IsRule())
                    return;
                // 1-based as well: position 0 logs "thb-banner1".
                MobclickAgent.onEvent(MyApplication.getInstance(), "thb-banner" + (position + 1));
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url", thb_list.get(position).getAdvertUrl());
                BackUtils.startActivity(activity, intent);
            }
        });
    }

    /**
     * Routes an ad target. Any value containing "http" opens WebActivity. Other values are codes:
     * "fahao" and "101" post MessageEvents 13 and 1, "102" opens OneRentActivity, "103" opens a
     * fixed web page, and any other code does nothing. Url must be non-null, since contains is
     * called on it first.
     */
    private void setJump(String Url) {
        // contains matches anywhere in the string, so "https" addresses take this branch too.
        if (Url.contains("http")) {
            // Matched by exact equality, so this address has no query yet, which is why "?" is
            // used to append userid below.
            if (TextUtils.equals(Url, "http://www.rentapp.example/WebCommon/prizedraw")) {//转盘跳转
                intent = new Intent(activity, WebActivity.class);
                String Phone = UserManager.getPhone().toString().trim();
                // The phone is encoded with Constant.key here, while SweepCode_Result uses
                // Constant.gg_key.
                Phone = AES.encode(Phone, Constant.key);
                // The extra LuckDraw = 1 is set only for this one address.
                intent.putExtra("LuckDraw", 1);
                intent.putExtra("Url", Url + "?userid=" + Phone);
                BackUtils.startActivity(activity, intent);
            } else {
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url", Url);
                BackUtils.startActivity(activity, intent);
            }
        } else {
            if (TextUtils.equals(Url, "fahao")) {
                // This code is handled elsewhere through EventBus; "101" posts the same event 1 as
                // the game_type_more_layout tap.
                EventBus.getDefault().post(new MessageEvent(13));
            } else if (TextUtils.equals(Url, "101")) {
                EventBus.getDefault().post(new MessageEvent(1));
            } else if (TextUtils.equals(Url, "102")) {//精品
                intent = new Intent(activity, OneRentActivity.class);
                intent.putExtra("WherePager", "精品");
                BackUtils.startActivity(activity, intent);
            } else if (TextUtils.equals(Url, "103")) {
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url", "http://index.rentapp.example/zt/step");
                BackUtils.startActivity(activity, intent);
            }
        }
    }

    /**
     * xUtils binds this method as the click handler for each listed view id, dispatching on
     * v.getId().
     */
    @Event(value = {R.id.gongao_ll, R.id.gg_image, R.id.customer_layout,
            R.id.search_layout, R.id.sweep_code_layout,
            R.id.game_type_more_layout,
            R.id.game_type_more})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.gg_image:
                if (!new OtherUtils(activity).IsRule())
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "zb-hd-banner");
                // center stays null until LoadData has seen a center advert.
                if (center != null) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("Url", center.getAdvertUrl());
                    BackUtils.startActivity(activity, intent);
                }
                break;
            case R.id.customer_layout:
                if (!new OtherUtils(activity).IsRule())
                    return;
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.game_type_more_layout:
                if (!new OtherUtils(activity).IsRule())
                    return;
                EventBus.getDefault().post(new MessageEvent(1));
                break;
            case R.id.gongao_ll:
                if (!new OtherUtils(activity).IsRule())
                    return;
                // The entry chosen is the one the ticker is showing now, found through
                // scroll_text.getIndex().
                if (gg_list != null && gg_list.size() > 0) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("Url", gg_list.get(scroll_text.getIndex()).getUrl());
                    BackUtils.startActivity(activity, intent);
                }
                break;
            case R.id.search_layout:
                if (!new OtherUtils(activity).IsRule())
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "yx-ss-anniu");
                intent = new Intent(activity, SearchOne_Activity.class);
                intent.putExtra("Type", 1);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.sweep_code_layout:
                if (!new OtherUtils(activity).IsRule())
                    return;
                // Without a user ID: if OneLoginUtils.isThree() is false, setAliyun() runs;
                // otherwise LoginActivity opens. Either way the scan does not start here, and
                // onActivityResult calls SweepCode again for Constant.requestCode once a user ID
                // exists.
                if (TextUtils.isEmpty(UserManager.getUserID())) {
                    if (!new OneLoginUtils(activity).isThree()) {
                        new OneLoginUtils(activity).setAliyun();
                        return;
                    }
                    Intent intent = new Intent(activity, LoginActivity.class);
                    BackUtils.startActivity(activity, intent);
                    return;
                }
                SweepCode();//扫码租
                break;
        }
    }

    /**
     * When StoragePermissions.getVersionSDK() is true, the scanner opens only if
     * getPermissions(activity, 1) returns true; otherwise this returns without scanning.
     */
    private void SweepCode() {
        if (StoragePermissions.getVersionSDK()) {
            if (!StoragePermissions.getPermissions(activity, 1)) {
                return;
            }
        }
        getCamera();
    }

    private void getCamera() {
        intent = new Intent(activity, ZxingActivity.class);
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with requestCode 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the scanner. result_type 1 carries the decoded text in result_string,
        // result_type 2 shows a parse-failure toast, and any other type is ignored.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    SweepCode_Result(bundle.getString("result_string"));
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showShort("解析二维码失败");
                }
            }
        } else if (requestCode == Constant.requestCode) {
            // Re-enters SweepCode only when the user now has an ID, so a login that was cancelled
            // does not open the scanner.
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                return;
            }
            SweepCode();
        }
    }

    private void SweepCode_Result(String Result_string) {
        // Compares hosts case-insensitively, so only codes whose host equals Constant.HttpUrl's
        // host are opened.
        if (!Uri.parse(Constant.HttpUrl).getHost().equalsIgnoreCase(Uri.parse(Result_string).getHost())) {
            ToastUtils.showShort("非本平台二维码");
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);

        String Phone = UserManager.getPhone().toString().trim();
        // Every '+' in the encoded phone is replaced with the literal text "%SB" before it goes
        // into the query.
        Phone = AES.encode(Phone, Constant.gg_key);
        String newKey = Phone.replaceAll("\\+", "%SB");
        // Appended with "&", so a scanned link of the form host/path?a=1 becomes
        // host/path?a=1&userid=<encoded phone>.
        intent.putExtra("Url", Result_string + "&userid=" + newKey);
        Logs.show(1, "链接" + Result_string + "&userid=" + newKey);
        BackUtils.startActivity(activity, intent);
    }

    /**
     * Sends the channel through getParams. Errors are logged through UmengUtils and shown as a
     * toast, and a success goes to LoadData.
     */
    private void getAdvert() {
        ((GetRequest) EasyHttp.get("/app/default/GetAdvertAndGongGao")
                .params(getParams()))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        UmengUtils.onEvent("GetAdvertAndGongGao===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        LoadData(result);
                    }
                });
    }

    /**
     * Shared by getAdvert and getVersion; the only parameter is AppSources, taken from the
     * application's Channel.
     */
    private HttpParams getParams() {
        HttpParams params = new HttpParams();
        params.put("AppSources", MyApplication.getInstance().Channel);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String result) {
        // The ad and version responses use EncrybtBaseResponse, while the game and product
        // responses use BaseResponse.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            AllAdver Adver = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
            if (Adver == null) {
                return;
            }
            // List sections replace their data only when the server list is non-empty, so an empty
            // list keeps what is already shown. The center ad and the thb section instead hide
            // their views.
            if (Adver.getAppIndexAdverts() != null && Adver.getAppIndexAdverts().size() > 0) {
                all_Advert_list.clear();
                all_Advert_list.addAll(Adver.getAppIndexAdverts());
                setBannerList();
            }
            //公告
            if (Adver.getAppGongGaos() != null && Adver.getAppGongGaos().size() > 0) {
                gg_list.clear();
                gg_list.addAll(Adver.getAppGongGaos());
                // setTextList returns the layout itself, which allows startScroll to be chained.
                scroll_text.setTextList(gg_list).startScroll();
            }
            //HOT游戏
            if (Adver.getDtGameAdvert() != null && Adver.getDtGameAdvert().size() > 0) {
                homeHotlist.clear();
                homeHotlist.addAll(Adver.getDtGameAdvert());
                homeHotAdapter.notifyDataSetChanged();
            }
            //中间广告
            if (Adver.getDtCenterAdvert() != null && Adver.getDtCenterAdvert().size() > 0) {
                // Only the first center advert is used.
                center = Adver.getDtCenterAdvert().get(0);
                gg_image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(center.getImgPath()).apply(GlideUtils.setRequestOptions()).into(gg_image);
            } else {
                gg_image.setVisibility(View.GONE);
            }
            //充值
            if (Adver.getDtRechargeAdvert() != null && Adver.getDtRechargeAdvert().size() > 0) {
                // Only the first recharge advert is kept, in the application object for other
                // screens.
                MyApplication.getInstance().RechargeAdvert = Adver.getDtRechargeAdvert().get(0);
            }
            //淘号榜
            if (Adver.getDtTaoHaoBangAdvert() != null && Adver.getDtTaoHaoBangAdvert().size() > 0) {
                thb_list.clear();
                thb_list.addAll(Adver.getDtTaoHaoBangAdvert());
                home_thb_adapter.notifyDataSetChanged();
                thb_layout.setVisibility(View.VISIBLE);
            } else {
                thb_layout.setVisibility(View.GONE);
            }
            //问题数组
            if (Adver.getAppChangJianWenTi() != null && Adver.getAppChangJianWenTi().size() > 0) {
                // The shared wz_list in MyApplication is cleared and refilled in place.
                MyApplication.getInstance().wz_list.clear();
                MyApplication.getInstance().wz_list.addAll(Adver.getAppChangJianWenTi());
            }
            //提现手续费
            if (Adver.getTiXianShouXuFei() != null) {
                // Each fee value overwrites its Constant only when it is non-empty, so a missing
                // field keeps the earlier value.
                if (!TextUtils.isEmpty(Adver.getTiXianShouXuFei().getMinTxBalance())) {
                    Constant.Withdraw_Lowest = Adver.getTiXianShouXuFei().getMinTxBalance();
                }
                if (!TextUtils.isEmpty(Adver.getTiXianShouXuFei().getMentionMinShouXuFei())) {
                    Constant.Charge_Lowest = Adver.getTiXianShouXuFei().getMentionMinShouXuFei();
                }
                if (!TextUtils.isEmpty(Adver.getTiXianShouXuFei().getMentionShouXuFei())) {
                    Constant.Centage = Adver.getTiXianShouXuFei().getMentionShouXuFei();
                }
            }

            //YX广告
            if (Adver.getRestsAdvert() != null) {
                // Only a null check here, so an empty server list does empty RestsAdvert and
                // blocks the daily popup in setYXGoods.
                RestsAdvert.clear();
                RestsAdvert.addAll(Adver.getRestsAdvert());
            }
            //悬浮窗广告
            if (Adver.getSuspensionAdvert() != null && Adver.getSuspensionAdvert().size() > 0) {
                // Only the first suspension advert is used; dialog02() later reads these two
                // Constants.
                Constant.SuspensionAdvert = Adver.getSuspensionAdvert().get(0).getImgPath();
                Constant.SuspensionAdvert_Url = Adver.getSuspensionAdvert().get(0).getAdvertUrl();
            }
            //是否开启活动&活动金额
            if (Adver.getPhoneActivityState() != null) {
                // Both values are overwritten whenever the state object is present, with no
                // emptiness check.
                Constant.isActivity = Adver.getPhoneActivityState().getOpen();
                Constant.A_Money = Adver.getPhoneActivityState().getMoney();
            }
            //QQ
            if (Adver.getAndroidQPayConfig() != null) {
                // Each pay id or key is replaced only when the server value is non-empty.
                if (!TextUtils.isEmpty(Adver.getAndroidQPayConfig().getAPPID()))
                    MyApplication.getInstance().APP_QQID = Adver.getAndroidQPayConfig().getAPPID();
                if (!TextUtils.isEmpty(Adver.getAndroidQPayConfig().getAPPKEY()))
                    MyApplication.getInstance().APP_QQKey = Adver.getAndroidQPayConfig().getAPPKEY();
            }
            //Wxin
            if (Adver.getAndroidWXPayConfig() != null) {
                if (!TextUtils.isEmpty(Adver.getAndroidWXPayConfig().getAPPID()))
                    MyApplication.getInstance().APP_ID = Adver.getAndroidWXPayConfig().getAPPID();
                if (!TextUtils.isEmpty(Adver.getAndroidWXPayConfig().getAPPKEY()))
                    MyApplication.getInstance().APP_Key = Adver.getAndroidWXPayConfig().getAPPKEY();
            }
            // These three calls must come after the assignments above: setWX_QQ follows the pay
            // ids, setYXGoods needs RestsAdvert, and getDialog_Activity reads SuspensionAdvert,
            // isActivity and A_Money.
            OtherUtils.setWX_QQ();
            setYXGoods();
            getDialog_Activity();
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Image URLs are added in list order, so a click at banner position i maps to all_Advert_list
     * entry i.
     */
    private void setBannerList() {
        int size = all_Advert_list.size();
        List<String> mImgUrls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mImgUrls.add(all_Advert_list.get(i).getImgPath());
        }
        banner.initBanner(mImgUrls, true).addPageMargin(1, 50).addPoint(6).addStartTimer(5).addPointBottom(7).addRoundCorners(12).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                if (!new OtherUtils(activity).IsRule())
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "banner-all");
                // Every click logs "banner-all", and only positions 0 to 5 also log "banner-1"
                // through "banner-6".
                if (all_Advert_list.size() > 0 && position < 6)
                    MobclickAgent.onEvent(MyApplication.getInstance(), "banner-" + (position + 1));
                setJump(all_Advert_list.get(position).getAdvertUrl());
            }
        });
    }


    /**
     * Uses the same channel parameter as getAdvert and passes a success to LoadData01.
     */
    private void getVersion() {
        ((GetRequest) EasyHttp.get("/api/app/appex")
                .params(getParams()))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        UmengUtils.onEvent("appex===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        LoadData01(result);
                    }
                });
    }

    private void LoadData01(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            CustomerAndVersion version = ResponseUtils.getclazz1(baseResponse.getContent(), CustomerAndVersion.class);
            if (version == null) {
                return;
            }
            // Overwritten on every successful response, even when the value is null.
            Constant.huaweiVersion = version.getCertificationVersion();
            if (version.getCustomService() != null && version.getCustomService().length > 0) {
                // Takes the last element: an array of length 3 gives index 2.
                int lenth = version.getCustomService().length - 1;
                Constant.Phone = version.getCustomService()[lenth].toString();
            }
            if (version.getAndroidVersion() != null) {
                MyApplication.getInstance().version = version.getAndroidVersion();
            }
            // Called on every success, but isVer limits the version check to one run.
            setVersions();
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * The suspension-ad dialog is tried first, then the activity dialog when Constant.isActivity
     * is true; each is created only if its field is still null.
     */
    private void getDialog_Activity() {
        dialog02();
        if (Constant.isActivity) {
            dialog();
        }
    }

    private void dialog() {
        // Needs a non-empty A_Money. The null check on dialog02 keeps a refresh from building a
        // second dialog.
        if (!TextUtils.isEmpty(Constant.A_Money) && dialog02 == null) {
            dialog02 = new ValidDialog(activity);
            dialog02.createview7(Constant.A_Money);
        }
    }

    private void dialog02() {
        // Needs a non-empty SuspensionAdvert image path; dialog03 guards against repeats the same
        // way.
        if (!TextUtils.isEmpty(Constant.SuspensionAdvert) && dialog03 == null) {
            dialog03 = new ValidDialog(activity);
            dialog03.createview3(Constant.SuspensionAdvert, Constant.SuspensionAdvert_Url);
        }
    }

    private void setVersions() {
        // Needs the version that LoadData01 stores. isVer is set only after the check has actually
        // started.
        if (!isVer && MyApplication.getInstance().version != null) {
            new VersionUtils(activity).getVer();
            isVer = true;
        }
    }

    /**
     * Sends no parameters and shows a progress indicator. Both callbacks call setRefresh first, so
     * the refresh listeners are attached and any spinner stops even when the request fails.
     */
    private void getGame() {
        EasyHttp.get("/api/Index/GetIndexGame")
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        setRefresh();
                        UmengUtils.onEvent("GetIndexGame===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        setRefresh();
                        LoadData03(result);
                    }
                });
    }

    private void LoadData03(String result) {
        // A missing or unparsable content leaves the tabs as they were.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            HotGame Info = ResponseUtils.getclazz1(baseResponse.getContent(), HotGame.class);
            if (Info == null) {
                return;
            }
            setView(Info);
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Replaces both listeners on every call. Once tabs exist, refresh reloads the current tab with
     * isPage true and load-more calls it with false. Before that, refresh repeats all four
     * requests and load-more repeats only getGame. Diss then ends any animation still running.
     */
    private void setRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (fragmentlist.size() > 0) {
                    setFragmentData(viewpager.getCurrentItem(), true);
                } else {
                    getAdvert();
                    getVersion();
                    getGame();
                    getYXGoods();
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (fragmentlist.size() > 0) {
                    setFragmentData(viewpager.getCurrentItem(), false);
                } else {
                    getGame();
                }
            }
        });
        Diss();
    }

    /**
     * Stores huodong when present. Only a non-empty RecommendGame list rebuilds the pager: each
     * game gets a HomeGameListFragment with its GameID argument, the pager and its index, and a
     * callback to Diss so the tab can end the refresh animation.
     */
    private void setView(HotGame Info) {
        if (Info.huodong != null) {
            MyApplication.getInstance().hd = Info.huodong;
        }
        if (Info.RecommendGame != null && Info.RecommendGame.size() > 0) {
            int size = Info.RecommendGame.size();
            fragmentlist.clear();
            List<String> titlelist = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                titlelist.add(Info.RecommendGame.get(i).GameName);
                HomeGameListFragment home = new HomeGameListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("GameID", Info.RecommendGame.get(i).GameID);
                home.setArguments(bundle);
                home.setViewPage(viewpager, i);
                home.setRefresh(new OnClick() {
                    @Override
                    public void onClick() {
                        Diss();
                    }
                });
                fragmentlist.add(home);
            }
            // The child fragment manager is used because the page fragments are nested inside this
            // fragment.
            adapter = new TabAdapter(getChildFragmentManager(), fragmentlist, titlelist);
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(0);
            // Keeps up to 4 pages on each side of the current one alive.
            viewpager.setOffscreenPageLimit(4);
            // Creates the tabs from the adapter titles, so the custom tab views can only be set
            // after this call.
            tablayout.setupWithViewPager(viewpager);
            setFragmentData(0, true);
            viewpager.resetHeight(0);
            int count = tablayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tablayout.getTabAt(i);
                setTabText(tab);
            }
            // Styles the tab selected at start, because the listener added below only hears later
            // changes.
            ChangeTabText(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ChangeTabText(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ChangeTabText(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each page selection asks that page to load with isPage true and resizes the
                    // pager for it.
                    setFragmentData(position, true);
                    viewpager.resetHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Puts the tab's title into an inflated custom view. ChangeTabText finds its TextView by the
     * same com.cjj.R.id.text id, so this must run before any styling.
     */
    private void setTabText(TabLayout.Tab tab) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tablayout_text, null);
        TextView text = (TextView) view.findViewById(com.cjj.R.id.text);
        text.setText(tab.getText());
        tab.setCustomView(view);
    }

    private void ChangeTabText(TabLayout.Tab tab, Boolean isSelect) {
        TextView view = (TextView) tab.getCustomView().findViewById(com.cjj.R.id.text);
        // A selected tab gets 15sp bold text in text_02; an unselected one gets 13sp normal text
        // in text_04. setTextSize(float) uses sp units.
        if (isSelect) {
            view.setTextSize(15);
            view.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setTextSize(13);
            view.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * position must be a valid index of fragmentlist, and every entry must be a
     * HomeGameListFragment for the cast. Callers pass true on refresh or page selection and false
     * on load-more.
     */
    private void setFragmentData(int position, Boolean isPage) {
        HomeGameListFragment fragment = (HomeGameListFragment) fragmentlist.get(position);
        fragment.setPage(isPage);
    }

    private void getYXGoods() {
        // Returns silently with no user ID, so isOK stays false and the daily popup never shows
        // for a user who is not logged in.
        if (TextUtils.isEmpty(UserManager.getUserID()))
            return;
        ((GetRequest) EasyHttp.get("/api/P_ProductInfo/ProductValid")
                .params(getParams01()))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        UmengUtils.onEvent("ProductValid===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        LoadData04(result);
                    }
                });
    }

    /**
     * Sends only the current user ID.
     */
    private HttpParams getParams01() {
        HttpParams params = new HttpParams();
        params.put("userID", UserManager.getUserID());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData04(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        // A failed response is ignored with no toast, unlike the other loaders.
        if (baseResponse.isCode()) {
            isOK = true;
            setYXGoods();
        }
    }

    private void setYXGoods() {
        // Needs both isOK and a non-empty RestsAdvert. Because each callback calls this, the popup
        // appears after whichever of the two responses arrives second.
        if (isOK && RestsAdvert.size() > 0) {
            String Date = "";
            // The stored "DATE" is read with "" as the fallback, and an empty result counts as
            // never shown.
            Date = SPUtils.getString("DATE", Date);
            if (TextUtils.isEmpty(Date)) {
                Goods();
            } else {
                // The local String named Date does not clash with new Date(...) below, because
                // that position requires a type.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Date date = new Date(System.currentTimeMillis());
                // Shows the popup when the stored value differs from today's yyyy-MM-dd text. This
                // method only reads "DATE" and never writes it.
                if (!TextUtils.equals(simpleDateFormat.format(date), Date)) {
                    Goods();
                }
            }
        }
    }

    private void Goods() {
        // Built from the first RestsAdvert entry and only once per fragment instance, so a later
        // call from the other callback does nothing.
        if (dialog == null) {
            dialog = new ValidDialog(activity);
            dialog.createview2(RestsAdvert.get(0).getImgPath(), RestsAdvert.get(0).getAdvertUrl());
        }
    }

    /**
     * Ends both the refresh and load-more animations.
     */
    private void Diss() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI; after this, Modify receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
