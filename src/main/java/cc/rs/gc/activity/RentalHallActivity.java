/*
 * Shows a paged, filterable list of rentable accounts for one game, driven by a presenter whose
 * success and error callbacks feed the private LoadData methods. Filter state lives in fields
 * (SysXt, sort, Game_QuID, Game_FuID, Attribute), and every product query is built from them plus
 * page through BaseMapUtils.getMap96. Each filter change goes through setData, which resets page
 * to 1 and refetches. Load-more reuses the current page, which LoadData advances only after a
 * non-empty batch. Regions and attributes are fetched in getData, while servers are fetched on
 * demand when the region dialog sends message 3 through handler.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ZuHaoHallAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.RentDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RentalHallPresenter;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.Games;
import cc.rs.gc.response.SxAttribute;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.response.pop_zuhall;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 租号大厅
 */
public class RentalHallActivity extends BaseMvpActivity<BaseContract.RentalHall> implements BaseContract.RentalHallView {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.hot_tv)
    private TextView hot_tv;
    @ViewInject(R.id.listview)
    private ListView listviews;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    /**
     * Shared by the click handlers; each use replaces it with a new Bundle before starting an
     * activity.
     */
    private Bundle bundle;
    /**
     * Filter values sent with every product query; SysXt defaults to 安卓 and sort to 1 unless
     * setView changes them, and SysXt is set to empty for pc and 通用 games.
     */
    private String Game, GameID, SysXt = "安卓", sort = "1", Game_QuID, Game_FuID, Attribute;
    private EmptyView ev;
    private ZuHaoHallAdapter adapter;
    private RentDialog rentDialog;

    /**
     * Dialog options: list_01 holds the platform choices for hot_ll, list_03 the three sort
     * choices whose index maps to sort in Onclick, and list_04 the attributes for cuowupei_ll.
     */
    private List<pop_zuhall> list_01 = new ArrayList<>();
    private List<pop_zuhall> list_03 = new ArrayList<>();
    private List<SxAttribute> list_04 = new ArrayList<>();
    /**
     * qu_list holds regions behind a leading 全部 entry; fu_list is the working server list the
     * dialog edits, and Y_fu_list is the copy kept from the last confirmed choice. Both start with
     * a single 全部 entry.
     */
    private List<Games> qu_list = new ArrayList<>();
    private List<Games> fu_list = new ArrayList<>();
    private List<Games> Y_fu_list = new ArrayList<>();
    /**
     * Next page to request; 1 means the next reply replaces list instead of appending to it.
     */
    private int page = 1;
    /**
     * Backing data for adapter; item clicks index into it, so it must stay in step with what the
     * adapter shows.
     */
    private List<ZuHaoHall> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_rentalhall);
    }

    @Override
    protected BaseContract.RentalHall bindPresenter() {
        return new RentalHallPresenter();
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        // Attributes (reply to LoadData03) and regions (reply to LoadData01) are requested
        // alongside the first product page.
        mPresenter.getGameAttribute(this, BaseMapUtils.getMap87(GameID), false);
        mPresenter.getGroundID(this, BaseMapUtils.getMap87(GameID));
        setData();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void getProductListNewSuccess(String str) {
        // Stops the refresh or load-more spinner before handling the reply, on the error path as
        // well.
        OtherUtils.RefreshDiss(refresh);
        LoadData(str);
    }

    @Override
    public void getProductListNewErr(String errMsg) {
        OtherUtils.RefreshDiss(refresh);
        // 1 selects the error state, which only appears when the failed request was for the first
        // page.
        getemptyview(1);
    }

    @Override
    public void getGroundIDSuccess(String str) {
        LoadData01(str);
    }

    @Override
    public void getGroundIDErr(String errMsg) {

    }

    @Override
    public void getParentIDSuccess(String str) {
        LoadData02(str);
    }

    @Override
    public void getParentIDErr(String errMsg) {
        // Hands the open region dialog an empty server list.
        setFUlist();
    }

    @Override
    public void getGameAttributeSuccess(String ret) {
        LoadData03(ret);
    }

    @Override
    public void getGameAttributeErr(String errMsg) {

    }

    private void setView() {
        Boolean flagboolean = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Game = bundle.getString("GameName");
        GameID = bundle.getString("GameID");
        Game_FuID = bundle.getString("GameClassID");
        String IOS_SysXtid = bundle.getString("SysXt");
        title_tv.setText(Game);
        int Type = bundle.getInt("Type", 0);
        // Types 1 and 3 start with sort 2 and preselect 价格从低到高; every other Type keeps sort 1 with
        // 默认排序 preselected.
        if ((Type == 1) || (Type == 2) || (Type == 3)) {
            if (Type != 2) {
                flagboolean = true;
                sort = "2";
            }
        }
        // Type 6 reads the platform from "Gametype"; other Types use "SysXtid" plus "gameType".
        if (Type == 6) {
            setXt(bundle.getString("Gametype"), IOS_SysXtid);
        } else {
            String gameType = bundle.getString("gameType");
            setXt(bundle.getString("SysXtid"), gameType, IOS_SysXtid);
        }
        list_03.add(new pop_zuhall("默认排序", !flagboolean));
        list_03.add(new pop_zuhall("价格从高到低", false));
        list_03.add(new pop_zuhall("价格从低到高", flagboolean));
        fu_list.add(new Games("全部", "", true));
        Y_fu_list.add(new Games("全部", "", true));
        setListView();
    }

    /**
     * Type 6 path: "pc" or "通用" gives one fixed option and an empty SysXt. Any other value becomes
     * SysXt and offers 安卓 and 苹果, selecting 安卓 only when the value is exactly 安卓 and 苹果 otherwise.
     */
    private void setXt(String xt, String name) {
        if (TextUtils.equals("pc", xt) || TextUtils.equals("通用", xt)) {
            SysXt = "";
            list_01.add(new pop_zuhall(xt, true));
            hot_tv.setText(xt);
        } else {
            SysXt = name;
            hot_tv.setText(SysXt);
            if (TextUtils.equals(name, "安卓")) {
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
            } else {
                list_01.add(new pop_zuhall("安卓", false));
                list_01.add(new pop_zuhall("苹果", true));
            }
        }
    }

    /**
     * SysXtid "0" gives one option, 通用 when gameType is "2" and pc otherwise, with SysXt empty;
     * "1" offers 安卓/苹果 chosen by IOS_SysXtid; any other SysXtid adds no options and leaves SysXt
     * at 安卓 and hot_tv untouched.
     */
    private void setXt(String SysXtid, String gameType, String IOS_SysXtid) {
        if (TextUtils.equals("0", SysXtid)) {
            String name;
            if (TextUtils.equals("2", gameType)) {
                name = "通用";
            } else {
                name = "pc";
            }
            SysXt = "";
            list_01.add(new pop_zuhall(name, true));
            hot_tv.setText(name);
        } else if (TextUtils.equals("1", SysXtid)) {
            SysXt = IOS_SysXtid;
            hot_tv.setText(SysXt);
            if (TextUtils.equals(IOS_SysXtid, "安卓")) {
                list_01.add(new pop_zuhall("安卓", true));
                list_01.add(new pop_zuhall("苹果", false));
            } else {
                list_01.add(new pop_zuhall("安卓", false));
                list_01.add(new pop_zuhall("苹果", true));
            }
        }


    }

    private void setListView() {
        // The empty view is added to the list's parent and registered as its empty view, so it
        // fills the area whenever list has no rows; tapping it retries from page 1.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listviews.getParent()).addView(ev.getView());
        listviews.setEmptyView(ev.getView());
        adapter = new ZuHaoHallAdapter(this, list);
        listviews.setAdapter(adapter);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result from SingleClick.isSingle is treated as a repeated tap and only
                // shows a toast.
                if (SingleClick.isSingle()) {
                    MyToast.show("请不要重复点击");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("GoodId", list.get(position).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends the current page without resetting it: after the first batch page is 2, so
                // this asks for page 2.
                MobclickAgent.onEvent(MyApplication.getInstance(), "Goods-list");
                mPresenter.getProductListNew(RentalHallActivity.this, BaseMapUtils.getMap96(page, Game_QuID, Game_FuID, GameID, sort, SysXt, Attribute));
            }
        });
    }

    /**
     * Routing every filter change through here makes the next reply replace the list rather than
     * append to it.
     */
    private void setData() {
        page = 1;
        mPresenter.getProductListNew(RentalHallActivity.this, BaseMapUtils.getMap96(page, Game_QuID, Game_FuID, GameID, sort, SysXt, Attribute));
    }

    @Event(value = {R.id.left_img,
            R.id.yajin_ll,
            R.id.hot_ll,
            R.id.cuowupei_ll,
            R.id.custom_layout,
            R.id.game_ll})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                Back();
                break;
            case R.id.yajin_ll:
                new RentDialog(this).Show(list_03, new OnIntClick() {

                    @Override
                    public void onClick(int position) {
                        // Index follows list_03's order: 0 默认排序 gives "1", 1 价格从高到低 gives "3", and
                        // 2 价格从低到高 gives "2", the same value setView uses for low-to-high.
                        if (position == 0) {
                            sort = "1";
                        } else if (position == 1) {
                            sort = "3";
                        } else if (position == 2) {
                            sort = "2";
                        }
                        setData();
                    }
                });
                break;
            case R.id.cuowupei_ll:
                // With no attributes yet, the dialog is skipped and the fetch is retried, with the
                // flag true this time, unlike in getData.
                if (list_04 == null || list_04.size() == 0) {
                    MyToast.show("没有获取到属性");
                    mPresenter.getGameAttribute(this, BaseMapUtils.getMap87(GameID), true);
                    return;
                }
                new RentDialog(this).Show_06(list_04, new OnStrClick() {

                    @Override
                    public void onClick(String str) {
                        Logs.show("e", "==========" + str);
                        // Resets page to 1 itself, as setData does, so the filtered result
                        // replaces the list.
                        Attribute = str;
                        page = 1;
                        mPresenter.getProductListNew(RentalHallActivity.this, BaseMapUtils.getMap96(page, Game_QuID, Game_FuID, GameID, sort, SysXt, Attribute));
                    }
                });
                break;
            case R.id.hot_ll:
                new RentDialog(this).Show(list_01, new OnIntClick() {

                    @Override
                    public void onClick(int position) {
                        // pc and 通用 clear SysXt, as setXt does; 安卓 or 苹果 is sent as-is.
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
                        setData();
                    }
                });
                break;
            case R.id.custom_layout:
                bundle = new Bundle();
                bundle.putInt("Type", 3);
                bundle.putString("GameId", GameID);
                startActivity(SearchOne_Activity.class, bundle);
                break;
            case R.id.game_ll:
                // Restores the working server list from the last confirmed copy, discarding any
                // servers loaded while an earlier dialog stayed unconfirmed.
                fu_list.clear();
                fu_list.addAll(Y_fu_list);
                rentDialog = new RentDialog(this);
                // handler lets a region pick request its servers through message 3. On confirm,
                // the chosen ids become filters and fu_list is saved into Y_fu_list for the next
                // opening.
                rentDialog.Show_03(Game_QuID, qu_list, fu_list, handler, new RentDialog.OnItemClickListener_02() {

                    @Override
                    public void OnItemClickListener_02(String qu_id, String fu_id) {

                        Game_QuID = qu_id;
                        Game_FuID = fu_id;
                        Y_fu_list.clear();
                        Y_fu_list.addAll(fu_list);
                        setData();
                    }
                });
                break;
        }
    }

    /**
     * A non-empty batch clears list only when page is 1, then appends and advances page. For
     * example, two replies of 10 rows leave 20 rows and page 3. An empty batch or a failure goes
     * to getemptyview.
     */
    private void LoadData(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json, true);
        if (response.isCode()) {
            List<ZuHaoHall> list2 = ResponseUtils.getclazz4(response.getContent(), ZuHaoHall.class, "resultList");
            if (list2 != null && list2.size() > 0) {
                ev.Nomarl();
                if (page == 1) {
                    list.clear();
                }
                list.addAll(list2);
                adapter.notifyDataSetChanged();
                page++;

                //推荐
                TuiJian(list2.get(0));

            } else {
                getemptyview(2);
            }
        } else {
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    /**
     * Runs only when OtherUtils.LookOpen(GameID) is true; SaveUtils.LookGoodsSave(null) runs
     * before the dialog, and the dialog's click opens GoodDetailsActivity with the id it returns.
     */
    private void TuiJian(ZuHaoHall data) {
        if (OtherUtils.LookOpen(GameID)) {
            SaveUtils.LookGoodsSave(null);
            new MyDialog(this).Create43(data, new OnStrClick() {

                @Override
                public void onClick(String str) {
                    bundle = new Bundle();
                    bundle.putString("GoodId", str);
                    startActivity(GoodDetailsActivity.class, bundle);
                }
            });
        }
    }

    /**
     * falge 1 means a failed request and 2 an empty batch. On page 1 both switch the empty view
     * state, and an empty first page also clears stale rows. An empty later page only marks no
     * more data; an error on a later page leaves the list as it is.
     */
    private void getemptyview(int falge) {
        if (falge == 1) {
            if (page == 1) {
                ev.setErrState();
            }
        } else if (falge == 2) {
            if (page == 1) {
                ev.setNullState();
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Only what 3 is handled; msg.obj must be a String, passed to getMap90, and the reply
            // arrives in getParentIDSuccess or getParentIDErr.
            if (msg.what == 3) {
                String str = (String) msg.obj;
                mPresenter.getParentID(RentalHallActivity.this, BaseMapUtils.getMap90(str));
            }
        }
    };

    /**
     * A null or empty region list leaves qu_list unchanged.
     */
    private void LoadData01(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json, false);
        if (response.isCode()) {
            List<Games> list = ResponseUtils.getclazz4(response.getContent(), Games.class, "GameClassList");
            if (list != null && list.size() > 0) {
                setQu_Data(list);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    /**
     * Puts 全部 (empty id, selected) first, so reply item i lands at index i+1, with every other
     * entry unselected.
     */
    private void setQu_Data(List<Games> list) {
        List<Games> list2 = new ArrayList<>();
        list2.add(new Games("全部", "", true));
        for (int i = 0; i < list.size(); i++) {
            list2.add(new Games(list.get(i).getGameClassName(), list.get(i).getGameClassID(), false));
        }
        qu_list.clear();
        qu_list.addAll(list2);
    }


    /**
     * Only a failure empties the dialog's server list; a successful but empty reply leaves it as
     * it is.
     */
    private void LoadData02(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json, false);
        if (response.isCode()) {
            List<Games> list = ResponseUtils.getclazz4(response.getContent(), Games.class, "GameClassList");
            if (list != null && list.size() > 0) {
                setFu_Data(list);
            }
        } else {
            setFUlist();
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    private void setFUlist() {
        ArrayList<Games> list = new ArrayList<>();
        if (rentDialog != null)
            rentDialog.setData(list);
    }

    /**
     * Unlike regions, no 全部 entry is prepended, so this replaces the 全部-only list; the dialog gets
     * fu_list itself, which is copied into Y_fu_list on confirm.
     */
    private void setFu_Data(List<Games> list) {
        List<Games> list2 = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            list2.add(new Games(list.get(j).getGameClassName(), list.get(j).getGameClassID(), false));
        }
        fu_list.clear();
        fu_list.addAll(list2);
        if (rentDialog != null)
            rentDialog.setData(fu_list);
    }

    /**
     * list_04 is replaced only by a reply with at least one attribute; otherwise the old list
     * stays, and an empty one makes cuowupei_ll refetch.
     */
    private void LoadData03(String json) {
        BaseResponse response = BaseResponse.getBaseResponse(json, true);
        if (response.isCode()) {
            List<SxAttribute> list = ResponseUtils.getclazz2(response.getContent(), SxAttribute.class);
            if (list != null && list.size() > 0) {
                list_04.clear();
                list_04.addAll(list);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }
}
