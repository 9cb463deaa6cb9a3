/*
 * Shows one status tab of the current user's withdrawal records as a paged list with
 * pull-to-refresh and pull-up loading. The flag argument picks the status code sent to the server,
 * and getData requests the page held in Page. Its network callbacks only post numbered messages to
 * handler, which stops the indicators, shows an error or empty state, or adds rows and advances
 * Page. Refresh, the empty view's retry and the visible-tab trigger reset Page to 1, and only a
 * non-empty page moves it forward.
 */
package cc.gc.One.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.gc.One.adapter.WithdrawalWaterAdapter;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.Withdrawal;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.BGM.BGANormalRefreshViewHolder;
import com.BGM.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现流水
 */
public class WithdrawalWaterFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Both views are filled by x.view().inject in onCreateView and stay null before it runs.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    /**
     * Next page to request, counted from 1; after page 1 arrives it becomes 2, so the next
     * load-more asks for page 2.
     */
    private int Page = 1;
    private int Pagesize = 10;
    private EmptyView ev;
    private int flag = 0;
    private String MentionStates = "1";
    /**
     * The adapter is built on this same list object, so it is cleared and filled in place and
     * never replaced.
     */
    private List<Withdrawal> list = new ArrayList<Withdrawal>();
    private WithdrawalWaterAdapter adapter;
    private CustomLoadingDailog loadingDailog;
    /**
     * Starts true so a visible message handled before onCreateView does not load; onCreateView
     * sets it false and nothing sets it back, so each later visible hint reloads page 1.
     */
    private Boolean isVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; flag 0, 1 and 2 give status "1", "0" and "-1", and
        // any other flag keeps "1".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            MentionStates = "1";
        } else if (flag == 1) {
            MentionStates = "0";
        } else if (flag == 2) {
            MentionStates = "-1";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_withdrawalwater, null);
        // Injection must come before initUI, which uses listView and refresh.
        x.view().inject(this, inflate);
        loadingDailog = new CustomLoadingDailog(activity);
        initUI();
        isVisible = false;
        return inflate;
    }

    private void initUI() {
        // The retry tap shows the loading dialog and reloads from page 1.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDailog.show();
                Page = 1;
                getData();
            }
        });
        // The empty view fills the list's parent and is set as the list's empty view, so the
        // ListView shows it whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new WithdrawalWaterAdapter(activity, list, MentionStates);
        listView.setAdapter(adapter);

        refresh.setDelegate(this);
        // The true argument turns on pull-up loading, which calls
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(activity, true);  //初始化BGARefreshLayout
        refresh.setRefreshViewHolder(viewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the current Page, which already points past the last loaded page; the indicator is
        // ended later by message 1.
        getData();
        return true;
    }

    /*获取数据*/
    private void getData() {
        // Offline, messages 1 and 2 stop the indicators and show the error state, which only page
        // 1 displays, so later pages keep their rows.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Captures the page this request is for. If a page-3 load is in flight and the user
        // refreshes, Page becomes 1 and the page-3 answer is dropped by the check below.
        final int requestPage = Page;
        BaseApi.getMentionList(UserManager.getUserID(), MentionStates, Page + "", Pagesize + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sent before the stale check so the indicators stop even when the answer is
                // dropped.
                handler.sendEmptyMessage(1);
                if (requestPage != Page) return;   // an answer for a page no longer expected
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                // A failed server code shows the error state and the server message, or a generic
                // retry text when the message is empty.
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // A non-empty list goes to message 4 as msg.obj; a null or empty list goes to
                // message 3.
                List<Withdrawal> list = Withdrawal.getclazz2(baseResponse.getContent());
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(4, list).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                if (requestPage != Page) return;
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Each request failure is also counted as an analytics event.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMentionList"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * i 1 means error and i 2 means no data; both states only replace the list on page 1, while a
     * later empty page just shows a toast.
     */
    private void getemptyview(int i) {
        if (i == 1) {           //网络问题
            if (Page == 1) ev.setErrState();
        } else if (i == 2) {   //没有数据啦
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    /**
     * Message codes: 9 loads on becoming visible, 1 ends loading indicators, 2 shows error, 3
     * shows no data, 4 adds a page of rows.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops every message once the activity is finishing, so no view work happens then.
            if (activity.isFinishing()) return false;
            switch (msg.what) {
                case 9:
                    if (!isVisible) {
                        loadingDailog.show();
                        Page = 1;
                        getData();
                    }
                    break;
                case 1:
                    loadingDailog.diss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2:
                    getemptyview(1);
                    break;
                case 3:
                    getemptyview(2);
                    break;
                case 4:
                    List<Withdrawal> list = (List<Withdrawal>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the rows and any later page appends them; Page is then
                    // advanced so the next load-more asks for the following page.
                    if (Page == 1) WithdrawalWaterFragment.this.list.clear();
                    WithdrawalWaterFragment.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so none run against the destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading goes through message 9 so the isVisible check runs on the handler; the
            // analytics page name includes flag, so each tab is tracked separately.
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("WithdrawalWaterFragment" + flag);
        } else {
            MobclickAgent.onPageEnd("WithdrawalWaterFragment" + flag);
        }
    }
}
