/*
 * Searches the user's own products by a typed keyword and shows them in a paged, pull-to-refresh
 * list with per-row actions. A search press stores the trimmed text in Text, resets Page and calls
 * getData, whose reply goes through LoadData. Page 1 replaces the list, later pages append, and
 * Page advances only after a non-empty page. Refresh, load-more and the empty-view retry all reuse
 * the stored Text, so nothing is fetched before a first search. Row actions open other screens,
 * post an unbind request, or pass the shared handler and row position to RentGoodsUtils dialogs,
 * whose messages to handler patch single rows in place.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.PlacedTopActivity;
import cc.gc.One.activity.AccountBalanceActivity;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.Utils.RentGoodsUtils;
import cc.gc.Three.adapter.RentGoodsAdapter;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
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
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索
 */

public class GoogsSearchActivity extends NT_BaseActivity {

    @ViewInject(R.id.edit)
    private EditText edit;

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    /**
     * Serves as listview's empty view, and its click repeats the last search.
     */
    private EmptyView ev;
    /**
     * Shared by the adapter, the click listeners and handler, which all address rows by adapter
     * position. Every change to it here is followed by adapter.notifyDataSetChanged().
     */
    private List<GoodsItemData> list = new ArrayList<>();
    private RentGoodsAdapter adapter;

    /**
     * Position of the row being unbound. It is set before PostData so that LoadData02 knows which
     * row to update when the reply arrives.
     */
    private int Index = 0;

    /**
     * Next 1-based page to request. It grows only after a non-empty page: after pages 1 and 2 load
     * it holds 3, and an empty reply leaves it unchanged.
     */
    private int Page = 1;

    /**
     * Last submitted search text, null until the first submit. While it is empty, refresh and
     * load-more only close their indicators.
     */
    private String Text;

    /**
     * Used only by the top-placement action (type 3); the other branches build local intents.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodssearch);
        // Injection must follow setContentView so the @ViewInject fields and the @Event method
        // bind to the inflated layout, which initUI then relies on.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }


    private void initUI(){
        // Retry puts the stored text back into edit, which the user may have changed, and fetches
        // again at the current Page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(Text)) {
                    edit.setText(Text);
                    getData();
                }
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new RentGoodsAdapter(this,list);
        listview.setAdapter(adapter);
        /**
         *item点击
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GoogsSearchActivity.this, GoodDetailsActivity.class);
                // Opens details for the tapped row, passing its product ID under the key "GoodId".
                intent.putExtra("GoodId",list.get(i).getProductID());
                BackUtils.startActivity(GoogsSearchActivity.this,intent);
            }
        });
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int postion, int type) {
                // type selects the row action. 1 checks the balance first, 2 opens a
                // RentGoodsUtils dialog, 3 opens top placement for a result, and 4 confirms and
                // then unbinds.
                switch (type){
                    /**
                     * 解绑4
                     */
                    case 1:
                        // The balance is held as a string and parsed here. At 5.0 or more the
                        // dialog opens; a balance such as "4.99" instead shows a prompt leading to
                        // AccountBalanceActivity.
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())>=5.0){
                            new RentGoodsUtils(GoogsSearchActivity.this,handler,postion).getDialog04(list.get(postion).getProductID());
                        }else {
                            Intent intent = new Intent(GoogsSearchActivity.this,AccountBalanceActivity.class);
                            LoginPrompt.getDialog(GoogsSearchActivity.this,"您的余额不足,请充值!","去充值","取消",intent);
                        }
                        break;
                    case 2:
                        new RentGoodsUtils(GoogsSearchActivity.this,handler,postion).getDialog01(1,list.get(postion));
                        break;
                    case 3:
                        // Request code 1 is matched in onActivityResult, which refetches page 1
                        // when PlacedTopActivity returns RESULT_OK.
                        intent = new Intent(GoogsSearchActivity.this, PlacedTopActivity.class);
                        intent.putExtra("item", (Serializable) list.get(postion));
                        intent.putExtra("Where","activity");
                        BackUtils.startActivityForResult(GoogsSearchActivity.this,intent, 1);
                        break;
                    case 4:
                        LoginPrompt.getBaseDialog(GoogsSearchActivity.this, "您确定要解绑吗?", "是", "否", new LoginPrompt.OnClick() {
                            @Override
                            public void onClick() {
                                // Index has to be set before the request, because LoadData02 reads
                                // it when the reply arrives.
                                Index = postion;
                                PostData(list.get(postion).getProductID(),list.get(postion).getGoodsRackID());
                            }
                        });
                        break;
                }
            }
        });
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(int position,String type) {
                // type is a string code from the adapter. "0" and "2" pass the row's current reach
                // time to two different dialogs, "3" reuses getDialog01 with mode 2, and any other
                // code does nothing.
                switch (type){
                    case "0":
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, position).getDialog02(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "2":
                        new RentGoodsUtils(GoogsSearchActivity.this, handler, position).getDialog03(list.get(position).getReachTime(), list.get(position));
                        break;
                    case "3":
                        new RentGoodsUtils(GoogsSearchActivity.this,handler,position).getDialog01(2,list.get(position));
                        break;
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no prior search there is nothing to fetch, so only the indicators are
                // closed.
                if (TextUtils.isEmpty(Text)){
                    Diss();
                    return;
                }
                // Restores edit to the searched text so the query shown matches the results being
                // fetched.
                edit.setText(Text);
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
                edit.setText(Text);
                // Page is left as it is, because LoadData has already advanced it to the next
                // unread page.
                getData();
            }
        });

    }
    @Event(value = {R.id.search_tv})
    private void Onclick(View view) {
        if (view.getId()==R.id.search_tv){
            // Text is overwritten even when the input is blank, so a blank submit shows a toast
            // and also stops later refresh and load-more until a valid search is made.
            Text = edit.getText().toString().trim();
            if (TextUtils.isEmpty(Text)){
                ToastUtils.showShort("请输入商品编号或账号");
            }else {
                SoftKeyBoard.HideInputMethod(edit);
                // Page is reset here, so a new search always starts at page 1.
                Page = 1;
                getData();
            }
        }
    }


    //解绑
    private void PostData(String ProductID,String GoodsRackID) {
        // Sends UserID, ProductID and GoodsRackID as POST parameters with the shared API headers.
        PostRequest request = EasyHttp.post("/api/P_GoodsRack/UnbindGoodsRack")
                .params(getHttpParams02(ProductID,GoodsRackID))
                .headers(BaseApi.getHeader());
        request.execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(GoogsSearchActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("UnbindGoodsRack===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        // A successful HTTP call is not enough, because LoadData02 still checks
                        // the response code.
                        LoadData02(result);
                    }
                });
    }
    private HttpParams getHttpParams02(String ProductID,String GoodsRackID) {
        HttpParams params = new HttpParams();
        params.put("UserID", UserManager.getUserID());
        params.put("ProductID", ProductID);
        params.put("GoodsRackID", GoodsRackID);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    private void LoadData02(String result) {
        EncrybtBaseResponse bean = EncrybtBaseResponse.getBaseResponse(result);
        // A failed code shows the server message, or a fixed fallback when that message is empty,
        // and leaves the row untouched.
        if (!bean.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage())?"网络繁忙,请再试一次":bean.getMessage());
            return;
        }
        // On success only the row at Index changes: its BuyCount becomes "0" and the list redraws,
        // without a refetch.
        list.get(Index).setBuyCount("0");
        adapter.notifyDataSetChanged();
    }

    private void getData(){
        GetRequest request = EasyHttp.get("/api/P_ProductInfo/GetProductByUserID").params(getHttpParams()).headers(BaseApi.getHeader());
        request.execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(GoogsSearchActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Indicators close first. Emptyview(1) shows the error state only when
                        // Page is 1, so a failed load-more keeps the existing rows.
                        Diss();
                        Emptyview(1);
                        UmengUtils.onEvent("GetProductByUserID===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        LoadData(result);
                    }
                });
    }
    private HttpParams getHttpParams(){
        HttpParams params = new HttpParams();
        // Fixed filters are productType 3, productState -1 and 10 rows per page. The query goes in
        // "where", and Page is sent as a string.
        params.put("Page",Page+"");
        params.put("productType","3");
        params.put("productState","-1");
        params.put("pagesize", "10");
        params.put("UserID", UserManager.getUserID());
        params.put("where",Text);

        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    private void LoadData(String result){
        // Indicators close on every reply, before the code check.
        Diss();
        EncrybtBaseResponse bean = EncrybtBaseResponse.getBaseResponse(result);
        if (!bean.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage())?"网络繁忙,请再试一次":bean.getMessage());
            return;
        }
        // A null or empty parsed list counts as no data.
        List<GoodsItemData> cache = (List<GoodsItemData>) GoodsItemData.getclazz2(bean.getContent());
        if (cache != null && cache.size() > 0) {
            // Only the first page clears old rows, so a search or refresh replaces the results
            // while load-more appends.
            if (Page==1){
                list.clear();
            }
            list.addAll(cache);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            Emptyview(2);
        }
    }


    /**
     * 状态   1 异常    2  空數據
     */
    private void Emptyview(int state){
        // Both states change the view only on page 1. On later pages the rows stay, so an error
        // passes silently and an empty page gives a toast while Page stays put.
        switch (state){
            case 1:
                if (Page==1){
                    ev.setErrState();
                }
                break;
            case 2:
                if (Page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ev.setNullState();
                }else {
                    ToastUtils.showShort("没有数据啦");
                }
                break;
        }
    }
    private void initTitle() {
        TitleUtil utils = new TitleUtil(this);
        utils.tv_title.setText("搜索");
        utils.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        utils.iv_left.setVisibility(View.VISIBLE);
        utils.iv_left.setImageResource(R.mipmap.left);
        utils.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        utils.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }
    private void back() {
        // RESULT_OK with an empty intent is set on both exit paths, the title back button and
        // system back, so a caller that started this screen for a result is notified.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode!=RESULT_OK){
            return;
        }
        // Only request code 1, the top-placement screen, triggers a reload.
        switch (requestCode){
            case 1:
                // Reloads from page 1, so the result replaces the list.
                Page = 1;
                getData();
                break;
        }
    }

    private void Diss(){
        // Stops both animations, because callers do not track whether a refresh or a load-more
        // started the fetch.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoogsSearchActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoogsSearchActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Passed to RentGoodsUtils together with a row position. Each case updates one row and
     * redraws: 3 sets error reparation "1", 5 sets the reach time from a Bundle holding "type" and
     * "index", 6 sets states "2" and 7 sets states "0".
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 2:
                    // A raw response goes through LoadData and so follows the current Page: page 1
                    // replaces the list, and any other page appends.
                    LoadData((String) msg.obj);
                    break;
                case 3:
                        int index  = (int) msg.obj;
                    list.get(index).setErrorReparation("1");
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    ToastUtils.showShort("提交成功");
                    break;
                case 5:
                    Bundle bundle = (Bundle) msg.obj;
                    String type = bundle.getString("type");
                    int postion =  bundle.getInt("index");
                    // A type of "1" shows "允许"; any other value, null included, shows "不允许".
                    if (TextUtils.equals(type, "1")) {
                        list.get(postion).setReachTime("允许");
                    } else {
                        list.get(postion).setReachTime("不允许");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 6:
                    int index2 = (int) msg.obj;
                    list.get(index2).setStates("2");
                    adapter.notifyDataSetChanged();
                    break;
                case 7:
                    int index3 = (int) msg.obj;
                    list.get(index3).setStates("0");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
