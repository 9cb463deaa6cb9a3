/*
 * Seller-side order search: tapping search stores the trimmed query in Text and calls setData,
 * which resets Page to 1 and requests the order list. LoadData parses each reply and passes it to
 * setView (append and advance the page) or to Emptyview (error or no-data state). Pull-to-refresh,
 * load-more and the empty view's retry all reuse the stored Text, so they do nothing until a
 * search has run. Item taps and adapter button callbacks open detail screens, some with request
 * code 1; a RESULT_OK back from one of those, or a successful return-order request, reloads the
 * first page.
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
import cc.rs.gc.adapter.RentOrderNewAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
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

/**
 * 描述: 卖家订单搜索  单用户商品订单
 */
public class SellOrderSearchListActivity extends BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    private RentOrderNewAdapter adapter;
    /**
     * The adapter is built on this same instance, so it is only ever cleared and refilled in
     * place; assigning a new list here would leave the adapter showing stale rows. LoadData's
     * local variable of the same name shadows it.
     */
    private List<RentProduct> list = new ArrayList<>();
    private EmptyView ev;
    /**
     * Next page to request. It starts at 1, is reset to 1 by setData, and rises only in setView
     * after a non-empty page, so an empty or failed reply leaves it unchanged for the next
     * load-more.
     */
    private int Page = 1;
    /**
     * Last submitted query, set only by the search button; refresh, load-more and retry use this
     * value rather than whatever is now typed, and write it back into the field.
     */
    private String Text;
    private Bundle bundle;
    /**
     * Captured when the return button is tapped, because postData runs later from the dialog
     * callback and needs to know which order to send.
     */
    private String Orderid;

    //---------------------------------------------基础配置-------------------------------------------------------------------------------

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
        // The system back key takes the same exit as the left_img button, through
        // BaseUtils.BackResult.
        BaseUtils.BackResult(SellOrderSearchListActivity.this);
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
    public void getData() {

    }

    //-------------------------------------------------------------------------------------------------------------------------------

    /**
     * 描述:设置UI
     */
    private void setView() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(SellOrderSearchListActivity.this));
        setListview();
    }

    /**
     * 描述:设置Listview
     */
    private void setListview() {
        // Retry from the empty or error view reloads the first page, but only once a search has
        // set Text.
        ev = new EmptyView(SellOrderSearchListActivity.this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(Text)) {
                    search_et.setText(Text);
                    setData();
                }
            }
        });
        // The empty view is added to the ListView's parent and filled to full size so that
        // ListView.setEmptyView can swap visibility between the two; setEmptyView only works with
        // a view that is attached to the layout.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentOrderNewAdapter(SellOrderSearchListActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list directly, which matches the adapter because
                // both use the same list. Request code 1 makes a RESULT_OK from the detail screen
                // reload the first page.
                bundle = new Bundle();
                bundle.putString("Type", "2");
                bundle.putString("OrderformID", list.get(position).getOrderformID());
                bundle.putString("Phone", list.get(position).getPhone());
                startActivityForResult(OrderDetailsNewActivity.class, bundle, 1);
            }
        });
        adapter.setListener(new RentOrderNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                // The adapter reports which row button was pressed as a type code from 1 to 9.
                // Cases 2, 5, 6 and 8 use plain startActivity, so returning from those screens
                // never triggers a reload through onActivityResult.
                switch (type) {
                    case 1:  //-  退单
                        // The order id is saved before the dialog opens, and the request is only
                        // sent if the user confirms.
                        Orderid = list.get(position).getOrderformID();
                        SysDialog.getDialog(SellOrderSearchListActivity.this, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new OnClick() {
                            @Override
                            public void onClick() {
                                postData();
                            }
                        });
                        break;
                    case 2:  //-  屏蔽
                        bundle = new Bundle();
                        bundle.putString("Orderid", list.get(position).getOrderformID());
                        startActivity(ShieldingActivity.class, bundle);
                        break;
                    case 3:  //-  举报
                        bundle = new Bundle();
                        bundle.putString("Type", "2");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("OrderType", list.get(position).getOrderType());
                        bundle.putString("GameType", list.get(position).getGameType());
                        startActivityForResult(ComplaintHzActivity.class, bundle, 1);
                        break;
                    case 4: //- 看号
                        bundle = new Bundle();
                        bundle.putString("Type", "2");
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivityForResult(PlayerLookActivity.class, bundle, 1);
                        break;
                    case 5: //- 投诉中 (自己投诉)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivity(PlayerLookIngActivity.class, bundle);
                        break;
                    case 6: //- 冻结中
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        startActivity(PlayerLookFrozenActivity.class, bundle);
                        break;
                    case 7: //- 投诉完成
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                    case 8: //- 投诉中 (被人投诉)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putString("ComplainUserID", list.get(position).getComplainUser());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", false);
                        startActivity(PlayerLookIngActivity.class, bundle);
                        break;
                    case 9: //- 投诉完成 (自己投诉)
                        bundle = new Bundle();
                        bundle.putString("OrderformID", list.get(position).getOrderformID());
                        bundle.putInt("Type", 2);
                        bundle.putBoolean("ComplainUser_IsMe", true);
                        startActivityForResult(PlayerLookOverActivity.class, bundle, 1);
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no query yet, the indicator is just dismissed so it does not keep spinning.
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                    return;
                }
                search_et.setText(Text);
                setData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                    return;
                }
                search_et.setText(Text);
                // Unlike refresh, load-more does not reset Page, so it fetches the page after the
                // last one that returned data.
                getListData();
            }
        });
    }

    /**
     * 描述:点击事件
     */
    @Event(value = {R.id.left_img, R.id.search_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                BaseUtils.BackResult(SellOrderSearchListActivity.this);
                break;
            case R.id.search_tv:
                // The input is trimmed, so whitespace-only text counts as empty and is rejected
                // with a toast.
                Text = search_et.getText().toString().trim();
                if (TextUtils.isEmpty(Text)) {
                    MyToast.show("请输入商品编号/游戏账号");
                    return;
                }
                SoftKeyBoard.HideInputMethod(search_et);
                setData();
                break;
        }
    }

    //------------------------------------------------获取数据-------------------------------------------------------------------------------

    /**
     * 描述:获取订单列表
     */
    private void getListData() {
        // The query takes the stored Text, the fixed value "-1" and the current Page. Both
        // callbacks dismiss the refresh indicator before anything else, so it stops whether the
        // request succeeds or fails.
        new MyHttpUtils(SellOrderSearchListActivity.this).setHttpUrl(Constant.NewHttpUrl).
                xutilsGet("/api/p_orderform/GetProductByUserIDAndOrderStates", BaseMapUtils.getMap61_01(Text, "-1", Page), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        OtherUtils.RefreshDiss(refresh);
                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {
                        OtherUtils.RefreshDiss(refresh);
                        // A failure on a later page leaves the rows already shown; only a failure
                        // on the first page switches to the error state.
                        Emptyview(1);
                    }
                });
    }

    /**
     * 描述:【分页查询，商品订单】解析
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // A non-success response takes the same path as a network failure, then shows the server
        // message, or a fallback toast when the message is empty.
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" :
                    response.getMessage());
            return;
        }
        // The rows come from the resultList field of the response content; a null or empty result
        // counts as no data.
        List<RentProduct> list = ResponseUtils.getclazz4(response.getContent(), RentProduct.class, "resultList");
        if (list != null && list.size() > 0) {
            setView(list);
        } else {
            Emptyview(2);
        }
    }

    /**
     * 描述:设置列表数据
     */
    private void setView(List<RentProduct> _list) {
        // Example: a first search with Page 1 returns 10 rows, so the list is cleared, filled and
        // Page becomes 2. Load-more then returns 5 rows, which are appended, and Page becomes 3.
        // An empty reply after that goes to Emptyview(2) with Page 3 and shows only a toast.
        ev.Nomarl();
        if (Page == 1)
            list.clear();
        list.addAll(_list);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * 描述:处理请求失败、空数据状态
     */
    private void Emptyview(int index) {
        // index 1 means the request failed and index 2 means the reply held no rows.
        if (index == 1) { //请求失败
            if (Page == 1)
                ev.setErrState();
        } else if (index == 2) { //空动画
            // On the first page an empty result clears earlier rows, so results from a previous
            // query do not stay under a new one with no matches.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else
                MyToast.show("没有数据啦");
        }
    }

    /**
     * 描述:退单请求
     */
    private void postData() {
        // Failures are ignored in onError, so a network error while returning an order shows
        // nothing here and the list is not reloaded.
        new MyHttpUtils(SellOrderSearchListActivity.this).setCancel(false).
                xutilsPost("/api/P_orderform/ReturnOrder", BaseMapUtils.getMap62(Orderid), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData02(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }

    /**
     * 描述:解析
     */
    private void LoadData02(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" :
                    response.getMessage());
            return;
        }
        MyToast.show("退单成功");
        // After a successful return the first page is fetched again with the stored query, so the
        // changed order appears with its new state.
        setData();
    }

    /**
     * 描述:刷新
     */
    private void setData() {
        Page = 1;
        getListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads the list; a cancelled detail screen leaves it
        // as it is.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1: //- 刷新页面
                setData();
                break;
        }
    }
}
