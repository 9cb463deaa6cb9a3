/*
 * Shows a paged list of withdrawal log entries for one state, chosen by the "flag" argument and
 * fetched with a POST request. initUI runs setView, which maps flag to MentionStates and then
 * wires the empty view, the adapter, pull-to-refresh and load-more. getListData sends
 * MentionStates and Page. LoadData parses the reply, then either replaces or appends rows and
 * advances Page. getemptyview picks between the error state, the empty state and an end-of-data
 * toast, depending on whether Page is still 1. Only the flag 0 instance loads from getData; the
 * others load through setData.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.WithdrawalWaterAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.Withdrawal;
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

public class WithdrawalWaterFragment extends BaseFragment {


    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    private WithdrawalWaterAdapter adapter;

    /**
     * Next page to request. It starts at 1, setData resets it to 1, and LoadData increments it
     * only after a non-empty page has been appended.
     */
    private int Page = 1;
    /**
     * Read from the arguments in setView: 0, 1 and 2 map MentionStates to "1", "0" and "-1"; any
     * other value keeps the default "1".
     */
    private int flag = 0;

    private List<Withdrawal> list = new ArrayList<>();


    private EmptyView ev;

    /**
     * Sent as the filter on every request and handed to the adapter once at construction.
     */
    private String MentionStates = "1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdrawalwater;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void getData() {
        // Only the flag 0 tab loads here; the other tabs stay empty until setData runs from
        // refresh, the empty-view tap or a caller outside.
        if (flag == 0)
            getListData();
    }

    @Override
    public void setBar() {

    }


    /**
     * Restarts from the first page, so a successful reply clears the old rows before adding the
     * new ones.
     */
    public void setData() {

        Page = 1;
        getListData();

    }

    private void setView() {
        // Bundle.getInt falls back to 0 when "flag" is absent, but getArguments() itself must be
        // non-null.
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            //审核中
            MentionStates = "1";
        } else if (flag == 1) {
            // MentionStates must be set before setListView, because the adapter receives the value
            // only once.
            MentionStates = "0";
        } else if (flag == 2) {
            MentionStates = "-1";
        }
        setListView();
    }

    private void setListView() {
        // Tapping the empty view retries from page 1.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        // The empty view must be attached to the list's parent to be drawn; ListView.setEmptyView
        // only toggles it when the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        // The adapter holds this same list instance, so changing list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new WithdrawalWaterAdapter(activity, list, MentionStates);
        listView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the current Page without resetting it, which is the page
                // after the last one that returned rows.
                getListData();
            }
        });


    }

    private void getListData() {
        // Example: load-more sends page 3, then the user pulls to refresh and Page becomes 1; when
        // the page 3 reply arrives, 3 != 1, so it is ignored.
        final int requestPage = Page;
        new MyHttpUtils(activity).xutilsPost("/api/SYS_AAP_MentionLog/GetMentionList", BaseMapUtils.getMap97(MentionStates, Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The refresh indicator is closed on both success and error so it never stays
                // spinning. An answer for a page other than the one now expected is out of date.
                OtherUtils.RefreshDiss(refresh);
                if (requestPage == Page) LoadData(data);
            }

            @Override
            public void onError(String data) {
                OtherUtils.RefreshDiss(refresh);
                if (requestPage == Page) getemptyview(1);
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, false);
        if (!baseResponse.isCode()) {
            getemptyview(1);
            // Shows the server message, or a generic busy text when that message is empty.
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // Reads the array under the "MentionList" key of the content into Withdrawal objects.
        List<Withdrawal> lists = (List<Withdrawal>) ResponseUtils.getclazz4(baseResponse.getContent(), Withdrawal.class, "MentionList");
        if (lists != null && lists.size() > 0) {
            ev.Nomarl();
            // The first page replaces the rows and later pages append to them.
            if (Page == 1) {
                list.clear();
            }
            list.addAll(lists);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            getemptyview(2);
        }
    }

    //    1 网络数据  2 空数据
    private void getemptyview(int types) {
        if (types == 1) {//网络回调
            // The error state is shown only for the first page; after a failed load-more, the rows
            // already shown stay and no error appears.
            if (Page == 1)
                ev.setErrState();
        } else if (types == 2) {//空数据


            // An empty first page clears the stale rows so the empty view appears; an empty later
            // page means the end was reached, so only a toast is shown.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }

    }


}
