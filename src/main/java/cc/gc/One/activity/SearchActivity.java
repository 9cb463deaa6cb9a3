/*
 * Shows search results for a keyword passed in as the "data" extra. The results are a paged
 * product list from /api/P_ProductInfo/GetProductByWhere and, when no GameId extra is given, a
 * grid of matching games read from the same reply. getData sends the shared fields Page, content,
 * sortPrice and GameId via getHttpParams. LoadData parses the reply, replaces or appends to list,
 * advances Page and decides which layouts are visible. Pull-to-refresh and price sorting reset
 * Page to 1 before requesting, while load-more reuses the current Page. Tapping the search box
 * opens SearchOne_Activity for a new keyword instead of editing in place.
 */
package cc.gc.One.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.SearchBTAdapter;
import cc.gc.One.adapter.ZuHaoHallAdapter;
import cc.gc.One.response.Search;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.ZuHaoHall;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.price_img)
    private ImageView price_img;              //价格排序
    @ViewInject(R.id.list_layout)
    private LinearLayout list_layout;              //租号列表
    @ViewInject(R.id.listview)
    private MyListView listview;              //租号列表
    @ViewInject(R.id.gamename_layout)
    private LinearLayout gamename_layout;
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;
    @ViewInject(R.id.no_layout)
    private LinearLayout no_layout;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;                    //加载使用
    private SearchBTAdapter searchBTAdapter;
    private ZuHaoHallAdapter adapter;
    private Intent intent;
    /**
     * The "" default is replaced in initUI by the "data" extra, which is null if the caller did
     * not supply it.
     */
    private String content = "";                 //关键词
    /**
     * This is the next page to request. LoadData increments it only after a non-empty page. For
     * example, page 1 with rows makes Page 2; if that load-more comes back empty, Page stays 2 and
     * the next load-more asks for page 2 again.
     */
    private int Page = 1;                        //页码
    /**
     * The value is 1 when no GameId was given: the games grid is used, and the empty state
     * considers both lists. It is 2 when a GameId restricts the search: the grid is hidden, and
     * only products decide the empty state.
     */
    private int Type;
    /**
     * The value is -1 until the price header is first tapped. After that it alternates between 1
     * and 0.
     */
    private int sortPrice = -1;            //排序
    private String GameId = "";                 //游戏种类
    /**
     * This holds every page loaded so far, in order. It is mutated in place because the adapter
     * was built on this same list.
     */
    private List<ZuHaoHall> list = new ArrayList<>();
    private List<Search> s_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);
        Sofia.with(this).statusBarDarkFont().statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initUI();
        getData();
    }

    private void initUI() {
        content = getIntent().getStringExtra("data");
        GameId = getIntent().getStringExtra("GameId");
        search_et.setText(content);
        // The box is read-only here. Taps reach Onclick, which opens SearchOne_Activity for
        // editing.
        search_et.setFocusable(false);
        search_et.setFocusableInTouchMode(false);
        // The games grid starts visible only in the unrestricted search. LoadData hides it again
        // if gameList comes back empty.
        if (TextUtils.isEmpty(GameId)) {
            gamename_layout.setVisibility(View.VISIBLE);
            Type = 1;
        } else {
            gamename_layout.setVisibility(View.GONE);
            Type = 2;
        }
        adapter = new ZuHaoHallAdapter(this, list, 2);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(SearchActivity.this, GoodDetailsActivity.class);
                // Index i maps directly into list because the adapter renders list in order,
                // across all loaded pages.
                intent.putExtra("GoodId", list.get(i).getProductID());
                BackUtils.startActivity(SearchActivity.this, intent);
            }
        });
        searchBTAdapter = new SearchBTAdapter(this, s_list);
        mygridview.setAdapter(searchBTAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(SearchActivity.this, RentalHallActivity.class);
                intent.putExtra("Type", 4);
                // The tapped Search object travels as a Serializable extra. The next screen gets a
                // copy, and changes there do not reach s_list.
                intent.putExtra("item", (Serializable) s_list.get(i));
                BackUtils.startActivity(SearchActivity.this, intent);
            }
        });

        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page is reset first so LoadData treats the reply as page 1 and replaces the list
                // instead of appending to it.
                Page = 1;
                getData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page already points past the last non-empty page, so no reset is done here.
                getData();
            }
        });
    }

    /**
     * 获得网络数据
     */
    private void getData() {
        // Every path ends in Diss, either through LoadData on success or directly in onError, so
        // the refresh header or footer always stops.
        EasyHttp.post("/api/P_ProductInfo/GetProductByWhere")
                .params(getHttpParams())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Diss();
                        UmengUtils.onEvent("GetProductByWhere===" + e.getMessage());
                        // The ApiException message is shown as is. Page is left unchanged, so a
                        // retry requests the same page.
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    /**
     * 获得网络请求参数
     */
    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("Page", Page + "");         //页码
        params.put("where", content);
        params.put("userID", UserManager.getUserID());
        params.put("sortPrice", sortPrice + "");
        params.put("sortLook", "0");
        params.put("productType", "3");
        // GameId is sent only when it is non-empty, which is exactly the Type 2 case chosen in
        // initUI.
        if (!TextUtils.isEmpty(GameId)) {
            params.put("GameId", GameId);
        }
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * 停止加载
     */
    private void Diss() {
        // Both indicators are stopped because callers do not track whether a refresh or a
        // load-more started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * 加载网络数据
     */
    private void LoadData(String s) {
        Diss();
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (response.isCode()) {
            // Products come from the "resultList" key of the response content. A null or empty
            // result means this page has no rows.
            List<ZuHaoHall> listone = ResponseUtils.getclazz4(response.getContent(), ZuHaoHall.class, "resultList");
            if (listone != null && listone.size() > 0) {
                // A first-page reply replaces rather than appends, so refreshing or re-sorting
                // does not duplicate rows.
                if (Page == 1) {
                    list.clear();
                    list_layout.setVisibility(View.VISIBLE);
                }
                list.addAll(listone);
                adapter.notifyDataSetChanged();
                Page++;
            } else {
                // For an empty product page in Type 1, the list section is hidden only on the
                // first page, so earlier pages stay visible after an empty load-more. In Type 2,
                // list_layout is left alone, and the all/no layouts below decide what shows.
                if (Type == 1) {
                    if (Page == 1) {
                        list_layout.setVisibility(View.GONE);
                    } else {
                        list_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The game list is read from every reply under "gameList". In Type 1 it replaces
            // s_list wholesale rather than appending, so a load-more shows the latest reply's
            // games.
            List<Search> tlist = ResponseUtils.getclazz4(response.getContent(), Search.class, "gameList");
            if (Type == 1) {
                if (tlist != null && tlist.size() > 0) {
                    s_list.clear();                 //清除原先
                    s_list.addAll(tlist);
                    searchBTAdapter.notifyDataSetChanged();
                    gamename_layout.setVisibility(View.VISIBLE);
                } else {
                    gamename_layout.setVisibility(View.GONE);
                }
            }
            // Type 1 shows the empty view only when a first-page reply has neither products nor
            // games. For example, page 1 with 0 products and 3 games keeps all_layout visible,
            // shows the grid and hides list_layout. Type 2 decides on products alone.
            if (Type == 1) {
                if (listone == null || listone.size() <= 0) {
                    if ((tlist == null || tlist.size() <= 0)) {
                        if (Page == 1) {
                            all_layout.setVisibility(View.GONE);
                            no_layout.setVisibility(View.VISIBLE);
                        } else {
                            all_layout.setVisibility(View.VISIBLE);
                            no_layout.setVisibility(View.GONE);
                        }
                    } else {
                        all_layout.setVisibility(View.VISIBLE);
                        no_layout.setVisibility(View.GONE);
                    }
                } else {
                    all_layout.setVisibility(View.VISIBLE);
                    no_layout.setVisibility(View.GONE);
                }
            } else {
                if ((listone == null || listone.size() <= 0) && Page == 1) {
                    all_layout.setVisibility(View.GONE);
                    no_layout.setVisibility(View.VISIBLE);
                } else {
                    all_layout.setVisibility(View.VISIBLE);
                    no_layout.setVisibility(View.GONE);
                }
            }
        } else {
            // When the response is rejected, list, Page and every layout keep their previous
            // state.
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    @Event({R.id.left_img, R.id.price_layout, R.id.search_et})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:        //返回
                BackUtils.onBack(this);
                break;
            case R.id.price_layout:        //价格排序
                // The selected state of price_img is the only record of the current order. The
                // first tap sends 1, the next sends 0, and each tap restarts from page 1 so the
                // new order replaces the old rows.
                if (price_img.isSelected()) {
                    sortPrice = 0;
                    price_img.setSelected(false);
                    Page = 1;
                    getData();
                } else if (!price_img.isSelected()) {
                    sortPrice = 1;
                    price_img.setSelected(true);
                    Page = 1;
                    getData();
                }
                break;
            case R.id.search_et:
                Intent intent = new Intent(this, SearchOne_Activity.class);
                // The trimmed current keyword is handed over with Type 2, and the screen is
                // started for a result with request code 1.
                intent.putExtra("Type", 2);
                intent.putExtra("Name", search_et.getText().toString().trim());
                BackUtils.startActivityForResult(this, intent, 1);
                break;
        }
    }

}
