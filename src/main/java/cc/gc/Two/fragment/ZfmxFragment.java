/*
 * Shows a paged list of ZJMX records in a pull-to-refresh list, fetched from one of three
 * endpoints chosen by the "Type" argument. onCreate picks the endpoint, and onCreateView injects
 * the views, wires the list, the empty view and the refresh callbacks, then requests page 1.
 * getData sends the user id, the page index and a fixed page size of 10. LoadData parses the reply
 * under the list key that matches the same type, then replaces or appends rows. Page is shared
 * state: refresh and the empty-view retry reset it to 1, and it advances only after a non-empty
 * page arrives.
 */
package cc.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.ZfmxAdapter;
import cc.gc.Two.response.ZJMX;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付明细
 *
 */
public class ZfmxFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listView;
    private EmptyView ev;
    private ZfmxAdapter adapter;
    private String Url;
    /**
     * Next page index to request; incremented in LoadData only when rows come back, so a failed or
     * empty load-more asks for the same page again.
     */
    private int Page = 1;
    /**
     * Owned by this fragment and shared with the adapter; it is changed in place so
     * notifyDataSetChanged sees the new rows.
     */
    private List<ZJMX> list = new ArrayList<ZJMX>();
    /**
     * Read once in onCreate; selects both the endpoint and the JSON list key in LoadData, and is
     * passed to the adapter.
     */
    private int type;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; a missing "Type" key yields 0 and therefore the first
        // endpoint.
        type = getArguments().getInt("Type");
        if (type == 0) {
            Url = "/api/IncomeDetail/zhifu";
        } else if (type == 1) {
            Url = "/api/IncomeDetail/ShouRu";
        } else if (type == 2) {
            Url = "/api/IncomeDetail/Fill";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zfmx, null);
        x.view().inject(this, view);
        initUI();
        // The first fetch runs right away with Page still at 1.
        getData();
        return view;
    }

    private void initUI() {
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view always restarts at page 1.
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new ZfmxAdapter(activity, list, type);
        listView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is left as is, so this asks for the page after the last non-empty one.
                getData();
            }
        });
    }

    private void getData() {
        GetRequest request = EasyHttp.get(Url);
        request.params(getHttpParams());
        // Both callbacks call Diss first, so whichever indicator is spinning, refresh or
        // load-more, is stopped.
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Diss();
                getemptyview(1);
                UmengUtils.onEvent(Url + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                Diss();
                LoadData(response);
            }
        });
    }

    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("userid", UserManager.getUserID());
        // Example: after pages 1 and 2 each returned rows, Page is 3, so the next load-more sends
        // pageindex "3" and pagesize "10".
        params.put("pageindex", Page + "");
        params.put("pagesize", "10");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }


    private void LoadData(String response) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(response);
        // A failed code is handled like a network error: the error state shows only on page 1, and
        // the toast falls back to a fixed text when the message is empty.
        if (!baseResponse.isCode()) {
            getemptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        String listName = "";
        if (type == 0) {
            listName = "PayLogList";
        } else if (type == 1) {
            listName = "ShouRuList";
        } else if (type == 2) {
            listName = "FillList";
        }
        // Null or empty results are treated as no data.
        List<ZJMX> newlist = ResponseUtils.getclazz4(baseResponse.getContent(), ZJMX.class, listName);
        if (newlist != null && newlist.size() > 0) {
            ev.setVisible(false);
            // Page 1 replaces the list and later pages append. Example: page 1 returns 10 rows, so
            // the list is cleared, 10 rows are added and Page becomes 2. A load-more that then
            // returns 0 rows goes to getemptyview(2), which shows the no-more-data toast, and Page
            // stays 2.
            if (Page == 1) {
                list.clear();
            }
            list.addAll(newlist);
            adapter.notifyDataSetChanged();
            Page++;
        } else {
            getemptyview(2);
        }
    }

    private void Diss() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


    /**
     * state:1网络出错
     *
     * @param state
     */
    private void getemptyview(int state) {

        // On later pages the rows already shown stay and the empty view is left unchanged.
        if (state == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (state == 2) {
            // An empty first page clears old rows so the empty view becomes visible in its no-data
            // state.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ZfmxFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZfmxFragment");
    }
}
