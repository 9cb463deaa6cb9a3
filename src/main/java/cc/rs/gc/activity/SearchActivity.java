/*
 * Shows product search results for a keyword, optionally limited to one game category, with paging
 * and price sorting. The launching bundle supplies the keyword and GameId; an empty GameId puts
 * the screen in game-search mode (Type 1), which also shows a grid of matching games. getListData
 * posts Page, keyword, sortPrice and GameId, and ShowView merges the response into the product
 * list, refills the game grid and switches between the result and no-result layouts. Page is
 * shared state: refresh, sort changes and a new keyword reset it to 1, and only a non-empty
 * response advances it. The keyword field is not editable here; tapping it opens
 * SearchOne_Activity, whose result restarts the search.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.SearchBTAdapter;
import cc.rs.gc.adapter.ZuHaoHallAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.Search;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.gamename_layout)
    private LinearLayout gamename_layout;
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;
    @ViewInject(R.id.list_layout)
    private LinearLayout list_layout;
    @ViewInject(R.id.no_layout)
    private LinearLayout no_layout;
    @ViewInject(R.id.price_img)
    private ImageView price_img;
    private String content = "";
    /**
     * Fixed once in setView from whether GameId is empty, and read by ShowView to choose which
     * layouts to update.
     */
    private int Type;//1游戏、2游戏分类
    /**
     * Next page to request; it is advanced only after a page returns items.
     */
    private int Page = 1;
    /**
     * -1 until the price header is first tapped; afterwards it is 1 or 0, following the selected
     * state of price_img.
     */
    private int sortPrice = -1;
    private String GameId = "";//游戏分类id
    /**
     * Reused for every launch from this screen and replaced with a fresh Bundle before each use.
     */
    private Bundle bundle;
    private ZuHaoHallAdapter adapter;
    private SearchBTAdapter searchBTAdapter;
    private List<ZuHaoHall> list = new ArrayList<>();
    private List<Search> s_list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_search);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        // The launching intent must carry a "bundle" extra; "data" is the keyword and "GameId" the
        // optional category.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        content = bundle.getString("data");
        GameId = bundle.getString("GameId");
        search_et.setText(content);
        // Without focus the field cannot be typed into, so a tap reaches Onclick and opens the
        // dedicated search screen.
        search_et.setFocusable(false);
        search_et.setFocusableInTouchMode(false);
        if (TextUtils.isEmpty(GameId)) {
            gamename_layout.setVisibility(View.VISIBLE);
            Type = 1;
        } else {
            gamename_layout.setVisibility(View.GONE);
            Type = 2;
        }
        setListview();
    }

    private void setListview() {
        adapter = new ZuHaoHallAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                bundle.putString("GoodId", list.get(i).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });

        searchBTAdapter = new SearchBTAdapter(this, s_list);
        mygridview.setAdapter(searchBTAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes 4 as the Type for RentalHallActivity, which is unrelated to this
                // activity's own Type field.
                setGoodsList(4, s_list.get(i));
            }
        });


        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes ShowView clear the list before adding the new first page.
                Page = 1;
                getListData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page already points past the last loaded page, so no increment is needed here.
                getListData();
            }
        });
    }

    private void setGoodsList(final int Type, final Search search) {
        // An Xt of "1" means the game needs a platform choice; the dialog's which == 1 picks 安卓,
        // any other value 苹果.
        if (TextUtils.equals(search.getXt(), "1")) {
            new MyDialog(this).Create21(new OnIntClick() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        setJump(Type, search, "安卓");
                    } else {
                        setJump(Type, search, "苹果");
                    }
                }
            });
        } else {
            // Games without that flag open the hall with an empty SysXt.
            setJump(Type, search, "");
        }
    }

    private void setJump(int Type, Search search, String SysXt) {
        bundle = new Bundle();
        // GameClassID is always empty from this screen; the game is identified by GameID and
        // gameType.
        bundle.putInt("Type", Type);
        bundle.putString("GameName", search.getGameName());
        bundle.putString("GameID", search.getGameId());
        bundle.putString("GameClassID", "");
        bundle.putString("gameType", search.getGameTypeId());
        bundle.putString("SysXtid", search.getXt());//设备类型
        bundle.putString("SysXt", SysXt);// 安卓或苹果
        startActivity(RentalHallActivity.class, bundle);
    }


    /**
     * 获取列表数据
     */
    private void getListData() {
        // Requests go to Constant.NewHttpUrl rather than the default base URL.
        new MyHttpUtils(this).setHttpUrl(Constant.NewHttpUrl).xutilsPost("/api/P_ProductInfo/GetProductByWhere", BaseMapUtils.getMap60(Page, content, sortPrice, GameId), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh or load-more animation is stopped on both success and error, so the
                // layout never stays spinning.
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                OtherUtils.RefreshDiss(refresh);
            }
        });
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            // A failed response leaves the list, Page and layouts unchanged.
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        ShowView(response.getContent());
    }

    private void ShowView(String content) {
        List<ZuHaoHall> list_i = ResponseUtils.getclazz4(content, ZuHaoHall.class, "resultList");
        // Example: page 1 returns 10 items, so the list is refilled and Page becomes 2; a
        // load-more returning none shows the toast and Page stays 2.
        if (list_i == null || list_i.size() == 0) {
            if (Page == 1) {
                if (Type == 2) {

                } else {
                    list_layout.setVisibility(View.GONE);
                }
            } else {
                MyToast.show("没有数据了");
                // In category mode (Type 2) the list layout is never toggled here.
                if (Type == 2) {

                } else {
                    list_layout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (Page == 1) {
                // Only the first page clears old rows, so a refresh or new sort replaces the
                // results instead of appending to them.
                list.clear();
                list_layout.setVisibility(View.VISIBLE);
            }
            list.addAll(list_i);
            adapter.notifyDataSetChanged();
            Page++;
        }

        List<Search> list_ii = ResponseUtils.getclazz4(content, Search.class, "gameList");
        // The game grid belongs to keyword mode only; in that mode it is fully replaced by each
        // response's gameList, or hidden when that list is empty.
        if (Type == 2) {
        } else {
            if (list_ii == null || list_ii.size() == 0) {
                gamename_layout.setVisibility(View.GONE);
            } else {
                s_list.clear();
                s_list.addAll(list_ii);
                searchBTAdapter.notifyDataSetChanged();
                gamename_layout.setVisibility(View.VISIBLE);
            }
        }

        if (Type == 2) {
            // Page is still 1 here only when no products came back, because Page advances only on
            // a non-empty page.
            if ((list_i == null || list_i.size() == 0) && Page == 1) {
                all_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
            } else {
                all_layout.setVisibility(View.VISIBLE);
                no_layout.setVisibility(View.GONE);
            }
        } else {
            // In keyword mode the empty view appears only when both products and games are empty
            // on the first page.
            if ((list_i == null || list_i.size() == 0) && (list_ii == null || list_ii.size() == 0) && Page == 1) {
                all_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
            } else {
                all_layout.setVisibility(View.VISIBLE);
                no_layout.setVisibility(View.GONE);
            }
        }

    }


    @Event(value = {R.id.price_layout, R.id.left_img, R.id.search_et
    }, type = View.OnClickListener.class)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                Back();
                break;
            case R.id.search_et:
                bundle = new Bundle();
                bundle.putInt("Type", 2);
                bundle.putString("Name", search_et.getText().toString().trim());
                // Request code 1 is matched in onActivityResult; Type 2 and the current text are
                // passed to SearchOne_Activity.
                startActivityForResult(SearchOne_Activity.class, bundle, 1);
                break;
            case R.id.price_layout:
                // Each tap flips the sort between 1 (image selected) and 0, then reloads from page
                // 1.
                if (price_img.isSelected()) {
                    sortPrice = 0;
                    price_img.setSelected(false);
                    Page = 1;
                    getListData();
                } else if (!price_img.isSelected()) {
                    sortPrice = 1;
                    price_img.setSelected(true);
                    Page = 1;
                    getListData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search screen keeps the current keyword and results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The new keyword replaces content and restarts paging, so the next request
                // fetches its first page.
                String Name = data.getStringExtra("data");
                search_et.setText(Name);
                content = Name;
                Page = 1;
                getListData();
                break;
        }
    }
}
