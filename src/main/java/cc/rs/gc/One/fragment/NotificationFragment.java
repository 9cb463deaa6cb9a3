/*
 * Lists user messages in pages of ten with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped message. getNotification requests the current Page, and LoadData either
 * replaces the list on page 1 or appends to it, then advances Page. Refresh, the EventBus code 2
 * and reshowing the tab all reset Page to 1 before reloading, while load-more keeps the current
 * Page. Every response path ends the refresh and load-more spinners through Diss.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.andtools.view.MyListView;
import cc.rs.gc.One.activity.NotificationDetailsActivity;
import cc.rs.gc.One.adapter.NotifitionAdapter;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.Notification;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.XiaoNeng;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotificationFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    private List<Notification> list = new ArrayList<>();
    private NotifitionAdapter adapter;

    /**
     * 1-based index of the next page to request; it rises only after a non-empty page arrives.
     */
    private int Page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        x.view().inject(this, view);
        initUI();
        getNotification();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Event code 2 reloads from the first page; other codes are ignored.
        if (event.getWhat() == 2) {
            Page = 1;
            getNotification();
        }
    }

    private void initUI() {
        adapter=new NotifitionAdapter(activity,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(activity,NotificationDetailsActivity.class);
                // Passes the tapped message as a Serializable extra, so Notification must
                // implement Serializable or the cast fails.
                intent.putExtra("item",(Serializable)list.get(position));
                BackUtils.startActivity(activity,intent);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getNotification();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Does not reset Page, so it requests the page after the last non-empty one
                // loaded.
                getNotification();
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Both layouts open the same customer-service entry through XiaoNeng.Unicorn with
     * Constant.U_Settid.
     */
    @Event(value = {R.id.c_layout, R.id.customer_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.customer_layout:
            case R.id.c_layout:
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
        }
    }

    private void getNotification() {
        MyHttpUtils myHttpUtils=new MyHttpUtils(activity);
        myHttpUtils.setHearder(false);
        myHttpUtils.xutilsGet("/api/G_UserMessage/getlist", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData(content);
            }

            @Override
            public void onError(String message) {
                // On a transport error the spinners stop, but the list and Page are left unchanged
                // and no message is shown.
                Diss();
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map=new HashMap<>();
        // When UserManager holds no user ID, a fixed constant ID is sent so the parameter is still
        // present.
        map.put("UserID", TextUtils.isEmpty(UserManager.getUserID())?"00000000-0000-0000-0000-000000000000":UserManager.getUserID());// 用户ID
        map.put("pageindex",Page+"");
        map.put("pagesize","10");
        return map;
    }

    private void LoadData(String content) {
        // Stops the spinners first so they end even when the response code fails.
        Diss();
        BaseResponse response=BaseResponse.getBaseResponse(content);
        if (!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // Parses the ListMessage field; a null result is handled the same way as an empty one.
        List<Notification> list=ResponseUtils.getclazz4(response.getContent(),Notification.class,"ListMessage");
        if (list!=null&&list.size()>0){
            // For example, a first load of 10 items clears and fills the list and moves Page to 2,
            // so the next load-more asks for pageindex 2.
            if (Page==1)
                this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            Page++;
        } else if (Page==1){
            this.list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void Diss() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reshowing the tab reloads from the first page.
        if (!hidden){
            Page = 1;
            getNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initUI so the destroyed fragment no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
