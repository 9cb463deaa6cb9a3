/*
 * Shows a paged list of product income entries with pull-to-refresh, load-more and a placeholder
 * for the error and empty states. Page is the shared cursor: refresh and the placeholder's retry
 * reset it to 1, load-more leaves it alone, and getListData sends it with the GetProductIntoList
 * request. LoadData either hands the rows to setView(List), which appends them and advances Page,
 * or routes to Emptyview, which changes the placeholder only while on the first page. Tapping a
 * row opens ShouRuMxActivity with that row's ProductID, and the title's right action opens
 * ShouRuAllActivity.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.SouruAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.SouRu;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShouRuActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private SouruAdapter adapter;
    /**
     * Next page to request, starting at 1. Only a successful non-empty load increments it, so a
     * failed load-more asks for the same page again.
     */
    private int Page=1;
    private List<SouRu> list=new ArrayList<>();
    private EmptyView ev;
    /**
     * Recreated on each row tap; it only carries the ProductID to the detail screen.
     */
    private Bundle bundle;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        this.setSwipeBackLayout();
        this.setMyContentView(R.layout.activity_shouru);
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
    public void setTitle() {
        this.setTitleInfo("商品账单","统计");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {
        startActivity(ShouRuAllActivity.class,null);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }
    private void setView(){
        ev=new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page=1;
                getListData();
            }
        });
        // The placeholder is added to the list's parent and registered as the list's empty view,
        // so ListView shows it whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter=new SouruAdapter(this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle=new Bundle();
                bundle.putString("ProductID",list.get(position).getProductID());
                startActivity(ShouRuMxActivity.class,bundle);

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page=1;
                getListData();
            }
        });
        // Load-more does not touch Page, so it requests the page after the last one that returned
        // rows.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListData();
            }
        });

    }
    private void getListData(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.setHearder(false);
        httpUtils.xutilsGet("/api/p_productinfo/GetProductIntoList", BaseMapUtils.getMap37(Page,""), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }
    private void LoadData(String response){
        BaseResponse baseResponse= BaseResponse.getBaseResponse(response,true);
        if(!baseResponse.isCode()){
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        List<SouRu>souRuList=ResponseUtils.getclazz4(baseResponse.getContent(),SouRu.class, "list");
        // A null or empty list means the server returned no rows for the requested page.
        if(souRuList!=null&&souRuList.size()>0){
            setView(souRuList);
        }else{
            Emptyview(2);
        }

    }
    // 1: request failed, 2: no data
    private void Emptyview(int type){
        // Only page 1 switches the placeholder to the error state. A failure while loading more
        // leaves the shown rows as they are.
        if(type==1){
            if(Page==1){
                ev.setErrState();
            }
        }else if(type==2){
            // On page 1 the old rows are cleared so that the null state replaces stale data. On a
            // later page, for example Page 3 returning nothing, the rows stay and only a
            // no-more-data toast appears.
            if(Page==1){
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            }else{
                MyToast.show("没有数据啦");
            }
        }
    }

    /**
     * Example: a refresh sets Page to 1, this call replaces the rows and leaves Page at 2. A
     * following load-more appends page 2's rows and moves Page to 3.
     */
    private void setView(List<SouRu> souRuList){
        ev.Nomarl();
        if(Page==1){
            list.clear();
        }
        list.addAll(souRuList);
        adapter.notifyDataSetChanged();
        Page++;
    }
}
