/*
 * Searches the user's orders by free text and shows them in a paged, pull-to-refresh list. A
 * search tap stores the trimmed text in Text and loads page 1. Refresh reloads page 1 and
 * load-more asks for the next page; both only stop the spinners if no search text is stored.
 * getData asks for ten rows at page Page, and LoadData replaces the rows on page 1, appends them
 * on later pages, and advances Page only when rows arrive. Row taps and adapter buttons open
 * detail, complaint or result screens. A confirmed order cancel, or any OK result for request code
 * 1, reloads page 1.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.RentOrderNewAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ShieldingActivity;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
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
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出售订单-搜索列表
 */

public class SellOrderSearchListActivity extends BaseActivity {
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private List<RentProduct> list = new ArrayList<>();
    private RentOrderNewAdapter adapter;
    /**
     * Next page to request; starts at 1 and goes up by one after each non-empty reply.
     */
    private int Page = 1;
    /**
     * Last submitted search term, null until the first search; refresh, load-more and the retry
     * view reuse it rather than the current text in the box.
     */
    private String Text;
    private EmptyView ev;
    /**
     * Order picked for cancelling, kept here because the confirm dialog's callback reads it later
     * through getHttpParams02.
     */
    private String Orderid;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersearchlist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(SellOrderSearchListActivity.this, R.color.blue));
        initUI();
    }

    private void initUI() {
        // The retry view resends the last search and writes it back into the box in case the user
        // edited it; it does not reset Page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(Text)) {
                    search_et.setText(Text);
                    getData();
                }
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentOrderNewAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(SellOrderSearchListActivity.this, OrderDetailsActivity.class);
                intent.putExtra("Type", "2");
                intent.putExtra("item", list.get(i));
                // Request code 1 makes onActivityResult reload page 1 when the detail screen
                // returns OK.
                BackUtils.startActivityForResult(SellOrderSearchListActivity.this, intent, 1);
            }
        });
        adapter.setListener(new RentOrderNewAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int position, int type) {
                // Type codes come from the adapter; only the item tap and cases 3, 4, 7 and 9
                // start screens for a result, so only those can trigger a reload.
                switch (type) {
                    case 1:
                        // Stored before the dialog opens so the confirm callback cancels the order
                        // that was tapped.
                        Orderid = list.get(position).getOrderformID();
                        LoginPrompt.getBaseDialog(SellOrderSearchListActivity.this, "该订单为您自己下的订单，确认退单？", "确定退单", "再想一想", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                postData();
                            }
                        });
                        break;
                    case 2:
                        intent = new Intent(SellOrderSearchListActivity.this, ShieldingActivity.class);
                        intent.putExtra("Orderid", list.get(position).getOrderformID());
                        BackUtils.startActivity(SellOrderSearchListActivity.this, intent);
                        break;
                    case 3:
                        intent = new Intent(SellOrderSearchListActivity.this, ComplaintActivity.class);
                        intent.putExtra("Type", "2");
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivityForResult(SellOrderSearchListActivity.this, intent, 1);
                        break;
                    case 4:
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookActivity.class);
                        intent.putExtra("Type", "2");
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivityForResult(SellOrderSearchListActivity.this, intent, 1);
                        break;
                    case 5:  //查看投诉中状态
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("item", list.get(position));
                        // Type is an int extra here, not the string "2" used in cases 3 and 4, so
                        // the receiving screen must read it as an int.
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivity(SellOrderSearchListActivity.this, intent);
                        break;
                    case 6:  //查看冻结
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookFrozenActivity.class);
                        intent.putExtra("item", list.get(position));
                        BackUtils.startActivity(SellOrderSearchListActivity.this, intent);
                        break;
                    case 7:  //处理
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivityForResult(SellOrderSearchListActivity.this, intent, 1);
                        break;
                    case 8:      //查看投诉中状态
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", false);
                        BackUtils.startActivity(SellOrderSearchListActivity.this, intent);
                        break;
                    case 9:   //查看处理结果
                        intent = new Intent(SellOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("item", list.get(position));
                        intent.putExtra("Type", 2);
                        intent.putExtra("ComplainUser_IsMe", true);
                        BackUtils.startActivityForResult(SellOrderSearchListActivity.this, intent, 1);
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no stored search there is nothing to load, so the spinner is only stopped.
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
                // Page is not reset here: after page 1 loads Page is already 2, so this asks for
                // pageindex 2.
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
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                back();
                break;
            case R.id.search_tv:
                // A blank entry still overwrites Text with an empty string, so refresh and
                // load-more then only stop their spinners.
                Text = search_et.getText().toString().trim();
                if (TextUtils.isEmpty(Text)) {
                    ToastUtils.showShort("请输入商品编号/游戏账号");
                } else {
                    // The keyboard is hidden only for a search that will actually be sent.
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
        // The caller always gets RESULT_OK with an empty intent, whether or not anything changed
        // here.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    /**
     * 退单
     */
    private void postData() {
        // Cancels the order in Orderid; success reloads from page 1.
        PostRequest postRequest = EasyHttp.post("/api/P_orderform/ReturnOrder").params(getHttpParams02()).headers(BaseApi.getHeader());
        postRequest.execute(String.class).subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The failure message is also sent as an analytics event.
                UmengUtils.onEvent("ReturnOrder===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData02(s);
            }
        });
    }

    /**
     * The cancel request carries only the order id set when the cancel button was tapped.
     */
    private HttpParams getHttpParams02() {
        HttpParams params = new HttpParams();
        params.put("orderID", Orderid);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData02(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        // When the server gives no message a generic busy text is shown instead.
        if (!response.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            ToastUtils.showShort("退单成功");
            // Reloads from page 1 so the cancelled order shows its new state.
            Page = 1;
            getData();
        }
    }

    private void getData() {
        GetRequest getRequest = EasyHttp.get("/api/P_Orderform/GetProductByUserIDAndOrderStates").params(getHttpParams()).headers(BaseApi.getHeader());
        getRequest.execute(String.class).subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Spinners are stopped first; the error state appears only when page 1 failed, so
                // rows already shown stay on a later-page failure.
                Diss();
                Emptyview(1);
                UmengUtils.onEvent("GetProductByUserIDAndOrderStates===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                LoadData(s);
            }
        });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        // Product number and time range are sent empty and the order state is fixed at -1, so Text
        // in "where" is the only filter the user sets.
        params.put("userid", UserManager.getUserID());
        params.put("productNumber", "");
        params.put("beginTime", "");
        params.put("endtime", "");
        params.put("orderstates", -1+"");
        params.put("where", Text);
        // Page is sent as text; with pagesize 10, pageindex 3 asks for the third block of ten
        // rows.
        params.put("pageindex", Page + "");
        params.put("pagesize", "10");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String s) {
        // Stopping the spinners first means every reply, good or bad, ends the refresh or
        // load-more gesture.
        Diss();
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
        if (!response.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            List<RentProduct> l = RentProduct.getclazz2(response.getContent());
            // A null or empty parse result counts as no data.
            if (l != null && l.size() > 0) {
                // Page 1 replaces the rows; later pages append to them.
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(l);
                adapter.notifyDataSetChanged();
                // Page goes up only after rows arrive, so an empty or failed page is asked for
                // again with the same index next time.
                Page++;
            } else {
                Emptyview(2);
            }
        }
    }

    /**
     * Index 1 means the request failed, 2 means it returned no rows; both react differently on
     * page 1 than on later pages.
     */
    private void Emptyview(int index) {
        if (index == 1) {//失败
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (index == 2) {
            if (Page == 1) {
                // Clearing the rows leaves the adapter empty, which lets the list show the empty
                // view in its no-data state.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                // On a later page the rows already loaded stay, and the user is only told there is
                // no more data.
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK returns without reloading.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == 1) {
            // Reloads from page 1 so changed rows are refreshed.
            Page = 1;
            getData();
        }
    }

    private void Diss() {
        // Both are finished because either gesture may have started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
