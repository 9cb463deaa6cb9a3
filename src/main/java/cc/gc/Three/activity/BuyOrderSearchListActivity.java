/*
 * Searches the user's orders by a typed keyword and shows the results, page by page, in a
 * pull-to-refresh list. The search button stores the trimmed keyword in Text, resets Page and
 * calls getData. getData sends a GET request built by getHttpParams, and LoadData parses the
 * reply, replacing rows on page 1 or appending them on later pages, then advancing Page. Refresh,
 * load-more and the empty-view retry all reuse the stored Text rather than the box contents, and
 * before any search they only stop the spinner. Row taps and row buttons open other screens with
 * the tapped order; screens started with request code 1 trigger a reload from page 1 when they
 * return RESULT_OK.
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
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.adapter.MyrentAdapter;
import cc.gc.Three.response.RentProduct;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuyOrderSearchListActivity  extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.search_et)
    private EditText search_et;


    /**
     * Placeholder the list shows when it has no rows; its click handler re-sends the last stored
     * search.
     */
    private EmptyView ev;
    /**
     * Shared with the adapter; each change here is followed by notifyDataSetChanged in LoadData
     * and Emptyview.
     */
    private List<RentProduct> list = new ArrayList();
    private MyrentAdapter adapter;
    /**
     * Reused for every navigation; each handler replaces it before starting the next screen.
     */
    private Intent intent;
    /**
     * Next page to request, starting at 1. It grows only after a non-empty page arrives, so a
     * failed or empty page is requested again on the next load-more.
     */
    private int Page=1;
    /**
     * Last keyword accepted by the search button; it stays null until the first valid search.
     */
    private String Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersearchlist);
        // Injection must follow setContentView so the ViewInject fields and the Event handler find
        // their views, and initUI uses those fields right after.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initUI();
    }



    private void initUI() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry works only after a search. It writes the stored keyword back into the box
                // so the shown text matches the request, and it keeps the current Page.
                if (!TextUtils.isEmpty(Text)){
                    search_et.setText(Text);
                    getData();
                }
            }
        });

        // The empty view is added to the list's parent because setEmptyView only toggles the
        // visibility of a view that is already in the layout.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

         adapter = new MyrentAdapter(this, list);
        listview.setAdapter(adapter);


        //item点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent=new Intent(BuyOrderSearchListActivity.this,OrderDetailsActivity.class);
                intent.putExtra("Type","1");
                // position is used directly as an index into list, and the row is cast to
                // Serializable to travel as an extra.
                intent.putExtra("item", (Serializable) list.get(position));
                BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

            }
        });

        //item按钮点击事件
        adapter.setListener(new MyrentAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, int type) {

                // The adapter supplies type for each row button. Values 1 to 9 each open a screen,
                // and any other value does nothing. Cases 1, 5 and 6 start without a result; the
                // others use request code 1, so an OK return from them reloads the list.
                switch (type) {
                    case 1:  //再来一单
                        intent = new Intent(BuyOrderSearchListActivity.this, AgainOrderActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        BackUtils.startActivity(BuyOrderSearchListActivity.this, intent);
                        break;

                    case 2:  //我要投诉
                        intent = new Intent(BuyOrderSearchListActivity.this, ComplaintActivity.class);
                        intent.putExtra("Type","1");
                        intent.putExtra("item", (Serializable) list.get(position));
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

                        break;

                    case 3:  //开始仲裁
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookActivity.class);
                        intent.putExtra("Type","1");
                        intent.putExtra("item", (Serializable) list.get(position));
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

                        break;

                    case 4:  //查看仲裁
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        // Type is an int here, while cases 2 and 3 and the row click pass the
                        // String "1", so each receiving screen must read it with the matching
                        // type.
                        intent.putExtra("Type",1);
                        intent.putExtra("ComplainUser_IsMe",true);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

                        break;
                    case 5:  //查看冻结
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookFrozenActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        BackUtils.startActivity(BuyOrderSearchListActivity.this,intent);
                        break;
                    case 6:  //再次购买
                        intent = new Intent(BuyOrderSearchListActivity.this, GoodDetailsActivity.class);
                        // Only the product id is passed here, not the whole order.
                        intent.putExtra("GoodId",list.get(position).getProductID());
                        BackUtils.startActivity(BuyOrderSearchListActivity.this,intent);
                        break;
                    case 7:  //查看投诉
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("Type",1);
                        intent.putExtra("ComplainUser_IsMe",false);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

                        break;
                    case 8:  //查看仲裁进度
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookIngActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("Type",1);
                        intent.putExtra("ComplainUser_IsMe",false);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);

                        break;

                    case 9:  //卖家查看投诉
                        intent = new Intent(BuyOrderSearchListActivity.this, PlayerLookOverActivity.class);
                        intent.putExtra("item", (Serializable) list.get(position));
                        intent.putExtra("Type",1);
                        intent.putExtra("ComplainUser_IsMe",true);
                        BackUtils.startActivityForResult(BuyOrderSearchListActivity.this,intent,1);
                        break;

                    default:
                        break;



                }
            }
        });

        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without a prior search there is nothing to reload, so only the spinner is
                // stopped.
                if (TextUtils.isEmpty(Text)){
                    Diss();
                    return;
                }

                search_et.setText(Text);
                // Resetting Page makes LoadData clear the old rows before adding the new page 1.
                Page = 1;
                getData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (TextUtils.isEmpty(Text)){
                    Diss();
                    return;
                }

                // Page is left as LoadData advanced it, so this fetches the next page. For
                // example, after two successful pages Page is 3.
                search_et.setText(Text);
                getData();
            }
        });

    }

    @Event(value = {R.id.left_img, R.id.search_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_img: //返回
                back();
                break;

            case R.id.search_tv: //搜索
                // Page is reset to 1 here, so a new search replaces the previous results.
                Text=search_et.getText().toString().trim();
                if (TextUtils.isEmpty(Text)){
                    ToastUtils.showShort("请输入商品编号/游戏账号");
                    return;
                }
                // The keyboard is hidden only for a valid keyword; an empty one just shows a toast
                // and leaves the keyboard open.
                SoftKeyBoard.HideInputMethod(search_et);
                Page = 1;
                getData();

                break;

            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
       back();
    }
    //返回
    private void back(){
        // RESULT_OK is returned on every exit, whether by the back key or the left arrow.
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(BuyOrderSearchListActivity.this);

    }



/**
 * 获取数据
 */
    private void getData(){
        GetRequest request = EasyHttp.get("/api/P_Orderform/GetMyLeaseProductByUserIDAndOrderStates");
        request.params(getHttpParams());
        request.headers(BaseApi.getHeader());
        // The reply is taken as a raw String and decoded in LoadData. On an error the spinner
        // stops, the empty view shows failure only on page 1, and the message is logged as an
        // event and shown as a toast.
        request.execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Diss();
                        Emptyview(1);
                        UmengUtils.onEvent("GetMyLeaseProductByUserIDAndOrderStates==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData(s);
                    }
                });

    }
    //请求参数
    private HttpParams getHttpParams() {
        // orderType and orderStates are fixed, so only the keyword and Page change between calls;
        // Page is sent as text.
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("where", Text);  //游戏账号/商品编号
        params.put("orderType", "3"); //订单类型
        params.put("orderStates", "-1"); //筛选状态
        params.put("Page", Page + "");

        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * 这里负责解析并且加载数据
     *
     * @param data
     */
    private void LoadData(String data) {
        // The spinner is stopped first so every outcome below leaves the list idle.
        Diss();
        // When isCode is false the request was refused; a blank server message falls back to a
        // built-in toast text.
        EncrybtBaseResponse ebr = EncrybtBaseResponse.getBaseResponse(data);
        if (!ebr.isCode()){ //加载失败
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(ebr.getMessage())?"网络繁忙,请再试一次":ebr.getMessage());
            return;
        }

        // A null or empty result is treated the same as having no more data.
        List<RentProduct> lists = RentProduct.getclazz2(ebr.getContent());

        if (lists != null && lists.size() > 0) {
            // Page 1 replaces the old rows and later pages append. For example, a new search fills
            // page 1 and sets Page to 2, and the next load-more appends page 2.
            if (Page == 1)
                list.clear();

            list.addAll(lists);
            adapter.notifyDataSetChanged();
            Page++;
        }else {
            Emptyview(2);
        }
    }

    /**
     * type 1 means the request failed and type 2 means an empty page. Both change the empty view
     * only on page 1. On later pages a failure leaves the list as it is, and an empty page only
     * shows a toast, so loaded rows stay.
     */
    private void Emptyview(int type) {
        if (type == 1) { //查询失败
            if (Page == 1)
                ev.setErrState();
        }else if (type == 2){ //没有数据了
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();

                ev.setNullState();
            }else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns leave the list unchanged.
        if (resultCode != RESULT_OK)
            return;

        if(requestCode==1){
            // Page is reset, so after a detail screen returns OK this reloads from page 1.
            Page = 1;
            getData();
        }

    }

    private void Diss() {
        // Both indicators are stopped because callers do not track whether a refresh or a
        // load-more is running.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
