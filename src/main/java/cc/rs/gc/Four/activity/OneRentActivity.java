/*
 * Lists rentable products of one kind, one-yuan or premium as chosen by the "WherePager" extra,
 * grouped by popular game. getHotGame fetches up to ten games, LoadData01 stores them, and
 * getViews builds one tab per game and loads the first. Products load page by page through
 * getData, driven by the shared fields GameID, Page, Type and RefreshType, and a response is
 * dropped if GameID or Page changed while it was in flight. When a load-more, or any page after
 * the first, comes back empty, getTZ moves on to the next game's tab, wrapping to the first after
 * the last. dispatchTouchEvent hides the tab strip on upward finger moves, and the scroll listener
 * shows it again once the grid is back at its top.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.OneRentAdapter;
import cc.rs.gc.Four.response.GameAttr;
import cc.rs.gc.Four.response.OneRent;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.OneLoginUtils;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：一元租号
 */
public class OneRentActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.mygridview)
    private GridView mygridview;//gridview
    private List<GameItemData> gamelist = new ArrayList<>();
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    /**
     * Next page to request: it starts at 1, grows by one after each non-empty page in LoadData,
     * and is reset to 1 on a tab change, a refresh or a game switch.
     */
    private int Page = 1;
    private int Pagesize = 10;
    private String WherePager;//跳转到哪
    /**
     * Set only in initTitle: "0" when WherePager is "一元", "1" when it is "精品".
     */
    private String Type;//0:一元1:精品
    private OneRentAdapter adapter;
    /**
     * Backing data of the adapter; grid clicks index straight into it.
     */
    private List<OneRent> list = new ArrayList<>();//原始数据！
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private EmptyView ev;
    /**
     * Stays empty until the hot-game list arrives, and while it is empty pull-to-refresh and the
     * empty-view retry do nothing.
     */
    private String GameID = "";//游戏ID
    /**
     * Position in gamelist of the game being shown; getTZ advances it.
     */
    private int Index = 0;
    @ViewInject(R.id.one_img)
    private ImageView one_img;
    private Intent intent;
    /**
     * Y of the last touch event, used by dispatchTouchEvent to find the direction of each move.
     */
    private float lastY = 0;
    /**
     * Set when the last move went down on screen; the scroll listener reads it to decide whether
     * to show the tabs again.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    @ViewInject(R.id.tab_rl)
    private RelativeLayout tab_rl;
    /**
     * Tells getemptyview whether an empty page 1 came from a refresh, which clears the grid, or
     * from a load-more, which switches to another game.
     */
    private int RefreshType = 1;//1:刷新 2:上拉加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onerent);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(OneRentActivity.this));
        initTitle();
        initUI();
        getHotGame();
    }

    /**
     * Called once the games are stored; with an empty list nothing is built and no product request
     * is made.
     */
    private void getViews() {
        if (gamelist != null) {
            int size = gamelist.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    tablayout.addTab(tablayout.newTab().setText(gamelist.get(i).getGameName()));
                }
                // The listener is attached only after the tabs are added, so the first game is
                // loaded by this explicit call rather than through onTabSelected.
                Index = 0;//默认第一个！
                GameID = gamelist.get(0).getGameID();
                getData();//请求列表！
                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Selecting or reselecting a tab both restart that game at page 1 as a refresh.
                tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        RefreshType = 1;
                        Index = tab.getPosition();
                        GameID = gamelist.get(tab.getPosition()).getGameID();
                        Page = 1;
                        getData();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        RefreshType = 1;
                        Index = tab.getPosition();
                        GameID = gamelist.get(tab.getPosition()).getGameID();
                        Page = 1;
                        getData();
                    }
                });
            }
        }
    }

    private void initUI() {
        // Retry is ignored until a game is known, because the request needs a gameID.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(GameID)) {
                    RefreshType = 1;
                    Page = 1;
                    getData();
                }
            }
        });
        // MATCH_PARENT sizing; the view is added beside the grid so setEmptyView can swap it in
        // when the adapter is empty.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());
        adapter = new OneRentAdapter(this, list);
        mygridview.setAdapter(adapter);

        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position maps into list, the adapter's own data.
                bundle.putString("GoodId", list.get(position).getProductID());
                BaseUtils.startActivity(OneRentActivity.this, GoodDetailsActivity.class, bundle);
            }
        });
        refresh.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
        mygridview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The tabs come back only when the first cell sits exactly at the top edge and the
                // last touch move went down.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = mygridview.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        Log.d("ListView", "<----滚动到顶部----->");
                        if (isDown) {
                            tab_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉刷新
        if (!TextUtils.isEmpty(GameID)) {
            RefreshType = 1;
            Page = 1;
            getData();
        }
    }

    /**
     * Keeps Page as it is, because LoadData already moved it past the last page loaded; Diss ends
     * the loading indicator when the response arrives.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉加载更多
        RefreshType = 2;
        getData();
        return true;
    }

    /**
     * Example: lastY 500 and a move to 492 gives Value 8 and up false, so isUp is true and the tab
     * strip is hidden; a later move to 495 sets isDown instead. The event is always passed on, so
     * scrolling itself is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean up = false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float curY = e.getY();
                float Value = Math.abs(curY - lastY);
                if (curY > lastY) {//下滑
                    up = true;
                } else {//上滑
                    up = false;
                }
                lastY = curY;
                isUp = !up && Value > 5;
                isDown = up && Value > 0;
                if (isUp) {
                    tab_rl.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();//获得y轴坐标
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The captured GameID and Page mark which request this is. Example: while page 2 of game A is
     * loading, the user taps game B; GameID becomes B and Page becomes 1, so A's late response
     * fails the check and never reaches list. A dropped response also skips Diss.
     */
    private void getData() {
        final String reqGameID = GameID;
        final int reqPage = Page;
        new MyHttpUtils(this).xutilsGet("/api/P_ProductInfo/GetProductYiYuanOrJingPin", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.equals(reqGameID, GameID) || reqPage != Page) {
                    return;
                }
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.equals(reqGameID, GameID) || reqPage != Page) {
                    return;
                }
                Diss();
                getemptyview(1);
            }
        });
    }

    /**
     * Reads the fields at call time, so they must already hold the intended game and page; isZu is
     * always "1".
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameID", GameID);
        map.put("type", Type);
        map.put("isZu", "1");
        map.put("page", Page + "");
        map.put("pagesize", Pagesize + "");
        return map;
    }

    /**
     * For a non-empty page it parses each item's attributes, restores the normal view, replaces
     * list on page 1 or appends otherwise, and then advances Page. Example: 10 items on page 1
     * leave list at 10 and Page at 2.
     */
    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (baseResponse.isCode()) {
            List<OneRent> oneRentList = OneRent.getclazz2(baseResponse.getContent());
            if (oneRentList != null) {
                if (oneRentList.size() > 0) {
                    getTextJson(oneRentList);
                    ev.Nomarl();
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(oneRentList);
                    adapter.notifyDataSetChanged();
                    Page++;
                } else {
                    getemptyview(2);
                }
            } else {
                getemptyview(2);
            }
        } else {
            getemptyview(1);
            String message = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(message);
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one was running.
     */
    private void Diss() {
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    /**
     * An error shows the error state only on page 1, so a failed load-more keeps the rows already
     * shown. Example for an empty page: a game with 12 items fills pages 1 and 2, page 3 comes
     * back empty with Page 3, and getTZ moves on to the next game's page 1.
     */
    private void getemptyview(int type) {
        if (type == 1) {//失败
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {//为空
            if (Page == 1) {
                if (RefreshType == 1) {//刷新
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ev.setNullState();
                } else if (RefreshType == 2) {//加载更多
                    getTZ();
                }
            } else {
                getTZ();
            }
        }
    }

    /**
     * Each product's getJson string is read as a JSON array; every element is turned into a
     * GameAttr by Gson and appended to that product's getTextjson list. On a JSONException the
     * error is printed and the rest of that product's attributes are skipped.
     */
    private void getTextJson(List<OneRent> oneRentList) {
        int Allnum = oneRentList.size();
        Gson gson = new Gson();
        for (int i = 0; i < Allnum; i++) {
            if (!TextUtils.isEmpty(oneRentList.get(i).getJson())) {
                try {
                    JSONArray ja = new JSONArray(oneRentList.get(i).getJson());
                    int Astature = ja.length();
                    for (int j = 0; j < Astature; j++) {
                        String gameAttr = ja.getString(j);
                        GameAttr gameAttr1 = gson.fromJson(gameAttr, GameAttr.class);
                        oneRentList.get(i).getTextjson().add(gameAttr1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves to the next game, or back to index 0 after the last one (with 3 games, index 2 goes to
     * 0). It then moves the tab indicator and loads page 1 of that game as a refresh.
     */
    private void getTZ() {
        if (gamelist != null && gamelist.size() > 0) {
            if (Index != gamelist.size() - 1) {//如果没有到最后一个
                Index++;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index, 0, true);
                RefreshType = 1;
                Page = 1;
                getData();
            } else {//从头再来
                Index = 0;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index, 0, true);
                RefreshType = 1;
                Page = 1;
                getData();
            }
        }
    }

    /**
     * Failures are ignored, so with no games no tabs are built and GameID stays empty.
     */
    private void getHotGame() {
        new MyHttpUtils(this).xutilsGet("/api/G_GameInfo/GetAllRQ", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for at most ten games, one tab each.
        map.put("Top", "10");
        return map;
    }

    /**
     * Only a non-empty game list replaces gamelist and builds the tabs; a failed code shows the
     * server message or a fixed fallback.
     */
    private void LoadData01(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
        if (baseResponse.isCode()) {
            List<GameItemData> gameItemDatas = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "GameInfoList");
            if (gameItemDatas != null && gameItemDatas.size() > 0) {
                gamelist.clear();
                gamelist.addAll(gameItemDatas);
                getViews();
            }
        } else {
            String message = TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
            MyToast.show(message);
        }
    }


    /**
     * Must run before getHotGame because getMap reads Type, which is set here from the launch
     * extra.
     */
    private void initTitle() {
        WherePager = getIntent().getStringExtra("WherePager");
        TitleUtil title = new TitleUtil(this);
        if (TextUtils.equals(WherePager, "一元")) {
            Type = "0";
            one_img.setImageResource(R.mipmap.onerent);
            title.tv_title.setText("一元租号");
        } else if (TextUtils.equals(WherePager, "精品")) {
            Type = "1";
            one_img.setImageResource(R.mipmap.lianghao_img);
            title.tv_title.setText("靓号租号");
        }
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(OneRentActivity.this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(OneRentActivity.this);
            }
        });

    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(OneRentActivity.this);
    }

    /**
     * Bound by xUtils to one_come_img. A user without an id is sent to log in, either through
     * LoginActivity or through OneLoginUtils.setAliyun as isThree decides; a logged-in user goes
     * on to setIntents.
     */
    @Event(value = {R.id.one_come_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.one_come_img:
                if (TextUtils.isEmpty(UserManager.getUserID())) {//没有登录
                    if (new OneLoginUtils(this).isThree()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        BackUtils.startActivity(OneRentActivity.this, intent);
                    } else {
                        new OneLoginUtils(this).setAliyun();
                    }
                } else {
                    setIntents();
                }
                break;
        }
    }

    /**
     * Posts MessageEvent(13) first, then returns to MainActivity with extra Type = 1. CLEAR_TOP
     * with SINGLE_TOP finishes any activities above an existing MainActivity and hands it the
     * intent instead of creating a new one.
     */
    private void setIntents() {
        EventBus.getDefault().post(new MessageEvent(13));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Type", 1);
        BackUtils.startActivity(OneRentActivity.this, intent);
    }

    /**
     * After a return with Constant.requestCode, continues to setIntents only if a user id is now
     * present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID())) {
                return;
            } else {
                setIntents();
            }
        }
    }


    /**
     * Umeng page timing, closed by the matching onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OneRentActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OneRentActivity");
        MobclickAgent.onPause(this);
    }
}
