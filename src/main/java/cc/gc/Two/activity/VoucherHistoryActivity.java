/*
 * Shows the user's vouchers in a paged list with pull-to-refresh and load-more, ten per page,
 * requested with the type argument "2". getAllKimVolume never touches views itself: its network
 * callbacks post numbered messages to handler. Message 1 stops the loading dialog and both refresh
 * animations, 2 shows the error state, 3 shows the empty state or a "no more data" toast, and 4
 * adds a page to the list. PageIndex is shared by the fetch and the handler. Pull-to-refresh and
 * the empty-view retry reset it to 1, and only a non-empty page advances it, so page 1 replaces
 * the list and later pages append.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.One.response.VoucherItemData;
import cc.gc.Two.adapter.HistoryVoucherAdapter;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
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

public class VoucherHistoryActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.voucher_list)
    private ListView voucher_list;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private HistoryVoucherAdapter historyVoucherAdapter;
    private EmptyView ev;
    /**
     * The adapter is given this same instance, so it is changed in place and then announced with
     * notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<VoucherItemData> voucherItemsList = new ArrayList<>();
    /**
     * The next page to request, counting from 1.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyvoucher);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initView();
        CustomLoadingDailog.show(this);
        getAllKimVolume();
    }

    private void initView() {
        // The retry button on the error or empty view restarts from page 1 and shows the loading
        // dialog.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(VoucherHistoryActivity.this);
                PageIndex = 1;
                getAllKimVolume();
            }
        });
        // -1 is MATCH_PARENT. The view is added to the list's parent because ListView only shows
        // an empty view that is already in the view tree.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) voucher_list.getParent()).addView(ev.getView());
        voucher_list.setEmptyView(ev.getView());
        historyVoucherAdapter = new HistoryVoucherAdapter(this, voucherItemsList);
        voucher_list.setAdapter(historyVoucherAdapter);
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes message 4 clear the old rows before adding the fresh page.
        PageIndex = 1;
        getAllKimVolume();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more keeps PageIndex, which the last successful page already advanced. Returning
        // true keeps the footer active until message 1 calls endLoadingMore.
        getAllKimVolume();
        return true;
    }

    private void getAllKimVolume() {
        if (!NetWorkUtils.isConnectInternet()) {
            // Message 1 is queued before 2, so the indicators stop before the error state is
            // applied; on a later page the error only toasts.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // The page and its size are sent as strings, for example page "3" with size "10".
        BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "2", "" + PageIndex, "" + PageSize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // Every outcome sends message 1 first, so the dialog and refresh animations always
                // end.
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(res);
                if (!response.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ?
                            "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                List<VoucherItemData> list = VoucherItemData.getclazz2(response.getContent());
                // A null or empty page becomes message 3. On page 1 that clears the list and shows
                // the empty state; after that it only toasts.
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(4, list).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Network failures are counted in analytics under the "GetUserKimVolume" tag.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Id 1 is the error case and id 2 the empty case. Both change the empty view only when the
     * failed request was for page 1.
     */
    private void getemptyview(int id) {
        if (id == 1) {
            if (PageIndex == 1) {
                ev.setErrState();
            }
        } else if (id == 2) {
            if (PageIndex == 1) {
                voucherItemsList.clear();
                historyVoucherAdapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private BaseHandler handler = new BaseHandler(this) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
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
                    List<VoucherItemData> list = (List<VoucherItemData>) msg.obj;
                    ev.setVisible(false);
                    // Example: a first fetch with PageIndex 1 clears the list, adds 10 rows and
                    // sets PageIndex to 2, so the next load-more asks for page 2 and appends.
                    if (PageIndex == 1) {
                        voucherItemsList.clear();
                    }
                    voucherItemsList.addAll(list);
                    historyVoucherAdapter.notifyDataSetChanged();
                    // PageIndex is advanced only here, so after an error or an empty reply the
                    // same page is requested again.
                    PageIndex++;
                    break;
            }
        }
    };

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的代金券");
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(VoucherHistoryActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name differs from the class name; both calls must stay paired with
        // onPause.
        MobclickAgent.onPageStart("HistoryVoucherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryVoucherActivity");
        MobclickAgent.onPause(this);
    }

}
