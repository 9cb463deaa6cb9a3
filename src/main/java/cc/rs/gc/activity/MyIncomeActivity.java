/*
 * Shows the member's income in two modes: today's income, and income for a chosen month. getData
 * asks the presenter for the list of billing months and for today's income. The presenter answers
 * through the view callbacks, which pass the response on to LoadData (month buttons), LoadData01
 * (today) or LoadData02 (one month). Both income responses fill the same t_list behind listview.
 * The monthly tab only opens the month picker bj_ll. Tapping a month marks it as selected,
 * requests that month's income and closes the picker. The error callbacks do nothing, so the
 * screen keeps whatever it showed before.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.view.MyGridView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ButtonAdapter;
import cc.rs.gc.adapter.MyIncomeAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.MyIncomePresenter;
import cc.rs.gc.response.BillMonth;
import cc.rs.gc.response.MyIncome;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功    能：我的收益
 */

public class MyIncomeActivity extends BaseMvpActivity<BaseContract.MyIncome> implements BaseContract.MyIncomeView {

    @ViewInject(R.id.jinri_img)
    private ImageView jinri_img;
    @ViewInject(R.id.yuezd_img)
    private ImageView yuezd_img;

    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll;
    /**
     * Adapter for the month buttons in girdview, built on list.
     */
    private ButtonAdapter adapter;
    /**
     * Adapter for the income rows in listview, built on t_list.
     */
    private MyIncomeAdapter tadapter;

    /**
     * Holds the income rows for either today or one month. Whichever response arrives last decides
     * what is shown.
     */
    private List<MyIncome> t_list = new ArrayList<>();
    private List<BillMonth> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle bundle) {
        super.onCreateView(bundle);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_myincome);
    }

    @Override
    protected BaseContract.MyIncome bindPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    /**
     * Two independent requests are started here. The month buttons and today's income fill
     * different lists, so the order in which they finish does not matter.
     */
    @Override
    public void getData() {
        ((BaseContract.MyIncome) mPresenter).getMonthBill(MyIncomeActivity.this, null);
        ((BaseContract.MyIncome) mPresenter).getToDay(MyIncomeActivity.this, BaseMapUtils.getMap12());
    }

    @Override
    public void setTitle() {
        setTitleInfo("我的收益", "收费标准");
    }

    @Override
    public void setBack() {
        Back();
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
    public void setRightClick() {
        Bundle bundle = new Bundle();
        // The right-hand title button opens this fixed terms page in a web view.
        bundle.putString("Url", "http://www.shop.example/Terms/Articles/505");
        startActivity(WebActivity.class, bundle);
    }

    @Override
    public void getMonthBillSuccess(String response) {
        LoadData(response);
    }

    /**
     * A failed month-list request leaves the buttons unchanged, and nothing is shown to the user.
     */
    @Override
    public void getMonthBillErr(String error) {

    }

    @Override
    public void getToDaySuccess(String response) {
        LoadData01(response);
    }

    @Override
    public void getToDayErr(String error) {

    }

    @Override
    public void getMonthSuccess(String response) {
        LoadData02(response);
    }

    @Override
    public void getMonthErr(String error) {

    }

    /**
     * 控件设置
     */
    private void setView() {
        tadapter = new MyIncomeAdapter(this, t_list);
        listview.setAdapter(tadapter);

        adapter = new ButtonAdapter(this, list);
        girdview.setAdapter(adapter);
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one month is flagged as selected and every other month is unflagged,
                // while its date is captured. For example, tapping position 2 of 5 sets the flag
                // only on index 2. If the position is outside the list, bj_date stays empty.
                int size = list.size();
                String bj_date = "";
                for (int i = 0; i < size; i++) {
                    if (position == i) {
                        bj_date = list.get(i).getMonthDate();
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                // The buttons are redrawn to show the new selection, then that month's income is
                // requested with the captured date.
                adapter.notifyDataSetChanged();
                ((BaseContract.MyIncome) mPresenter).getMonth(MyIncomeActivity.this, BaseMapUtils.getMap56(bj_date));
                // The picker is closed right away, without waiting for the month's income to
                // arrive.
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取按照月份
     */
    private void LoadData(String response) {
        BaseResponse br = BaseResponse.getBaseResponse(response, true);
        if (br.isCode()) {
            List<BillMonth> t = ResponseUtils.getclazz4(br.getContent(), BillMonth.class, "BillMonth");
            // A failed or empty month list leaves the previous buttons in place.
            if (t != null && t.size() > 0) {
                list.clear();
                list.addAll(t);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取今日
     */
    private void LoadData01(String response) {
        BaseResponse br = BaseResponse.getBaseResponse(response, true);
        if (br.isCode()) {
            List<MyIncome> t = ResponseUtils.getclazz4(br.getContent(), MyIncome.class, "ToDayIncome");
            // An empty result clears the rows and shows empty_ll, so old figures are not left on
            // screen.
            if (t != null && t.size() > 0) {
                empty_ll.setVisibility(View.GONE);
                t_list.clear();
                t_list.addAll(t);
                tadapter.notifyDataSetChanged();
            } else {
                t_list.clear();
                tadapter.notifyDataSetChanged();
                empty_ll.setVisibility(View.VISIBLE);
            }
        } else {
            // On a server error the current rows stay, and only a message is shown.
            MyToast.show(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
        }
    }

    /**
     * 获取按月
     */
    private void LoadData02(String response) {
        BaseResponse br = BaseResponse.getBaseResponse(response, true);
        if (br.isCode()) {
            // The monthly response is read under the same "ToDayIncome" key as today's response,
            // and it fills the same t_list.
            List<MyIncome> t = ResponseUtils.getclazz4(br.getContent(), MyIncome.class, "ToDayIncome");
            if (t != null && t.size() > 0) {
                empty_ll.setVisibility(View.GONE);
                t_list.clear();
                t_list.addAll(t);
                tadapter.notifyDataSetChanged();
            } else {
                t_list.clear();
                tadapter.notifyDataSetChanged();
                empty_ll.setVisibility(View.VISIBLE);
            }
        } else {
            MyToast.show(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
        }
    }

    /**
     * Handles three clicks: closing the month picker, switching to today's income, and switching
     * to the monthly bill.
     */
    @Event({R.id.b_back_view, R.id.jinri_rl, R.id.yuezd_rl})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.b_back_view://返回
                bj_ll.setVisibility(View.GONE);
                break;
            case R.id.jinri_rl://今日收益
                // Switching to today reloads today's income each time. The monthly tab loads
                // nothing until a month is picked.
                getSelect(0);
                ((BaseContract.MyIncome) mPresenter).getToDay(MyIncomeActivity.this, BaseMapUtils.getMap12());
                break;
            case R.id.yuezd_rl://月账单
                getSelect(1);
                bj_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void getSelect(int type) {
        // Exactly one of the two tab indicators is visible, the one matching type (0 for today, 1
        // for monthly).
        jinri_img.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        yuezd_img.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }
}
