/*
 * Shows a paged list of rental listings for one game, filtered by platform, sort order, extra
 * options and server region. The intent extras preset the filter fields and the popup row lists,
 * and each popup callback rewrites those fields, resets `page` to 1 and calls `getData`, which
 * sends every field through `getMap`. `LoadData` appends results and advances `page`, so
 * pull-to-refresh restarts at page 1 while load-more continues from it. The region list is fetched
 * once at start by `getQu`. The sub-region list is fetched on demand by `getFu`, triggered through
 * `handler`.
 */
package cc.rs.gc.One.activity;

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
import cc.rs.gc.One.adapter.ZuHaoHallAdapter;
import cc.rs.gc.One.response.Games;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.ZuHaoHall;
import cc.rs.gc.One.response.pop_zuhall;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.zu_01_pop;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentalHallActivity extends NT_BaseActivity {

    /**
     * Platform value sent as "xt". It is cleared to "" for the pc and 通用 choices, and keeps this
     * default only if `setXt` matches no branch.
     */
    private String SysXt = "安卓";
    private String Game;
    private String GameID;
    private String Game_QuID;
    private String Game_FuID;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.hot_tv)
    private TextView hot_tv;

    @ViewInject(R.id.line)
    private View line;

    /**
     * Sort code sent to the server. The popup maps row 0 to "1", row 1 to "3" and row 2 to "2",
     * and intent Type 3 presets "2" to match the preselected 价格从低到高 row.
     */
    private String sort = "1";
    private String isYJ = "0";
    private String isCWP = "0";
    private String IsSong = "0";
    private String isDSBXX = "";
    /**
     * 需要排位
     */
    private String NeedPosition = "";


    /**
     * Each list backs one popup, and the boolean given to each `pop_zuhall` marks the row shown as
     * preselected.
     */
    private List<pop_zuhall> list_01 = new ArrayList<>();//系统pop
    private List<pop_zuhall> list_03 = new ArrayList<>();//排序pop

    private List<pop_zuhall> list_04 = new ArrayList<>();//更多筛选
    private zu_01_pop pop;
    /**
     * `Y_fu_list` keeps the sub-region list last confirmed in the region popup, while `fu_list` is
     * the working copy that popup edits and that `setFu_Data` replaces.
     */
    private List<Games> qu_list = new ArrayList<>();
    private List<Games> fu_list = new ArrayList<>();
    private List<Games> Y_fu_list = new ArrayList<>();


    //当前页码
    private int page = 1;
    /**
     * `page` is the next page to request. It starts at 1 and only `LoadData` advances it, after a
     * non-empty page.
     */
    private int PageSize = 20;

    @ViewInject(R.id.listview)
    private NoRepeatListView listviews;

    private EmptyView ev;
    private ZuHaoHallAdapter adapter;
    private List<ZuHaoHall> list = new ArrayList<>();

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    /**
     * Receives a message whose what is 3 and whose obj is a parent class ID, and fetches that
     * region's sub-regions. `setFu_Data` then pushes them into the open popup.
     */
    private BaseHandler handler = new BaseHandler(RentalHallActivity.this) {
        @Override
        public void handleMessage(Message msg, int what) {
            if (msg.what == 3) {
                String GameClassID = (String) msg.obj;
                getFu(GameClassID);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentalhall);
        // Views must be injected before `initUI`, because `setXt` writes to `hot_tv` and the list
        // setup uses `listviews` and `refresh`. The two requests below run independently.
        x.view().inject(this);
        Sofia.with(this)
                .statusBarDarkFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initUI();
        initTitle();
        getQu();
        getData();
    }


    private void initUI() {
        Game = getIntent().getStringExtra("GameName");
        GameID = getIntent().getStringExtra("GameID");
        Game_FuID = getIntent().getStringExtra("GameClassID");
        String Game_type = getIntent().getStringExtra("SysXt");

        // Type 1, 2 and 3 each preset one filter and its popup row. Type 1 sets `isDSBXX` to "1",
        // Type 2 sets `IsSong` to "1", and Type 3 sets sort "2". Any other Type leaves the
        // defaults.
        int Type = getIntent().getIntExtra("Type", 0);
        Boolean presetStayOnline = false;
        Boolean presetRentBonus = false;
        Boolean presetPriceAscending = false;
        if (Type == 1 || Type == 2 || Type == 3) {
            if (Type == 1) {
                presetStayOnline = true;
                isDSBXX = "1";
            } else if (Type == 2) {
                presetRentBonus = true;
                IsSong = "1";
            } else {
                sort = "2";//价格从低到高
                presetPriceAscending = true;
            }
        }

        // Type 6 passes a platform name directly. Other entry points pass a type code plus a name,
        // and the three-argument overload resolves those.
        if (Type == 6) {
            String SysXtName = getIntent().getStringExtra("Gametype");
            setXt(SysXtName, Game_type);
        } else {
            String xt = getIntent().getStringExtra("gameType");
            String SysXtid = getIntent().getStringExtra("SysXtid");
            setXt(SysXtid, xt, Game_type);
        }


        list_03.add(new pop_zuhall("默认排序", !presetPriceAscending));
        list_03.add(new pop_zuhall("价格从高到低", false));
        list_03.add(new pop_zuhall("价格从低到高", presetPriceAscending));

        list_04.add(new pop_zuhall("到时不下线", presetStayOnline));
        list_04.add(new pop_zuhall("错误赔", false));
        list_04.add(new pop_zuhall("无押金", false));
        list_04.add(new pop_zuhall("租就送", presetRentBonus));
        //排位添加
        if (OtherUtils.IsPaiWei(GameID)) {
            // This row is preselected by presetRentBonus, the same flag as 租就送, so Type 2 checks both.
            list_04.add(new pop_zuhall("可排位", presetRentBonus));
        }


        // Both sub-region lists start with a single 全部 row with an empty ID, so the region popup
        // has a first entry before any sub-region fetch.
        fu_list.add(new Games("全部", "", true));
        Y_fu_list.add(new Games("全部", "", true));
        //为空时显示的view
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });
        // The empty view is added to the ListView's parent and registered as its empty view, so it
        // covers the area whenever the adapter has no rows. Tapping it reloads page 1.
        ev.getView().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listviews.getParent()).addView(ev.getView());//在ListView的父控件中添加这个view
        listviews.setEmptyView(ev.getView());//为listview添加空布局
        adapter = new ZuHaoHallAdapter(this, list);
        listviews.setAdapter(adapter);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(RentalHallActivity.this, GoodDetailsActivity.class);
                // The click position indexes `list` directly, because the adapter is built on that
                // same list.
                intent.putExtra("GoodId", list.get(pos).getProductID());
                BackUtils.startActivity(RentalHallActivity.this, intent);
            }
        });


        // Refresh resets to page 1 before loading. Load-more reuses the current `page`, which
        // `LoadData` has already advanced. For example, after the first load `page` is 2, so
        // load-more requests page 2.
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
                getData();
            }
        });
    }


    /**
     * 设置系统
     * @param Gametype
     * @param Xt
     */
    private void setXt(String Gametype, String Xt) {
        // The names pc and 通用 leave one row only and clear `SysXt`, so no platform filter is sent.
        // Any other name is shown as-is, and the row whose name equals 安卓 is preselected, or 苹果
        // otherwise.
        if (TextUtils.equals(Gametype, "pc") || TextUtils.equals(Gametype, "通用")) {
            SysXt = "";
            list_01.add(new pop_zuhall(Gametype, true));
            hot_tv.setText(Gametype);
        } else {
            SysXt = Xt;
            hot_tv.setText(SysXt);
            if (TextUtils.equals(Xt, "安卓")) {
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
            } else {
                list_01.add(new pop_zuhall("安卓", false));
                list_01.add(new pop_zuhall("苹果", true));
            }
        }
    }

    /***
     * 设置系统
     */
    private void setXt(String type, String SysType, String Xt) {
        // For type "0", the name comes from `SysType`: "2" gives 通用, and anything else gives pc.
        // The local `SysXt` shadows the field here, so the field is cleared through `this`. For
        // type "1", `SysXt` refers to the field again. Any other type adds no rows and leaves
        // `hot_tv` and `SysXt` unchanged.
        if (TextUtils.equals("0", type)) {
            String SysXt;
            if (TextUtils.equals("2", SysType)) {
                SysXt = "通用";
            } else {
                SysXt = "pc";
            }
            this.SysXt = "";
            list_01.add(new pop_zuhall(SysXt, true));
            hot_tv.setText(SysXt);
        } else if (TextUtils.equals("1", type)) {
            SysXt = Xt;
            hot_tv.setText(SysXt);
            if (TextUtils.equals(Xt, "安卓")) {
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
            } else {
                list_01.add(new pop_zuhall("安卓", false));
                list_01.add(new pop_zuhall("苹果", true));
            }
        }
    }


    private void initTitle() {
        title_tv.setText(Game);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.left_img, R.id.yajin_ll, R.id.hot_ll, R.id.cuowupei_ll, R.id.game_ll, R.id.custom_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.yajin_ll://排序按钮
                new zu_01_pop(this).Show(line, list_03, new zu_01_pop.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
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
            case R.id.custom_layout://自定义按钮
                Intent intent = new Intent(this, SearchOne_Activity.class);
                intent.putExtra("Type", 3);
                intent.putExtra("GameId", GameID);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.hot_ll://系统选择按钮
                new zu_01_pop(this).Show(line, list_01, new zu_01_pop.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Mirrors `setXt`: choosing pc or 通用 clears the platform filter, while 安卓
                        // or 苹果 is sent as the name itself.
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
            case R.id.cuowupei_ll:
                new zu_01_pop(this).Show_02(line, list_04, new zu_01_pop.OnItemClickListener_04() {
                    @Override
                    public void onItemClickListener_04(String IsDSBXX, String IsCWP, String IsYJ, String IsSong, String NeedSwiting) {
                        isDSBXX = IsDSBXX;
                        isCWP = IsCWP;
                        isYJ = IsYJ;
                        RentalHallActivity.this.IsSong = IsSong;
                        NeedPosition = NeedSwiting;

                        page = 1;
                        getData();
                    }
                });
                break;
            case R.id.game_ll:
                try {
                    // Restores the working sub-region list from the last confirmed snapshot, so
                    // sub-regions fetched during a cancelled popup session do not reappear. On
                    // confirm, the snapshot is taken from whatever `fu_list` holds at that moment.
                    fu_list.clear();
                    fu_list.addAll(Y_fu_list);
                    pop = new zu_01_pop(this);
                    pop.Show_03(line, Game_QuID, qu_list, fu_list, handler, new zu_01_pop.OnItemClickListener_02() {
                        @Override
                        public void OnItemClickListener_02(String quid, String fuid) {
                            Game_QuID = quid;
                            Game_FuID = fuid;
                            Y_fu_list.clear();
                            Y_fu_list.addAll(fu_list);
                            page = 1;
                            getData();
                        }
                    });
                } catch (Exception e) {
                    MyToast.show(e.getMessage());
                    Logs.show(1, "程序异常===" + e.getMessage());
                }
                break;
        }
    }


    //为listview添加空布局
    private void getemptyview(int type) {
        // Type 1 marks an error and type 2 marks an empty result. Both change the empty view only
        // on page 1. An empty later page instead tells the refresh layout there is no more data,
        // while an error on a later page only stops the spinner, through `Diss`.
        if (type == 1) {
            if (page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (page == 1) {
                ev.setNullState();
                // The list is cleared here so that an empty refresh does not keep rows from the
                // previous filter.
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Rebuilds the region list from the response, with 全部 first and an empty ID. For example,
     * three regions returned give four rows. Only the name, the class ID and an unselected flag
     * are copied.
     */
    private void setQu_Data(List<Games> data) {
        List<Games> list = new ArrayList<>();
        list.add(new Games("全部", "", true));
        for (int i = 0; i < data.size(); i++) {
            list.add(new Games(data.get(i).getGameClassName(), data.get(i).getGameClassID(), false));
        }
        qu_list.clear();
        qu_list.addAll(list);
    }

    /**
     * Unlike the region list, no 全部 row is prepended here. The fetched sub-regions fully replace
     * `fu_list` and are pushed into the popup if it has been created.
     */
    private void setFu_Data(List<Games> data) {
        List<Games> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(new Games(data.get(i).getGameClassName(), data.get(i).getGameClassID(), false));
        }
        fu_list.clear();
        fu_list.addAll(list);
        if (pop != null) {
            pop.setData(fu_list);
        }
    }

    /***
     * 获取商品
     */
    private void getData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHttpUrl(Constant.NewHttpUrl);
        utils.xutilsPost("/api/P_ProductInfo/GetProductListNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks stop the refresh indicators first, whichever gesture started the
                // request.
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                Diss();
                getemptyview(1);
            }
        });
    }

    /**
     * Null filter values, such as `Game_QuID` before a region is chosen, are put into the map as
     * they are. `NeedPosition` is sent only for games that `OtherUtils.IsPaiWei` accepts, and a
     * null value there is replaced by "". `UserId` is added only when a user ID is present.
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("PageSize", PageSize + "");
        map.put("gameClassIDQ", Game_QuID);
        map.put("gameClassIDF", Game_FuID);
        map.put("gameID", GameID);
        map.put("Bail", isYJ);//是否有押金
        map.put("ErrorReparation", isCWP);//是否错误赔
        map.put("Sort", sort);
        map.put("xt", SysXt);
        map.put("ReachTime", isDSBXX);//到时不下线
        map.put("IsSong", IsSong);//是租就送
        if (OtherUtils.IsPaiWei(GameID)) {
            if (!TextUtils.isEmpty(NeedPosition)) {
                map.put("NeedPosition", NeedPosition);
            } else {
                map.put("NeedPosition", "");
            }
        }

        map.put("appSources", MyApplication.getInstance().Channel);
        if (!TextUtils.isEmpty(UserManager.getUserID())) {
            map.put("UserId", UserManager.getUserID());
        }
        return map;
    }

    private void LoadData(String Data) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(Data);
        // A non-empty page hides the empty view, replaces the rows if it is page 1 or appends them
        // otherwise, then advances `page`. An empty page goes to the empty-state handling, and a
        // failed code shows the server message, or a fallback text if none is given.
        if (response.isCode()) {
            List<ZuHaoHall> data = ZuHaoHall.getclazz2(response.getContent());
            if (data != null && data.size() > 0) {
                ev.setVisible(false);
                if (page == 1) {
                    list.clear();
                }
                list.addAll(data);
                adapter.notifyDataSetChanged();
                page++;
            } else {
                getemptyview(2);
            }
        } else {
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    /**
     * Ends both the refresh and the load-more animation, since only one of them is running but the
     * caller does not track which.
     */
    private void Diss() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


    /***
     * 获取大游戏分区
     */
    private void getQu() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setShowDialog(false);
        utils.xutilsGet("/api/G_GameClass/GetGameClassByGameID", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            // A failed region fetch is ignored, leaving `qu_list` empty.
            @Override
            public void onError(String result) {
            }
        });
    }

    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        map.put("GameID", GameID);
        return map;
    }

    private void LoadData01(String Data) {
        BaseResponse response = BaseResponse.getBaseResponse(Data);
        if (response.isCode()) {
            List<Games> data = Games.getclazz2(response.getContent());
            if (data != null && data.size() > 0) {
                setQu_Data(data);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    /**
     * 根据大分区id 获取游戏小分区类型
     */
    private void getFu(String Game_QuID) {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setShowDialog(false);
        utils.xutilsGet("/api/G_GameClass/GetGameClassByParentID", getMap02(Game_QuID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String result) {
                // On failure, the popup's sub-region list is emptied so it does not keep showing
                // the previous region's entries. A successful but empty response, however, leaves
                // the popup unchanged.
                setFUlist();
            }
        });
    }

    private HashMap<String, String> getMap02(String Game_QuID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ParentID", Game_QuID);
        return map;
    }

    private void LoadData02(String Data) {
        BaseResponse response = BaseResponse.getBaseResponse(Data);
        if (response.isCode()) {
            List<Games> data = Games.getclazz2(response.getContent());
            if (data != null && data.size() > 0) {
                setFu_Data(data);
            }
        } else {
            setFUlist();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }

    }

    private void setFUlist() {
        List<Games> data = new ArrayList<>();
        if (pop != null) {
            pop.setData(data);
        }
    }

}
