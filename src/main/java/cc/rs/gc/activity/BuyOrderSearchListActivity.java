/*
 * Searches the user's rental orders by a typed product number or game account and lists the paged
 * results. A search tap stores the query in Text and loads page 1. Pull-to-refresh reloads page 1
 * and load-more fetches page Page, but both only run once a query has been submitted. Results go
 * into one list that backs MyrentAdapter, and a shared EmptyView shows the error or empty state.
 * Row taps and adapter button callbacks open order, complaint and product screens; most open with
 * request code 1, and a RESULT_OK return from any of those reloads page 1.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.R;
import cc.rs.gc.adapter.MyrentAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BuyOrderSearchListActivity extends BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.search_et)
    private EditText search_et;


    private MyrentAdapter adapter;
    /**
     * Never reassigned after being handed to the adapter; LoadData and Emptyview change it in
     * place and then call notifyDataSetChanged.
     */
    private List<RentProduct> list = new ArrayList<>();
    /**
     * The last submitted query, not the live text field; set only by the search tap after its
     * empty check and reused by refresh, load-more and result reloads.
     */
    private String Text;
    /**
     * Next page to request. After page 1 loads it becomes 2, load-more asks for 2, and success
     * makes it 3; an empty or failed page leaves it unchanged, so the next load-more retries the
     * same page.
     */
    private int Page = 1;
    private EmptyView ev;
    /**
     * Rebuilt before every launch, so extras from an earlier tap never leak into the next screen.
     */
    private Bundle bundle;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setMyContentView(R.layout.activity_ordersearchlist);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        BaseUtils.BackResult(this);
    }

    @Override
    public void getData() {
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setBack() {
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void setRightClick() {
    }

    private void setView() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        setListView();
    }

    private void setListView() {
        // The retry listener handed to EmptyView restarts from page 1 rather than continuing the
        // current page.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        // The empty view is added to the ListView's parent with full-size params, because ListView
        // only toggles an empty view that is already in the hierarchy.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new MyrentAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens order details for result, so returning with RESULT_OK reloads the search.
                bundle = new Bundle();
                bundle.putString("Type", "1");
                bundle.putString("OrderformID", list.get(position).getOrderformID());
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 1);
            }
        });
        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                // Type codes come from the adapter: 1 reorder, 2 complaint, 3 player review, 4 and
                // 8 complaint in progress (ComplainUser_IsMe true/false), 5 frozen order, 6
                // product details, 7 and 9 complaint finished (false/true). Cases 1, 5 and 6 use
                // startActivity, so returning from them never reloads. Note "Type" is a String in
                // cases 2 and 3 but an int in 4, 7, 8 and 9.
                switch (type) {
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("GoodId", list.get(position).getProductID());
                        bundle.putString("Userid", list.get(position).getProductCreateUser());
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(AgainOrderActivity.class, bundle);
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("Type", "1");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("OrderType",list.get(position).getOrderType());
                        bundle.putString("GameType",list.get(position).getGameType());
                        startActivityForResult(ComplaintOneActivity.class, bundle, 1);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("Type", "1");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivityForResult(PlayerLookActivity.class, bundle, 1);
                        break;
                    case 4:
                        //投诉处理中
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 5:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(PlayerLookFrozenActivity.class, bundle);
                        break;
                    case 6:
                        bundle = new Bundle();
                        bundle.putString("GoodId", list.get(position).getProductID());
                        startActivity(GoodDetailsActivity.class, bundle);
                        break;
                    case 7:
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                    case 8:
                        //投诉处理中
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookIngActivity.class, bundle, 1);
                        break;
                    case 9:
                        //投诉处理完成
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 1);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no submitted query there is nothing to reload, so the indicator is just
                // dismissed.
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                } else {
                    // Rewrites the field with the stored query, so unsubmitted edits are replaced
                    // by what is actually being reloaded.
                    search_et.setText(Text);
                    setData();
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same guard as refresh; load-more without a query only stops the indicator.
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                } else {
                    search_et.setText(Text);
                    getListData();
                }
            }
        });
    }


    @Event({R.id.left_img, R.id.search_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                BaseUtils.BackResult(this);
                break;
            case R.id.search_tv:
                // The query is trimmed and checked before being stored, so an empty search never
                // replaces the previous Text.
                Text = search_et.getText().toString().trim();
                if (TextUtils.isEmpty(Text)){
                    MyToast.show("请输入商品编号/游戏账号");
                    return;
                }
                SoftKeyBoard.HideInputMethod(search_et);
                setData();
                break;
        }
    }

    private void setData() {
        // Only the page is reset; the old rows stay visible until LoadData clears them when page 1
        // arrives.
        Page = 1;
        getListData();
    }


    /**
     * 获取数据
     */
    private void getListData() {
        // Sends the stored query and current page through getMap79; both callbacks dismiss the
        // refresh indicator before handling the result.
        new MyHttpUtils(this).setHttpUrl(Constant.NewHttpUrl).xutilsGet("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates", BaseMapUtils.getMap79(Text,Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String e) {
                OtherUtils.RefreshDiss(refresh);
                // A failed request shows the error state only on page 1; on later pages the loaded
                // rows stay and nothing is reported.
                Emptyview(1);
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse mBaseResponse = BaseResponse.getBaseResponse(data, true);
        if (!mBaseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(mBaseResponse.getMessage())?"网络繁忙,请再试一次":mBaseResponse.getMessage());
            return;
        }
        // The rows are read from the "resultList" field of the response content.
        List<RentProduct> rentProducts=ResponseUtils.getclazz4(mBaseResponse.getContent(),RentProduct.class,"resultList");
        if (rentProducts!=null&&rentProducts.size()>0){
            ev.Nomarl();
            // Page 1 replaces the list and later pages append to it.
            if (Page==1){
                list.clear();
            }
            list.addAll(rentProducts);
            adapter.notifyDataSetChanged();
            // Advanced only after a non-empty page, so Page always points at the next page not yet
            // loaded.
            Page++;
        }else {
            Emptyview(2);
        }
    }


    /**
     * Type 1 means the request failed and type 2 means no rows. Example: load-more on Page 3
     * returns nothing, so the toast "没有数据啦" appears, the list is kept and Page stays 3; on Page 1
     * the list is cleared and the empty state is shown.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; every for-result launch here uses request code 1, so any screen
        // that reports a change refreshes the list from page 1.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                setData();
                break;
        }
    }
}
