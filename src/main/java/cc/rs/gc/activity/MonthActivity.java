/*
 * Shows one month's income and expense figures and lets the user pick a different month from a
 * grid. getData loads the list of available months first. The first entry's month, or the current
 * calendar month when the list or that entry's date is empty, is then used to fetch the totals and
 * set the title. A tap on a grid cell marks that month as selected, fetches its totals, retitles
 * the screen and hides the picker panel. Totals are written with a "+" for income fields and a "-"
 * for expense fields, and empty values or failed loads leave the fields blank.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ButtonAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.response.BillMonth;
import cc.rs.gc.response.Month;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 月账单
 */
public class MonthActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    //收入
    @ViewInject(R.id.allcoming_tv)
    private TextView allcoming_tv;
    @ViewInject(R.id.zuhao_tv)
    private TextView zuhao_tv;
    @ViewInject(R.id.ticheng_tv)
    private TextView ticheng_tv;
    //支出
    @ViewInject(R.id.pay_tv)
    private TextView pay_tv;
    @ViewInject(R.id.pay_zuhao_tv)
    private TextView pay_zuhao_tv;
    @ViewInject(R.id.zhiding_tv)
    private TextView zhiding_tv;
    @ViewInject(R.id.cwp_tv)
    private TextView cwp_tv;
    //背景
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    /**
     * Shared with ButtonAdapter. LoadData replaces its contents in place, and the click handler
     * flips each item's flag, so the adapter must be notified after either change.
     */
    private List<BillMonth> list = new ArrayList<>();
    private ButtonAdapter adapter;
    /**
     * 当前年
     **/
    private int Year;
    /**
     * 当前月
     **/
    private int Months;
    /**
     * A single Calendar read once in setView. Year and Months are the current date at the moment
     * the screen is built.
     */
    private Calendar c = Calendar.getInstance();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_month);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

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

    @Override
    public void getData() {
        getMonth();
    }

    private void setView() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        Year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. Months is later concatenated without zero
        // padding.
        Months = c.get(Calendar.MONTH) + 1;
        //表格
        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Exactly one item ends with flag true, the tapped index i; every other item is
                // cleared, so the grid highlights a single month.
                int len = list.size();
                String monthDate = "";
                for (int j = 0; j < len; j++) {
                    if (i == j) {
                        monthDate = list.get(j).getMonthDate();
                        list.get(j).setFlag(true);
                    } else {
                        list.get(j).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // A monthDate of the form "YYYY-MM" is sent as "YYYYMM" and titled "YYYY年MM月".
                // Every "-" is removed for the request and turned into "年" for the title.
                getMonthBill(monthDate.replace("-", ""));
                title_tv.setText(monthDate.replace("-", "年") + "月");
                // Hides the picker panel that right_image opens.
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取月份
     */
    private void getMonth() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        // Fetched with no parameters. A transport error is ignored, leaving the grid and title
        // untouched.
        httpUtils.xutilsGet("/app/IncomeBill/GetMonthBill", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData(data);
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (baseResponse.isCode()) {
            // The parsed list is copied into the shared list rather than replacing the reference,
            // because the adapter holds that same list object.
            List<BillMonth> megs = ResponseUtils.getclazz4(baseResponse.getContent(), BillMonth.class, "BillMonth");
            if (megs != null && megs.size() > 0) {
                list.clear();
                list.addAll(megs);
                adapter.notifyDataSetChanged();
                // Only the first entry decides which month loads initially, so the server's order
                // sets the default month.
                String monthDate = list.get(0).getMonthDate();
                if (TextUtils.isEmpty(monthDate)) {
                    title_tv.setText(Year + "年" + Months + "月");
                    // Fallback request for the current month, built as Year + "" + Months, so a
                    // single-digit month stays one digit.
                    getMonthBill(Year + "" + Months);
                } else {
                    title_tv.setText(monthDate.replace("-", "年") + "月");
                    getMonthBill(monthDate.replace("-", ""));
                }
            } else {
                // With no months returned, the screen still shows and requests the current
                // calendar month.
                title_tv.setText(Year + "年" + Months + "月");
                getMonthBill(Year + "" + Months);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * @param Month 月份
     */
    private void getMonthBill(String Month) {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        // Any request failure clears all seven figures, so numbers from a previously selected
        // month never stay on screen.
        httpUtils.xutilsGet("/api/SYS_APP_UserInfo/GetUserMonthlyBill", BaseMapUtils.getMap51(Month), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData01(data);
            }

            @Override
            public void onError(String err) {
                allcoming_tv.setText("");
                zuhao_tv.setText("");
                ticheng_tv.setText("");
                pay_tv.setText("");
                pay_zuhao_tv.setText("");
                zhiding_tv.setText("");
                cwp_tv.setText("");
            }
        });
    }

    private void LoadData01(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (baseResponse.isCode()) {
            Month month = ResponseUtils.getclazz1(baseResponse.getContent(), Month.class);
            if (month != null) {
                // Each figure is blanked when empty; otherwise income fields get a "+" prefix and
                // expense fields below get a "-". A UserIncome of "100" shows as "+100".
                allcoming_tv.setText(TextUtils.isEmpty(month.getUserIncome()) ? "" : "+" + month.getUserIncome());
                zuhao_tv.setText(TextUtils.isEmpty(month.getUserZuHao()) ? "" : "+" + month.getUserZuHao());
                ticheng_tv.setText(TextUtils.isEmpty(month.getUserTiCheng()) ? "" : "+" + month.getUserTiCheng());
                pay_tv.setText(TextUtils.isEmpty(month.getUserPay()) ? "" : "-" + month.getUserPay());
                pay_zuhao_tv.setText(TextUtils.isEmpty(month.getBuyOrder()) ? "" : "-" + month.getBuyOrder());
                zhiding_tv.setText(TextUtils.isEmpty(month.getBuyTop()) ? "" : "-" + month.getBuyTop());
                cwp_tv.setText(TextUtils.isEmpty(month.getBuyGoodsrack()) ? "" : "-" + month.getBuyGoodsrack());
            } else {
                // A successful response with no parsable month also blanks every field, the same
                // as a transport error.
                allcoming_tv.setText("");
                zuhao_tv.setText("");
                ticheng_tv.setText("");
                pay_tv.setText("");
                pay_zuhao_tv.setText("");
                zhiding_tv.setText("");
                cwp_tv.setText("");
            }
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * right_image opens the month picker panel, b_back_view (its backdrop) closes it, and back
     * leaves the screen.
     */
    @Event({R.id.right_image, R.id.b_back_view, R.id.back})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.right_image://年月
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view://背景
                bj_ll.setVisibility(View.GONE);
                break;
            case R.id.back:
                Back();
                break;
        }
    }

}
