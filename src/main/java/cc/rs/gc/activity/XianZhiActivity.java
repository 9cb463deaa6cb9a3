/*
 * Shows a paged list of products that are locked from listing, with a total-count line above it.
 * setView wires an EmptyView, the adapter and the pull-to-refresh and load-more listeners, and
 * each of these ends in getListData. getListData fetches page Page and passes the reply to
 * LoadData. LoadData either appends rows through setView(List) or sends error and no-data cases to
 * Emptyview. The shared Page counter starts at 1, is reset to 1 by refresh and retry, and advances
 * only after a page with rows arrives.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.XianZhiAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.XianZhi;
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

public class XianZhiActivity extends BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;
    private XianZhiAdapter adapter;
    @ViewInject(R.id.text)
    private TextView text;
/**
 * Next page to request. It is left unchanged on an error or an empty reply, so a failed load-more
 * asks for the same page again next time.
 */
private int Page=1;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned or the adapter would keep showing the old
     * list.
     */
    private List<XianZhi> list=new ArrayList<>();
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_xianzhi);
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
setTitleInfo("限制上架");
    }

    @Override
    public void setBack() {
        Back();
    }


    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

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
        // The empty view is sized to fill the ListView's parent and added there as a sibling.
        // setEmptyView then makes the ListView show it whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter=new XianZhiAdapter(this, list);
        listview.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page=1;
                getListData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
    }
    private void getListData(){
        MyHttpUtils utils=new MyHttpUtils(this);
        utils.setHearder(false);
        utils.xutilsGet("/api/p_productinfo/GetLockProduct", BaseMapUtils.getMap33(Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh or load-more indicator is stopped on both paths before the result is
                // handled, so a failure does not leave it spinning.
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
                // Hides the count line because a failed request has no total to show.
                text.setVisibility(View.GONE);
            }
        });
    }

    private void LoadData(String result){
        BaseResponse br= BaseResponse.getBaseResponse(result, true);
        if (br.isCode()) {
            String total = ResponseUtils.getclazz5(br.getContent(), "total");
            // total is compared as text, so only the exact string "0" hides the count line. Any
            // other value, including an empty or missing one, shows it.
            if(TextUtils.equals(total,"0")){
                text.setVisibility(View.GONE);
            }else {
                text.setVisibility(View.VISIBLE);
            }
            text.setText("共"+total+"件商品限制上架");
            List<XianZhi> list1=ResponseUtils.getclazz4(br.getContent(),XianZhi.class, "list");
            if (list1 != null&&list1.size()>0) {
                setView(list1);
            } else {
                Emptyview(2);
            }
        }else{
            Emptyview(1);
            text.setVisibility(View.GONE);
            MyToast.show(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
        }
    }

    /**
     * A what of 1 means a failed request or a failed server code, and 2 means a successful but
     * empty page. A failure past page 1 keeps the rows already shown and gives no message. An
     * empty later page only shows a toast and leaves the loaded rows in place.
     */
    private void Emptyview(int what){
     if (what==1){
         if (Page==1){
             ev.setErrState();
         }
     }else if (what==2){
         if (Page==1){
             list.clear();
             adapter.notifyDataSetChanged();
             ev.setNullState();
         }else {
             MyToast.show("没有数据啦");
         }
     }
    }
/**
 * Example: on Page 1, a reply with 10 rows clears the list, shows 10 rows and sets Page to 2. A
 * load-more that returns 5 rows then appends them for 15 in total and sets Page to 3.
 */
private void setView(List<XianZhi> data){
     ev.Nomarl();
     if (Page==1){
         list.clear();
     }
     list.addAll(data);
     adapter.notifyDataSetChanged();
     Page++;
}

}
