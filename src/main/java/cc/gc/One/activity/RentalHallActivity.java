/*
 * Shows a paged list of rental accounts for one game, filtered by account system, region and
 * server, price order and four option flags. initUI reads the launch Intent (chosen by the "Type"
 * extra), fills the filter state fields and popup lists, and wires the list, empty view and
 * pull-to-refresh. onCreate then requests the region list and the first page. Network callbacks
 * post codes to a shared handler, which updates the list, empty view and popups. Each filter
 * popup's choice callback sets page back to 1 before getData, which sends every current filter
 * field.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.ZuHaoHallAdapter;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.Games;
import cc.gc.One.response.Search;
import cc.gc.One.response.Web;
import cc.gc.One.response.ZuHaoHall;
import cc.gc.One.response.pop_zuhall;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.zu_01_pop;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:租号大厅
 */
public class RentalHallActivity extends NT_BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;                      //标头
    /**
     * Shown as the title by initTitle; stays null when the launch data gives no game.
     */
    private String Game;                            //游戏

    @ViewInject(R.id.hot_tv)
    private TextView hot_tv;                        //帐号系统文本

    @ViewInject(R.id.line)                          //横线
    private View line;
    /**
     * Sent as the system filter. It is emptied for "pc" and "通用" games; otherwise it holds a name
     * from list_01, starting at the preselected Android entry.
     */
    private String SysXt = "安卓";                   //帐号系统
    private String GameID;                          //游戏ID
    /**
     * Set only by the region/server popup callback, so it is null until the user confirms a choice
     * there; it is passed as is to getProductList and Show_03.
     */
    private String Game_QuID;                       //游戏区ID
    /**
     * Comes from the launch data's class ID, and is later replaced by the server chosen in the
     * region/server popup.
     */
    private String Game_FuID;                       //游戏服务器ID
    private String sort = "1";                      //1或者无，默认排序   2，价格从低到高   3，价格从高到低
    /**
     * The four flags hold "0" or "1". isDSBXX alone starts empty rather than "0", and the filter
     * popup replaces all four together.
     */
    private String isYJ = "0";                      //是否押金
    private String isCWP = "0";                     //是否错误赔
    private String IsSong = "0";                    //是否租几送几
    private String isDSBXX = "";                    //是否到时不下线
    /**
     * Kept as a field because the handler's fu1 and server1 cases push server data into the popup
     * that is currently open; it stays null until the region/server button is first tapped.
     */
    private zu_01_pop pop;                          //游戏区服弹出框
    private ZuHaoHallAdapter adapter;               //租号适配器
    /**
     * Holds one entry for pc/通用 games or two for mobile games; it stays empty if the launch item
     * is missing or its Xt is neither "0" nor "1".
     */
    private List<pop_zuhall> list_01 = new ArrayList<>();   //帐号系统弹出数据
    /**
     * Order matters: the sort popup maps the tapped position to a sort code.
     */
    private List<pop_zuhall> list_03 = new ArrayList<>();   //价格排序弹出数据
    private List<pop_zuhall> list_04 = new ArrayList<>();   //选择数据
    /**
     * qu_list is filled by getQu with a leading "全部". fu_list is what the popup shows. Y_fu_list
     * keeps the servers from the last confirmed choice.
     */
    private List<Games> qu_list = new ArrayList<>();        //区
    private List<Games> fu_list = new ArrayList<>();        //服
    private List<Games> Y_fu_list = new ArrayList<>();      //区服

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;              //下拉控件

    private EmptyView ev;                            //缺省布局
    @ViewInject(R.id.listview)
    private NoRepeatListView listviews;
    /**
     * Next page to request. It is raised only after a non-empty page is appended, and reset to 1
     * by refresh, empty-view retry and every filter change.
     */
    private int page = 1;
    private int PageSize = 10;
    /**
     * Shared with the adapter; handler cases change it and then notify the adapter.
     */
    private List<ZuHaoHall> list = new ArrayList<>();//租号实体

    /**
     * Order is required: injection must precede initUI, which touches hot_tv, listviews and
     * refresh. initUI sets Game before initTitle and GameID before getQu and getData read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentalhall);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initUI();
        initTitle();
        getQu();
        getData();
    }

    /**
     * Picks the source of launch data by "Type": Web.Content for 1–3, Search for 4 and 5, and
     * otherwise string extras or a GameItemData. Each path derives Game, GameID, Game_FuID and the
     * system choices. The flags Type_Y, GW and JW then preselect popup entries.
     */
    private void initUI() {
        Boolean Type_Y = false;
        Boolean GW = false;
        Boolean JW = false;
        int type = getIntent().getIntExtra("Type", 0);//Type
        if (type == 1 || type == 2 || type == 3) {
            // Type 1 also falls into the else branch below, so it sets sort "2" and GW as well.
            // Type 1 gives isDSBXX "1" with sort "2"; Type 2 gives IsSong "1"; Type 3 gives sort
            // "2" only.
            if (type == 1) {
                isDSBXX = "1";
                Type_Y = true;
            }
            if (type == 2) {
                IsSong = "1";
                JW = true;
            } else {
                sort = "2";
                GW = true;
            }
            // If item is null, Game, GameID and Game_FuID stay null and Xt stays "", so neither
            // branch below runs and list_01 stays empty.
            Web.Content item = (Web.Content) getIntent().getSerializableExtra("item");
            String GameTypeID = "";//0、PC   1、安卓   2、通用
            String Xt = "";
            if (item != null) {
                if (TextUtils.isEmpty(item.getGameName())) {
                    Game = item.getGameClassName();
                } else {
                    Game = item.getGameName();
                }
                if (TextUtils.isEmpty(item.getGameID())) {
                    GameID = "";
                } else {
                    GameID = item.getGameID();
                }
                if (TextUtils.isEmpty(item.getGameClassID())) {
                    Game_FuID = "";
                } else {
                    Game_FuID = item.getGameClassID();
                }
                if (TextUtils.isEmpty(item.getGameTypeID())) {
                    GameTypeID = "";
                } else {
                    GameTypeID = item.getGameTypeID();
                }
                // A missing Xt is treated as "0", so the game is shown as a PC game.
                if (TextUtils.isEmpty(item.getXt())) {//0,PC    1,手游(安卓和苹果)
                    Xt = "0";
                } else {
                    Xt = item.getXt();
                }
            }
            // With Xt "0", GameTypeID "2" gives 通用 and any other value gives pc, and SysXt is
            // emptied. With Xt "1", Android and Apple are offered, with Android preselected to
            // match SysXt's default.
            if (TextUtils.equals("0", Xt)) {//0,PC    1,手游(安卓和苹果)
                String GameTypes;//0、PC   1、安卓   2、通用
                if (TextUtils.equals("2", GameTypeID)) {//0、PC   1、安卓   2、通用
                    GameTypes = "通用";
                } else {
                    GameTypes = "pc";
                }
                SysXt = "";
                list_01.add(new pop_zuhall(GameTypes, true));
                hot_tv.setText(GameTypes);
            } else if (TextUtils.equals("1", Xt)) {//0,PC    1,手游(安卓和苹果)
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
                hot_tv.setText(SysXt);
            }
        } else if (type == 4 || type == 5) {
            // content is used without a null check. Type 4 reads getGameId and type 5 reads
            // getGameID.
            Search content = (Search) getIntent().getSerializableExtra("item");
            if (type == 4) {
                if (TextUtils.isEmpty(content.getGameId())) {
                    GameID = "";
                } else {
                    GameID = content.getGameId();
                }
            } else {
                if (TextUtils.isEmpty(content.getGameID())) {
                    GameID = "";
                } else {
                    GameID = content.getGameID();
                }
            }
            if (TextUtils.isEmpty(content.getGameName())) {
                Game = "";
            } else {
                Game = content.getGameName();
            }
            // Entries from search carry no server, so the server filter starts empty.
            Game_FuID = "";
            String GameTypeID;//0、PC   1、安卓   2、通用
            if (TextUtils.isEmpty(content.getGameTypeId())) {
                GameTypeID = "";
            } else {
                GameTypeID = content.getGameTypeId();
            }
            String Xt;
            if (TextUtils.isEmpty(content.getXt())) {//0,PC    1,手游(安卓和苹果)
                Xt = "0";
            } else {
                Xt = content.getXt();
            }
            if (TextUtils.equals("0", Xt)) {//0,PC    1,手游(安卓和苹果)
                String GameTypes;//0、PC   1、安卓   2、通用
                if (TextUtils.equals("2", GameTypeID)) {//0、PC   1、安卓   2、通用
                    GameTypes = "通用";
                } else {
                    GameTypes = "pc";
                }
                SysXt = "";
                list_01.add(new pop_zuhall(GameTypes, true));
                hot_tv.setText(GameTypes);
            } else if (TextUtils.equals("1", Xt)) {//0,PC    1,手游(安卓和苹果)
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
                hot_tv.setText(SysXt);
            }
        } else {
            // JumpType 1 passes plain string extras. Gametype is matched against the literal "pc"
            // and "通用"; any other value, null included, offers the two mobile systems.
            boolean votes = getIntent().getIntExtra("JumpType", 0) == 1;
            if (votes) {
                Game = getIntent().getStringExtra("GameName");//GameName
                GameID = getIntent().getStringExtra("GameID");
                Game_FuID = getIntent().getStringExtra("GameClassID");
                String GameTypeID = getIntent().getStringExtra("Gametype");
                if (TextUtils.equals(GameTypeID, "pc") || TextUtils.equals(GameTypeID, "通用")) {
                    SysXt = "";
                    list_01.add(new pop_zuhall(GameTypeID, true));
                    hot_tv.setText(GameTypeID);
                } else {
                    list_01.add(new pop_zuhall("安卓", true));
                    list_01.add(new pop_zuhall("苹果", false));
                    hot_tv.setText(SysXt);
                }
            } else {
                // Handled like the Type 1–3 item. A null item leaves every field unset and list_01
                // empty.
                GameItemData item = (GameItemData) getIntent().getSerializableExtra("item");
                if (item != null) {
                    if (TextUtils.isEmpty(item.getGameName())) {
                        Game = item.getGameClassName();
                    } else {
                        Game = item.getGameName();
                    }
                    if (TextUtils.isEmpty(item.getGameID())) {
                        GameID = "";
                    } else {
                        GameID = item.getGameID();
                    }
                    if (TextUtils.isEmpty(item.getGameClassID())) {
                        Game_FuID = "";
                    } else {
                        Game_FuID = item.getGameClassID();
                    }

                    String GameTypeID;//0、PC   1、安卓   2、通用
                    if (TextUtils.isEmpty(item.getGameTypeID())) {
                        GameTypeID = "";
                    } else {
                        GameTypeID = item.getGameTypeID();
                    }
                    String Xt;
                    if (TextUtils.isEmpty(item.getXt())) {//0,PC    1,手游(安卓和苹果)
                        Xt = "0";
                    } else {
                        Xt = item.getXt();
                    }
                    if (TextUtils.equals("0", Xt)) {//0,PC    1,手游(安卓和苹果)
                        String GameTypes;//0、PC   1、安卓   2、通用
                        if (TextUtils.equals("2", GameTypeID)) {//0、PC   1、安卓   2、通用
                            GameTypes = "通用";
                        } else {
                            GameTypes = "pc";
                        }
                        SysXt = "";
                        list_01.add(new pop_zuhall(GameTypes, true));
                        hot_tv.setText(GameTypes);
                    } else if (TextUtils.equals("1", Xt)) {//0,PC    1,手游(安卓和苹果)
                        list_01.add(new pop_zuhall("安卓", true));
                        list_01.add(new pop_zuhall("苹果", false));
                        hot_tv.setText(SysXt);
                    }
                }
            }
        }
        // GW marks which sort entry starts selected, matching the sort code set above. For Type 3,
        // 默认排序 is unselected and 价格从低到高 is selected.
        list_03.add(new pop_zuhall("默认排序", !GW));
        list_03.add(new pop_zuhall("价格从高到低", false));
        list_03.add(new pop_zuhall("价格从低到高", GW));
        // Only 到时不下线 and 租几送几 can start selected, which matches isDSBXX and IsSong. 错误赔 and 无押金
        // start unselected, matching their "0" defaults.
        list_04.add(new pop_zuhall("到时不下线", Type_Y));
        list_04.add(new pop_zuhall("错误赔", false));
        list_04.add(new pop_zuhall("无押金", false));
        list_04.add(new pop_zuhall("租几送几", JW));
        // Both server lists start with a "全部" entry with an empty ID, so the popup offers all
        // servers before any region is loaded.
        fu_list.add(new Games("全部", "", true));
        Y_fu_list.add(new Games("全部", "", true));
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });
        // The empty view is added to the list's parent so that setEmptyView can show it in the
        // list's place, filling the parent.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listviews.getParent()).addView(ev.getView());
        listviews.setEmptyView(ev.getView());
        adapter = new ZuHaoHallAdapter(this, list, 1);
        listviews.setAdapter(adapter);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RentalHallActivity.this, GoodDetailsActivity.class);
                // position indexes list directly, because the adapter is built on the same list.
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(RentalHallActivity.this, intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page, which the previous successful load already
                // advanced.
                getData();
            }
        });
    }

    private void initTitle() {
        // Game may be null here if the launch data carried no game.
        title_tv.setText(Game);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Codes 1–4 come from the network callbacks and from zu_01_pop, which receives this handler in
     * Show_03. The fu2 case expects a region ID string in msg.obj and loads that region's servers.
     */
    private static final int qu1 = 1;                   //区
    private static final int fu1 = 2;                   //服
    private static final int fu2 = 3;                   //按区加载服
    private static final int server1 = 4;                //清空服

    /**
     * Network callbacks only post codes and data here, so changes to lists, adapter, popup and
     * views all happen in this one switch.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case qu1:
                    List<Games> qu = (List<Games>) msg.obj;
                    setQu_Data(qu);
                    break;
                case fu1:
                    List<Games> fu = (List<Games>) msg.obj;
                    setFu_Data(fu);
                    break;
                case fu2:
                    getFu((String) msg.obj);
                    break;
                // Sent when a server request fails, so the open popup shows an empty server list
                // instead of the previous region's servers.
                case server1: {
                    List<Games> list = new ArrayList<>();
                    if (pop != null) {
                        pop.setData(list);
                    }
                    break;
                }
                case visible1:
                    getemptyview(visible1);
                    break;
                case visible2:
                    getemptyview(visible2);
                    break;
                case httpsuccess_OK:
                    List<ZuHaoHall> success = (List<ZuHaoHall>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the rows and later pages append. For example, a first load
                    // of 10 rows sets page to 2, and the next load-more requests page 2 and adds
                    // its rows.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(success);
                    adapter.notifyDataSetChanged();
                    page++;
                    break;
                // Closes the loading dialog and stops both the refresh and the load-more
                // animation. getData sends it on every outcome, including no network.
                case 9:
                    CustomLoadingDailog.dismiss();
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    break;
            }
        }
    };

    /**
     * 区
     */
    private void setQu_Data(List<Games> list) {
        // Prepends a "全部" entry with an empty ID, then copies each region as an unselected entry.
        // Three regions give four entries.
        List<Games> mlist = new ArrayList<>();
        mlist.add(new Games("全部", "", true));
        for (int i = 0; i < list.size(); i++) {
            mlist.add(new Games(list.get(i).getGameClassName(), list.get(i).getGameClassID(), false));
        }
        qu_list.clear();
        qu_list.addAll(mlist);
    }

    /**
     * 服
     */
    private void setFu_Data(List<Games> list) {
        // Unlike regions, no "全部" entry is added, so the seeded one is dropped once servers
        // arrive. The popup is refreshed if it exists.
        List<Games> mlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mlist.add(new Games(list.get(i).getGameClassName(), list.get(i).getGameClassID(), false));
        }
        fu_list.clear();
        fu_list.addAll(mlist);
        if (pop != null) {
            pop.setData(fu_list);
        }
    }

    /**
     * xUtils binds these view IDs to this method through the annotation.
     */
    @Event(value = {
            R.id.left_img,//返回
            R.id.hot_ll,//帐号系统
            R.id.game_ll,//区服
            R.id.yajin_ll,//价格排序
            R.id.custom_layout,//搜索
            R.id.cuowupei_ll//筛选
    })
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.hot_ll://帐号系统
                // A new popup is built on each tap, and list_01 carries the selected state between
                // showings.
                zu_01_pop popzu = new zu_01_pop(this);
                popzu.Show(line, list_01, new zu_01_pop.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // pc and 通用 send an empty system filter; a mobile choice sends its own
                        // name, for example "苹果".
                        if (TextUtils.equals(list_01.get(position).getName(), "pc")) {
                            SysXt = "";
                            hot_tv.setText("pc");
                        } else if (TextUtils.equals(list_01.get(position).getName(), "通用")) {
                            SysXt = "";
                            hot_tv.setText("通用");
                        } else {
                            SysXt = list_01.get(position).getName();
                            hot_tv.setText(SysXt);
                        }
                        page = 1;
                        getData();
                    }
                });
                break;
            case R.id.game_ll://区服
                // fu_list is restored from the last confirmed servers. If the popup was closed
                // without confirming after another region's servers loaded, that region's list
                // does not reappear.
                fu_list.clear();
                fu_list.addAll(Y_fu_list);
                pop = new zu_01_pop(this);
                pop.Show_03(line, Game_QuID, qu_list, fu_list, handler, new zu_01_pop.OnItemClickListener_02() {
                    @Override
                    public void OnItemClickListener_02(String qu, String fu) {
                        Game_QuID = qu;
                        Game_FuID = fu;
                        // Confirming snapshots the servers on display, so the next opening starts
                        // from this list.
                        Y_fu_list.clear();
                        Y_fu_list.addAll(fu_list);
                        page = 1;
                        getData();
                    }
                });
                break;
            case R.id.cuowupei_ll://筛选
                zu_01_pop popxz = new zu_01_pop(this);
                popxz.Show_02(line, list_04, new zu_01_pop.OnItemClickListener_04() {
                    @Override
                    public void onItemClickListener_04(String mDSBXX, String mCWP, String mYJ, String mFS) {
                        isDSBXX = mDSBXX;
                        isCWP = mCWP;
                        isYJ = mYJ;
                        IsSong = mFS;
                        page = 1;
                        getData();
                    }
                });
                break;
            case R.id.yajin_ll: //价格排序
                zu_01_pop popsort = new zu_01_pop(this);
                popsort.Show(line, list_03, new zu_01_pop.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Position 0 gives "1", position 1 (价格从高到低) gives "3" and position 2
                        // (价格从低到高) gives "2", following list_03's order and the codes on sort.
                        if (position == 0) {
                            sort = "1";
                        } else if (position == 1) {
                            sort = "3";
                        } else if (position == 2) {
                            sort = "2";
                        }
                        page = 1;
                        getData();
                    }
                });
                break;
            case R.id.custom_layout: //搜索
                Intent ServerIntent = new Intent(RentalHallActivity.this, SearchOne_Activity.class);
                // The search screen is opened with Type 3 and the current GameID.
                ServerIntent.putExtra("Type", 3);
                ServerIntent.putExtra("GameId", GameID);
                BackUtils.startActivity(this, ServerIntent);
                break;
        }
    }

    /**
     * Codes 20–22 are distinct from 1–4 and 9, so all of them share one handler switch.
     */
    private static final int visible1 = 20;
    private static final int visible2 = 21;
    private static final int httpsuccess_OK = 22;

    /**
     * 展示空页面
     */
    private void getemptyview(int i) {
        // On page 1, an error shows the error state. On later pages, the loaded rows stay and only
        // a toast appears.
        if (i == visible1) {
            if (page == 1) {
                ev.setErrState();
            }
        } else if (i == visible2) {
            // An empty first page shows the empty state and clears old rows left from earlier
            // filters. An empty later page means the data has ended, so load-more stops with its
            // no-more-data mark.
            if (page == 1) {
                ev.setNullState();
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 后台网络请求
     */
    private void getData() {
        // Code 9 is still sent so that a pull or load-more spinner stops, even though no request
        // is made.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(9);
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        CustomLoadingDailog.show(this);
        // page and PageSize are sent as strings, along with every filter field as it stands, null
        // values included.
        BaseApi.getProductList("" + page, "" + PageSize, Game_QuID, Game_FuID, GameID, isYJ, isCWP, sort, SysXt, isDSBXX, IsSong, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Code 9 is sent before parsing, so the dialog and spinners stop for every
                // response, good or bad.
                handler.sendEmptyMessage(9);
                EncrybtBaseResponse mResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!mResponse.isCode()) {//判断网络请求是否成功
                    handler.sendEmptyMessage(visible1);
                    ToastUtils.showShort(TextUtils.isEmpty(mResponse.getMessage()) ? "网络繁忙,请再试一次" : mResponse.getMessage());
                    return;
                }
                List<ZuHaoHall> success = ZuHaoHall.getclazz2(mResponse.getContent());
                // A null or empty list becomes visible2, and getemptyview decides between the
                // empty state and the end of data.
                if (success != null && success.size() > 0) {
                    handler.obtainMessage(httpsuccess_OK, success).sendToTarget();
                } else {
                    handler.sendEmptyMessage(visible2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both codes are needed: visible1 sets the error state and 9 stops the loading
                // indicators.
                handler.sendEmptyMessage(visible1);
                handler.sendEmptyMessage(9);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 后台网络请求 区
     */
    private void getQu() {
        // Uses the GameID from launch. A failure only shows a toast, and an empty result posts
        // nothing, so qu_list stays empty in both cases.
        BaseApi.getGameClassByGameID(GameID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse mResponse = BaseResponse.getBaseResponse(result);
                if (!mResponse.isCode()) {//判断网络请求是否成功
                    ToastUtils.showShort(TextUtils.isEmpty(mResponse.getMessage()) ? "网络繁忙,请再试一次" : mResponse.getMessage());
                    return;
                }
                List<Games> success = Games.getclazz2(mResponse.getContent());
                if (success != null && success.size() > 0) {
                    handler.obtainMessage(qu1, success).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 后台网络请求 服
     */
    private void getFu(String ID) {
        // Requests the servers under one region ID received through fu2. A failure clears the
        // popup through server1, while an empty success posts nothing and the popup keeps its
        // previous list.
        BaseApi.getGameClassByParentID(ID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse mResponse = BaseResponse.getBaseResponse(result);
                if (!mResponse.isCode()) {//判断网络请求是否成功
                    handler.sendEmptyMessage(server1);
                    ToastUtils.showShort(TextUtils.isEmpty(mResponse.getMessage()) ? "网络繁忙,请再试一次" : mResponse.getMessage());
                    return;
                }
                List<Games> success = Games.getclazz2(mResponse.getContent());
                if (success != null && success.size() > 0) {
                    handler.obtainMessage(fu1, success).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(server1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
