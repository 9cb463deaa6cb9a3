/*
 * Shows the member's collected products in a paged list with pull-to-refresh, load-more and an
 * empty or error view, and lets each entry be opened or removed from the collection. getListData
 * requests the page held in Page, and LoadData appends the result and advances Page. Each full
 * reload (pull-down, a tap on the empty view, or EventBus event 11) first resets Page to 1, so the
 * next result replaces the list instead of extending it. Cancel posts the remove request for one
 * item, and LoadData01 drops that item from the shared list on success. The activity registers
 * with EventBus in initUI and unregisters in onDestroy.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.MyCollectionAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.MyCollection;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 功    能：我的收藏
 */

public class MyCollectionActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    private MyCollectionAdapter adapter;
    /**
     * The adapter is built on this same list instance, so each change to it must be followed by
     * adapter.notifyDataSetChanged() to show on screen.
     */
    private List<MyCollection> list = new ArrayList<>();
    private EmptyView ev;
    /**
     * Next page to request, starting at 1. It only grows after a non-empty page is loaded: after
     * pages 1 and 2 succeed it holds 3.
     */
    private int Page = 1;

    @Override
    public void onCreateView(Bundle bundle) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_mycollection);
    }

    @Override
    public void initUI() {
        setView();
        // Modify only receives events while registered; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);// 订阅事件
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void setTitle() {
        setTitleInfo("我的收藏");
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
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    //    EventBus订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only event code 11 triggers a reload, and it starts again from the first page; every
        // other code is ignored.
        if (event.getWhat() == 11) {
            Page = 1;
            getListData();
        }
    }

    /**
     * [控件设置]
     */
    private void setView() {
        initEmptyView();
        // The list view shows this view by itself whenever the adapter is empty, and hides it
        // otherwise.
        listView.setEmptyView(ev.getView());
        adapter = new MyCollectionAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The click position is used directly as an index into list, which relies on the
                // list view having no header rows.
                bundle.putString("GoodId", list.get(i).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });

        /**
         * 取消收藏
         */
        adapter.setOnClickLister(new OnIntClick() {
            @Override
            public void onClick(int index) {
                Cancel(index);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getListData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is not reset here, so this asks for the page after the last one that loaded
                // with data.
                getListData();
            }
        });

    }

    /**
     * 初始化
     */
    private void initEmptyView() {
        ev = new EmptyView(MyCollectionActivity.this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Page = 1;
                getListData();
            }
        });
        // The empty view is added as a full-size sibling inside the list view's parent, so it can
        // take the list's place.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
    }

    /**
     * 获取收藏的列表
     */
    private void getListData() {
        new MyHttpUtils(this).xutilsGet("/api/P_Like/MemberLike", BaseMapUtils.getMap52(Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The refresh or load-more animation is stopped on both outcomes before the
                // response is handled.
                OtherUtils.RefreshDiss(refresh);
                LoadData(response);
            }

            @Override
            public void onError(String error) {
                OtherUtils.RefreshDiss(refresh);
                getemptyview(1);
            }
        });
    }

    private void LoadData(String response) {
        BaseResponse br = BaseResponse.getBaseResponse(response, true);
        if (br.isCode()) {
            List<MyCollection> t = ResponseUtils.getclazz4(br.getContent(), MyCollection.class, "resultList");
            // A null or empty result is treated as "no data" and handled by getemptyview(2).
            if (t != null && t.size() > 0) {
                ev.Nomarl();
                // On a first-page load the old rows are cleared, so a refresh replaces them
                // instead of adding duplicates.
                if (Page == 1) {
                    list.clear();
                }
                list.addAll(t);
                adapter.notifyDataSetChanged();
                // This is the only place Page advances. Empty or failed loads leave it unchanged,
                // so the same page is asked for again next time.
                Page++;
            } else {
                getemptyview(2);
            }
        } else {
            getemptyview(1);
            // The server's message is shown when there is one; otherwise a fixed busy text is
            // shown.
            MyToast.show(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
        }
    }

    /**
     * 提示信息
     *
     * @param dataType 1=网络异常 2=无数据
     */
    private void getemptyview(int dataType) {
        // Errors only change the empty view on the first page. A failed load-more leaves the rows
        // as they are and shows nothing.
        if (dataType == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        }
        if (dataType == 2) {
            // No data on page 1 means the collection is empty, so the rows are cleared and the
            // empty state is shown. On a later page it means the end was reached, so only a toast
            // is shown.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    /**
     * 取消收藏
     */
    private void Cancel(final int index) {
        // The item object is kept rather than the index, because the list can be reloaded while
        // the request is running.
        final MyCollection item = list.get(index);
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/P_Like/CreateDz", BaseMapUtils.getMap53(item.getProductID()), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData01(response, item);
            }

            // A failed request leaves the item in the list and shows no message.
            @Override
            public void onError(String error) {

            }
        });
    }

    private void LoadData01(String response, MyCollection item) {
        BaseResponse br = BaseResponse.getBaseResponse(response, false);
        if (br.isCode()) {
            // The row tapped is removed; if the list was reloaded meanwhile and no longer holds
            // it, nothing is removed.
            list.remove(item);
            adapter.notifyDataSetChanged();
        } else {
            MyToast.show("取消收藏失败");
        }
    }

    @Override
    protected void onDestroy() {
        // The activity must unregister here, or the event bus would keep delivering events to it
        // after it is destroyed.
        super.onDestroy();
        // 取消事件订阅
        EventBus.getDefault().unregister(this);
    }
}
