/*
 * Searches the user's orders by a typed keyword and shows the matches in a paged list with
 * pull-to-refresh and load-more. Tapping search stores the trimmed keyword in Text, resets Page to
 * 1 and calls getData, which sends getMap's parameters; LoadData then either replaces or extends
 * the shared list. Refresh, load-more, the empty-view retry and results returning from child
 * screens all reuse the stored Text rather than the field's current contents. Errors and empty
 * results change the empty view only on the first page; on later pages the list already shown is
 * kept.
 */
package cc.rs.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.One.activity.GoodDetailsActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.adapter.MyrentAdapter;
import cc.rs.gc.Three.response.RentProduct;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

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

/**
 * 订单搜索列表页面
 */
public class BuyOrderSearchListActivity extends BaseActivity {
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    //空视图
    private EmptyView ev;
    /**
     * The adapter is built over this same instance, so it must only be changed in place
     * (clear/addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<RentProduct> list = new ArrayList<>();
    private MyrentAdapter adapter;
    private Intent intent;
    /**
     * Next page to request: reset to 1 for a new search, a refresh or a returning child screen,
     * and incremented only after a non-empty page has been appended.
     */
    private int Page = 1;
    /**
     * Last submitted keyword; before each reload the search box is overwritten with it, so text
     * typed but not submitted is discarded.
     */
    private String Text;
    @ViewInject(R.id.layout)
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersearchlist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI();
    }

    private void initUI() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        // Retry keeps the current Page, so after a first-page failure it reloads page 1.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Text)) {
                    search_et.setText(Text);
                    getData();
                }
            }
        });
        // -1 is MATCH_PARENT; the view is added to the list's parent so setEmptyView can show it
        // in the list's place.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new MyrentAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(BuyOrderSearchListActivity.this, OrderDetailsNewActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("OrderformID", list.get(position).getOrderformID());
                BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
            }
        });
        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                switch (type) {
                    case 1:
                        intent = new Intent(BuyOrderSearchListActivity.this, AgainOrderActivity.class);
                        intent.putExtra("GoodId", list.get(position).getProductID());
                        intent.putExtra("Userid", list.get(position).getProductCreateUser());
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivity(BuyOrderSearchListActivity.this, intent);
                        break;
                    case 2:
                        intent = new Intent(BuyOrderSearchListActivity.this, ComplaintActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("OrderType", list.get(position).getOrderType());
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                    case 3:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookActivity.class);
                        intent.putExtra("Type", "1");
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                    case 4:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("ComplainUserID", (list.get(position).getComplainUser()));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                    case 5:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookFrozenActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        BackUtils.startActivity(BuyOrderSearchListActivity.this, intent);
                        break;
                    case 6:
                        intent = new Intent(BuyOrderSearchListActivity.this, GoodDetailsActivity.class);
                        intent.putExtra("GoodId", list.get(position).getProductID());
                        BackUtils.startActivity(BuyOrderSearchListActivity.this, intent);
                        break;
                    case 7:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                    case 8:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("ComplainUserID", (list.get(position).getComplainUser()));
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                    case 9:
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("OrderformID", list.get(position).getOrderformID());
                        intent.putExtra("Type", 1);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this, intent, 1);
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no submitted keyword there is nothing to load, so the refresh indicator is
                // simply stopped instead of being left spinning.
                if (TextUtils.isEmpty(Text)) {
                    Diss();
                } else {
                    search_et.setText(Text);
                    Page = 1;
                    getData();
                }
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is not reset here, so the request asks for the page after the last one
                // appended.
                if (TextUtils.isEmpty(Text)) {
                    Diss();
                } else {
                    search_et.setText(Text);
                    getData();
                }
            }
        });
    }

    @Event({R.id.left_img, R.id.search_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                back();
                break;
            case R.id.search_tv:
                // Text is overwritten before the check, so submitting a blank box also makes later
                // refresh and load-more do nothing until a real keyword is searched.
                Text = search_et.getText().toString().trim();
                if (TextUtils.isEmpty(Text)) {
                    MyToast.show("请输入商品编号/游戏账号");
                } else {
                    SoftKeyBoard.HideInputMethod(search_et);
                    Page = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The caller always receives RESULT_OK with an empty Intent, whether or not anything
        // changed here.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    /**
     * 获取搜索订单数据
     */
    private void getData() {
        // A new MyHttpUtils is created for each request, pointed at NewHttpUrl before the call is
        // made.
        MyHttpUtils myhttp = new MyHttpUtils(this);
        myhttp.setHttpUrl(Constant.NewHttpUrl);
        myhttp.xutilsGet("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                // The indicators are stopped first so a failed request never leaves refresh or
                // load-more running.
                Diss();
                Emptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        // The keyword goes in "where"; orderType and orderStates are fixed; Page is sent as a
        // decimal string, e.g. 2 becomes "2".
        map.put("where", Text);
        map.put("orderType", "3");
        map.put("orderStates", "-1");
        map.put("Page", Page + "");
        return map;
    }

    private void LoadData(String result) {
        // The indicators are stopped before parsing, so they end whatever the response holds.
        Diss();
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            Emptyview(1);
            // An empty server message falls back to a generic network-busy text.
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // This local list shadows the field; the field is reached as this.list below.
        List<RentProduct> list = RentProduct.getclazz2(response.getContent());
        if (list != null && list.size() > 0) {
            // Example: a first search at Page 1 clears the list, adds 10 rows and moves Page to 2;
            // load-more appends and moves it to 3; an empty reply at Page 3 only shows the
            // no-more-data toast, and Page stays 3.
            if (Page == 1) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            Emptyview(2);
        }
    }

    private void Emptyview(int Type) {
        // Type 1 means the request failed, type 2 means it returned no rows.
        switch (Type) {
            case 1:
                // A failure on a later page leaves the already loaded rows and the empty view
                // untouched.
                if (Page == 1) {
                    ev.setErrState();
                }
                break;
            case 2:
                if (Page == 1) {
                    // Clearing here keeps rows from an earlier keyword from staying visible after
                    // a new search finds nothing.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ev.setNullState();
                } else {
                    MyToast.show("没有数据啦");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; cancelled child screens leave the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request code 1 is used for every result-bearing screen; the reload resets
                    // Page to 1 so it refreshes what is visible rather than appending.
                    case 1:
                        Page = 1;
                        getData();
                        break;
                }
                break;
        }
    }

    private void Diss() {
        // Both are finished because this is shared by refresh, load-more and error paths, and the
        // caller does not know which one started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
