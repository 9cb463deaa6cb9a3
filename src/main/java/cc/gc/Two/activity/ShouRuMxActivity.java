/*
 * Shows one product's income records for a selected month as a paged, pull-to-refresh list, with
 * the month's total above it. productID, Time and Page are shared state that getParams_2 reads on
 * every request. Refresh, the empty-view retry and a month change reset Page to 1, while load-more
 * keeps it. Each response passes from getData to LoadData, and then either to setView, which
 * appends rows and advances Page, or to Emptyview. Page therefore moves only after a non-empty
 * page arrives, so a failed or empty load-more asks for the same page again next time.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.ShouRuMXAdapter;
import cc.gc.Two.response.ShouRuMX;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.ViewUtils.OnClick;
import cc.gc.ViewUtils.TimeSelectorDialog;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收益详情
 */
public class ShouRuMxActivity extends NT_BaseActivity {
    @ViewInject(R.id.all_money_tv)
    private TextView all_money_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    private ShouRuMXAdapter adapter;
    private EmptyView ev;
    private List<ShouRuMX> list = new ArrayList<>();
    private String productID;
    /**
     * Month filter in the form year-month, sent as "date" and mirrored in time_tv.
     */
    private String Time;
    /**
     * One-based number of the next page to request; only setView increments it.
     */
    private int Page = 1;
    /**
     * Captured once at creation and never updated, so both the initial month and the selector's
     * default position come from the creation time, not from the last choice.
     */
    private Calendar c = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shourumx);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(ShouRuMxActivity.this, R.color.blue));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        productID = getIntent().getStringExtra("ProductID");
        // Calendar.MONTH is zero-based, hence the +1; the month is not zero-padded, so March
        // yields a string ending in "-3".
        Time = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        time_tv.setText(Time);
        all_money_tv.setText("0元");
        // The retry action shows the loading dialog and restarts from page 1, replacing whatever
        // rows are present.
        ev = new EmptyView(ShouRuMxActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(ShouRuMxActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // ListView shows this view whenever the adapter is empty. It is added to the list's parent
        // first, because an empty view must be in the hierarchy to appear.
        listview.setEmptyView(ev.getView());
        adapter = new ShouRuMXAdapter(ShouRuMxActivity.this, list);
        listview.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page = 1;
                getData();
            }
        });
        //加载更多监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more leaves Page unchanged, so it fetches the page that setView advanced to
                // last.
                getData();
            }
        });
    }

    @Event(value = {R.id.select_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.select_layout:
                setDefaultValue();
                break;
        }
    }

    private void setDefaultValue() {
        ArrayList<String> year = new ArrayList<>();
        // Both lists are created fresh on every call, so the checks below always pass and the
        // lists are refilled each time the selector opens.
        ArrayList<String> day = new ArrayList<>();
        //设置时间选择器默认值
        if (year == null || year.size() <= 0) {
            //获取集合年的集合
            year.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        //设置默认月份的值
        if (day == null || day.size() <= 0) {
            day.addAll(TimeSelectorDialog.getDayArray(12));
        }
        // Converts the creation-time year and month into positions in these lists, which the
        // dialog uses as its initial selection.
        int year1 = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", year);
        int day1 = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", day);
        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, year, day, year1, day1);
        selectorDialog.show02(new OnClick() {
            @Override
            public void onclik(int i) {
                // Builds the filter from the dialog's chosen values, so its exact format depends
                // on what getYeaers and getMonths return. The month change restarts paging from
                // page 1.
                Time = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths();
                time_tv.setText(Time);
                Page = 1;
                getData();
            }
        });
    }

    private void initTitle() {
        TitleUtil ti = new TitleUtil(ShouRuMxActivity.this);
        ti.tv_title.setText("收益详情");
        ti.tv_title.setTextColor(ContextCompat.getColor(ShouRuMxActivity.this, R.color.white));
        ti.iv_left.setVisibility(View.VISIBLE);
        ti.iv_left.setImageResource(R.mipmap.left);
        ti.rl_container.setBackgroundColor(ContextCompat.getColor(ShouRuMxActivity.this, R.color.blue));
        ti.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ShouRuMxActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ShouRuMxActivity.this);
    }

    private void getData() {
        EasyHttp.get("/api/P_productinfo/GetProductIntoSumNew")
                .params(getParams_2()).execute(String.class).subscribe(new MyProgressSubscriber<String>(this,TestUtils.getProgress(ShouRuMxActivity.this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Stops both the refresh and the load-more animations, since either one may have
                // started this request.
                Diss();
                // Shows the error state only when page 1 failed; on later pages the loaded rows
                // are kept and only the toast appears.
                Emptyview(1);
                UmengUtils.onEvent("GetProductIntoSumNew==="+e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Diss();
                LoadData(s);
            }
        });
    }

    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("userId", UserManager.getUserID());
        params.put("productID", productID);
        params.put("page", "" + Page);
        params.put("date", Time);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String s) {
        EncrybtBaseResponse bas = EncrybtBaseResponse.getBaseResponse(s);
        if (!bas.isCode()) {
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(bas.getMessage()) ? "网络繁忙,请再试一次" : bas.getMessage());
            return;
        }
        // The total is updated before the list is checked, so a month with no records still shows
        // its total.
        String money =ResponseUtils.getclazz5(bas.getContent(),"TotalMoney");
        all_money_tv.setText(money + "元");
        final List<ShouRuMX> list2 = ResponseUtils.getclazz4(bas.getContent(), ShouRuMX.class
                , "list");
        if (list2 != null && list2.size() > 0) {
            setView(list2);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Code 1 means failure and code 2 means an empty result. Both react differently on page 1,
     * where the list is replaced, and on later pages, where rows are only appended.
     */
    private void Emptyview(int str) {
        if (str == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (str == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private void setView(List<ShouRuMX> list2) {
        ev.setVisible(false);
        // Page 1 replaces the rows and later pages append them: with Page at 2, new rows are
        // appended and Page becomes 3.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(list2);
        adapter.notifyDataSetChanged();
        Page++;
    }

    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * 数据统计友盟
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("ShouRuMxActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShouRuMxActivity");
        MobclickAgent.onPause(this);
    }
}
