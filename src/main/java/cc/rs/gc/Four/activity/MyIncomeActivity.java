/*
 * Shows the user's income records in one list, either today's or those of a month picked from a
 * grid of month buttons. On creation it requests today's records and the month buttons together.
 * Today's records and each month's records are written into the same t_list, so whichever response
 * is handled last is what the list shows. The two tab rows switch their marker images through
 * getSelect. The month tab also reveals bj_ll, which a month tap or b_back_view hides again.
 * Failed record requests raise a toast, while a failed month-button request is ignored.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.MyIncomeAdapter;
import cc.rs.gc.Four.response.MyIncome;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.ButtonAdapter;
import cc.rs.gc.Two.response.BillMonth;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：收益
 */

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
     * tadapter renders t_list and adapter renders list. Both lists are only cleared and refilled,
     * never reassigned, because the adapters are built over these exact instances and are
     * refreshed with notifyDataSetChanged.
     */
    private MyIncomeAdapter tadapter;
    private List<MyIncome> t_list = new ArrayList<>();
    private ButtonAdapter adapter;
    private List<BillMonth> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myincome);
        x.view().inject(this);
        //实现沉浸式状态栏代码
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        getToday();
        getMonth();
        tadapter = new MyIncomeAdapter(this, t_list);
        listview.setAdapter(tadapter);
        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Only the tapped button is marked selected, and its month is read. For example,
                 // tapping position 2 of 5 sets the flag true on index 2 and false on indexes 0,
                 // 1, 3 and 4, so exactly one month is highlighted.
                 int count=list.size();
                String monthDate = "";
                for(int i=0;i<count;i++){
                    if (position==i){
                        monthDate=list.get(i).getMonthDate();
                        list.get(i).setFlag(true);
                    }else {
                        list.get(i).setFlag(false);
                    }

                }
                adapter.notifyDataSetChanged();
              // Loads the chosen month into the shared record list, then hides bj_ll.
              getMonthBill(monthDate);
                bj_ll.setVisibility(View.GONE);
            }
        });

    }
    // 初始化标题栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(MyIncomeActivity.this);
        titleUtil.tv_title.setText("");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(MyIncomeActivity.this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("收费标准");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fee-standard page opens in WebActivity, which receives the page address
                // under the "Url" extra.
                Intent intent = new Intent(MyIncomeActivity.this, WebActivity.class);
                intent.putExtra("Url", "http://www.rental-portal.example/Terms/Articles/505");
                BackUtils.startActivity(MyIncomeActivity.this, intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(MyIncomeActivity.this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyIncomeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key goes through BackUtils, the same as the title's left arrow.
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds this handler to the three listed view IDs; any other view never reaches it.
     */
    @Event({R.id.b_back_view, R.id.jinri_rl, R.id.yuezd_rl})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
            case R.id.jinri_rl:
                // The today tab moves the marker and refetches today's records, replacing any
                // month currently shown.
                getSelect(0);
                getToday();
                break;
            case R.id.yuezd_rl:
                // The month tab only moves the marker and opens bj_ll. The records stay as they
                // are until a month is tapped.
                getSelect(1);
                bj_ll.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 0 marks the today tab and 1 the month tab; any other value hides both markers.
     */
    private void getSelect(int i) {
        jinri_img.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        yuezd_img.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the month buttons from GetMonthBill with no parameters and without a progress
     * dialog. getMonthBill calls the same path with monthNumber and UserID to get one month's
     * records.
     */
    private void getMonth() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setShowDialog(false);
        utils.xutilsGet("/app/IncomeBill/GetMonthBill", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
               LoadData(result);
            }

            @Override
            public void onError(String string) {

            }
        });
    }
    /**
     * The month buttons are replaced only when the response succeeds and holds at least one entry.
     * A failure or an empty list leaves the current buttons untouched and shows no message.
     */
    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode())
            return;
        List<BillMonth> clazz2 = BillMonth.getclazz2(response.getContent());
        if (clazz2 != null) {
            if (clazz2.size() > 0) {
                list.clear();
                list.addAll(clazz2);
                adapter.notifyDataSetChanged();
            }

        }
    }
    //获取今日收益
    private void getToday() {
        // Today's records are requested with UserID as the only parameter, using the helper's
        // default dialog setting.
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.xutilsGet("/app/IncomeBill/ToDay", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String string) {

            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserManager.getUserID());
        return map;
    }

    /**
     * On failure the list is left as it was, and the toast shows the server message, or a fixed
     * busy-network text when that message is empty.
     */
    private void LoadData01(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<MyIncome> clazz2 = MyIncome.getclazz2(response.getContent());
        // An empty or null result shows empty_ll and clears t_list.
        if (clazz2 != null && clazz2.size() > 0) {
            empty_ll.setVisibility(View.GONE);
            t_list.clear();
            t_list.addAll(clazz2);
            tadapter.notifyDataSetChanged();
        } else {
            t_list.clear();
            tadapter.notifyDataSetChanged();
            empty_ll.setVisibility(View.VISIBLE);

        }
    }

    /**
     * monthDate is the value taken from the tapped BillMonth; getMap01 sends it as monthNumber.
     */
    private void getMonthBill(String monthDate) {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.xutilsGet("/app/IncomeBill/GetMonthBill", getMap01(monthDate), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String string) {

            }
        });
    }

    private HashMap<String, String> getMap01(String monthDate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("monthNumber", monthDate);
        map.put("UserID", UserManager.getUserID());
        return map;
    }

    /**
     * Handled the same way as LoadData01, so a month result overwrites today's records in t_list,
     * and a later today result overwrites it back.
     */
    private void  LoadData02(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<MyIncome> clazz2 = MyIncome.getclazz2(response.getContent());
        if (clazz2 != null && clazz2.size() > 0) {
            empty_ll.setVisibility(View.GONE);
            t_list.clear();
            t_list.addAll(clazz2);
            tadapter.notifyDataSetChanged();
        } else {
            t_list.clear();
            tadapter.notifyDataSetChanged();
            empty_ll.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause, because MobclickAgent pairs start and
        // end calls by name.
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
