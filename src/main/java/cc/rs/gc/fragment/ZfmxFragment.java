/*
 * Shows paged money records of one kind, chosen by the "Type" argument: payments, income or
 * top-ups. Each kind has its own endpoint, total label, total key and list key. The user picks
 * start and end dates with TimeSelectorDialog, and the check button validates both and reloads
 * from page 1 with that range. getListData sends Page, startTime and endTime. LoadData writes the
 * total, replaces or appends rows, and advances Page. getemptyview chooses between the error
 * state, the empty state and an end-of-data toast, based on whether Page is still 1.
 * Pull-to-refresh and the empty-view tap restart at page 1, while load-more continues from the
 * current Page.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ZfmxAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.TimeSelectorDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.ZJMX;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ZfmxFragment extends BaseFragment {


    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.all_money_tv)
    private TextView all_money_tv;


    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;
    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;


    private ZfmxAdapter adapter;

    /**
     * Next page to request; it is incremented only after a non-empty page has been appended.
     */
    private int Page = 1;

    /**
     * Only 0, 1 and 2 receive an endpoint in setView and key names in LoadData.
     */
    private int type;//0支付明细 1收入明细  2充值

    private List<ZJMX> list = new ArrayList<>();


    private EmptyView ev;
    /**
     * Both range fields stay null until Check copies the picked dates, so loads before that pass
     * null to getMap45.
     */
    private String endTime;
    private String startTime;
    /**
     * Endpoint chosen once from type in setView and used by every request.
     */
    private String Url;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_zfmx;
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
        getListData();
    }

    @Override
    public void setBar() {

    }


    /**
     * xUtils binds clicks on the two date fields and the check button to this method.
     */
    @Event(value = {R.id.start_time_tv, R.id.end_time_tv, R.id.check_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.start_time_tv:
                setDefaultValue(1);
                break;
            case R.id.end_time_tv:

                setDefaultValue(2);
                break;
            case R.id.check_tv:
                Check();
                break;

        }
    }


    private void setDefaultValue(int Type) {
        // The current date is used to preselect the year, month and day wheels.
        Calendar c = Calendar.getInstance();
        ArrayList<Item> listYear = new ArrayList<Item>();
        ArrayList<Item> listMonth = new ArrayList<Item>();

        if (listYear == null || listYear.size() <= 0) {
            // Years come from TimeSelectorDialog.getYEARArray(1980, 100), and months from
            // getDayArray(12).
            listYear.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (listMonth == null || listMonth.size() <= 0) {
            listMonth.addAll(TimeSelectorDialog.getDayArray(12));
        }

        // getNumData looks up the position of the given text in a list; those positions become the
        // initial wheel selections.
        int numYears = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", listYear);
        // Calendar.MONTH is zero-based, so March is 2 and the text "3" is searched.
        int numMonth = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", listMonth);
        // The day list is built for the current year and month through getDay.
        ArrayList<Item> listDay = TimeSelectorDialog.getDayArray(TimeSelectorDialog.getDay(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1)));
        int numDay = TimeSelectorDialog.getNumData(c.get(Calendar.DAY_OF_MONTH) + "", listDay);


        TimeSelectorDialog selectorDialog = new TimeSelectorDialog(activity,
                listYear,
                listMonth,
                listDay, numYears, numMonth, numDay);
        // On confirm the date is joined as year-month-day from the dialog's getters; Type 1 fills
        // the start field and any other value fills the end field.
        selectorDialog.show(2, new OnClick() {
            @Override
            public void onClick() {
                String timestr = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths() + "-" + selectorDialog.getDay();
                if (Type == 1) {

                    start_time_tv.setText(timestr);
                } else {
                    end_time_tv.setText(timestr);
                }
            }
        });

    }


    private void Check() {
        // When SingleClick.isSingle() returns true, the tap counts as a repeat and the method
        // stops after the toast.
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }

        // Both dates must be non-empty; they are stored in the fields so that later refresh and
        // load-more requests reuse the same range.
        startTime = start_time_tv.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            MyToast.show("请选择开始时间");
            return;
        }

        endTime = end_time_tv.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            MyToast.show("请选择结束时间");
            return;
        }


        // Resetting to page 1 makes the next successful reply replace the rows instead of
        // appending to them.
        Page = 1;
        getListData();

    }


    private void setView() {
        // Bundle.getInt returns 0 when "Type" is absent, so a missing argument selects the payment
        // endpoint.
        type = getArguments().getInt("Type");
        if (type == 0) {
            Url = "/api/IncomeDetail/zhifu";
            text.setText("总支出：");
        } else if (type == 1) {
            Url = "/api/IncomeDetail/ShouRu";
            text.setText("总收入：");
        } else if (type == 2) {
            Url = "/api/IncomeDetail/Fill";
            text.setText("总充值：");
        }


        setListView();
    }

    private void setListView() {

        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A retry restarts from the first page.
                Page = 1;
                getListData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        // The adapter receives both the shared list and the kind, so rows can render per kind.
        adapter = new ZfmxAdapter(activity, list, type);
        listView.setAdapter(adapter);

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
                // Load-more requests the current Page, which is the one after the last page that
                // returned rows.
                getListData();
            }
        });




    }

    private void getListData() {
        new MyHttpUtils(activity).setHearder(false).xutilsGet(Url, BaseMapUtils.getMap45(Page, startTime, endTime), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The refresh indicator is closed on both paths; the reply is applied against
                // whatever Page is current.
                OtherUtils.RefreshDiss(refresh);
                LoadData(data);
            }

            @Override
            public void onError(String data) {
                OtherUtils.RefreshDiss(refresh);
                getemptyview(1);
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (!baseResponse.isCode()) {
            getemptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        // The total key depends on type; the total is written before the rows are checked, so it
        // updates even when the list is empty, and an empty value shows "0".
        String Count = "";
        if (type == 0) {
            Count = "PayPriceCount";
        } else if (type == 1) {
            Count = "ShouRuCount";
        } else if (type == 2) {
            Count = "FillCount";
        }
        String PayPriceCount = ResponseUtils.getclazz5(baseResponse.getContent(), Count);
        all_money_tv.setText(TextUtils.isEmpty(PayPriceCount) ? "0" : PayPriceCount);
        // The list key also depends on type; for example, type 1 reads "ShouRuList" and
        // "ShouRuCount".
        String ListName = "";
        if (type == 0) {
            ListName = "PayLogList";
        } else if (type == 1) {
            ListName = "ShouRuList";
        } else if (type == 2) {
            ListName = "FillList";
        }

        List<ZJMX> lists = (List<ZJMX>) ResponseUtils.getclazz4(baseResponse.getContent(), ZJMX.class, ListName);
        if (lists != null && lists.size() > 0) {
            ev.Nomarl();
            // The first page replaces the rows and later pages append; Page advances only when
            // rows arrived.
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
            // The error state is shown only on the first page; a failed load-more leaves the
            // current rows in place.
            if (Page == 1)
                ev.setErrState();
        } else if (types == 2) {//空数据


            // An empty first page clears old rows and shows the empty view; an empty later page
            // only shows the end-of-data toast.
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
