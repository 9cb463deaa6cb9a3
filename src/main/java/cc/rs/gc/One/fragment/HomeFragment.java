/*
 * Builds the home screen. On creation it binds the views, sets up the grids and banner, registers
 * for EventBus messages and starts a batch of requests through getALLData. The resource request
 * fills the banner, notices, hot-game grid and several app-wide Constant and MyApplication fields,
 * then may open promotional dialogs. The recently-played, all-games and home-games requests each
 * set a completion flag and call setView; the game tabs are rebuilt as HomeGameListFragment pages
 * only when all three flags are true. Two more requests show a once-a-day bubble ad and the latest
 * rental order with a one-second Handler countdown. Pull-to-refresh and EventBus messages re-run
 * parts of this flow, and onDestroy unregisters and stops the countdown.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.scrolltext.VerticalScrollTextLayout;
import cc.andtools.utils.AES;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.InterFace.OnClick;
import cc.rs.gc.One.activity.SearchOne_Activity;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.activity.ZxingActivity;
import cc.rs.gc.One.adapter.HomeHotAdapter;
import cc.rs.gc.One.adapter.Home_Thb_Adapter;
import cc.rs.gc.One.response.AdPagerItemData;
import cc.rs.gc.One.response.AllAdver;
import cc.rs.gc.One.response.CustomerAndVersion;
import cc.rs.gc.One.response.Four;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.HotGame;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.NewOreder;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.ZuHaoHall;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.AgainOrderActivity;
import cc.rs.gc.Three.activity.OrderDetailsNewActivity;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.CustomViewPager;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SaveUtils;
import cc.rs.gc.utils.StoragePermissions;
import cc.rs.gc.utils.TabStatesAdapter;
import cc.rs.gc.utils.TextsUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.bumptech.glide.Glide;
import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFragment extends BaseFragment {
    /**
     * Full-width image shown only while no user id is stored and MyApplication.SyAdvet is set;
     * setImgae casts its layout params to RelativeLayout, so its parent must be a RelativeLayout.
     */
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.banner)
    private BannerViewPager banner;//首页轮播图
    @ViewInject(R.id.gongao_ll)
    private LinearLayout gongao_ll;//公告栏
    @ViewInject(R.id.scroll_text)
    private VerticalScrollTextLayout scroll_text;
    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    @ViewInject(R.id.gg_image)
    private ImageView gg_image;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    /**
     * Holds one HomeGameListFragment per tab; resetHeight is called with the page index after
     * every setup and page change.
     */
    @ViewInject(R.id.viewpager)
    private CustomViewPager viewpager;
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    @ViewInject(R.id.game_type_more_layout)
    private FrameLayout game_type_more_layout;

    @ViewInject(R.id.thb_layout)
    private LinearLayout thb_layout;

    /**
     * Latest rental order bar: shown by setNewsOrder, hidden when there is no order, when the
     * countdown reaches zero, or on event 33.
     */
    @ViewInject(R.id.order_layout)
    private LinearLayout order_layout;
    @ViewInject(R.id.goods_image)
    private ImageView goods_image;
    @ViewInject(R.id.goods_title_tv)
    private TextView goods_title_tv;
    @ViewInject(R.id.qf_tv)
    private TextView qf_tv;
    @ViewInject(R.id.hour_tv)
    private TextView hour_tv;
    @ViewInject(R.id.secend_tv)
    private TextView secend_tv;
    @ViewInject(R.id.s_tv)
    private TextView s_tv;
    /**
     * Reused by every navigation branch; each branch overwrites it before starting an activity.
     */
    private Intent intent;


    /**
     * Created on the first successful setView and later refreshed through UpData, so the ViewPager
     * keeps one adapter instance.
     */
    private TabStatesAdapter adapter;
    //首页轮播图
    private List<AdPagerItemData> all_Advert_list = new ArrayList<>();
    //套号榜
    private List<AdPagerItemData> thb_list = new ArrayList<>();
    //公告栏
    public List<Gonggao> gg_list = new ArrayList<>();
    private List<AdPagerItemData> homeHotlist = new ArrayList<>();
    private HomeHotAdapter homeHotAdapter;
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private HotGame hotGame;//首页热门游戏
    private Home_Thb_Adapter home_thb_adapter;//套号榜
    /**
     * Bubble ads from the resource response; Goods only ever uses the first element.
     */
    private List<Four> RestsAdvert = new ArrayList<>();

    private AdPagerItemData center;//中部广告图
    /**
     * Games of type "2" that match installed package names; when non-empty, setView passes it to
     * GameListTypeUtils.getDataGameList together with the recommended games.
     */
    private List<GameItemData> game_list = new ArrayList<>();

    /**
     * Set by LoadData06 when the recently-played list is non-empty; it makes setView add an extra
     * first tab.
     */
    private Boolean isPlay = false;//是否有正在玩的游戏
    /**
     * isPlayOver, isGameAll and isHotGame mark that the recent, all-games and home-games requests
     * have ended, whether they succeeded or failed; setView waits for all three and then resets
     * them.
     */
    private Boolean isPlayOver = false;
    private Boolean isGameAll = false;
    private Boolean isHotGame = false;
    /**
     * Ensures the version check in setVersions runs at most once per fragment instance.
     */
    private Boolean isVer = false;
    /**
     * Becomes true when the ProductValid request succeeds; the bubble ad needs it and a non-empty
     * RestsAdvert.
     */
    private Boolean isOK = false;

    /**
     * A non-null field means that dialog was already created, so each creator checks for null
     * first and builds it at most once; only dialog05 is ever reset to null, by event 33.
     */
    private ValidDialog dialog, dialog02, dialog03, dialog04, dialog05, dialog06;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binds every @ViewInject field and the @Event click handler; it must run before initUI,
        // which reads those views.
        x.view().inject(this, view);
        initUI();
        // Runs after initUI so the adapters exist before any response callback notifies them.
        getALLData();
        return view;
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the branches below can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Event 15 re-runs the ProductValid check that can lead to the bubble ad.
        if (event.getWhat() == 15) {
            getYXGoods();
        } else if (event.getWhat() == 6) {
            // Event 6 reloads everything, the same as pull-to-refresh.
            getALLData();
        } else if (event.getWhat() == 31) {

            // Event 31 is also posted by LoadData right after it stores SyAdvet, so this fragment
            // receives its own message; the image is shown only when no user id is stored.
            if (TextUtils.isEmpty(UserManager.getUserID())) {

                if (MyApplication.getInstance().SyAdvet != null) {
                    image.setVisibility(View.VISIBLE);
                    setImgae(image, MyApplication.getInstance().SyAdvet.getImgPath());
                }

            }


        } else if (event.getWhat() == 2) {

            image.setVisibility(View.GONE);

        } else if (event.getWhat() == 33) {//领取红包
            // Dropping dialog05 lets setHbDialog build a new first-charge dialog on the next
            // resource load.
            dialog05 = null;
            order_layout.setVisibility(View.GONE);

        } else if (event.getWhat() == 34 || event.getWhat() == 37) {
            // Events 34 and 37 re-fetch the latest order, which restarts or hides the countdown
            // bar.
            getLatestRentalOrder();

        }


    }

    /**
     * Loads imgPath through xUtils and, on success, sets the view height so the image keeps its
     * aspect ratio at full screen width; on error or cancel the view keeps its previous size.
     */
    private void setImgae(ImageView image, String imgPath) {
        x.image().bind(image, imgPath, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // 按屏幕宽度等比缩放图片高度
                int width=result.getIntrinsicWidth();
                int height=result.getIntrinsicHeight();
                RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) image.getLayoutParams();

                // Example: a 1080 px wide screen and a 750×300 image give 1080*300/750 = 432 px.
                lp.height= DensityUtil.getScreenWidth()*height/width;
                image.setLayoutParams(lp);
                image.setImageDrawable(result);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initUI() {
        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
        //首页轮播图高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Width minus 30dp of margins, scaled by 370/1004. Example: 1080 px wide at density 3
        // gives (1080-90)*370/1004 = 364 after integer division.
        layoutParams.height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30)) * 370 / 1004;
        banner.setLayoutParams(layoutParams);
        // AppTypeUtils chooses the notice bar, "more games" background and tab indicator colour by
        // app type.
        AppTypeUtils.setGonggao(gongao_ll);
        game_type_more_layout.setBackgroundResource(AppTypeUtils.HomeGameMore());
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));
        // The adapter wraps homeHotlist itself, which LoadData clears and refills in place, so
        // notifyDataSetChanged is enough to update the grid.
        homeHotAdapter = new HomeHotAdapter(activity, homeHotlist);
        mygridview_01.setAdapter(homeHotAdapter);
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // OtherUtils.IsRule gates most clicks in this class; when it returns false the
                // click does nothing.
                if (!new OtherUtils(activity).IsRule())return;
                // Analytics event names are 1-based; the third icon reports "game-page-icon-3".
                MobclickAgent.onEvent(MyApplication.getInstance(), "game-page-icon-" + (position + 1));
                OtherUtils.setJump(activity, homeHotlist.get(position).getAdvertUrl(), homeHotlist.get(position).getJumpJson());
            }
        });

        LinearLayout.LayoutParams layoutparams_02 = (LinearLayout.LayoutParams) gg_image.getLayoutParams();
        // Width minus 20dp scaled by 67/355. Example: 1080 px at density 3 gives (1080-60)*67/355
        // = 192 px.
        layoutparams_02.height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(20)) * 67 / 355;
        gg_image.setLayoutParams(layoutparams_02);

        //套号榜
        AppTypeUtils.setTHB(mygridview_03);
        // Like the hot grid, this adapter shares thb_list, which LoadData updates in place.
        home_thb_adapter = new Home_Thb_Adapter(activity, thb_list);
        mygridview_03.setAdapter(home_thb_adapter);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!new OtherUtils(activity).IsRule())return;
                // Event name has no separator: position 0 reports "thb-banner1".
                MobclickAgent.onEvent(MyApplication.getInstance(), "thb-banner" + (position + 1));
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("Url", thb_list.get(position).getAdvertUrl());
                BackUtils.startActivity(activity, intent);
            }
        });


    }

    @Event(value = {R.id.search_layout, R.id.sweep_code_layout, R.id.game_type_more_layout, R.id.gg_image, R.id.gongao_ll, R.id.gopay_tv, R.id.customer_layout, R.id.order_layout, R.id.image, 2131296275})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                if (!new OtherUtils(activity).IsRule())return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "yx-ss-anniu");
                intent = new Intent(activity, SearchOne_Activity.class);
                // Type 1 is passed through unchanged to SearchOne_Activity.
                intent.putExtra("Type", 1);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.sweep_code_layout:
                if (!new OtherUtils(activity).IsRule())return;
                // When OtherUtils.isLogin returns true the scan does not start; onActivityResult
                // retries the scan after the login request code returns with a user id.
                if (OtherUtils.isLogin(activity))return;

                SweepCode();
                break;
            case R.id.game_type_more_layout:
                if (!new OtherUtils(activity).IsRule())return;
                // Posts MessageEvent(1) for other subscribers; this class does not handle what 1
                // itself.
                EventBus.getDefault().post(new MessageEvent(1));
                break;
            case R.id.gg_image:
                if (!new OtherUtils(activity).IsRule())return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "zb-hd-banner");
                // center is null until a resource response with a centre ad has arrived, so early
                // taps do nothing.
                if (center != null) {
                    OtherUtils.setJump(activity, center.getAdvertUrl(), center.getJumpJson());
                }
                break;
            case R.id.gongao_ll:
                if (!new OtherUtils(activity).IsRule())return;
                if (gg_list != null && gg_list.size() > 0) {
                    intent = new Intent(activity, WebActivity.class);
                    // Opens the notice currently shown by the vertical scroller, not the first
                    // one.
                    intent.putExtra("Url", gg_list.get(scroll_text.getIndex()).getUrl());
                    BackUtils.startActivity(activity, intent);
                }
                break;
            case R.id.gopay_tv://去支付
                if (!new OtherUtils(activity).IsRule())return;
                intent = new Intent(activity, AgainOrderActivity.class);
                // GoodId, Userid and OrderId come from the last setNewsOrder call; before any
                // order has loaded they are null.
                intent.putExtra("GoodId", GoodId);
                intent.putExtra("Userid", Userid);
                intent.putExtra("OrderformID", OrderId);
                BackUtils.startActivity(activity, intent);
                break;

            case R.id.customer_layout://客服
                if (!new OtherUtils(activity).IsRule())return;
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            // Unlike the other branches this one skips the IsRule check.
            case R.id.order_layout:
                intent = new Intent(activity, OrderDetailsNewActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("OrderformID", OrderId);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.image:
                // Reads SyAdvet without a null check; the image is made visible only after SyAdvet
                // was set.
                OtherUtils.setJump(activity, MyApplication.getInstance().SyAdvet.getAdvertUrl(), MyApplication.getInstance().SyAdvet.getJumpJson());
                break;
        }
    }


    /**
     * When StoragePermissions.getVersionSDK() is true, the camera opens only if
     * getPermissions(activity, 1) reports the permission as held; otherwise it opens directly.
     */
    private void SweepCode() {
        if (StoragePermissions.getVersionSDK()) {
            boolean isHave = StoragePermissions.getPermissions(activity, 1);
            if (isHave) {
                getCamera();
            }
        } else {
            getCamera();
        }
    }

    private void getCamera() {
        intent = new Intent(activity, ZxingActivity.class);
        // Request code 1 is matched in onActivityResult to read the scanner result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner result: result_type 1 carries the decoded text in result_string, result_type 2
        // means decoding failed; a missing intent or bundle is ignored.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    //解析成功，回调
                    String result_url = bundle.getString("result_string");
                    SweepCode_Result(result_url);

                } else if (bundle.getInt("result_type") == 2) {
                    //解析失败
                    MyToast.show("解析二维码失败");
                }
            }
        } else if (requestCode == Constant.requestCode) {//登录回调
            // Login callback: the scan is retried only if the login produced a user id.
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                return;
            }
            SweepCode();
        }
    }

    private void SweepCode_Result(String result_url) {
        // Accepts only codes whose host matches Constant.HttpUrl's host, ignoring case; any other
        // host is rejected with a toast.
        if (!Uri.parse(Constant.HttpUrl).getHost().equalsIgnoreCase(Uri.parse(result_url).getHost())) {
            MyToast.show("非本平台二维码");
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        // The logged-in phone number is AES-encoded with Constant.gg_key and appended as the
        // userid query parameter.
        String userid = AES.encode(UserManager.getPhone().toString().trim(), Constant.gg_key);
        // Every "+" in the encoded text is replaced by the literal "%SB", since a raw "+" in a
        // query string is read as a space by form decoding.
        userid = userid.replaceAll("\\+", "%SB");
        // Appended with "&", so the scanned URL is expected to already contain a query string.
        intent.putExtra("Url", result_url + "&userid=" + userid);
        Logs.show(1, "链接" + result_url + "&userid=" + userid);
        BackUtils.startActivity(activity, intent);
    }


    /*
      首页资源图
     */
    private void getAdvert() {
        // Resource request: no loading dialog, no custom header, the NewHttpUrl base and caching
        // enabled; the response goes to LoadData and errors are ignored.
        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setShowDialog(false);
        xutils.setHearder(false);//不想设置请求头
        xutils.setHttpUrl(Constant.NewHttpUrl);
        xutils.setCache(true);
        xutils.xutilsGet("/app/default/GetAdvertAndGongGao", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Query used by the resource and version requests: the channel always, and userId only when a
     * user is logged in, so the server can tailor the result to that user.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("AppSources", MyApplication.getInstance().Channel);
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            map.put("userId", UserManager.getUserID());
        }
        return map;
    }


    private void LoadData(String result) {
        // Parses the encrypted resource response. A failure code shows the server message or a
        // default toast and changes nothing; otherwise every section below is applied in order.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        AllAdver allAdver = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
        if (allAdver != null) {

            // The first start-screen ad is saved; when there is none, null is saved so an older ad
            // is not reused.
            if (allAdver.getAppStartAdvert() != null && allAdver.getAppStartAdvert().size() > 0) {
                SaveUtils.SaveFristAdvert(allAdver.getAppStartAdvert().get(0));//存闪屏广告
            } else {
                SaveUtils.SaveFristAdvert(null);
            }
            //轮播图
            if (allAdver.getAppIndexAdverts() != null && allAdver.getAppIndexAdverts().size() > 0) {
                // Cleared only when the new list is non-empty, so an empty or missing list keeps
                // the previous banners; the notice and hot-game sections below work the same way.
                all_Advert_list.clear();
                all_Advert_list.addAll(allAdver.getAppIndexAdverts());
                setBannerList();
            }
            //公告
            if (allAdver.getAppGongGaos() != null && allAdver.getAppGongGaos().size() > 0) {
                gg_list.clear();
                gg_list.addAll(allAdver.getAppGongGaos());
                // Starts scrolling with the refreshed list; gg_list is the same instance the
                // notice click reads.
                scroll_text.setTextList(gg_list).startScroll();
            }
            //首页hot游戏
            if (allAdver.getDtGameAdvert() != null && allAdver.getDtGameAdvert().size() > 0) {
                homeHotlist.clear();
                homeHotlist.addAll(allAdver.getDtGameAdvert());
                homeHotAdapter.notifyDataSetChanged();
            }
            //中部广告图
            if (allAdver.getDtCenterAdvert() != null && allAdver.getDtCenterAdvert().size() > 0) {
                // Only the first centre ad is used; with none, the image is hidden and center
                // keeps any earlier value.
                center = allAdver.getDtCenterAdvert().get(0);
                gg_image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(center.getImgPath()).apply(GlideUtils.setRequestOptions()).into(gg_image);
            } else {
                gg_image.setVisibility(View.GONE);
            }
            //充值弹窗
            if (allAdver.getDtRechargeAdvert() != null && allAdver.getDtRechargeAdvert().size() > 0) {
                // Only the first recharge ad is stored globally; nothing in this class reads it.
                MyApplication.getInstance().RechargeAdvert = allAdver.getDtRechargeAdvert().get(0);
            }

            //套号榜
            if (allAdver.getDtTaoHaoBangAdvert() != null && allAdver.getDtTaoHaoBangAdvert().size() > 0) {
                // Unlike the banner, the ranking section is hidden when the response has no
                // entries.
                thb_list.clear();
                thb_list.addAll(allAdver.getDtTaoHaoBangAdvert());
                home_thb_adapter.notifyDataSetChanged();
                thb_layout.setVisibility(View.VISIBLE);
            } else {
                thb_layout.setVisibility(View.GONE);
            }

            //常见问题
            if (allAdver.getAppChangJianWenTi() != null && allAdver.getAppChangJianWenTi().size() > 0) {
                MyApplication.getInstance().wz_list.clear();
                MyApplication.getInstance().wz_list.addAll(allAdver.getAppChangJianWenTi());
            }
            //提现服务费
            if (allAdver.getTiXianShouXuFei() != null) {
                // Each withdrawal setting is overwritten only by a non-empty value, so earlier
                // values in Constant survive blank fields.
                if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().getMinTxBalance())) {
                    Constant.Withdraw_Lowest = allAdver.getTiXianShouXuFei().getMinTxBalance();//提现最底金额
                }
                if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().getMentionMinShouXuFei())) {
                    Constant.Charge_Lowest = allAdver.getTiXianShouXuFei().getMentionMinShouXuFei();//最低服务费
                }
                if (!TextUtils.isEmpty(allAdver.getTiXianShouXuFei().getMentionShouXuFei())) {
                    Constant.Centage = allAdver.getTiXianShouXuFei().getMentionShouXuFei();//提现百分比
                }
            }

            //气泡广告
            if (allAdver.getRestsAdvert() != null) {
                // Replaced whenever the list is present, even if empty, which then blocks the
                // bubble ad in setYXGoods.
                RestsAdvert.clear();
                RestsAdvert.addAll(allAdver.getRestsAdvert());
            }
            //悬浮广告备用
            if (allAdver.getSuspensionAdvert() != null && allAdver.getSuspensionAdvert().size() > 0) {
                // Only the first floating ad is used; dialog02 later reads these two Constant
                // fields.
                Constant.SuspensionAdvert = allAdver.getSuspensionAdvert().get(0).getImgPath();
                Constant.SuspensionAdvert_Url = allAdver.getSuspensionAdvert().get(0).getAdvertUrl();
            }
            //活动入口開關
            if (allAdver.getPhoneActivityState() != null) {
                // isActivity and A_Money decide, in getDialog_Activity, whether the activity
                // dialog opens.
                Constant.isActivity = allAdver.getPhoneActivityState().getOpen();
                Constant.A_Money = allAdver.getPhoneActivityState().getMoney();
            }
            //客服电话
            if (!TextUtils.isEmpty(allAdver.getCustomerServicePhone())) {
                Constant.C_Phone = allAdver.getCustomerServicePhone();
            }
            //QQ支付
            if (allAdver.getAndroidQPayConfig() != null) {
                // Payment app id and key in Constant are replaced only by non-empty values, here
                // and for the second payment config below.
                if (!TextUtils.isEmpty(allAdver.getAndroidQPayConfig().getAPPID())) {
                    Constant.APP_QQID = allAdver.getAndroidQPayConfig().getAPPID();
                }
                if (!TextUtils.isEmpty(allAdver.getAndroidQPayConfig().getAPPKEY())) {
                    Constant.APP_QQKey = allAdver.getAndroidQPayConfig().getAPPKEY();
                }
            }
            //微信支付
            if (allAdver.getAndroidWXPayConfig() != null) {
                if (!TextUtils.isEmpty(allAdver.getAndroidWXPayConfig().getAPPID())) {
                    Constant.APP_ID = allAdver.getAndroidWXPayConfig().getAPPID();
                }
                if (!TextUtils.isEmpty(allAdver.getAndroidWXPayConfig().getAPPKEY())) {
                    Constant.APP_Key = allAdver.getAndroidWXPayConfig().getAPPKEY();
                }
            }
            //QQ群绑定
            if (!TextUtils.isEmpty(allAdver.getQQGroupKeyAndroid())) {
                Constant.QQqun = allAdver.getQQGroupKeyAndroid();
            }
            // These two paths only decide whether event 30 is posted; they start empty, so no
            // event is sent when neither ad exists.
            String HzImgPath = "";
            String ZkImgPath = "";


            //挂号广告
            if (allAdver.getDtAdvertNew2() != null && allAdver.getDtAdvertNew2().size() > 0) {
                MyApplication.getInstance().HzAdvet = allAdver.getDtAdvertNew2().get(0);
                HzImgPath = allAdver.getDtAdvertNew2().get(0).getImgPath();
            }
            //租号广告
            if (allAdver.getDtAdvertNew3() != null && allAdver.getDtAdvertNew3().size() > 0) {
                MyApplication.getInstance().ZkAdvet = allAdver.getDtAdvertNew3().get(0);
                ZkImgPath = allAdver.getDtAdvertNew3().get(0).getImgPath();
            }
            // One event 30 is posted if either ad is present.
            if (!TextUtils.isEmpty(HzImgPath) || !TextUtils.isEmpty(ZkImgPath)) {
                EventBus.getDefault().post(new MessageEvent(30));//发送通知更新头部图
            }
            //个人中心广告
            if (allAdver.getDtAdvertNew5() != null && allAdver.getDtAdvertNew5().size() > 0) {
                // Stored globally, then event 31 makes Modify show it on this screen when no user
                // is logged in.
                MyApplication.getInstance().SyAdvet = allAdver.getDtAdvertNew5().get(0);
                EventBus.getDefault().post(new MessageEvent(31));//发送通知更新头部图
            }

            //第一次登录app广告
            if (allAdver.getDtAdvertNew1() != null && allAdver.getDtAdvertNew1().size() > 0) {
                // The stored ad is shown through dialog03, which applies the once-a-day rule for
                // logged-in users.
                MyApplication.getInstance().OneAdvet = allAdver.getDtAdvertNew1().get(0);
                dialog03();//第一次登录app广告
            }
            //租号管理广告
            if (allAdver.getDtAdvertNew4() != null && allAdver.getDtAdvertNew4().size() > 0) {
                MyApplication.getInstance().ZhglAdvet = allAdver.getDtAdvertNew4().get(0);
            }
            //挂号功能
            if (allAdver.getDtAdvertNew6() != null && allAdver.getDtAdvertNew6().size() > 0) {
                // Event 36 tells subscribers the hzgn_list was refilled; event 35 below does the
                // same for zkgn_list.
                MyApplication.getInstance().hzgn_list.clear();
                MyApplication.getInstance().hzgn_list.addAll(allAdver.getDtAdvertNew6());
                EventBus.getDefault().post(new MessageEvent(36));//发送通知更新功能说明
            }
            //租号功能
            if (allAdver.getDtAdvertNew7() != null && allAdver.getDtAdvertNew7().size() > 0) {
                MyApplication.getInstance().zkgn_list.clear();
                MyApplication.getInstance().zkgn_list.addAll(allAdver.getDtAdvertNew7());
                EventBus.getDefault().post(new MessageEvent(35));//发送通知更新功能说明
            }


            //是否开启闪屏页提示信息
            if (TextUtils.equals(allAdver.getNativeMessage(), "0")) {
                // Only the exact string "0" disables the splash hints; null or any other value
                // enables them.
                Constant.isToast = false;
            } else {
                Constant.isToast = true;
            }

            //实名认证
            if (allAdver.getIndexCertification() != null && allAdver.getIndexCertification().size() > 0) {
                // Shown only to a logged-in user who is not yet real-name verified, using the
                // first entry.
                if (!TextUtils.isEmpty(UserManager.getUserID()) && !OtherUtils.isRealName()) {
                    RealNameDialog(allAdver.getIndexCertification().get(0));
                }
            }
            //首充弹窗
            if (allAdver.getMessageRecallPrize() != null && !TextUtils.isEmpty(allAdver.getMessageRecallPrize().getImgPath())) {
                // Built only when the image path is non-empty; setHbDialog also requires a
                // logged-in user.
                setHbDialog(allAdver.getMessageRecallPrize().getImgPath());
            }

            // The bubble ad needs both RestsAdvert (set above) and isOK from the separate
            // ProductValid request; both callbacks call setYXGoods, so whichever finishes second
            // can show it.
            setYXGoods();

            // Must run after the floating-ad and activity fields above are written, because the
            // dialogs read them from Constant.
            getDialog_Activity();

        }

    }

    //首充活动
    private void setHbDialog(String ImgPath) {
        // Created once per null dialog05 and only for a logged-in user.
        if (dialog05 == null && !TextUtils.isEmpty(UserManager.getUserID())) {
            dialog05 = new ValidDialog(activity);
            dialog05.createvie25(ImgPath);
        }
    }

    private void RealNameDialog(AdPagerItemData adPagerItemData) {
        // dialog06 is never reset, so the real-name prompt appears at most once per fragment
        // instance; a tap jumps to the ad's target.
        if (dialog06 == null && !TextUtils.isEmpty(adPagerItemData.getImgPath())) {
            dialog06 = new ValidDialog(activity);
            dialog06.createvie27(adPagerItemData.getImgPath(), new ValidDialog.OnClick() {
                @Override
                public void onclik(int Type) {
                    OtherUtils.setJump(activity, adPagerItemData.getAdvertUrl(), adPagerItemData.getJumpJson());
                }
            });
        }
    }


    private void setBannerList() {
        // Collects the image paths in order, so banner positions map one-to-one onto
        // all_Advert_list indices used in the click handler.
        int count = all_Advert_list.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(all_Advert_list.get(i).getImgPath());
        }
        banner.initBanner(list, false).addPageMargin(0, 0).addPoint(6).addStartTimer(5).addPointBottom(7).addRoundCorners(5).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                if (!new OtherUtils(activity).IsRule())return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "banner-all");
                // Per-position analytics events exist only for the first six banners: position 2
                // reports "banner-3", position 6 and above report only "banner-all".
                if (all_Advert_list.size() > 0 && position < 6) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "banner-" + (position + 1));
                }
                OtherUtils.setJump(activity, all_Advert_list.get(position).getAdvertUrl(), all_Advert_list.get(position).getJumpJson());
            }
        });
    }

    /*
    版本更新
     */
    private void getVersion() {
        // Unlike the other requests this one does not call setHttpUrl, so it uses MyHttpUtils'
        // default base URL.
        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setShowDialog(false);
        xutils.setHearder(false);//不想设置请求头
        xutils.setCache(true);
        xutils.xutilsGet("/api/app/appex", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * Stores the certification version, the last customer-service entry and the Android version,
     * then runs the one-time version check.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        CustomerAndVersion customerAndVersion = ResponseUtils.getclazz1(baseResponse.getContent(), CustomerAndVersion.class);
        if (customerAndVersion != null) {
            Constant.huaweiVersion = customerAndVersion.getCertificationVersion();
            if (customerAndVersion.getCustomService() != null && customerAndVersion.getCustomService().length > 0) {
                // The last entry is used: with three entries, index 2.
                int a = customerAndVersion.getCustomService().length - 1;
                Constant.Phone = customerAndVersion.getCustomService()[a].toString();
            }

            if (customerAndVersion.getAndroidVersion() != null) {
                MyApplication.getInstance().version = customerAndVersion.getAndroidVersion();
            }

            // Runs only when the response parsed; setVersions itself also requires
            // MyApplication.version to be set.
            setVersions();
        }

    }

    /*
    活动
     */
    private void getDialog_Activity() {
        // The floating-ad dialog is attempted first and always; the activity dialog follows only
        // when Constant.isActivity is true.
        dialog02();
        if (Constant.isActivity) {
            dialog();
        }
    }

    private void dialog() {
        // Needs a non-empty A_Money and an unused dialog02, so it opens at most once per instance.
        if (!TextUtils.isEmpty(Constant.A_Money)) {
            if (dialog02 == null) {
                dialog02 = new ValidDialog(activity);
                dialog02.createview7(Constant.A_Money);
            }
        }

    }

    private void dialog02() {
        // Shows the floating ad with its image and URL at most once, guarded by the dialog03
        // field.
        if (!TextUtils.isEmpty(Constant.SuspensionAdvert)) {
            if (dialog03 == null) {
                dialog03 = new ValidDialog(activity);
                dialog03.createview3(Constant.SuspensionAdvert, Constant.SuspensionAdvert_Url);
            }
        }

    }

    //第一次登录app广告
    private void dialog03() {
        // With no user, the first-login ad is attempted every time; with a user, only when the
        // date stored under "One_DATE" is missing or differs from OtherUtils.GetDate().
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            setOneDialog();
        } else {
            String date = SPUtils.getString("One_DATE", "");
            if (TextUtils.isEmpty(date)) {
                setOneDialog();
            } else {
                if (!TextUtils.equals(OtherUtils.GetDate(), date)) {
                    setOneDialog();
                }
            }
        }
    }

    /**
     * Creates dialog04 once; the date is stored when the dialog is created, not when tapped, so a
     * logged-in user sees it at most once per date value.
     */
    private void setOneDialog() {
        if (MyApplication.getInstance().OneAdvet != null) {
            if (dialog04 == null) {
                dialog04 = new ValidDialog(activity);
                dialog04.createview24(MyApplication.getInstance().OneAdvet.getImgPath(), new ValidDialog.OnClick() {
                    @Override
                    public void onclik(int Type) {
                        // Only click type 1 jumps to the ad target; other types just close.
                        if (Type == 1) {
                            OtherUtils.setJump(activity, MyApplication.getInstance().OneAdvet.getAdvertUrl(),
                                    MyApplication.getInstance().OneAdvet.getJumpJson());
                        }

                    }
                });
                SPUtils.putString("One_DATE", OtherUtils.GetDate());
            }

        }

    }

    /**
     * isVer is set only when a version object exists, so a later response can still trigger the
     * check if the first had none.
     */
    private void setVersions() {
        if (!isVer) {
            if (MyApplication.getInstance().version != null) {//版本更新
                VersionUtils utils = new VersionUtils(activity);
                utils.getVer();
                isVer = true;
            }

        }
    }


    /*
    首页游戏
     */
    private void getGame() {
        // Home-games request with caching off; success installs the refresh listeners and then
        // parses, errors still mark the flag so setView can proceed.
        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setHearder(false);//不想设置请求头
        xutils.setHttpUrl(Constant.NewHttpUrl);
        xutils.setCache(false);
        xutils.xutilsGet("/api/Index/GetIndexGame", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // setRefresh runs before parsing so the refresh and load-more animations end even
                // if parsing fails.
                setRefresh();
                LoadData03(result);
            }

            @Override
            public void onError(String msg) {
                isHotGame = true;
                setRefresh();
            }
        });
    }


    private void LoadData03(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        // A failure code counts as finished, so the other two requests are not blocked waiting on
        // isHotGame.
        if (!baseResponse.isCode()) {
            isHotGame = true;
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // isHotGame is set only when parsing yields an object; setView then checks the other two
        // flags.
        hotGame = ResponseUtils.getclazz1(baseResponse.getContent(), HotGame.class);
        if (hotGame != null) {
            isHotGame = true;
            setView();
        }

    }


    /**
     * getPlay runs first so that, for a logged-out user, isPlayOver is already true when the other
     * callbacks call setView.
     */
    private void getALLData() {
        getPlay();//获取最近玩的游戏
        getAllGame();//获取所有的游戏
        getAdvert();//请求资源图
        getVersion();//版本更新
        getGame();//首页游戏列表
        getYXGoods();//气泡广告
        getLatestRentalOrder();//最新一笔订单
    }

    /**
     * Called after each home-games response; it replaces the listeners and then ends any running
     * refresh or load-more animation.
     */
    private void setRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getALLData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With tabs present, load-more asks the current page's fragment for its next page;
                // with no tabs yet, it reloads everything.
                if (fragmentlist.size() > 0) {
                    setFragmentData(viewpager.getCurrentItem(), false);
                } else {
                    getALLData();
                }

            }
        });
        Diss();
    }


    private void setView() {
        // Runs only after the recent, all-games and home-games requests have all ended; earlier
        // calls return without changes.
        if (isPlayOver && isHotGame && isGameAll) {
            if (hotGame == null) {
                return;
            }
            // The activity data is copied into MyApplication.hd when present.
            if (hotGame.huodong != null) {
                MyApplication.getInstance().hd = hotGame.huodong;
            }
            if (hotGame.RecommendGame != null && hotGame.RecommendGame.size() > 0) {
                fragmentlist.clear();
                // Old pages are dropped and detached before the new tab set is built.
                viewpager.removeAllViewsInLayout();

                List<String> gamename_list = new ArrayList<>();
                List<HotGame.HomeGame> gamename_list01 = new ArrayList<>();
                // With installed-game data, the recommended list is passed through
                // GameListTypeUtils.getDataGameList; otherwise it is used unchanged.
                if (game_list != null && game_list.size() > 0) {
                    gamename_list01.addAll(GameListTypeUtils.getDataGameList(hotGame.RecommendGame, game_list));
                } else {
                    gamename_list01.addAll(hotGame.RecommendGame);
                }

                List<HotGame.HomeGame> gamename_list02 = new ArrayList<>();
                // The extra first tab uses the same label as its GameID, so HomeGameListFragment
                // receives that label as the id for recent games.
                if (isPlay) {//判断是否有正在玩的游戏
                    HotGame.HomeGame home = new HotGame.HomeGame();
                    home.GameName = "最近在玩";
                    home.GameID = "最近在玩";
                    gamename_list02.add(home);
                    gamename_list02.addAll(gamename_list01);
                } else {
                    gamename_list02.addAll(gamename_list01);
                }

                int i = gamename_list02.size();
                for (int n = 0; n < i; n++) {
                    gamename_list.add(gamename_list02.get(n).GameName);

                    // Each page gets its GameID and index, a reference to the pager, and a
                    // callback that ends the parent's refresh animation when it finishes loading.
                    HomeGameListFragment homeFragment = new HomeGameListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("GameID", gamename_list02.get(n).GameID);
                    bundle.putInt("Index", n);
                    homeFragment.setArguments(bundle);
                    homeFragment.setViewPage(viewpager, n);

                    homeFragment.setRefresh(new OnClick() {
                        @Override
                        public void onClick() {
                            Diss();
                        }
                    });
                    fragmentlist.add(homeFragment);

                }

                // The page listener is added only when the adapter is first created, so rebuilding
                // tabs never stacks duplicate listeners.
                if (adapter != null) {
                    adapter.UpData(fragmentlist, gamename_list);
                    setViewpager(gamename_list);
                } else {
                    adapter = new TabStatesAdapter(getChildFragmentManager(), fragmentlist, gamename_list);//产生适配器
                    setViewpager(gamename_list);
                    setViewpagerLister();
                }

            }
            // Flags and hotGame are cleared even when RecommendGame was empty, so the next refresh
            // has to complete all three requests again.
            isPlayOver = false;
            isHotGame = false;
            isGameAll = false;
            isPlay = false;
            hotGame = null;
        }

    }

    private void setViewpager(List<String> gamename_list) {
        // Keeps all pages alive: with five tabs the limit is 4, so switching tabs does not
        // recreate fragments.
        viewpager.setOffscreenPageLimit(gamename_list.size() - 1);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        tablayout.setupWithViewPager(viewpager);//加入ViewPager
        // Starts on the first page with the pager height measured for page 0.
        viewpager.resetHeight(0);
    }

    private void setViewpagerLister() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe or tab change calls setPage(true); load-more calls it with false.
                setFragmentData(i, true);
                viewpager.resetHeight(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Every fragmentlist entry is a HomeGameListFragment built in setView, so the cast holds;
     * index must be a valid page.
     */
    private void setFragmentData(int index, Boolean isScroll) {
        ((HomeGameListFragment) fragmentlist.get(index)).setPage(isScroll);
    }

    /**
     * Replaces the tab's view with tablayout_text showing the same label; ChangeTabText depends on
     * this custom view.
     */
    private void setTabText(TabLayout.Tab tab) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tablayout_text, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(tab.getText());
        tab.setCustomView(view);
    }


    /**
     * Selected tabs use 15sp bold text_02, others 13sp normal text_04; the tab must already have a
     * custom view containing R.id.text.
     */
    private void ChangeTabText(TabLayout.Tab tab, Boolean isSel) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.text);
        if (isSel) {
            textView.setTextSize(15);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /*
    气泡广告
     */
    private void getYXGoods() {
        // The product check is skipped without a user, leaving isOK false so no bubble ad appears.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            return;
        }
        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setShowDialog(false);
        xutils.setHearder(false);//不想设置请求头
        xutils.setCache(true);
        xutils.xutilsGet("/api/P_ProductInfo/ProductValid", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData04(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Shared by the product check and the latest-order request; it puts the user id, so callers
     * check login first.
     */
    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();

        map.put("userID", UserManager.getUserID());


        return map;
    }


    /**
     * A failure code leaves isOK unchanged; success sets it and retries the bubble ad.
     */
    private void LoadData04(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            return;
        }
        isOK = true;
        setYXGoods();
    }


    /**
     * Shows at most once per date value: with "DATE" unset or different from OtherUtils.GetDate()
     * it proceeds, and with the same value it does nothing.
     */
    private void setYXGoods() {
        if (isOK && RestsAdvert.size() > 0) {
            String setDATE = SPUtils.getString("DATE", "");
            if (TextUtils.isEmpty(setDATE)) {
                Goods();
            } else {
                if (!TextUtils.equals(OtherUtils.GetDate(), setDATE)) {
                    Goods();
                }
            }
        }
    }

    /**
     * Only the first bubble ad is used; the date is saved when the dialog is built, and the null
     * check stops duplicates within this instance.
     */
    private void Goods() {
        if (dialog == null) {
            dialog = new ValidDialog(activity);
            dialog.createview2(RestsAdvert.get(0).getImgPath(), RestsAdvert.get(0).getAdvertUrl());
            SPUtils.putString("DATE", OtherUtils.GetDate());
        }
    }


    /*
    所有游戏列表
     */
    private void getAllGame() {
        // All-games request with caching off; an error still marks isGameAll so the tab build is
        // not blocked.
        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setShowDialog(false);
        xutils.setHearder(false);//不想设置请求头
        xutils.setHttpUrl(Constant.NewHttpUrl);
        xutils.setCache(false);
        xutils.xutilsGet("/app/default/GetALLGame", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData05(result);
            }

            @Override
            public void onError(String msg) {
                isGameAll = true;
                setView();
            }
        });
    }


    private void LoadData05(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        // A failure code marks the request finished and calls setView before showing the toast.
        if (!baseResponse.isCode()) {
            isGameAll = true;
            setView();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // The game list is read from the "GameInfoList" key of the decrypted content.
        List<GameItemData> GameInfoList = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "GameInfoList");
        if (GameInfoList != null && GameInfoList.size() > 0) {
            // Keeps only games of type "2", then only those matching installed package names; if
            // any step is empty, game_list keeps its previous contents.
            List<GameItemData> list = GameListTypeUtils.getType_Game("2", GameInfoList);

            if (list != null && list.size() > 0) {
                List<String> packageList = OtherUtils.getPackageList(activity);
                if (packageList != null && packageList.size() > 0) {
                    game_list = GameListTypeUtils.getGameList(list, packageList);
                }
            }
        }

        isGameAll = true;
        setView();
    }

    /*
    最近在玩
     */
    private void getPlay() {
        // Logged out: the flag is set without calling setView, relying on the other two callbacks
        // to call it.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            isPlayOver = true;
            return;
        }

        MyHttpUtils xutils = new MyHttpUtils(activity);
        xutils.setShowDialog(false);
        xutils.setCache(false);
        // Unlike most requests here this one does not call setHearder(false), so MyHttpUtils'
        // default header setting applies.
        xutils.xutilsGet("/api/index/GetRecentlyPlaying", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData06(result);
            }

            @Override
            public void onError(String msg) {
                isPlayOver = true;
                setView();
            }
        });


    }

    /**
     * Any ended response marks isPlayOver; isPlay becomes true only for a non-empty recent list.
     */
    private void LoadData06(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            isPlayOver = true;
            setView();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<ZuHaoHall> zuHaoHallList = ResponseUtils.getclazz2(baseResponse.getContent(), ZuHaoHall.class);
        if (zuHaoHallList != null && zuHaoHallList.size() > 0) {
            isPlay = true;//有最近玩的游戏
        }
        isPlayOver = true;
        setView();

    }


    private HashMap<String, String> getMap02() {
        HashMap<String, String> map = new HashMap<>();

        map.put("userID", UserManager.getUserID());
        map.put("appSources", MyApplication.getInstance().Channel);
        // Requests only the first page of 20; setView only needs to know whether the list is
        // non-empty.
        map.put("pageIndex", "1");
        map.put("pageSize", "20");

        return map;
    }


    /**
     * Filled by setNewsOrder and read by the pay and order-detail clicks.
     */
    private String OrderId, GoodId, Userid;//订单ID，商品ID，商品所属用户ID
    /**
     * Remaining seconds of the order countdown, decremented once per Handler tick.
     */
    private long SendTime = 0;


    /**
     * Skipped when logged out, so the order bar keeps whatever visibility it had.
     */
    private void getLatestRentalOrder() {
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            return;
        }
        MyHttpUtils http = new MyHttpUtils(activity);
        http.setShowDialog(false);
        http.setHearder(false);
        http.setCache(true);
        http.xutilsGet("/api/p_Orderform/GetLatestRentalOrder", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData07(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void LoadData07(String result) {

        // A failure code shows a toast but leaves the bar as it was; a missing order or empty
        // order id hides it.
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        NewOreder newOreder = ResponseUtils.getclazz1(baseResponse.getContent(), NewOreder.class);
        if (newOreder != null) {
            if (!TextUtils.isEmpty(newOreder.getOrderformID())) {
                setNewsOrder(newOreder);
            } else {
                order_layout.setVisibility(View.GONE);
            }
        } else {
            order_layout.setVisibility(View.GONE);
        }


    }

    private void setNewsOrder(NewOreder newOreder) {
        // The bar becomes visible before the time fields are checked, so it shows even when no
        // countdown starts.
        order_layout.setVisibility(View.VISIBLE);

        OrderId = newOreder.getOrderformID();
        GoodId = newOreder.getProductId();
        Userid = newOreder.getProductUserId();
        // The countdown starts only when both server times are present; otherwise the labels keep
        // their earlier values.
        if (!TextUtils.isEmpty(newOreder.getCurrentTime()) && !TextUtils.isEmpty(newOreder.getEndTime())) {
            setOrderTime(newOreder.getCurrentTime(), newOreder.getEndTime());
        }

        goods_title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(newOreder.getDescription())));
        Glide.with(activity).load(newOreder.getGameImg()).apply(GlideUtils.setRequestOptions()).into(goods_image);

        //区服
        StringBuilder sb = new StringBuilder();
        // Region and server form "Q/F"; with only a region the text ends in "/", with only a
        // server it is just that name.
        if (!TextUtils.isEmpty(newOreder.getQuName())) {
            sb.append(newOreder.getQuName());
            sb.append("/");
        }
        if (!TextUtils.isEmpty(newOreder.getFuName())) {
            sb.append(newOreder.getFuName());
        }
        qf_tv.setText(sb.toString());

    }


    private void setOrderTime(String nowTime, String endTime) {
        // Both times use the server's clock, so the remaining time does not depend on the device
        // clock. Example: end five minutes after the current time gives jl_time = 300.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long h_time = format.parse(endTime).getTime() / 1000;
            long n_time = format.parse(nowTime).getTime() / 1000;
            // An end time that is not later shows 00:00:00 and starts no countdown.
            if (h_time > n_time) {
                //开始计时
                long jl_time = h_time - n_time;

                setOrderTime(jl_time);
            } else {
                //结束计时

                setTime("00", "00", "00");


            }
        } catch (ParseException e) {
            // A parse failure is only logged; the labels and any running countdown stay as they
            // were.
            e.printStackTrace();
        }

    }

    /**
     * Splits seconds into whole hours, remaining minutes and seconds, each padded to two digits.
     * Example: 3725 gives 1, 62-60 = 2 and 5, shown as "01", "02", "05"; 100 hours or more shows
     * all digits.
     */
    private void getTime(long time) {

        long z_time = time / 60 / 60;
        long h_time = time / 60 - 60 * z_time;
        long s_time = time % 60;
        //小时
        String hour;
        if (z_time > 9) {
            hour = z_time + "";
        } else {
            hour = "0" + z_time;
        }
        //分钟
        String secend;
        if (h_time > 9) {
            secend = h_time + "";
        } else {
            secend = "0" + h_time;
        }

        //秒
        String s;
        if (s_time > 9) {
            s = s_time + "";
        } else {
            s = "0" + s_time;
        }

        setTime(hour, secend, s);
    }


    private void setTime(String hour, String secend, String s) {
        hour_tv.setText(hour);
        secend_tv.setText(secend);
        s_tv.setText(s);
    }

    private void setOrderTime(long time) {
        // Pending ticks are removed first so two countdowns never decrement SendTime at once.
        ClearHandler();
        SendTime = time;
        // The first tick arrives after one second, so the labels first show time-1 and keep their
        // earlier text until then.
        mhandler.sendEmptyMessageDelayed(1, 1000);
    }

    // 每秒倒计时一次，归零后隐藏订单栏
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                // Example: SendTime 2 shows 00:00:01, then 00:00:00, and the third tick sees zero
                // and hides the bar.
                if (SendTime == 0) {
                    ClearHandler();
                    order_layout.setVisibility(View.GONE);
                } else {
                    SendTime = SendTime - 1;
                    getTime(SendTime);
                    mhandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    private void ClearHandler() {
        // A null token removes every pending message and callback of this Handler.
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends both the refresh and the load-more animations; it is called after each home-games
     * response and from each tab page's callback.
     */
    private void Diss() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the Handler stop events and pending ticks from touching views
        // after destruction.
        EventBus.getDefault().unregister(this);
        ClearHandler();
    }
}
