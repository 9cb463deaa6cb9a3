/*
 * Shows one paged list of rental listings on a home tab, either recently played items or the
 * listings for a single game ID. GameID from the arguments picks the source: the literal "最近在玩"
 * routes to getData and anything else to getGameList. Both feed LoadData, which appends to list
 * and advances Page. Only index 0 loads when its view is created; other tabs load when setPage is
 * called. After every response, success or error, the optional OnClick set through setRefresh is
 * invoked.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.andtools.view.MyListView;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.adapter.ZuHaoHallAdapter;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.R;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.CustomViewPager;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页游戏
 */
public class HomeGameListFragment extends BaseFragment {

    /**
     * 最近在玩 或 游戏ID
     */
    private String GameID;
    /**
     * Page is the next page to request; it starts at 1 and is incremented only after a non-empty
     * page. Index is this fragment's tab position.
     */
    private int Page = 1, Index;

    /**
     * Callback from the host, run after each request finishes and before parsing; it may be null.
     */
    private OnClick onClick;

    @ViewInject(R.id.listview)
    private MyListView listview;

    private View view;

    private ZuHaoHallAdapter adapter;

    private List<ZuHaoHall> list = new ArrayList<>();
    private EmptyView ev;

    /**
     * Must be supplied through setViewPage before onCreateView, which registers the inflated view
     * with it for position Index.
     */
    private CustomViewPager viewPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameID = getArguments().getString("GameID");
        // getArguments() must be non-null; a missing Index yields 0, which triggers the initial
        // load.
        Index = getArguments().getInt("Index");
    }

    @Override
    public int getLayoutId() {
        // Same layout as the one onCreateView inflates.
        return R.layout.fragment_homegamelist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homegamelist, null);
        x.view().inject(this, view);

        initUI();
        viewPage.setObjectForPosition(view, Index);
        return view;
    }

    public void setRefresh(OnClick onClick) {
        this.onClick = onClick;
    }

    public void initUI() {
        ev = new EmptyView(activity, new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // Retry always restarts from page 1, so the first successful response replaces the
                // list.
                Page = 1;
                if (TextUtils.equals(GameID, "最近在玩")) {
                    getData();
                } else {
                    getGameList();
                }
            }
        });

        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight()));
        ((ViewGroup) listview.getParent()).addView(ev.getView());

        listview.setEmptyView(ev.getView());
        adapter = new ZuHaoHallAdapter(activity, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps are ignored unless OtherUtils.IsRule() returns true.
                if (!new OtherUtils(activity).IsRule()) return;
                Bundle bundle = new Bundle();
                bundle.putString("GoodId", list.get(position).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);

            }
        });

        // Only the first tab loads as soon as its view is built.
        if (Index == 0) setPage(true);
    }

    public void setViewPage(CustomViewPager viewPag, int index) {
        this.viewPage = viewPag;
    }


    public void setPage(Boolean isRefresh) {
        // When isRefresh is true, loading restarts at page 1 and LoadData clears list before
        // adding; when false, it continues at the current Page, which is 3 after pages 1 and 2
        // have loaded.
        if (isRefresh) Page = 1;
        if (TextUtils.equals(GameID, "最近在玩")) {
            getData();
        } else {
            getGameList();
        }
    }

    /**
     * 根据游戏id获取号
     */
    private void getGameList() {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setHearder(false);
        utils.setHttpUrl(Constant.NewHttpUrl);
        utils.xutilsPost("/api/P_ProductInfo/GetProductListNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                // The host callback runs before the response is parsed.
                setOnClick();
                LoadData(content, 0);
            }

            @Override
            public void onError(String content) {
                getEmptyView(1);
                setOnClick();
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // Each request sends a page size of 10 and Sort 1; UserId is added only when a user ID
        // exists.
        map.put("page", Page + "");
        map.put("PageSize", "10");
        map.put("gameID", GameID);
        map.put("Sort", "1");
        map.put("appSources", MyApplication.getInstance().Channel);
        if (!TextUtils.isEmpty(UserManager.getUserID()))
            map.put("UserId", UserManager.getUserID());
        return map;
    }

    private void LoadData(String content, int type) {
        EncrybtBaseResponse ebr = EncrybtBaseResponse.getBaseResponse(content);
        if (!ebr.isCode()) {
            getEmptyView(1);
            MyToast.show(TextUtils.isEmpty(ebr.getMessage()) ? "网络繁忙,请再试一次" : ebr.getMessage());
            return;
        }
        List<ZuHaoHall> list01;
        // Type 0 reads the list from the resultList field of the product response; type 1 parses
        // the recent-playing content directly.
        if (type == 0) {
            list01 = ResponseUtils.getclazz4(ebr.getContent(), ZuHaoHall.class, "resultList");
        } else {
            list01 = ResponseUtils.getclazz2(ebr.getContent(), ZuHaoHall.class);
        }
        if (list01 != null && list01.size() > 0) {
            // Page 1 replaces earlier rows; later pages append.
            if (Page == 1) list.clear();
            list.addAll(list01);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            // An empty or missing page leaves Page unchanged, so the next request asks for the
            // same page again.
            getEmptyView(2);
        }
    }

    /**
     * 获取最近在玩
     */
    public void getData() {
        MyHttpUtils utils = new MyHttpUtils(activity);

        utils.xutilsGet("/api/index/GetRecentlyPlaying", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String Content) {
                setOnClick();
                LoadData(Content, 1);
            }

            @Override
            public void onError(String content) {
                getEmptyView(1);
                setOnClick();
            }
        });
    }

    /**
     * 最近在玩Ｍap
     */

    private HashMap<String, String> getMap01() {
        HashMap<String, String> map = new HashMap<>();
        // Recent-playing requests always send userID and use a page size of 20, twice the product
        // list's 10.
        map.put("userID", UserManager.getUserID());
        map.put("appSources", MyApplication.getInstance().Channel);
        map.put("pageIndex", Page + "");
        map.put("pageSize", "20");
        return map;
    }


    private void getEmptyView(int type) {
        if (type == 1) {
            // Errors on later pages keep the rows already shown and change nothing on screen.
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                // On page 1 an empty result also clears old rows so the empty view can appear; on
                // later pages only a toast says there is no more data.
                ev.setNullState();
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                MyToast.show("没有数据了");
            }
        }
    }

    private void setOnClick() {
        if (onClick != null) onClick.onClick();
    }
}
