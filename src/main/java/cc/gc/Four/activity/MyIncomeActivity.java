/*
 * Shows the user's income records in a list, either for today or for a month picked from a grid of
 * months, and links to a web page from the title bar. getToday, getMonthBill and getMonth make
 * network calls, parse the response and pass results to the handler as numbered messages. The
 * handler alone changes the contents of t_list and list and refreshes their adapters. The loading
 * dialog is shown before each income request and is dismissed through message 1 on every outcome
 * of that request. Today's rows and a month's rows share t_list and one adapter, so each load
 * replaces what the other showed.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.MyIncomeAdapter;
import cc.gc.Four.response.MyIncome;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.ButtonAdapter;
import cc.gc.Two.response.BillMonth;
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
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyIncomeActivity extends NT_BaseActivity {
    @ViewInject(R.id.jinri_img)
    private ImageView jinri_img;
    @ViewInject(R.id.yuezd_img)
    private ImageView yuezd_img;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll;
    /**
     * Adapter over t_list for the income rows, shared by the today view and the month view.
     */
    private MyIncomeAdapter tadapter;
    /**
     * Adapter over list for the month buttons in the grid; each BillMonth flag marks whether that
     * month is the selected one.
     */
    private ButtonAdapter adapter;
    private List<MyIncome> t_list = new ArrayList<MyIncome>();
    private List<BillMonth> list = new ArrayList<BillMonth>();
    /**
     * Message codes: 1 dismisses the loading dialog, 2 replaces t_list with the List<MyIncome> in
     * obj, 3 empties it, and 4 replaces the month list with the List<BillMonth> in obj. Codes 2
     * and 4 cast obj unchecked, so senders must pass the matching list type.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message message, int what) {
            switch (message.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // Clearing before addAll replaces the rows rather than appending to them, so
                    // switching from today to a month never mixes the two sets of rows.
                    t_list.clear();
                    List<MyIncome> result = (List<MyIncome>) message.obj;
                    t_list.addAll(result);
                    tadapter.notifyDataSetChanged();
                    break;
                case 3:
                    // The empty view is only shown here and only hidden by a non-empty result. The
                    // old rows in t_list are cleared.
                    t_list.clear();
                    tadapter.notifyDataSetChanged();
                    empty_ll.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    list.clear();
                    List<BillMonth> result2 = (List<BillMonth>) message.obj;
                    list.addAll(result2);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_myincome);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The dialog stays up until getToday posts message 1. getMonth never dismisses it, so the
        // month list loads without a dialog of its own.
        CustomLoadingDailog.show(this);
        // Results reach the adapters only through handler messages 2 to 4, and those dereference
        // tadapter and adapter, so both must be assigned in this method.
        getToday();
        getMonth();
        tadapter = new MyIncomeAdapter(this, t_list);
        listview.setAdapter(tadapter);
        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);

        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Stays empty if position is outside list; every month is then unflagged and an
                // empty date is requested.
                String date = "";
                int size = list.size();
                // Marks only the tapped month as selected. For example, with three months and
                // position 1 the flags become false, true, false, and date becomes the second
                // month's date.
                for (int i = 0; i < size; i++) {
                    if (position == i) {
                        date = list.get(i).getMonthDate();
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                CustomLoadingDailog.show(MyIncomeActivity.this);
                getMonthBill(date);
                // Closes the month picker panel that the yuezd_rl click opened.
                bj_ll.setVisibility(View.GONE);

            }
        });

    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        // The right-hand title action opens a web page in WebActivity, passing the page address in
        // the Url extra.
        titleUtil.tv_right.setText("收费标准");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyIncomeActivity.this, WebActivity.class);
                intent.putExtra("Url", "http://www.terms-host.example/Terms/Articles/505");
                BackUtils.startActivity(MyIncomeActivity.this, intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyIncomeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Handles three views bound by xUtils. The today tab reloads today's income, the month tab
     * only highlights itself and opens the month picker panel, and b_back_view closes that panel
     * without loading anything.
     */
    @Event(value = {R.id.jinri_rl, R.id.yuezd_rl, R.id.b_back_view})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.jinri_rl:
                getSelect(0);
                CustomLoadingDailog.show(this);
                getToday();
                break;
            case R.id.yuezd_rl:
                // No request is made here; month income loads only after a month is tapped in the
                // grid.
                getSelect(1);
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Index 0 marks the today tab and 1 marks the month tab; any other value hides both markers.
     */
    private void getSelect(int index) {
        jinri_img.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        yuezd_img.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 月份
     */
    private void getMonth() {
        // When offline this returns without a toast or a message, so the grid keeps whatever it
        // already held.
        if (!NetWorkUtils.isConnectInternet())
            return;
        BaseApi.getMonth(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
                if (!response.isCode())
                    return;
                List<BillMonth> result = BillMonth.getclazz2(response.getContent());
                // A null or empty result posts nothing, so a previously loaded month list is kept.
                if (result != null && result.size() > 0) {
                    handler.obtainMessage(4, result).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only records an analytics event and shows no toast, because this request runs
                // alongside getToday.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap
                        ("GetMonthBill"));
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 按天收入
     */
    private void getToday() {
        // Sends message 1 here as well, so the dialog shown by the caller does not stay open.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getToDay(UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Dismissing first means every success path, including an error code, closes the
                // dialog.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
                if (!response.isCode()) {
                    // Falls back to a fixed busy message when the server message is empty.
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                List<MyIncome> result = MyIncome.getclazz2(response.getContent());
                if (result != null && result.size() > 0) {
                    // Hides the empty view before message 2 refills the list.
                    empty_ll.setVisibility(View.GONE);
                    handler.obtainMessage(2, result).sendToTarget();
                } else
                    handler.sendEmptyMessage(3);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Closes the dialog, shows a fixed toast and records an analytics event tagged
                // ToDay.
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap
                        ("ToDay"));
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 选择月份的收入
     *
     * @param date 日期
     */
    private void getMonthBill(String date) {
        // Offline handling matches getToday: the dialog is dismissed through message 1 and a toast
        // is shown.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getMonthBill(UserManager.getUserID(), date, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(s);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    return;
                }
                // Month rows use the same MyIncome parser and land in t_list, replacing today's
                // rows.
                List<MyIncome> result = MyIncome.getclazz2(response.getContent());
                if (result != null && result.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    handler.obtainMessage(2, result).sendToTarget();
                } else
                    handler.sendEmptyMessage(3);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap
                        ("GetMonthBill"));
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
        // Page tracking starts here and ends in onPause under the same page name.
        super.onResume();
        MobclickAgent.onPageStart("ToDayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToDayActivity");
        MobclickAgent.onPause(this);
    }

}
