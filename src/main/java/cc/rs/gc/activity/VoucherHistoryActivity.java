/*
 * Shows the user's vouchers as a paged list with pull-to-refresh and load-more. Each load posts
 * the current Page, LoadData pulls the "UserKimVolume" list out of the content, and showView
 * appends it. Page is the shared state: refresh and retry reset it to 1, each non-empty page
 * advances it by one, and Emptyview only changes the empty view while on page 1. setView must run
 * before loading, since it creates ev, the adapter and the refresh listeners.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.HistoryVoucherAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.VoucherItemData;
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

/**
 * 历史记录
 */
public class VoucherHistoryActivity extends BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.voucher_list)
    private ListView listview;

    private EmptyView ev;

    private List<VoucherItemData> list = new ArrayList<>();
    private HistoryVoucherAdapter adapter;
    /**
     * The next page to request, starting at 1. It rises only after a non-empty page is shown, so a
     * failed or empty load-more asks for the same number again.
     */
    private int Page = 1;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_historyvoucher);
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
        setTitleInfo("我的代金券");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        /**
         * 空页面
         */
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry resets to page 1, so the reloaded rows replace the old ones instead of
                // being appended.
                Page = 1;
                getListData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new HistoryVoucherAdapter(this,list);
        listview.setAdapter(adapter);

        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getListData();
            }
        });
        // Load-more leaves Page alone and requests whatever showView left there. For example,
        // after pages 1 and 2 have loaded it asks for 3.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListData();
            }
        });
    }

    /**
     * 接口
     */
    private void getListData() {
        new MyHttpUtils(this).xutilsPost("/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew", BaseMapUtils.getMap35(Page), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh or load-more indicator is closed on both outcomes before the result
                // is handled.
                OtherUtils.RefreshDiss(refresh);
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    /**
     * 显示数据
     */
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            List<VoucherItemData> voucherlist = ResponseUtils.getclazz4(response.getContent(),
                    VoucherItemData.class, "UserKimVolume");
            // A null or empty list is treated as having no data, not as an error.
            if (voucherlist!=null && voucherlist.size() > 0) {
                showView(voucherlist);
            }else{
                Emptyview(2);
            }
        }
    }

    /**
     * listview
     */
    private void showView(List<VoucherItemData> voucherlist) {
        ev.Nomarl();
        // Page 1 replaces the existing rows, and later pages append to them. Page then moves on by
        // one, for example from 1 to 2.
        if (Page == 1)
            list.clear();
        list.addAll(voucherlist);
        adapter.notifyDataSetChanged();
        Page = Page + 1;
    }

    //1错误 2空数据
    private void Emptyview(int v) {
        if (v == 1) {
            // Past page 1, an error leaves the loaded rows on screen and shows no error page. Only
            // LoadData's toast, if any, appears.
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (v == 2) {
            // An empty result on page 1 clears the list and shows the empty state. Past page 1 the
            // rows stay and a "no more" toast is shown.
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
