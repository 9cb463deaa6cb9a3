/*
 * Lists platform announcements from the server page by page, with pull-to-refresh and load-more,
 * and opens a detail screen when an item is tapped. Page holds the next page to fetch. Refresh and
 * the empty view's retry reset it to 1, and each non-empty reply fills the list and advances it.
 * Tapping an unread item marks it read on screen at once and on the server, then member info is
 * refetched once the server confirms. Errors and empty replies go through Emptyview, which changes
 * the empty view only on the first page.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.NotificationAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.Notification;
import cc.rs.gc.usutils.MemberInfo;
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
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 平台公告
 */
public class NotificationPTActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;


    /**
     * The adapter shares this list. It is changed in place and followed by notifyDataSetChanged,
     * so the field is never reassigned.
     */
    private List<Notification> list = new ArrayList();
    private NotificationAdapter adapter;
    /**
     * The next 1-based page to request. After pages 1 and 2 load it is 3; a pull-to-refresh sets
     * it back to 1, so the next reply replaces the list.
     */
    private int Page = 1;
    private EmptyView ev;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_notificationpt);
    }

    @Override
    public void getData() {
        getDataList();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo_white("平台公告");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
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


    private void setView() {
        // Retry from the empty view starts again from the first page.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page = 1;
                getDataList();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) (listview.getParent())).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new NotificationAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The read flag flips and the row redraws at once, without waiting for ReadOne's
                // reply. If that request fails, the item still shows as read here.
                if (!list.get(position).getChecked()) {
                    ReadOne(list.get(position).getMsgID());
                    list.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
                // The Notification object itself is passed under "item", which is the key
                // NotificationDetailsActivity reads back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", list.get(position));
                startActivity(NotificationDetailsActivity.class, bundle);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getDataList();
            }
        });
        // Load-more leaves Page alone, so it asks for whatever page the last success pointed at.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
    }

    private void getDataList() {
        String url = "/api/G_UserMessage/getlist";
        HashMap<String, String> map = BaseMapUtils.getMap106(Page, "1");
        new MyHttpUtils(NotificationPTActivity.this)
                .setHearder(false).xutilsGet(url, map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The refresh and load-more indicators are stopped first, whatever the outcome,
                // before the result is handled.
                OtherUtils.RefreshDiss(refresh);
                LoadData(data);
            }

            @Override
            public void onError(String Error) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (response.isCode()) {
            // The items come from the "ListMessage" field of the response content.
            List<Notification> list1 = ResponseUtils.getclazz4(response.getContent(), Notification.class, "ListMessage");
            if (list1 != null && list1.size() > 0) {
                ev.Nomarl();
                // Page 1 replaces the rows and later pages append. Page advances only on a
                // non-empty reply, so an empty or failed load-more asks for the same page next
                // time.
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(list1);
                adapter.notifyDataSetChanged();
                Page = Page + 1;
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


    /**
     * Type 1 means an error and type 2 means no data. On pages after the first, an error changes
     * nothing on screen.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                // An empty first page also clears any rows shown before, so a refresh that returns
                // nothing empties the list. An empty later page keeps the rows and only shows a
                // toast.
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    private void ReadOne(String messageId) {
        String url = "/api/G_UserMessage/ReadMessage";
        HashMap<String, String> map = BaseMapUtils.getMap108(messageId);
        new MyHttpUtils(NotificationPTActivity.this).setShowDialog(false).xutilsPost(url, map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData03(data);
            }

            @Override
            public void onError(String Error) {

            }
        });
    }

    /**
     * On success the member info is reloaded through MemberInfo.getMember. On failure only a toast
     * is shown, and the item stays marked read on screen.
     */
    private void LoadData03(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, false);
        if (response.isCode()) {
            MemberInfo.getMember();

        } else {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }


}
