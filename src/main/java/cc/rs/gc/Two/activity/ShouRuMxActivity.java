/*
 * Shows a paged list of income entries for one product in a chosen year and month, together with
 * that month's total. getData sends a GET with the user ID, product ID, Page and Time; LoadData
 * shows the total, setView adds rows and advances Page, and Emptyview handles errors and empty
 * pages. Pull-to-refresh, the empty view's retry and picking a new month all reset Page to 1
 * before fetching, while load-more fetches the current Page. The month dialog writes Time, so
 * every later request uses the picked month.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.ShouRuMXAdapter;
import cc.rs.gc.Two.response.ShouRuMX;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.OnClick;
import cc.rs.gc.ViewUtils.TimeSelectorDialog;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShouRuMxActivity extends NT_BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.all_money_tv)
    private TextView all_money_tv;
    private List<ShouRuMX> list = new ArrayList<>();
    private ShouRuMXAdapter adapter;
    private EmptyView ev;
    /**
     * Holds the next page to request: it starts at 1 and is raised only after a non-empty page
     * arrives, so a first load sets it to 2 and the next load-more asks for page 2.
     */
    private int Page = 1;
    private String productID;
    /**
     * Captured when the screen is created; both the default month and the dialog's first selection
     * use it, not the last picked Time.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Sent as the "date" parameter in year-month form; the month is not zero-padded.
     */
    private String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shourumx);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        productID = getIntent().getStringExtra("ProductID");
        // Calendar.MONTH counts from zero, hence the +1; a MONTH value of 2 gives a string ending
        // in "-3".
        Time = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        time_tv.setText(Time);
        all_money_tv.setText("0元");
        // Retry from the empty view starts again from page 1.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page = 1;
                getData();
            }
        });
        // -1 by -1 is MATCH_PARENT both ways. The view is added to the list's parent so it can
        // take the list's place, and setEmptyView makes the ListView show it whenever the adapter
        // has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new ShouRuMXAdapter(this, list);
        listview.setAdapter(adapter);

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
                // Page is not reset here, so this asks for the page number that setView already
                // advanced to.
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
        ArrayList<String> YeaersList = new ArrayList<>();
        ArrayList<String> MouthList = new ArrayList<>();
        // Both lists were just created and are empty, so these fills always run.
        if (YeaersList == null || YeaersList.size() <= 0) {
            YeaersList.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (MouthList == null || MouthList.size() <= 0) {
            MouthList.addAll(TimeSelectorDialog.getDayArray(12));
        }
        // Indexes for the creation-time year and month are looked up in the two lists and given to
        // the dialog as its starting selections.
        int YeaersItem = TimeSelectorDialog.getNumData("" + c.get(Calendar.YEAR), YeaersList);
        int MouthList01 = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", MouthList);
        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, YeaersList, MouthList, YeaersItem, MouthList01);
        selectorDialog.show02(new OnClick() {
            @Override
            public void onclik(int n) {
                // The dialog's picked year and month are joined with "-" and, because Page is
                // reset, the list restarts from the first page of the new month.
                Time = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths();
                time_tv.setText(Time);
                Page = 1;
                getData();
            }
        });

    }


    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("收益详情");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ShouRuMxActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getData() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.xutilsGet("/api/P_productinfo/GetProductIntoSumNew", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Diss runs first on both outcomes, so the refresh and load-more indicators stop
                // whatever the reply is.
                Diss();
                LoadData(result);
            }

            @Override
            public void onError(String error) {
                Diss();
                Emptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> Map = new HashMap<>();
        Map.put("userId", UserManager.getUserID());
        Map.put("productID", productID);
        Map.put("page", Page + "");
        Map.put("date", Time);
        return Map;
    }


    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }

        // The total comes from "TotalMoney" and is shown before the rows are checked, so it
        // updates even when the month has no entries.
        String AllMoney = ResponseUtils.getclazz5(response.getContent(), "TotalMoney");
        all_money_tv.setText(AllMoney + "元");
        List<ShouRuMX> Temp = ResponseUtils.getclazz4(response.getContent(), ShouRuMX.class
                , "list");
        if (Temp != null && Temp.size() > 0) {
            setView(Temp);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Type 1 means a failed request or a false code, and type 2 means an empty page. Failures
     * change the empty view only on page 1, so a failed load-more keeps the rows already shown. An
     * empty page 1 clears old rows, for example after switching month, so the empty state shows. A
     * later empty page only shows a toast and leaves Page unchanged.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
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
     * The empty view is hidden first. Page 1 replaces the rows and later pages append to them,
     * then Page moves on by one.
     */
    private void setView(List<ShouRuMX> setView) {
        ev.setVisible(false);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(setView);
        adapter.notifyDataSetChanged();
        Page++;
    }


    private void Diss() {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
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
