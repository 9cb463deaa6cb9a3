/*
 * Drives the home screen: a banner carousel, a scrolling notice bar, a hot-game grid and a ranking
 * grid, a latest-order card with a countdown, several advert dialogs, and a tabbed, paged product
 * list with pull-to-refresh. Each presenter request reports back through a matching Success/Err
 * callback, which hands the raw response string to one of the LoadDataNN parsers. The game tabs
 * are built only after three requests have each reported once: recent play, all games and game
 * names. The flags isPlayOver, isGameAll and isHotGame record this, and setListData clears them
 * after the build. Page and GameID are shared by tab selection, load-more, the empty-view retry
 * and LoadData08. EventBus registration happens in initUI and is undone in onDestroy, together
 * with the countdown handler.
 */
package cc.rs.gc.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.scrolltext.VerticalScrollTextLayout;
import cc.andtools.utils.AES;
import cc.andtools.utils.SPUtils;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.activity.AgainOrderActivity;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.OrderDetailsNewActivity;
import cc.rs.gc.activity.RegisteredActivity;
import cc.rs.gc.activity.SearchOne_Activity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.ZxingActivity;
import cc.rs.gc.adapter.HomeHotAdapter;
import cc.rs.gc.adapter.Home_Thb_Adapter;
import cc.rs.gc.adapter.ZuHaoHallAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PhoneDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.HomePresenter;
import cc.rs.gc.myinterface.ImgaeListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.RxPermissionsListener;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.AllAdver;
import cc.rs.gc.response.CustomerAndVersion;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.HotGame;
import cc.rs.gc.response.NewOreder;
import cc.rs.gc.response.Valid;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.usutils.ImageUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.RxUitls;
import cc.rs.gc.usutils.VerUpUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.DateUtil;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextsUtils;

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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * View side of the home contract; the presenter comes from bindPresenter, and every request it
 * makes ends in one of the Success or Err overrides below.
 */
public class HomeFragment extends BaseMvpFragment<BaseContract.Home> implements BaseContract.HomeView {

    /**
     * The height is set from the screen width in setView, so the banner keeps a fixed aspect
     * ratio.
     */
    @ViewInject(R.id.banner)
    private BannerViewPager banner;
    //公告
    @ViewInject(R.id.scroll_text)
    private VerticalScrollTextLayout scroll_text;
    //公告
    @ViewInject(R.id.gongao_ll)
    private LinearLayout gongao_ll;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.mygridview_01)
    private MyGridView mygridview_01;
    //广告图
    @ViewInject(R.id.gg_image)
    private ImageView gg_image;
    // 淘号榜
    @ViewInject(R.id.mygridview_03)
    private MyGridView mygridview_03;
    @ViewInject(R.id.thb_layout)
    private LinearLayout thb_layout;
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
    @ViewInject(R.id.order_layout)
    private LinearLayout order_layout;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.game_type_more_layout)
    private FrameLayout game_type_more_layout;
    /**
     * Backs listview and shares the same list instance, so changes to list only show after
     * notifyDataSetChanged.
     */
    private ZuHaoHallAdapter adapter;//所有游戏下的列表
    private EmptyView ev;//缺省页

    /**
     * Holds either a tab's GameID or the literal "最近在玩" marker, which setGoodsListData sends to
     * getPlay instead of the product list request.
     */
    private String GameID;//游戏ID
    /**
     * First entry of RestsAdvert; its dialog shows only when isOK has also been set by a
     * successful LoadData03.
     */
    private Advater yxGoods;
    /**
     * Remaining seconds of the latest order; each handler tick takes one off, and reaching zero
     * hides the order card.
     */
    private long SendTime = 0; // 新订单倒计时 秒
    /**
     * Set by a successful YX-goods response and cleared in yxDialog; whichever of isOK and yxGoods
     * arrives second triggers the dialog.
     */
    private Boolean isOK = false;
    /**
     * A non-null value means that dialog has already been created; event 33 resets myDialog so the
     * return red-packet dialog can be created again.
     */
    private MyDialog myDialog, myDialog02, myDialog03;
    private PhoneDialog phoneDialog;
    /**
     * Copied from PhoneActivityState.Open; together with a non-empty A_Money it decides whether
     * the phone dialog is built.
     */
    private Boolean isActivity = false;
    private String A_Money;
    // 轮播图
    private List<Gonggao> gg_list = new ArrayList<>();
    /**
     * Source of the banner pages; the click handler indexes it by the clicked banner position.
     */
    private List<Advater> all_Advert_list = new ArrayList<>();
    // 热门游戏
    private List<Advater> homeHotlist = new ArrayList<>();
    private HomeHotAdapter homeHotAdapter;
    // 淘号榜
    private List<Advater> thb_list = new ArrayList<>();
    private Home_Thb_Adapter home_thb_adapter;
    private List<GameItemData> game_list = new ArrayList<>();
    /**
     * Kept in the same order as the tabs, so a tab position indexes this list directly.
     */
    private List<HotGame.HomeGame> Tab_list = new ArrayList<>();
    /**
     * isPlayOver, isGameAll and isHotGame mark that the three tab requests have reported; isPlay
     * says whether the recent-play tab is added in front.
     */
    private Boolean isPlayOver = false, isGameAll = false, isHotGame = false, isPlay = false;//最近在玩
    /**
     * Next page to request; 1 means the next response replaces the list. It only advances after a
     * non-empty page.
     */
    private int Page = 1;
    /**
     * Filled from the latest order; used by the order card click and the buy-again button.
     */
    private String GoodId, OrderId, Userid;

    private List<ZuHaoHall> list = new ArrayList<>();
    private Advater SyAdvet;//首页顶部广告图
    public Advater OneAdvet;
    /**
     * Reused for every navigation; each click assigns a new Bundle before filling it.
     */
    private Bundle bundle;
    private Advater center;
    /**
     * Parsed game-name response; read by setListData, then set to null in setOver.
     */
    private HotGame hotGame;
    @ViewInject(R.id.image)
    private ImageView image;

    /**
     * Base-class hooks that this screen leaves empty.
     */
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
    public void setErrClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BaseContract.Home bindPresenter() {
        return new HomePresenter();
    }

    /**
     * setView must run first so the adapters and listeners exist before any EventBus event can
     * call RefreshData; the matching unregister is in onDestroy.
     */
    @Override
    public void initUI() {
        setView();
        EventBus.getDefault().register(this);

    }

    @Override
    public void getData() {
        // Called by the base fragment to start loading: the version check plus a full refresh.
        getAllData();
    }

    @Override
    public void AdvertSuccess(String result) {
        // The raw string is cached so the next setView can draw the adverts before any network
        // reply arrives.
        SPUtils.putString("HomeAdvert", result);
        LoadData04(result);
    }

    @Override
    public void AdvertErr(String Err) {

    }

    @Override
    public void AllGameSuccess(String result) {
        LoadData05(result);
    }

    @Override
    public void AllGameErr(String Err) {
        // A failure still counts as the all-games stage being done, so the tab build is not held
        // back forever.
        setAllGameOK();
    }

    @Override
    public void VersionSuccess(String result) {
        LoadData01(result);
    }

    @Override
    public void VersionErr(String Err) {

    }

    @Override
    public void GameNameSuccess(String result) {
        LoadData07(result);
    }

    @Override
    public void GameNameErr(String Err) {
        // Marks the game-name stage done, with hotGame left as it was, and stops the refresh
        // spinner.
        setGameNameOK();
        OtherUtils.RefreshDiss(refresh);
    }

    @Override
    public void PlaySuccess(String result) {
        LoadData06(result);
    }

    @Override
    public void PlayErr(String Err) {
        // A failed recent-play request is treated the same as an empty one, so no "最近在玩" tab is
        // added.
        setIsPlayOK(false);
    }

    @Override
    public void YXGoodsSuccess(String result) {
        LoadData03(result);
    }

    @Override
    public void YXGoodsErr(String Err) {

    }

    @Override
    public void LatestRentalOrderSuccess(String result) {
        LoadData02(result);
    }

    @Override
    public void LatestRentalOrderErr(String Err) {

    }

    @Override
    public void CodeSuccess(String result) {
        LoadData10(result);
    }

    @Override
    public void CodeErr(String Err) {

    }

    @Override
    public void SavePhoneSuccess(String result) {
        LoadData11(result);
    }

    @Override
    public void SavePhoneErr(String Err) {

    }

    @Override
    public void PlayListSuccess(String result) {
        // Type 1 makes LoadData08 parse the content as a plain list, matching the recent-play
        // response.
        LoadData08(result, 1);
    }

    @Override
    public void PlayListErr(String Err) {
        getEmptyView(1);
        OtherUtils.RefreshDiss(refresh);
    }

    @Override
    public void ProductListNewSuccess(String result) {
        // Type 2 makes LoadData08 read the "resultList" field of the product response.
        LoadData08(result, 2);
    }

    @Override
    public void ProductListNewErr(String Err) {
        getEmptyView(1);
        OtherUtils.RefreshDiss(refresh);
    }

    /**
     * EventBus delivers these on the main thread; codes 1 and 33 reload the home data, and 34 and
     * 37 reload only the latest order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        int ID = event.getWhat();
        switch (ID) {
            case 1://刷新列表页
                RefreshData();
                break;
            case 33://刷新列表页
                // Clearing the red-packet dialog and hiding the order card lets the refresh
                // rebuild both from fresh data.
                myDialog = null;
                order_layout.setVisibility(View.GONE);
                RefreshData();
                break;
            case 34://刷新最新订单
                mPresenter.getLatestRentalOrder(activity, BaseMapUtils.getMap12());
                break;
            case 37://刷新最新订单
                mPresenter.getLatestRentalOrder(activity, BaseMapUtils.getMap12());
                break;
        }
    }

    // 刷新数据
    private void RefreshData() {
        if (!TextUtils.isEmpty(Constant.UserID)) {
            mPresenter.getPlay(activity, 1, BaseMapUtils.getMap11("1"));
            mPresenter.getLatestRentalOrder(activity, BaseMapUtils.getMap12());
            mPresenter.getYXGoods(activity, BaseMapUtils.getMap12());
        } else {//未登录
            order_layout.setVisibility(View.GONE);
            // Without this, isPlayOver would never become true when logged out, and setListData
            // would never build the tabs.
            setIsPlayOK(false);
        }
        mPresenter.getAdvert(activity, BaseMapUtils.getMap10());
        mPresenter.getAllGame(activity, BaseMapUtils.getMap86(1));
        mPresenter.getGameName(activity, null);
    }

    private void getAllData() {
        // The version check only runs on the first load; pull-to-refresh calls RefreshData alone.
        mPresenter.getVersion(activity, BaseMapUtils.getMap10());
        RefreshData();
    }

    private void setRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                RefreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current GameID and Page, which LoadData08 has already
                // advanced past the last page it received.
                setGoodsListData();
            }
        });
    }

    //创建试图
    private void setView() {
        //设置轮播图的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        float margin = activity.getResources().getDimension(R.dimen.dp_30);
        // The cast applies to the width difference only, and the rest is integer math. For
        // example, if width minus margin is 990 px, then 990*370/1004 = 364 px.
        linearParams.height = (int) (DensityUtil.getScreenWidth() - margin) * 370 / 1004;
        banner.setLayoutParams(linearParams);

        AppTypeUtils.setGonggao(gongao_ll);
        AppTypeUtils.setTHB(mygridview_03);
        game_type_more_layout.setBackgroundResource(AppTypeUtils.HomeGameMore());
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));
        homeHotAdapter = new HomeHotAdapter(activity, homeHotlist);
        mygridview_01.setAdapter(homeHotAdapter);
        mygridview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // IsRule gates every grid click; when it returns false the click does nothing.
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                // The analytics event id uses one-based positions, so the first icon logs
                // "game-page-icon-1".
                MobclickAgent.onEvent(MyApplication.getInstance(), "game-page-icon-" + (position + 1));
                OtherUtils.setJump(activity, homeHotlist.get(position).AdvertUrl, homeHotlist.get(position).JumpJson);
            }
        });

        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) gg_image.getLayoutParams();
        // Same aspect-ratio sizing for the mid-page advert. For example, 1040 px available gives
        // 1040*67/355 = 196 px.
        Params.height = (int) (DensityUtil.getScreenWidth() - activity.getResources().getDimension(R.dimen.dp_20)) * 67 / 355;
        gg_image.setLayoutParams(Params);

        home_thb_adapter = new Home_Thb_Adapter(activity, thb_list);
        mygridview_03.setAdapter(home_thb_adapter);
        mygridview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "thb-banner" + (position + 1));
                bundle = new Bundle();
                bundle.putString("Url", thb_list.get(position).AdvertUrl);
                startActivity(WebActivity.class, bundle);
            }
        });
        // Adding the first tab to an empty TabLayout selects it, so this callback is also what
        // loads page 1 after setTablayout rebuilds the tabs.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips the load when Tab_list is empty, since the position could not be mapped to
                // a GameID.
                if (Tab_list.size() > 0) {
                    new OtherUtils(activity).ChangeTabText(tab, true);
                    int pos = tab.getPosition();
                    GameID = Tab_list.get(pos).GameID;
                    // Switching tabs restarts paging, so LoadData08 replaces the list instead of
                    // appending to it.
                    Page = 1;
                    setGoodsListData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                new OtherUtils(activity).ChangeTabText(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setListView();
        setRefresh();
        // Draws the cached advert response at once; the network reply later replaces it through
        // AdvertSuccess.
        String HomeAdvert = SPUtils.getString("HomeAdvert", "");
        if (!TextUtils.isEmpty(HomeAdvert)) {
            LoadData04(HomeAdvert);
        }
    }

    private void setListView() {
        // The retry button on the empty view reloads page 1 of the current tab.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page = 1;
                setGoodsListData();
            }
        });
        // Gives the empty view 70% of the screen height, so it stays visible inside the scrolling
        // page.
        int height = (int) (DensityUtil.getScreenHeight() * 0.7);
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new ZuHaoHallAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When SingleClick.isSingle reports a repeated tap, a toast is shown and no
                // navigation happens.
                if (SingleClick.isSingle()) {
                    MyToast.show("请不要重复点击");
                    return;
                }
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("GoodId", list.get(position).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });
    }

    //获取公众号跟版本信息
    private void LoadData01(String result) {
        // Parses the version response; it stores the certification version and, when an Android
        // version is present, hands it to VerUpUtils.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            CustomerAndVersion version = ResponseUtils.getclazz1(baseResponse.getContent(), CustomerAndVersion.class);
            if (version != null) {
                Constant.huaweiVersion = version.CertificationVersion;
                if (version.AndroidVersion != null) {
                    MyApplication.getInstance().version = version.AndroidVersion;
                    new VerUpUtils(activity, version.AndroidVersion).getVer();
                }
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //处理最近订单
    private void LoadData02(String result) {
        // The order card stays visible only when the response carries a non-empty order id; a
        // missing order or empty id hides it.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            NewOreder oreder = ResponseUtils.getclazz1(baseResponse.getContent(), NewOreder.class);
            if (oreder != null) {
                if (!TextUtils.isEmpty(oreder.OrderformID)) {
                    setNewsOrder(oreder);
                } else {
                    order_layout.setVisibility(View.GONE);
                }
            } else {
                order_layout.setVisibility(View.GONE);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Stores the ids the card's buttons need, starts the countdown and fills the title, image and
     * area/server text.
     */
    private void setNewsOrder(NewOreder order) {
        order_layout.setVisibility(View.VISIBLE);
        OrderId = order.getOrderformID();
        GoodId = order.getProductId();
        Userid = order.getProductUserId();
        //获取订单剩余时间
        if (!TextUtils.isEmpty(order.getCurrentTime()) && !TextUtils.isEmpty(order.getEndTime())) {
            OrderTime(order.getCurrentTime(), order.getEndTime());
        }
        goods_title_tv.setText(TextsUtils.ToDBC(TextsUtils.StringFilter(order.getDescription())));
        Glide.with(activity).load(order.getGameImg()).apply(GlideUtils.setRequestOptions()).into(goods_image);
        // Area "A" and server "B" give "A/B"; an area with no server gives "A/", and a server with
        // no area gives "B".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(order.getQuName())) {//区名
            builder.append(order.getQuName());
            builder.append("/");
        }
        if (!TextUtils.isEmpty(order.getFuName())) {//服务器
            builder.append(order.getFuName());
        }
        qf_tv.setText(builder.toString());
    }

    //获取订单剩余时间
    private void OrderTime(String s_time, String e_time) {
        // Both times come from the order response, so the remaining time does not depend on the
        // device clock. For example, 10:00:00 to 11:30:05 gives 5405 seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long endSeconds = dateFormat.parse(e_time).getTime() / 1000;//结束时间秒数
            long nowSeconds = dateFormat.parse(s_time).getTime() / 1000;//当前时间秒数
            if (endSeconds > nowSeconds) {
                long t = endSeconds - nowSeconds;
                setOrderTime(t);
            } else {
                // If the order has already ended, the fields show zeros and no countdown is
                // started.
                setTime("00", "00", "00");
            }
        } catch (ParseException e) {
            // On a parse failure the time fields keep whatever they showed before.
            e.printStackTrace();
        }
    }

    /**
     * Splits a second count into zero-padded fields. For example, 5405 becomes 1 h, 30 min and 5
     * s, shown as "01", "30", "05". Hours above 99 show more than two digits.
     */
    private void getTime(long times) {
        long hours, minutes, seconds;
        hours = times / 3600;
        minutes = (times / 60) - (hours * 60);
        seconds = times - ((hours * 3600) + (minutes * 60));
        String hour = hours > 9 ? hours + "" : "0" + hours;
        String minute = minutes > 9 ? minutes + "" : "0" + minutes;
        String second = seconds > 9 ? seconds + "" : "0" + seconds;
        setTime(hour, minute, second);
    }

    private void setTime(String hour, String minute, String second) {
        hour_tv.setText(hour);
        // secend_tv holds the minutes and s_tv the seconds.
        secend_tv.setText(minute);
        s_tv.setText(second);
    }

    //开始倒计时
    private void setOrderTime(long t) {
        // Clearing first ensures only one chain of tick messages runs, even when a new order
        // arrives during a countdown.
        ClearHandler();
        SendTime = t;
        // The first tick comes one second later and shows t-1; until then the fields keep their
        // previous text.
        mhandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void ClearHandler() {
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each what==1 message takes one second off SendTime, redraws, and posts the next tick. Zero
     * stops the chain and hides the card. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (SendTime == 0) {
                    ClearHandler();
                    order_layout.setVisibility(View.GONE);
                } else {
                    SendTime--;
                    getTime(SendTime);
                    mhandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            return false;
        }
    });

    /**
     * Only the success code is used; the content itself is ignored, and the advert to show comes
     * from yxGoods.
     */
    private void LoadData03(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (baseResponse.isCode()) {
            isOK = true;
            setYxGoods();
        }
    }

    /**
     * Shows the YX goods dialog at most once per calendar day. It appears when no date is stored
     * under "DATE" or when the stored yyyy-MM-dd string differs from today's.
     */
    private void setYxGoods() {
        if (isOK && yxGoods != null) {
            String s = SPUtils.getString("DATE", "");
            if (TextUtils.isEmpty(s)) {
                yxDialog();
            } else {
                if (!TextUtils.equals(DateUtil.getCurDate("yyyy-MM-dd"), s)) {
                    yxDialog();
                }
            }
        }
    }

    private void yxDialog() {
        // isOK is cleared and today's date stored before the dialog opens, so a second call the
        // same day shows nothing.
        isOK = false;
        SPUtils.putString("DATE", DateUtil.getCurDate("yyyy-MM-dd"));
        new MyDialog(activity).Create05(yxGoods.ImgPath, new OnClick() {
            @Override
            public void onClick() {
                OtherUtils.setJump(activity, yxGoods.AdvertUrl, yxGoods.JumpJson);
            }
        });
    }

    /**
     * Runs for both the cached and the fresh advert response, so each section handler replaces its
     * own data instead of adding to it.
     */
    private void LoadData04(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            AllAdver response = ResponseUtils.getclazz1(baseResponse.getContent(), AllAdver.class);
            if (response != null) {
                AppIndexAdverts(response);
                AppGongGaos(response);
                DtGameAdvert(response);
                DtCenterAdvert(response);
                OtherUtils.OtherAdvert(response);
                DtTaoHaoBangAdver(response);
                MyAdvert(response);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * An empty or missing list keeps the previous banner instead of clearing it.
     */
    private void AppIndexAdverts(AllAdver response) {
        if (response.getAppIndexAdverts() != null && response.getAppIndexAdverts().size() > 0) {
            all_Advert_list.clear();
            all_Advert_list.addAll(response.getAppIndexAdverts());
            setBanner();
        }
    }

    private void AppGongGaos(AllAdver response) {
        if (response.getAppGongGaos() != null && response.getAppGongGaos().size() > 0) {
            gg_list.clear();
            gg_list.addAll(response.getAppGongGaos());
            // Feeds the notices to the vertical scroller and starts it; the notice click later
            // reads the scroller's current index.
            scroll_text.setTextList(gg_list).startScroll();
        }
    }

    private void DtGameAdvert(AllAdver response) {
        if (response.getDtGameAdvert() != null && response.getDtGameAdvert().size() > 0) {
            homeHotlist.clear();
            homeHotlist.addAll(response.getDtGameAdvert());
            homeHotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first centre advert is used, and the image is hidden when there is none, so the
     * gg_image click does nothing useful.
     */
    private void DtCenterAdvert(AllAdver response) {
        if (response.getDtCenterAdvert() != null && response.getDtCenterAdvert().size() > 0) {
            center = response.getDtCenterAdvert().get(0);
            gg_image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(center.ImgPath).apply(GlideUtils.setRequestOptions()).into(gg_image);
        } else {
            gg_image.setVisibility(View.GONE);
        }
    }

    /**
     * The ranking section is hidden when the response has no entries.
     */
    private void DtTaoHaoBangAdver(AllAdver response) {
        if (response.getDtTaoHaoBangAdvert() != null && response.getDtTaoHaoBangAdvert().size() > 0) {
            thb_list.clear();
            thb_list.addAll(response.getDtTaoHaoBangAdvert());
            home_thb_adapter.notifyDataSetChanged();
            thb_layout.setVisibility(View.VISIBLE);
        } else {
            thb_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the single-item adverts: YX goods, bottom suspension, phone activity, top image, the
     * one-time advert dialog, return red packet and real-name prompt. Each runs only when its
     * field is present.
     */
    private void MyAdvert(AllAdver response) {
        //配置商品广告
        if (response.getRestsAdvert() != null && response.getRestsAdvert().size() > 0) {
            yxGoods = response.getRestsAdvert().get(0);
            setYxGoods();
        }
        //触底广告
        if (response.getSuspensionAdvert() != null && response.getSuspensionAdvert().size() > 0) {
            Advater advater = response.getSuspensionAdvert().get(0);
            setSuspension(advater);
        }
        if (response.getPhoneActivityState() != null) {
            isActivity = response.getPhoneActivityState().Open;
            A_Money = response.getPhoneActivityState().Money;
            setPhoneActivity();
        }
        if (response.getDtAdvertNew5() != null) {
            if (response.getDtAdvertNew5().size() > 0) {
                SyAdvet = response.getDtAdvertNew5().get(0);
                setSyAdvet();
            }
        }
        if (response.getDtAdvertNew1() != null) {
            if (response.getDtAdvertNew1().size() > 0) {
                OneAdvet = response.getDtAdvertNew1().get(0);
                setDtAdvert();
            }
        }
        //首页红包弹框
        if (response.getMessageRecallPrize() != null) {
            if (!TextUtils.isEmpty(response.getMessageRecallPrize().ImgPath)) {
                setHbDialog(response.getMessageRecallPrize().ImgPath);
            }
        }
        //实名认证弹框图
        if (response.getIndexCertification() != null && response.getIndexCertification().size() > 0) {
            // The real-name prompt is only offered to a logged-in user that OtherUtils.isRealName
            // reports as not yet verified.
            if (!TextUtils.isEmpty(Constant.UserID) && !OtherUtils.isRealName()) {
                RealNameDialog(response.getIndexCertification().get(0));
            }
        }
    }

    //实名认证弹框
    private void RealNameDialog(Advater item) {
        // The null check means at most one real-name dialog is created per fragment instance; an
        // empty image path creates none.
        if (myDialog03 == null) {
            if (!TextUtils.isEmpty(item.ImgPath)) {
                myDialog03 = new MyDialog(activity);
                myDialog03.Create15(item.ImgPath, new OnClick() {
                    @Override
                    public void onClick() {
                        OtherUtils.setJump(activity, item.AdvertUrl, item.JumpJson);
                    }
                });
            }
        }
    }

    //回归红包弹框
    private void setHbDialog(String ImgPath) {
        // Created only once, and only for a logged-in user; event 33 sets myDialog back to null to
        // allow another.
        if (myDialog == null) {
            if (!TextUtils.isEmpty(Constant.UserID)) {
                myDialog = new MyDialog(activity);
                myDialog.Create09(ImgPath);
            }
        }
    }

    //弹框
    private void setDtAdvert() {
        // Logged-out users see this advert on every advert load. Logged-in users see it once per
        // day, tracked under "One_DATE".
        if (TextUtils.isEmpty(Constant.UserID)) {
            setOneDialog();
        } else {
            String s = SPUtils.getString("One_DATE", "");
            if (TextUtils.isEmpty(s)) {
                setOneDialog();
            } else {
                if (!TextUtils.equals(DateUtil.getCurDate("yyyy-MM-dd"), s)) {
                    setOneDialog();
                }
            }
        }
    }

    private void setOneDialog() {
        // The date is written on both paths, so after logging in the same day the dialog does not
        // repeat.
        SPUtils.putString("One_DATE", DateUtil.getCurDate("yyyy-MM-dd"));
        new MyDialog(activity).Create08(OneAdvet.ImgPath, new OnClick() {
            @Override
            public void onClick() {
                OtherUtils.setJump(activity, OneAdvet.AdvertUrl, OneAdvet.JumpJson);
            }
        });
    }

    //设置首页顶部图片
    private void setSyAdvet() {
        // The top image is shown only to logged-out users; for a logged-in user it is hidden even
        // if SyAdvet is set.
        if (TextUtils.isEmpty(Constant.UserID)) {//未登录
            if (SyAdvet != null) {
                image.setVisibility(View.VISIBLE);
                ImageUtils.setImgae(image, SyAdvet.ImgPath, new ImgaeListener() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        // The view is sized from the loaded drawable, so the image keeps its own
                        // aspect ratio.
                        ImageUtils.setImageSize(drawable, image);
                    }
                });
            }
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * 触底弹框
     */
    private void setSuspension(Advater advater) {
        // Created once per fragment instance, and only when an image path is present; tapping it
        // opens RegisteredActivity.
        if (myDialog02 == null) {
            if (!TextUtils.isEmpty(advater.ImgPath)) {
                myDialog02 = new MyDialog(activity);
                myDialog02.Create06(advater.ImgPath, new OnClick() {
                    @Override
                    public void onClick() {
                        startActivity(RegisteredActivity.class);
                    }
                });
            }
        }
    }

    /**
     * 设置绑定手机领取红包
     */
    private void setPhoneActivity() {
        // Flow of the phone dialog: oneClick asks for an SMS code, and CodeSuccess then starts the
        // dialog's timer in LoadData10. twoClick submits phone and code, and SavePhoneSuccess then
        // reaches LoadData11.
        if (isActivity) {
            if (phoneDialog == null && !TextUtils.isEmpty(A_Money)) {
                phoneDialog = new PhoneDialog(activity);
                phoneDialog.Create(A_Money, new PhoneDialog.OnItemClick() {
                    @Override
                    public void twoClick(String phone, String code) {
                        mPresenter.SavePhone(activity, BaseMapUtils.getMap13(phone, code));
                    }

                    @Override
                    public void oneClick(String phone) {
                        mPresenter.getCode(activity, BaseMapUtils.getMap04(phone, "SMS_13052661"));
                    }
                });
            }
        }
    }

    //获取所有游戏
    private void LoadData05(String result) {
        // Keeps only games of type "2", then passes them together with the
        // OtherUtils.getPackageList result to GameListTypeUtils.getGameList. If either list is
        // empty, game_list stays as setOver left it.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            List<GameItemData> gameItemDatas = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "GameInfoList");
            if (gameItemDatas != null && gameItemDatas.size() > 0) {
                List<GameItemData> type_games = GameListTypeUtils.getType_Game("2", gameItemDatas);
                if (type_games != null && type_games.size() > 0) {
                    List<String> list = OtherUtils.getPackageList(activity);
                    if (list != null && list.size() > 0) {
                        game_list = GameListTypeUtils.getGameList(type_games, list);
                    }
                }
            }
            // The stage is marked done on both branches, so a bad response still lets the tab
            // build go ahead.
            setAllGameOK();
        } else {
            setAllGameOK();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    private void setAllGameOK() {
        isGameAll = true;
        setListData();
    }

    //最近在玩 有值在前面插入一条 获取所有游戏 一条商品热门游戏对应商品游戏名字 都拿到 才显示列表
    private void LoadData06(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            List<ZuHaoHall> list = ResponseUtils.getclazz2(baseResponse.getContent(), ZuHaoHall.class);
            if (list != null && list.size() > 0) {
                setIsPlayOK(true);
            } else {
                setIsPlayOK(false);
            }
        } else {
            setIsPlayOK(false);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Records whether to show the recent-play tab and closes the play stage of the tab gate.
     */
    private void setIsPlayOK(Boolean isPlay) {
        this.isPlay = isPlay;
        isPlayOver = true;
        setListData();
    }

    private void LoadData07(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (baseResponse.isCode()) {
            // If parsing yields null, setListData builds nothing and the stage flags stay set
            // until a later response arrives.
            hotGame = ResponseUtils.getclazz1(baseResponse.getContent(), HotGame.class);
            setGameNameOK();
        } else {
            setGameNameOK();
            OtherUtils.RefreshDiss(refresh);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    private void setGameNameOK() {
        isHotGame = true;
        setListData();
    }

    //设置列表
    private void setListData() {
        if (isPlayOver && isHotGame && isGameAll) {
            if (hotGame != null) {
                if (hotGame.RecommendGame != null && hotGame.RecommendGame.size() > 0) {
                    List<HotGame.HomeGame> newLists = new ArrayList<>();
                    if (game_list != null && game_list.size() > 0) {
                        // When game_list has entries, the tab games come from getDataGameList over
                        // RecommendGame and game_list; otherwise RecommendGame is used as is.
                        List<HotGame.HomeGame> list = GameListTypeUtils.getDataGameList(hotGame.RecommendGame, game_list);
                        newLists.addAll(list);
                    } else {
                        newLists.addAll(hotGame.RecommendGame);
                    }
                    Tab_list.clear();
                    if (isPlay) {
                        HotGame.HomeGame game = new HotGame.HomeGame();
                        game.GameID = "最近在玩";
                        game.GameName = "最近在玩";
                        Tab_list.add(game);
                        Tab_list.addAll(newLists);
                    } else {
                        Tab_list.addAll(newLists);
                    }
                    // 初始条件
                    setOver();
                    // Preselects the first tab's id and page 1, matching the tab that addTab will
                    // select in setTablayout.
                    GameID = Tab_list.get(0).GameID;
                    Page = 1;
                    // Clears the old products right away so they do not show under the new tabs
                    // while the first page loads.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    setTablayout();
                }
            }
        }
    }

    //重置状态
    private void setOver() {
        isPlayOver = false;
        isHotGame = false;
        isGameAll = false;
        isPlay = false;
        game_list.clear();
        hotGame = null;
    }

    //初始化Tablayout
    private void setTablayout() {
        tablayout.removeAllTabs();
        int size = Tab_list.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tablayout.newTab().setText(Tab_list.get(i).GameName);
            new OtherUtils(activity).setTabText(tab);
            tablayout.addTab(tab);
        }
    }

    //获取游戏商品
    private void setGoodsListData() {
        if (TextUtils.equals(GameID, "最近在玩")) {
            mPresenter.getPlay(activity, 2, BaseMapUtils.getMap11("" + Page));
        } else {
            mPresenter.getProductListNew(activity, BaseMapUtils.getMap14(GameID, "" + Page));
        }
    }

    /**
     * Stops the refresh and load-more spinners first, so they end whatever the outcome. Page 1
     * replaces the list and later pages are appended. For example, after page 1 loads Page becomes
     * 2; if page 2 comes back empty, a toast is shown and Page stays 2.
     */
    private void LoadData08(String result, int type) {
        OtherUtils.RefreshDiss(refresh);
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            List<ZuHaoHall> datas = null;
            if (type == 2) {
                datas = ResponseUtils.getclazz4(baseResponse.getContent(), ZuHaoHall.class, "resultList");
            } else {
                datas = ResponseUtils.getclazz2(baseResponse.getContent(), ZuHaoHall.class);
            }
            if (datas != null && datas.size() > 0) {
                ev.Nomarl();
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(datas);
                adapter.notifyDataSetChanged();
                Page++;
            } else {
                getEmptyView(2);
            }
        } else {
            getEmptyView(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Type 1 is a request error and type 2 an empty result; only a page-1 result changes the empty
     * view, while an empty later page just shows a toast.
     */
    private void getEmptyView(int type) {
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                ev.setNullState();
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                MyToast.show("没有数据了");
            }
        }
    }

    //发送验证码
    private void LoadData10(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            // On success the dialog starts its resend timer; on failure the server message, or a
            // default, is shown instead.
            if (phoneDialog != null) {
                phoneDialog.setTime();
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //红包发放
    private void LoadData11(String result) {
        // The phone dialog is dismissed before the result is checked, so it closes on success and
        // on failure.
        if (phoneDialog != null) {
            phoneDialog.Diss();
        }
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (baseResponse.isCode()) {
            getRedBao(baseResponse.getContent());
        } else {
            // A failure shows the server message in a dialog whose button only closes it.
            SysDialog.getDialog(activity, baseResponse.getMessage(), "确定", new OnClick() {
                @Override
                public void onClick() {

                }
            });
        }
    }

    //获取红包
    private void getRedBao(String result) {
        // The voucher dialog appears only when the response lists at least one voucher. Choice 1
        // opens RegisteredActivity; any other choice posts event 18, the same event the more-games
        // button sends.
        Valid valid = ResponseUtils.getclazz1(result, Valid.class);
        if (valid != null) {
            if (valid.getUserReceiveVoucher() != null && valid.getUserReceiveVoucher().size() > 0) {
                new MyDialog(activity).Create07(valid, new OnIntClick() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            startActivity(RegisteredActivity.class);
                        } else {
                            EventBus.getDefault().post(new MessageEvent(18));
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the carousel from all_Advert_list. Clicks log "banner-all", and only the first six
     * positions also log a numbered event. For example, position 0 logs "banner-1", while position
     * 6 logs "banner-all" only.
     */
    private void setBanner() {
        banner.initBanner(OtherUtils.banner_list(all_Advert_list), false)
                .addPageMargin(0, 0)
                .addPoint(6)
                .addStartTimer(5)
                .addPointBottom(7)
                .addRoundCorners(5)
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        if (!new OtherUtils(activity).IsRule()) {
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "banner-all");
                        if (all_Advert_list.size() > 0 && position < 6) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "banner-" + (position + 1));
                        }
                        OtherUtils.setJump(activity, all_Advert_list.get(position).AdvertUrl, all_Advert_list.get(position).JumpJson);
                    }
                });
    }

    /**
     * xUtils binds these view ids to this handler, so a new clickable view needs its id added
     * here.
     */
    @Event(value = {R.id.search_layout, R.id.gg_image, R.id.gongao_ll, R.id.order_layout, R.id.sweep_code_layout, R.id.gopay_tv, R.id.customer_layout, R.id.game_type_more_layout, R.id.image})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_layout://搜索
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "yx-ss-anniu");
                bundle = new Bundle();
                bundle.putInt("Type", 1);
                startActivity(SearchOne_Activity.class, bundle);
                break;
            case R.id.gongao_ll://公告
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                if (gg_list != null && gg_list.size() > 0) {
                    bundle = new Bundle();
                    // Opens the notice the scroller is showing at that moment, found through its
                    // current index.
                    bundle.putString("Url", gg_list.get(scroll_text.getIndex()).getUrl());
                    startActivity(WebActivity.class, bundle);
                }
                break;
            case R.id.gg_image:
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "zb-hd-banner");
                if (center != null) {
                    OtherUtils.setJump(activity, center.AdvertUrl, center.JumpJson);
                }
                break;
            case R.id.order_layout://订单
                bundle = new Bundle();
                bundle.putString("Type", "1");
                bundle.putString("OrderformID", OrderId);
                // Request code 2 makes onActivityResult reload the latest order when the details
                // screen returns.
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 2);
                break;
            case R.id.image://顶部红包跳转
                OtherUtils.setJump(activity, SyAdvet.AdvertUrl, SyAdvet.JumpJson);
                break;
            case R.id.game_type_more_layout://更多游戏分类
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                EventBus.getDefault().post(new MessageEvent(18));
                break;
            case R.id.sweep_code_layout://扫码
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                // Scanning and buying again require a login; IsLogin returning false stops the
                // action.
                if (!OtherUtils.IsLogin(activity)) {
                    return;
                }
                SweepCode();
                break;
            case R.id.gopay_tv://再买一单
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                if (!OtherUtils.IsLogin(activity)) {
                    return;
                }
                bundle = new Bundle();
                bundle.putString("GoodId", GoodId);
                bundle.putString("Userid", Userid);
                bundle.putString("OrderformID", OrderId);
                startActivity(AgainOrderActivity.class, bundle);
                break;
            case R.id.customer_layout://客服
                if (!new OtherUtils(activity).IsRule()) {
                    return;
                }
                // Opens customer service through XiaoNeng with the Constant.U_Settid value.
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
        }
    }

    //拍照权限判断
    private void SweepCode() {
        // Asks for the camera permission and opens the scanner with request code 1 only if it is
        // granted.
        RxUitls rxUitls = new RxUitls(this, new RxPermissionsListener() {
            @Override
            public void isOk(Boolean granted) {
                if (granted) {
                    startActivityForResult(ZxingActivity.class, null, 1);
                }
            }
        });
        rxUitls.getRxPermissions("android.permission.CAMERA");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    SweepCode_Result(result);
                } else if (bundle.getInt("result_type") == 2) {
                    MyToast.show("解析二维码失败");
                }
            }
        } else if (requestCode == 2) {
            mPresenter.getLatestRentalOrder(activity, BaseMapUtils.getMap12());
        }
    }

    private void SweepCode_Result(String s) {
        // Only codes whose host matches the API host, ignoring case, are opened. A scanned string
        // with no host gives a null host, which equalsIgnoreCase treats as no match.
        if (!Uri.parse(Constant.HttpUrl).getHost().equalsIgnoreCase(Uri.parse(s).getHost())) {
            MyToast.show("非本平台二维码");
            return;
        }
        // The logged-in user's trimmed phone number is AES-encoded with Constant.gg_key and
        // appended to the scanned link as the userid parameter.
        String userid = AES.encode(MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.toString().trim(), Constant.gg_key);
        // '+' in a URL query can be read as a space, so it is replaced before the value is
        // appended.
        userid = userid.replaceAll("\\+", "%SB");
        Logs.show("e", "链接" + s + "&userid=" + userid);
        bundle = new Bundle();
        // The parameter is joined with '&' directly, on the assumption that the scanned link
        // already has a query part.
        bundle.putString("Url", s + "&userid=" + userid);
        startActivity(WebActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        // Unregistering and clearing the handler stop EventBus events and countdown ticks from
        // reaching this fragment after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ClearHandler();
    }
}
