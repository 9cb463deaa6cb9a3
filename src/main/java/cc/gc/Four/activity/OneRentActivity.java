/*
 * Shows a grid of OneRent products in tabs, one tab per game from getAllRQGame, with the request
 * Type chosen from the "WherePager" intent extra. Start-up loads the game list. Handler message 5
 * stores it and message 99 builds the tabs in getViews, which selects the first game and requests
 * its products. getData fetches the products for the current GameID and Page. Its callbacks post
 * numbered messages, so list, empty-view and refresh-layout changes all run in handleMessage.
 * Page, RefreshType, Index and GameID are shared state that tab changes, pull refresh, load more
 * and getTZ set before calling getData.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.OneRentAdapter;
import cc.gc.Four.response.GameAttr;
import cc.gc.Four.response.OneRent;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.activity.MainActivity;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OneLoginUtils;
import cc.rs.gc.R;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 一元区（精品区也在里面）
 */
public class OneRentActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.mygridview)
    private GridView mygridview;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private EmptyView ev;
    /**
     * Tab order matches this list's order, so a tab's position indexes straight into it.
     */
    private List<GameItemData> gamelist = new ArrayList<>();
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    /**
     * Next page to request. It rises only after a non-empty page is shown (message 4) and is reset
     * to 1 by refresh, tab changes and getTZ.
     */
    private int Page = 1;
    private int Pagesize = 10;
    private List<OneRent> list = new ArrayList<>();
    private OneRentAdapter adapter;
    private String GameID = "";
    /**
     * Position of the current tab in gamelist; getTZ advances it.
     */
    private int Index = 0;
    @ViewInject(R.id.tab_rl)
    private RelativeLayout tab_rl;
    /**
     * Gesture state kept between touch events by dispatchTouchEvent and read by the grid's scroll
     * listener.
     */
    private float lastY = 0;
    private boolean isDown = false;
    private boolean isUp = false;
    private int RefreshType = 1;//1是刷新，2是加载更多
    private String WherePager;//一元还是精品
    /**
     * Set to "0" or "1" by initTitle. It stays null when the extra matches neither value, and is
     * then sent as null.
     */
    private String Type;
    @ViewInject(R.id.one_img)
    private ImageView one_img;
    private Intent intent;

    /**
     * initTitle must run before getHotGame, because it sets Type, which getData sends. The loading
     * dialog shown here is dismissed by handler message 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onerent);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        CustomLoadingDailog.show(this);
        getHotGame();
    }

    /**
     * Adds one tab per game and does nothing when gamelist is empty. The listener is attached only
     * after the tabs exist, so selecting the first tab automatically does not trigger it. The
     * first request is therefore made here directly.
     */
    private void getViews() {
        if (gamelist != null && gamelist.size() > 0) {
            for (int i = 0; i < gamelist.size(); i++) {
                tablayout.addTab(tablayout.newTab().setText(gamelist.get(i).getGameName()));
            }
            Index = 0;
            GameID = gamelist.get(0).getGameID();
            getData();
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Setting RefreshType 1 and Page 1 before getData makes message 4 replace the grid
            // contents rather than append to them.
            tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    CustomLoadingDailog.show(OneRentActivity.this);
                    RefreshType = 1;
                    Index = tab.getPosition();
                    GameID = gamelist.get(tab.getPosition()).getGameID();
                    Page = 1;
                    getData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Same reset as a new selection, so tapping the current tab reloads its first
                // page.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    CustomLoadingDailog.show(OneRentActivity.this);
                    RefreshType = 1;
                    Index = tab.getPosition();
                    GameID = gamelist.get(tab.getPosition()).getGameID();
                    Page = 1;
                    getData();
                }
            });
        }
    }


    private void initUI() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the game list until a game id is known, because no product request
                // can be made without one.
                if (!TextUtils.isEmpty(GameID)) {
                    CustomLoadingDailog.show(OneRentActivity.this);
                    RefreshType = 1;
                    Page = 1;
                    getData();
                } else {
                    CustomLoadingDailog.show(OneRentActivity.this);
                    getHotGame();
                }
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());
        adapter = new OneRentAdapter(this, list);
        mygridview.setAdapter(adapter);
        // Position i indexes the adapter's backing list. That item's ProductID is passed to the
        // detail screen as "GoodId".
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(OneRentActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", list.get(i).getProductID());
                BackUtils.startActivity(OneRentActivity.this, intent);
            }
        });
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(viewHolder);
        mygridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // i is the first visible position. The grid is at its top when that is 0 and the first
            // child's top edge is 0; the tab strip comes back there only if the last move was
            // downward.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (i == 0) {
                    View childAt = mygridview.getChildAt(0);
                    if (childAt != null && childAt.getTop() == 0) {
                        Log.d("ListView", "<----滚动到顶部----->");
                        if (isDown) {
                            tab_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Pull refresh requests nothing while no game is known.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (!TextUtils.isEmpty(GameID)) {
            RefreshType = 1;
            Page = 1;
            getData();
        }
    }

    /**
     * Page is not reset, because message 4 already advanced it past the last shown page. Returning
     * true keeps the load-more indicator until message 1 ends it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        RefreshType = 2;
        getData();
        return true;
    }

    /**
     * Tracks the vertical direction of each move. Example: lastY 300, nowY 290 gives offset 10,
     * upward, so isUp is true and the tab strip is hidden. From 290 to 293 the offset is 3,
     * downward, so this.isDown is true. Every event still goes to super, so child views keep
     * receiving touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float nowY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = nowY;
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.abs(nowY - lastY);
                // This local isDown shadows the field, which is written through this.isDown.
                boolean isDown = nowY > lastY;
                lastY = nowY;
                isUp = offset > 5 && !isDown;
                this.isDown = offset > 0 && isDown;
                if (isUp) {
                    tab_rl.setVisibility(View.GONE);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                // Sent before every result message and on offline checks, so the dialog and both
                // refresh indicators stop whatever the outcome.
                case 1:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2:
                    getemptyview(1);
                    break;
                case 3:
                    getemptyview(2);
                    break;
                // Attributes are parsed before display. Page 1 clears old items, so a refresh or
                // tab change replaces them. Example: page 1 returns 10 items, so the grid holds 10
                // and Page becomes 2; the next load more requests page 2 and appends.
                case 4:
                    List<OneRent> l = (List<OneRent>) msg.obj;
                    getTextJson(l);
                    ev.setVisible(false);
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(l);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
                case 5:
                    // Replaces the game list, then queues 99 instead of calling getViews directly,
                    // so the tabs are built in a later handler pass. The local name shadows the
                    // product list field.
                    List<GameItemData> list = (List<GameItemData>) msg.obj;
                    gamelist.clear();
                    gamelist.addAll(list);
                    handler.sendEmptyMessage(99);
                    break;
                case 99:
                    getViews();
                    break;
            }
        }
    };

    /**
     * 获取数据
     */
    private void getData() {
        // Offline: stop the indicators and show the error state without sending a request.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // GameID and Page are captured at request time; both callbacks drop the response if either
        // has changed since. Example: if the user switches from game A to B while A's page loads,
        // A's result is ignored. Dropped responses send no message 1, so the newer request ends
        // the indicators.
        final String reqGameID = GameID;
        final int reqPage = Page;
        // Page and the page size of 10 are sent as strings together with a fixed "1".
        BaseApi.getProductYiYuanOrJingPin(GameID, Type, "1", Page + "", Pagesize + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.equals(reqGameID, GameID) || reqPage != Page) {
                    return;
                }
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<OneRent> l = OneRent.getclazz2(baseResponse.getContent());
                if (l != null && l.size() > 0) {
                    handler.obtainMessage(4, l).sendToTarget();
                } else {
                    // An empty page becomes message 3, handled by getemptyview(2).
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (!TextUtils.equals(reqGameID, GameID) || reqPage != Page) {
                    return;
                }
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductYiYuanOrJingPin"));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 1 shows the error state only on the first page; later pages keep the items already shown. 2
     * on page 1 after a refresh clears the grid and shows the empty state. Any other empty page,
     * such as the end of a game's products during load more, moves on to the next game via getTZ.
     */
    private void getemptyview(int where) {
        if (where == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (where == 2) {
            if (Page == 1) {
                if (RefreshType == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ev.setNullState();
                } else if (RefreshType == 2) {
                    getTZ();
                }
            } else {
                getTZ();
            }
        }
    }

    /**
     * For each item with a non-empty json string, the string is read as a JSONArray and each
     * element is mapped by Gson to a GameAttr, which is appended to that item's getTextjson list.
     * Malformed JSON stops that item at the failing element and keeps the elements already added.
     */
    private void getTextJson(List<OneRent> list) {
        int l = list.size();
        Gson gson = new Gson();
        for (int i = 0; i < l; i++) {
            if (!TextUtils.isEmpty(list.get(i).getJson())) {
                try {
                    JSONArray array = new JSONArray(list.get(i).getJson());
                    int a = array.length();
                    for (int j = 0; j < a; j++) {
                        GameAttr gameAttr = gson.fromJson(array.getString(j), GameAttr.class);
                        list.get(i).getTextjson().add(gameAttr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 切换标签
     */
    private void getTZ() {
        if (gamelist != null && gamelist.size() > 0) {
            if (Index != gamelist.size() - 1) {
                ++Index;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index, 0, true);
                CustomLoadingDailog.show(this);
                RefreshType = 1;
                Page = 1;
                getData();
            } else {
                Index = 0;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index, 0, true);
                CustomLoadingDailog.show(this);
                RefreshType = 1;
                Page = 1;
                getData();
            }
        }
    }

    private void getHotGame() {
        // On any failure the handler gets 1 then 2. With Page still 1 this shows the error state,
        // and the retry tap then calls getHotGame again because GameID is still empty.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Requests the game list with "10" as its argument. An empty result leaves the screen
        // without tabs and shows the empty state.
        BaseApi.getAllRQGame("10", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<GameItemData> l = GameItemData.getclazz2(baseResponse.getContent());
                if (l != null && l.size() > 0) {
                    handler.obtainMessage(5, l).sendToTarget();
                } else {
                    // An empty game list reaches getemptyview(2) with Page 1 and RefreshType 1,
                    // which shows the empty state.
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetAllRQ"));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initTitle() {
        // The extra picks Type, the header image and the title. Any other value leaves Type null
        // and keeps the layout's default image with no title text set.
        WherePager = getIntent().getStringExtra("WherePager");
        TitleUtil titleUtil = new TitleUtil(this);
        if (TextUtils.equals(WherePager, "一元")) {
            this.Type = "0";
            one_img.setImageResource(R.mipmap.onerent);
            titleUtil.tv_title.setText("一元租号");
        } else if (TextUtils.equals(WherePager, "精品")) {
            this.Type = "1";
            one_img.setImageResource(R.mipmap.lianghao_img);
            titleUtil.tv_title.setText("靓号租号");
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(OneRentActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Bound by xUtils to the one_come_img click. Without a user id, OneLoginUtils.isThree chooses
     * between opening LoginActivity and setAliyun; with one, setIntents proceeds straight away.
     */
    @Event(value = {R.id.one_come_img})
    private void Onclick(View view) {
        if (view.getId() == R.id.one_come_img) {//有劵也来上号
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                if (new OneLoginUtils(this).isThree()) {
                    intent = new Intent(this, LoginActivity.class);
                    BackUtils.startActivity(this, intent);
                } else {
                    new OneLoginUtils(this).setAliyun();
                }
            } else {
                setIntents();
            }
        }
    }

    /**
     * Posts MessageEvent 13, then brings MainActivity to the front with CLEAR_TOP and SINGLE_TOP.
     * These flags reuse an existing MainActivity and finish the activities above it, and "Type" 1
     * is passed along.
     */
    private void setIntents() {
        EventBus.getDefault().post(new MessageEvent(13));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Type", 1);
        BackUtils.startActivity(OneRentActivity.this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a result carrying Constant.requestCode, setIntents continues only if a user id is
        // now present.
        if (requestCode == Constant.requestCode) {
            if (!TextUtils.isEmpty(UserManager.getUserID())) {
                setIntents();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the analytics page view.
        MobclickAgent.onPageStart("OneRentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OneRentActivity");
        MobclickAgent.onPause(this);
    }
}
