/*
 * Shows the user's messages from "/api/G_UserMessage/getlist" in a list inside a
 * SmartRefreshLayout, ten per page. Page holds the next page to request. It is reset to 1 by
 * pull-to-refresh, by a tap on the empty view and each time the fragment is shown; load-more sends
 * the current value. LoadData replaces the list for page 1 and appends for later pages, and it
 * raises Page only after a non-empty batch. getEmptyView picks the empty or error layout on page 1
 * and shows a toast on later pages. Tapping a row opens NotificationDetailsActivity with the row
 * passed as a Serializable "item". The customer_layout button opens XiaoNeng.Unicorn with
 * Constant.U_Settid.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.activity.NotificationDetailsActivity;
import cc.gc.One.adapter.NotifitionAdapter;
import cc.gc.One.response.Notification;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.gc.utils.XiaoNeng;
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

/**
 * 消息页面
 */

public class NotificationFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    private List<Notification> list=new ArrayList<>();
    private NotifitionAdapter adapter;
    private EmptyView ev;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    /**
     * Next page index to fetch; starts at 1 and moves up by one only when a batch returns at least
     * one message.
     */
    private int Page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, null);
        x.view().inject(this,v);
        initUI();
        //获取通知
        getNotification();
        return v;
    }

    private void initUI() {
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view starts again from the first page.
                Page=1;
                getNotification();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter=new NotifitionAdapter(activity,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(activity,NotificationDetailsActivity.class);
                // The row object is passed whole under the key "item", cast to Serializable.
                intent.putExtra("item", (Serializable) list.get(position));
                BackUtils.startActivity(activity,intent);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, which makes LoadData clear the list before
                // adding.
                Page=1;
                getNotification();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps Page as is, because LoadData already moved it past the last page
                // received.
                getNotification();
            }
        });
    }
    @Event({R.id.customer_layout})
    private void Onclick(View view){
        switch (view.getId()){
            //        咨询客服
            case R.id.customer_layout:
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
        }
    }
    /**
     * getParams is evaluated when the request is built, so the value of Page at call time decides
     * which page is fetched.
     */
    private void getNotification(){

        ((GetRequest) EasyHttp.get("/api/G_UserMessage/getlist").params(getParams())).execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Diss stops both the refresh and load-more indicators, whichever one
                        // started this request.
                        Diss();
                        getEmptyView(1);
                        // The error message is also reported as an analytics event before being
                        // shown as a toast.
                        UmengUtils.onEvent("getlist==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }
    private HttpParams getParams(){
        HttpParams params=new HttpParams();
        // When UserManager has no user id, a fixed constant id is sent instead, so the request
        // always carries a UserID.
        params.put("UserID", TextUtils.isEmpty(UserManager.getUserID())?"00000000-0000-0000-0000-000000000000": UserManager.getUserID());
        params.put("pageindex", ""+Page);
        // Ten items per page; for example, with Page at 3 the request asks for pageindex "3",
        // pagesize "10".
        params.put("pagesize", "10");
        Logs.show(1,"参数======="+params.toString());
        return params;
    }
    private void LoadData(String data){
        // Indicators are stopped first, so they end whether the reply succeeds, fails or is empty.
        Diss();
        BaseResponse response = BaseResponse.getBaseResponse(data);
        if(response.isCode()){
            List<Notification> lists = ResponseUtils.getclazz4(response.getContent(), Notification.class,"ListMessage");
            if (lists != null&&lists.size()>0) {
                // Page 1 replaces the list and later pages append to it. For example, after two
                // full batches the list holds 20 items and Page is 3.
                if (Page==1)
                    list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();
                Page++;
            } else {
                // An empty batch leaves Page unchanged, so the next load-more asks for the same
                // page again.
                getEmptyView(2);

            }

        }else{
            getEmptyView(1);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());

        }

    }
    private void getEmptyView(int type){

        // An error on a later page leaves the loaded items and shows only the toast from the
        // caller; the error layout is set only for page 1.
        if (type==1){
            //提示错误
            //第一次加载没有数据，显示出现问题
            if (Page==1)
                ev.setErrState();

        }else if(type==2){
            //提示没有更多数据
            //第一次加载没有数据，显示空的布局
            //第一次以后没有数据，提示已经加载全部数据
            if (Page==1) {
                // On page 1 the old items are cleared, so the list is empty and setEmptyView shows
                // the no-data layout instead of stale rows.
                ev.setNullState();
                //清除已经存在的数据
                list.clear();
                adapter.notifyDataSetChanged();
            }else{
                // Past page 1, an empty batch means there is nothing more to load, and only a
                // toast is shown.
                ToastUtils.showShort("没有数据啦");
            }
        }
    }
    private void Diss(){
        refresh.finishRefresh();//刷新完成
        refresh.finishLoadMore();//加载更多完成

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown, Page is reset to 1, so the list is refreshed from the
        // first page.
        if (!hidden) {
            //打开页面，刷新数据
            Page=1;
            // Refetches page 1 each time the fragment becomes visible.
            getNotification();
        }
    }
}
