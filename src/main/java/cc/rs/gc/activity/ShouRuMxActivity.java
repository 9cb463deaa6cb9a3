/*
 * Shows the earnings of one product for one year-month as a paged list, with a total amount and a
 * record count taken from the same server response. setView reads ProductID from the launching
 * bundle and sets Time to the current year-month, and getData then makes the first request.
 * Pull-to-refresh and a new month from the picker reset Page to 1 before fetching, while load-more
 * reuses the current Page. Each non-empty page is passed to setView(List), which appends it and
 * then advances Page, so Page holds the next page to request. Failures and empty pages go through
 * Emptyview, which changes the error or empty screen only while on the first page.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ShouRuMXAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.TimeSelectorDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.ShouRuMX;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收益明细
 */
public class ShouRuMxActivity extends BaseActivity {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.no_layout)
    private RelativeLayout no_layout;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.all_money_tv)
    private TextView all_money_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.order_tv)
    private TextView order_tv;

    private ShouRuMXAdapter adapter;
    private List<ShouRuMX> list = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 for a refresh or a new month, and is
     * incremented only after a non-empty page has been appended.
     */
    private int Page = 1;

    /**
     * Month filter sent with every request, written as year, dash, month with no zero padding, so
     * March ends in "-3".
     */
    private String Time;
    private String productID;
    /**
     * Read once when the activity is created and never advanced, so the picker always defaults to
     * that moment's year and month, not to the month last chosen.
     */
    private Calendar c = Calendar.getInstance();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_shourumx);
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
    public void setRightClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo_white("收益详情");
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
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        // The launching intent must carry a "bundle" extra, or the next line fails on null;
        // ProductID comes back null if that key was not put.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        productID = bundle.getString("ProductID");

        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        Time = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        time_tv.setText(Time);
        all_money_tv.setText("0元");

        setListview();
    }


    private void setListview() {
        adapter = new ShouRuMXAdapter(this, list);
        listview.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes setView replace the list instead of appending to it.
                Page = 1;
                getListData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is left as is, because setView already moved it past the last page loaded.
                getListData();
            }
        });
    }

    private void getListData() {
        new MyHttpUtils(this).setHearder(false).xutilsGet("/api/P_productinfo/GetProductIntoSumNew", BaseMapUtils.getMap38(Page, productID, Time),
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Ends the refresh or load-more animation on both success and failure, so
                        // the layout never stays stuck loading.
                        OtherUtils.RefreshDiss(refresh);
                        LoadData(result);
                    }

                    @Override
                    public void onError(String result) {
                        OtherUtils.RefreshDiss(refresh);
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String result) {
        // A response whose code flag is false counts like a network failure, and the server
        // message is shown when there is one.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // TotalMoney and Count are read as strings from the content. If either is empty, "0" is
        // shown, so an earlier month's figures never remain on screen.
        String TotalMoney = ResponseUtils.getclazz5(baseResponse.getContent(), "TotalMoney");
        all_money_tv.setText(TextUtils.isEmpty(TotalMoney) ? "0元" : TotalMoney + "元");

        String Count = ResponseUtils.getclazz5(baseResponse.getContent(), "Count");
        order_tv.setText(TextUtils.isEmpty(Count) ? "0" : Count);

        // Only the "list" array decides whether rows were found. The total and the count are
        // updated above even when it is empty.
        List<ShouRuMX> List_01 = ResponseUtils.getclazz4(baseResponse.getContent(), ShouRuMX.class, "list");
        if (null != List_01 && List_01.size() > 0) {
            setView(List_01);
        } else {
            Emptyview(2);
        }
    }

    /**
     * Type 1 means a failed request or a false code, and type 2 means a successful but empty page.
     * After the first page a failure changes nothing on screen, and an empty page only shows a
     * toast, so the rows already loaded stay visible.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            if (Page == 1) {
                setErr();
            }
        } else if (type == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                no_layout.setVisibility(View.VISIBLE);
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    private void setView(List<ShouRuMX> List_01) {
        setNormal();
        no_layout.setVisibility(View.GONE);

        // Page 1 replaces the old rows, for example after a month change. Later pages are appended
        // below them.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(List_01);
        adapter.notifyDataSetChanged();

        // Page only advances here, so a failed or empty load-more asks for the same page again
        // next time.
        Page++;
    }

    @Event(value = {R.id.select_layout})
    private void Onclick(View view) {
        if (view.getId() == R.id.select_layout) {
            setDefaultValue();
        }
    }

    /**
     * Builds new year and month wheel lists each time the picker opens, using the range values
     * passed to TimeSelectorDialog.
     */
    private void setDefaultValue() {
        ArrayList<Item> List01 = new ArrayList<>();
        ArrayList<Item> List02 = new ArrayList<>();
        if (null == List01 || List01.size() <= 0) {
            List01.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }

        if (null == List02 || List02.size() <= 0) {
            List02.addAll(TimeSelectorDialog.getDayArray(12));
        }


        // The starting wheel positions are found by matching the text of the current year and
        // month against the items in each list.
        int defValue01 = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", List01);
        int defValue02 = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", List02);

        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, List01, List02, defValue01, defValue02);

        selectorDialog.show02(new OnClick() {
            @Override
            public void onClick() {
                // The chosen year and month replace the filter, and the list is then reloaded from
                // page 1.
                Time = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths();
                time_tv.setText(Time);

                Page = 1;
                getListData();
            }
        });
    }
}
