/*
 * Shows a monthly bill. It fetches the list of available months, shows them as buttons in a grid,
 * and fills seven text fields with one month's totals. On start, getMonth requests the month list,
 * and LoadData replaces list and requests the bill for its first entry, or for the current
 * calendar month when the list is empty or that entry has no date. Tapping a grid item marks only
 * that item, refreshes the grid, requests its bill, updates the title and hides the bj_ll panel;
 * right_image shows that panel and b_back_view hides it. A failed or empty bill response blanks
 * the fields.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.ButtonAdapter;
import cc.rs.gc.Two.response.BillMonth;
import cc.rs.gc.Two.response.Month;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月账单
 */
public class MonthActivity extends NT_BaseActivity {
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.allcoming_tv)
    private TextView allcoming_tv;
    @ViewInject(R.id.zuhao_tv)
    private TextView zuhao_tv;
    @ViewInject(R.id.ticheng_tv)
    private TextView ticheng_tv;
    @ViewInject(R.id.pay_tv)
    private TextView pay_tv;
    @ViewInject(R.id.pay_zuhao_tv)
    private TextView pay_zuhao_tv;
    @ViewInject(R.id.zhiding_tv)
    private TextView zhiding_tv;
    @ViewInject(R.id.cwp_tv)
    private TextView cwp_tv;

    /**
     * The adapter holds the same list instance, so LoadData's clear and addAll followed by
     * notifyDataSetChanged update the grid; assigning a new list object would leave the adapter on
     * the old one.
     */
    private ButtonAdapter adapter;
    private List<BillMonth> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(MonthActivity.this));
        initUI();
    }

    private void initUI() {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(MonthActivity.this));
        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);
        if (list == null || list.size() <= 0) {
            getMonth();
        }
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // If the tapped position matches no list index, time stays empty and the bill
                // request is sent with an empty time.
                String time = "";
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    // Sets exactly one flag true and clears every other, so the adapter can
                    // highlight a single selected month.
                    if (i == j) {
                        time = list.get(j).getMonthDate();
                        list.get(j).setFlag(true);
                    } else {
                        list.get(j).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // For a MonthDate shaped "Y-M", the request gets the hyphen-free "YM" and the
                // title becomes "Y年M月".
                getMonthBill(time.replace("-", ""));
                title_tv.setText(time.replace("-", "年") + "月");
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    @Event({R.id.back, R.id.b_back_view, R.id.right_image})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
            case R.id.back:
                BackUtils.onBack(MonthActivity.this);
                break;
            case R.id.right_image:
                bj_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(MonthActivity.this);
    }

    //获取时间
    private void getMonth() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(MonthActivity.this);
        myHttpUtils.xutilsGet("/app/IncomeBill/GetMonthBill", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Does nothing when the response code is false, leaving the grid and title unchanged.
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode())
            return;
        List<BillMonth> templist = BillMonth.getclazz2(response.getContent());
        if (templist != null && templist.size() > 0) {
            list.clear();
            list.addAll(templist);
            adapter.notifyDataSetChanged();
            String time = list.get(0).getMonthDate();
            if (TextUtils.isEmpty(time)) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so
                // March yields the year digits followed by "3", not "03".
                int month = calendar.get(Calendar.MONTH) + 1;
                title_tv.setText(year + "年" + month + "月");
                getMonthBill(year + "" + month);
            } else {
                title_tv.setText(time.replace("-", "年") + "月");
                getMonthBill(time.replace("-", ""));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            title_tv.setText(year + "年" + month + "月");
            getMonthBill(year + "" + month);
        }
    }

    //根据时间查询详细
    private void getMonthBill(String time) {
        // On a transport error all seven amount fields are cleared so no figures from an earlier
        // month remain.
        MyHttpUtils myHttpUtils = new MyHttpUtils(MonthActivity.this);
        myHttpUtils.xutilsGet("/api/SYS_APP_UserInfo/GetUserMonthlyBill", getMap(time), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String msg) {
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

    /**
     * Sends the current user's id and the month string exactly as the caller formatted it.
     */
    private HashMap<String, String> getMap(String time) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("time", time);
        return map;
    }

    /**
     * A non-success response shows the server's message, or a fixed fallback when it is empty, and
     * leaves the fields showing their previous values.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Month jsonobj = Month.getclazz1(response.getContent());
        if (null != jsonobj) {
            // Income fields get a "+" prefix and spending fields a "-" prefix; for example an
            // income of "120" shows "+120", while an empty value shows blank with no sign.
            allcoming_tv.setText(TextUtils.isEmpty(jsonobj.getUserIncome()) ? "" : "+" + jsonobj.getUserIncome());
            zuhao_tv.setText(TextUtils.isEmpty(jsonobj.getUserZuHao()) ? "" : "+" + jsonobj.getUserZuHao());
            ticheng_tv.setText(TextUtils.isEmpty(jsonobj.getUserTiCheng()) ? "" : "+" + jsonobj.getUserTiCheng());
            pay_tv.setText(TextUtils.isEmpty(jsonobj.getUserPay()) ? "" : "-" + jsonobj.getUserPay());
            pay_zuhao_tv.setText(TextUtils.isEmpty(jsonobj.getBuyOrder()) ? "" : "-" + jsonobj.getBuyOrder());
            zhiding_tv.setText(TextUtils.isEmpty(jsonobj.getBuyTop()) ? "" : "-" + jsonobj.getBuyTop());
            cwp_tv.setText(TextUtils.isEmpty(jsonobj.getBuyGoodsrack()) ? "" : "-" + jsonobj.getBuyGoodsrack());
        } else {
            allcoming_tv.setText("");
            zuhao_tv.setText("");
            ticheng_tv.setText("");
            pay_tv.setText("");
            pay_zuhao_tv.setText("");
            zhiding_tv.setText("");
            cwp_tv.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match onPageEnd in onPause so Umeng pairs the visit.
        MobclickAgent.onPageStart("MonthActivity");
        MobclickAgent.onResume(MonthActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MonthActivity");
        MobclickAgent.onPause(MonthActivity.this);
    }
}
