/*
 * Shows a paged, pull-to-refresh list of the user's appeal results, filtered by a state value
 * taken from the "flag" argument. setView wires the empty view, adapter and refresh callbacks.
 * getListData sends the state and the current page to the appeal-result endpoint, and LoadData
 * either applies the parsed rows or hands off to getemptyview. Page is shared state: each trigger
 * that restarts the list sets it back to 1 before fetching, and each non-empty reply advances it
 * by one.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.activity.AppealStatesActivity;
import cc.rs.gc.adapter.MyAppealAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.MyAppeal;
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

public class MyAppealFragment extends BaseFragment {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private List<MyAppeal> list = new ArrayList<>();
    private EmptyView ev;
    private MyAppealAdapter adapter;
    private int flag = 0;
    private String State = "0";
    /**
     * Next page to request, starting at 1; it grows only after a non-empty reply, so a failed or
     * empty load-more asks for the same page again next time.
     */
    private int Page = 1;

    @Override
    public void setTitle() {

    }

    @Override
    public void setBar() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_myappeal;
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void getData() {
        getListData();
    }

    private void setView() {
        // Needs arguments to be supplied; flag 1 selects state "1", while 0 and any other value
        // keep the default "0".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "0";
        } else if (flag == 1) {
            State = "1";
        }
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Page = 1;
                getListData();
            }
        });
        // -1 is MATCH_PARENT in both directions; the view is added to the list's parent because
        // setEmptyView only toggles its visibility and does not attach it.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());

        adapter = new MyAppealAdapter(activity, list);
        listView.setAdapter(adapter);
        adapter.setOnStrClick(new OnStrClick() {
            @Override
            public void onClick(String string) {
                Bundle bundle = new Bundle();
                bundle.putString("AppeaID", string);
                startActivity(AppealStatesActivity.class, bundle);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Page = 1;
                getListData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves Page as it is, so it requests the page after the last one that
                // returned rows.
                getListData();
            }
        });
    }

    private void getListData() {
        // Both callbacks pass the refresh layout to OtherUtils.RefreshDiss before handling the
        // outcome, so success and failure both reach it.
        new MyHttpUtils(activity).xutilsGet("/api/SYS_Complain/GetAppealResult", BaseMapUtils.getMap54(State, Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                OtherUtils.RefreshDiss(refresh);
                getemptyview(1);
            }
        });
    }

    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response, true);
        if (!baseResponse.isCode()) {
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        List<MyAppeal> listData = ResponseUtils.getclazz4(baseResponse.getContent(), MyAppeal.class, "AppealResult");
        if (listData != null && listData.size() > 0) {
            ev.Nomarl();
            // Example: the first load with Page 1 clears old rows, adds, say, 10 rows and moves
            // Page to 2; a load-more then appends page 2's rows and moves Page to 3.
            if (Page == 1) {
                list.clear();
            }
            list.addAll(listData);
            adapter.notifyDataSetChanged();
            Page++;
        } else getemptyview(2);
    }

    private void getemptyview(int i) {
        // An error switches to the error view only on the first page; rows already shown from
        // earlier pages stay.
        if (i == 1) {//网络错误
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {//无数据
            // On page 1 the old rows are cleared so nothing stale stays under the empty state; on
            // later pages only a toast is shown and Page stays put.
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
