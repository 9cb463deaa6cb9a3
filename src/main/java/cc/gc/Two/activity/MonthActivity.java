/*
 * A monthly bill screen: a grid of available months and a set of income and spending fields for
 * the chosen month. On start, getMonth requests the month list. If it succeeds with data, message
 * 4 fills the grid and loads the first month's bill; a failed code, an empty list or an error
 * posts message 5, which loads the current calendar month instead. getMonthBill fetches one month
 * and posts 2 to fill the fields or 3 to clear them, and sends 1 to dismiss the loading dialog.
 * Network callbacks update the screen through handler messages; bj_ll is a panel opened by
 * right_image and closed by b_back_view or by picking a month.
 */
package cc.gc.Two.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.ButtonAdapter;
import cc.gc.Two.response.BillMonth;
import cc.gc.Two.response.Month;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MonthActivity extends NT_BaseActivity {
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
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
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Shared with the adapter, so the clear and addAll in message 4, followed by
     * notifyDataSetChanged, refresh the grid. The item click listener reads the same list.
     */
    private List<BillMonth> list = new ArrayList<>();
    private ButtonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        x.view().inject(this);
        Sofia.with(MonthActivity.this).statusBarBackground(ContextCompat.getColor(MonthActivity.this, R.color.blue));
        initUI();
    }

    private void initUI() {
        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);
        // The list is still empty when onCreate reaches this point, so the first load always
        // starts here with the loading dialog shown.
        if (list == null || list.size() <= 0) {
            CustomLoadingDailog.show(MonthActivity.this);
            getMonth();
        }
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the tapped month has its flag set to true, for the adapter to highlight,
                // and its date is taken. A MonthDate of the form "Y-M" becomes "YM" for the
                // request and "Y年M月" for the title.
                String date = "";
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    if (i == j) {
                        date = list.get(j).getMonthDate();
                        list.get(j).setFlag(true);
                    } else {
                        list.get(j).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                CustomLoadingDailog.show(MonthActivity.this);
                // The dialog is dismissed by message 1, which getMonthBill sends on success, on
                // error and when offline.
                getMonthBill(date.replace("-", ""));
                title_tv.setText(date.replace("-", "年") + "月");
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    @Event({R.id.back, R.id.right_image, R.id.b_back_view})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.right_image:
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @SuppressLint("HandlerLeak")
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            Month month;
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    month = (Month) msg.obj;
                    // Income fields get a "+" prefix and spending fields a "-" prefix. An empty
                    // value shows a blank field rather than a bare sign.
                    allcoming_tv.setText(TextUtils.isEmpty(month.getUserIncome()) ? "" : "+" + month.getUserIncome());
                    zuhao_tv.setText(TextUtils.isEmpty(month.getUserZuHao()) ? "" : "+" + month.getUserZuHao());
                    ticheng_tv.setText(TextUtils.isEmpty(month.getUserTiCheng()) ? "" : "+" + month.getUserTiCheng());
                    pay_tv.setText(TextUtils.isEmpty(month.getUserPay()) ? "" : "-" + month.getUserPay());
                    pay_zuhao_tv.setText(TextUtils.isEmpty(month.getBuyOrder()) ? "" : "-" + month.getBuyOrder());
                    zhiding_tv.setText(TextUtils.isEmpty(month.getBuyTop()) ? "" : "-" + month.getBuyTop());
                    cwp_tv.setText(TextUtils.isEmpty(month.getBuyGoodsrack()) ? "" : "-" + month.getBuyGoodsrack());
                    break;
                case 3:
                    // Sent when the response content does not parse into a Month; every amount
                    // field is blanked.
                    allcoming_tv.setText("");
                    zuhao_tv.setText("");
                    ticheng_tv.setText("");
                    pay_tv.setText("");
                    pay_zuhao_tv.setText("");
                    zhiding_tv.setText("");
                    cwp_tv.setText("");
                    break;
                case 4:
                    list.clear();
                    List<BillMonth> list1 = (List<BillMonth>) msg.obj;
                    list.addAll(list1);
                    adapter.notifyDataSetChanged();
                    // The first entry in the list decides which month loads first. An empty date
                    // there falls back to message 5, the current month.
                    String dateString = list.get(0).getMonthDate();
                    if (TextUtils.isEmpty(dateString)) {
                        handler.sendEmptyMessage(5);
                    } else {
                        title_tv.setText(dateString.replace("-", "年") + "月");
                        getMonthBill(dateString.replace("-", ""));
                    }
                    break;
                case 5:
                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so adding 1 gives the month number used in
                    // both the title and the request string.
                    int month1 = now.get(Calendar.MONTH) + 1;
                    title_tv.setText(year + "年" + month1 + "月");
                    getMonthBill(year + "" + month1);
                    break;
            }
        }
    };

    /*
    得到月份列表
     */
    private void getMonth() {
        // When offline, the dialog is dismissed and a toast is shown without sending any request.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getMonth(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
                // On a failed response code, the current month is loaded instead (message 5).
                if (!response.isCode()) {
                    handler.sendEmptyMessage(5);
                    return;
                }
                // The parsed list goes to message 4 only when it is non-null and non-empty;
                // otherwise message 5 loads the current month.
                List<BillMonth> list = BillMonth.getclazz2(response.getContent());
                if (list != null && list.size() > 0) {
                    handler.obtainMessage(4, list).sendToTarget();
                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Reports the failed call to analytics under the NetworkID event, then still falls
                // back to the current month.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
        返回资金概况
         */
    private void getMonthBill(String dateString) {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getUserMonthlyBill(UserManager.getUserID(), dateString, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Dismiss is sent first, so the dialog closes on every response that arrives,
                // including ones with a failed code.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
                if (!response.isCode()) {
                    // Shows the server's message, or a fixed retry text when that message is
                    // empty.
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                Month month = Month.getclazz1(response.getContent());
                if (month != null) {
                    handler.obtainMessage(2, month).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // The dialog is dismissed and a retry toast shown; unlike getMonth's error path,
                // the fields are left as they were.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserMonthlyBill"));
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls pair up across onResume and onPause to time this screen in
        // analytics.
        MobclickAgent.onPageStart("MonthActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MonthActivity");
        MobclickAgent.onPause(this);
    }
}
