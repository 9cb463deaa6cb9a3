/*
 * Shows product search results for the text passed as the "data" extra, optionally limited to one
 * game by the "GameId" extra, with pull-to-refresh and load-more through SmartRefreshLayout. Each
 * request posts the current Page, search text and price sort to GetProductByWhere. LoadData then
 * appends to or replaces the list, advances Page, and decides whether the list, the game grid or
 * the empty hint is shown. Without a GameId (Type 1), the same response also fills a grid of
 * matching games whose items open RentalHallActivity. The search box cannot be edited here:
 * tapping it opens SearchOne_Activity, whose result restarts the search at page 1.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.adapter.SearchBTAdapter;
import cc.rs.gc.One.adapter.ZuHaoHallAdapter;
import cc.rs.gc.One.response.Search;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.ZuHaoHall;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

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

public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.search_et)
    private EditText search_et;

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    @ViewInject(R.id.listview)
    private MyListView listview;


    @ViewInject(R.id.gamename_layout)
    private LinearLayout gamename_layout;

    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;

    @ViewInject(R.id.list_layout)
    private LinearLayout list_layout;

    //价格排序图标
    @ViewInject(R.id.price_img)
    private ImageView price_img;

    //页面容器
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;

    //无数据提示
    @ViewInject(R.id.no_layout)
    private LinearLayout no_layout;


    /**
     * Search text sent as "where"; it is replaced by the result returned from SearchOne_Activity.
     */
    private String content = "";

    /**
     * Next page to request. It is reset to 1 on refresh, a new search or a sort change, and
     * advanced only after a non-empty page arrives, so an empty page is requested again by the
     * next load-more.
     */
    private int Page = 1;

    private ZuHaoHallAdapter adapter;
    private SearchBTAdapter searchBTAdapter;

    /**
     * Price sort sent to the server: -1 until the price control is first tapped, then it toggles
     * between 1 and 0.
     */
    private int sortPrice = -1;

    private String GameId = "";

    private Intent intent;

    private List<ZuHaoHall> list = new ArrayList<>();
    private List<Search> s_list = new ArrayList<>();

    /**
     * 1 when no GameId was given (game grid shown and filled), 2 when searching within one game;
     * set once in initUI.
     */
    private int Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        x.view().inject(this);
        Sofia.with(this)
                .statusBarDarkFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));

        initUI();
        getData();
    }


    private void initUI() {
        content = getIntent().getStringExtra("data");

        GameId = getIntent().getStringExtra("GameId");

        search_et.setText(content);


        // The box only displays the query. With focus disabled, a tap reaches Onclick, which opens
        // the search input screen instead of the keyboard.
        search_et.setFocusable(false);
        search_et.setFocusableInTouchMode(false);

        if (TextUtils.isEmpty(GameId)) {
            gamename_layout.setVisibility(View.VISIBLE);
            Type = 1;
        } else {
            gamename_layout.setVisibility(View.GONE);
            Type = 2;
        }


        adapter = new ZuHaoHallAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on the same list object, so the clicked position indexes
                // straight into list for the product ID.
                intent = new Intent(SearchActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(SearchActivity.this, intent);
            }
        });


        searchBTAdapter = new SearchBTAdapter(this, s_list);
        mygridview.setAdapter(searchBTAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Grid items always pass 4 as the Type for RentalHallActivity; this parameter
                // hides the Type field.
                setGoodsList(4, s_list.get(position));
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1; load-more below keeps Page, so it fetches the page
                // after the last non-empty one.
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    //判断搜索结果
    private void setGoodsList(final int Type, final Search search) {
        // Games whose Xt is "1" first ask for a platform in a dialog. The choice only sets the
        // SysXt title sent along, while SysXtid always carries the raw Xt value.
        if (TextUtils.equals(search.getXt(), "1")) {
            new ValidDialog(this).createvie28(new OnClickOne() {
                @Override
                public void onClick(int TYPE) {
                    //TYPE: 1 安卓，其他 苹果
                    if (TYPE == 1) {
                        setJump(Type, search, "安卓");
                    } else {
                        setJump(Type, search, "苹果");
                    }
                }
            });
        } else {
            setJump(Type, search, "");
        }
    }

    private void setJump(int Type, Search search, String Title) {
        intent = new Intent(SearchActivity.this, RentalHallActivity.class);
        intent.putExtra("Type", Type);
        intent.putExtra("GameName", search.getGameName());
        intent.putExtra("GameID", search.getGameId());
        intent.putExtra("GameClassID", "");
        intent.putExtra("gameType", search.getGameTypeId());
        intent.putExtra("SysXtid", search.getXt());
        intent.putExtra("SysXt", Title);

        BackUtils.startActivity(SearchActivity.this, intent);
    }

    private void getData() {
        MyHttpUtils http = new MyHttpUtils(this);
        // This endpoint uses the Constant.NewHttpUrl base address.
        http.setHttpUrl(Constant.NewHttpUrl);
        http.xutilsPost("/api/P_ProductInfo/GetProductByWhere", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                // Stops the refresh and load-more indicators on failure; no message is shown and
                // Page is unchanged.
                Diss();
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "" + Page);
        map.put("where", content);
        map.put("userID", UserManager.getUserID());
        map.put("sortPrice", "" + sortPrice);
        map.put("sortLook", "0");
        map.put("productType", "3");
        // GameId is sent only when present, so a Type 1 search covers all games.
        if (!TextUtils.isEmpty(GameId)) {
            map.put("GameId", GameId);
        }
        map.put("appSources", MyApplication.getInstance().Channel);
        return map;
    }

    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    private void LoadData(String result) {
        // Indicators are stopped before the result is checked, so they end even when the response
        // reports failure.
        Diss();
        BaseResponse response = BaseResponse.getBaseResponse(result);

        if (!response.isCode()) {
            String str = TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage();
            MyToast.show(str);
            return;
        }

        List<ZuHaoHall> temp = ResponseUtils.getclazz4(response.getContent(), ZuHaoHall.class, "resultList");

        // Example: on page 1, ten items replace the list and Page becomes 2. A later load-more
        // that returns items appends them and moves Page to 3.
        if (temp != null && temp.size() > 0) {
            if (Page == 1) {
                list.clear();
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();
            list_layout.setVisibility(View.VISIBLE);
            Page++;
        } else {
            // An empty first page hides the list only in Type 1, and the old items are not
            // cleared. An empty later page shows the end-of-data toast and leaves Page where it
            // was.
            if (Page == 1) {
                if (Type == 1) {
                    list_layout.setVisibility(View.GONE);
                }
            } else {
                MyToast.show("没有数据了");
                if (Type == 1) {
                    list_layout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Games come from the "gameList" part of the same content. Only Type 1 uses them, and the
        // grid is replaced as a whole on every response, not paged.
        List<Search> sou = ResponseUtils.getclazz4(response.getContent(), Search.class, "gameList");

        if (Type == 1) {
            if (sou != null && sou.size() > 0) {
                s_list.clear();
                s_list.addAll(sou);
                searchBTAdapter.notifyDataSetChanged();
                gamename_layout.setVisibility(View.VISIBLE);
            } else {
                gamename_layout.setVisibility(View.GONE);
            }
        }

        if (Type == 1) {
            // Page != 1 here means a non-empty page has loaded since the last reset. So the empty
            // hint appears only when the first page brings no products and, in Type 1, no games
            // either. Example: a new search with no hits leaves Page at 1 and shows no_layout.
            if ((temp != null && temp.size() > 0) || (sou != null && sou.size() > 0) || Page != 1) {
                all_layout.setVisibility(View.VISIBLE);
                no_layout.setVisibility(View.GONE);
            } else {
                all_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if ((temp != null && temp.size() > 0) || Page != 1) {
                all_layout.setVisibility(View.VISIBLE);
                no_layout.setVisibility(View.GONE);
            } else {
                all_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Event({R.id.search_et, R.id.price_layout, R.id.left_img})
    private void Onclick(View v) {

        switch (v.getId()) {
            case R.id.left_img:
                BackUtils.onBack(SearchActivity.this);
                break;
            case R.id.search_et:
                // Request code 1 is the one onActivityResult handles; the current text is passed
                // so the input screen starts with it.
                Intent intent = new Intent(SearchActivity.this, SearchOne_Activity.class);
                intent.putExtra("Type", 2);
                intent.putExtra("Name", search_et.getText().toString().trim());
                BackUtils.startActivityForResult(SearchActivity.this, intent, 1);
                break;
            case R.id.price_layout:
                // Example: first tap, with the icon not selected, sends sortPrice 1 and selects
                // it. A second tap sends 0 and deselects it. Both restart at page 1.
                if (price_img.isSelected()) {
                    sortPrice = 0;
                    price_img.setSelected(false);
                    Page = 1;
                    getData();
                    return;
                }
                if (!price_img.isSelected()) {
                    sortPrice = 1;
                    price_img.setSelected(true);
                    Page = 1;
                    getData();
                    return;
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search screen keeps the current results and query.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // The new text replaces content and the search restarts at page 1; the price sort and
            // GameId stay as they were.
            String pa = data.getStringExtra("data");
            search_et.setText(pa);
            content = pa;
            Page = 1;
            getData();
        }
    }
}
