/*
 * Shows a monthly product income summary: header totals plus a paged list for the month held in
 * seceter_time_tv. setView fills that label with the current year-month, and getDataList sends
 * Page and the label text to GetProductIntoSummary, so the label doubles as the query parameter.
 * LoadData fills the totals through setUI, or zeroes them through NoData. It also appends the rows
 * and advances Page, or shows no_layout when the first page is empty. Picking another month in the
 * time dialog, or tapping retry, resets Page to 1 and reloads.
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
import cc.rs.gc.adapter.ShouRuAllAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.TimeSelectorDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.ShouRuAll;
import cc.rs.gc.response.ShouRuAllList;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShouRuAllActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.sy_money_all_tv)
    private TextView sy_money_all_tv;
    @ViewInject(R.id.order_num_all_tv)
    private TextView order_num_all_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.sy_tv)
    private TextView sy_tv;
    @ViewInject(R.id.order_tv)
    private TextView order_tv;
    @ViewInject(R.id.seceter_time_tv)
    private TextView seceter_time_tv;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.no_layout)
    private RelativeLayout no_layout;
    private ShouRuAllAdapter adapter;
    private List<ShouRuAllList> list=new ArrayList<>();
    /**
     * Next page to request. It resets to 1 when the month changes or on retry, and increments only
     * after rows arrive.
     */
    private int Page=1;
    /**
     * Captured once when the activity is created and never updated. It supplies both the initial
     * month label and the dialog's starting year and month, even after another month has been
     * picked.
     */
    private Calendar c = Calendar.getInstance();
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        this.setSwipeBackLayout();
        this.setMyContentView(R.layout.activity_shouruall);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        getDataList();
    }

    @Override
    public void setTitle() {
        this.setTitleInfo_white("商品汇总");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {
        Page=1;
        getDataList();
    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }
    private void setView(){
        adapter=new ShouRuAllAdapter(this,list);
        listview.setAdapter(adapter);
        // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so MONTH 8
        // yields "-9" after the year.
        String time=c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1);
        seceter_time_tv.setText(time);
    }

    @Event(value = {R.id.seceter_time_layout},type = View.OnClickListener.class)
    private void Onclick(View view){
        int ID=view.getId();
        if(ID==R.id.seceter_time_layout){
            setDefaultValue();
        }
    }

    private void setDefaultValue() {
        ArrayList<Item> yearList = new ArrayList<>();
        ArrayList<Item> moList = new ArrayList<>();
        // Year items come from getYEARArray(1980, 100) and month items from getDayArray(12). The
        // current year and month, as strings, go through getNumData against those lists, and the
        // results are handed to the dialog together with the lists.
        int yearSize = 100;
        int startYear = 1980;

        if (yearList != null && yearList.size() > 0) {

        } else {
            yearList.addAll(TimeSelectorDialog.getYEARArray(startYear, yearSize));
        }
        if (moList != null && moList.size() > 0) {

        } else {
            moList.addAll(TimeSelectorDialog.getDayArray(12));
        }

        int mYPosition = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", yearList);
        int mMPosition = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", moList);
        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, yearList, moList, mYPosition, mMPosition);
        selectorDialog.show02(new OnClick() {
            @Override
            public void onClick() {
                // The chosen year and month replace the label, which getDataList reads as the
                // query month, so Page returns to 1 to fetch that month from its first page.
                String time = selectorDialog.getYeaers() + "-" + selectorDialog.getMonths();
                seceter_time_tv.setText(time);
                Page = 1;
                getDataList();
            }
        });
    }
    private void getDataList(){
        MyHttpUtils httpUtils=new MyHttpUtils(this);
        httpUtils.xutilsGet("/api/P_ProductInfo/GetProductIntoSummary", BaseMapUtils.getMap109(Page,seceter_time_tv.getText().toString() ), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                OtherUtils.RefreshDiss(refresh);
                // setNormal is called on every successful response, before LoadData parses it.
                setNormal();

                LoadData(result);
            }

            @Override
            public void onError(String error) {
                OtherUtils.RefreshDiss(refresh);
                Emptyview(1);
            }
        });
    }

    private void LoadData(String response){
        BaseResponse baseResponse= BaseResponse.getBaseResponse(response,true);
        if(!baseResponse.isCode()){
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }
        // The totals object and the "List" array are both parsed from the same content; the array
        // key here is "List", capitalised.
        ShouRuAll souDan=ResponseUtils.getclazz1(baseResponse.getContent(),ShouRuAll.class);
        // A missing totals object zeroes the header via NoData, so the previous month's figures
        // are not left showing.
        if(souDan!=null){
            setUI(souDan);
        }else{
            NoData();
        }
        // Rows are handled separately from the totals, so a response can update the header and
        // still report no rows.
        List<ShouRuAllList>shouRuAllList=ResponseUtils.getclazz4(baseResponse.getContent(),ShouRuAllList.class, "List");
        if(shouRuAllList!=null&&shouRuAllList.size()>0){
            no_layout.setVisibility(View.GONE);
            if(Page==1){
                list.clear();
            }
            list.addAll(shouRuAllList);
            adapter.notifyDataSetChanged();
            Page++;
        }else{
            Emptyview(2);
        }

    }

    // 1: request failed, 2: no data
    private void Emptyview(int type){
        // Only page 1 shows the error screen via setErr. A failed load on a later page keeps the
        // existing rows.
        if(type==1){
            if(Page==1){
                setErr();
            }
        }else if(type==2){
            // On page 1 the list is emptied and no_layout is shown; on later pages the rows stay
            // and a no-more-data toast appears.
            if(Page==1){
                list.clear();
                adapter.notifyDataSetChanged();
                no_layout.setVisibility(View.VISIBLE);
            }else{
                MyToast.show("没有数据啦");
            }
        }
    }

    private void setUI(ShouRuAll all){
        // Empty server strings fall back to "0元" for money and "0" for counts. Non-empty values
        // are shown as given, with "元" appended to money, so "128.5" displays as "128.5元".
        sy_money_all_tv.setText(TextUtils.isEmpty(all.TotalIncome)?"0元":all.TotalIncome+"元");
        order_num_all_tv.setText(TextUtils.isEmpty(all.TotalOrderNumber)?"0":all.TotalOrderNumber);
        time_tv.setText(TextUtils.isEmpty(all.TimeRange)?"":all.TimeRange);
        sy_tv.setText(TextUtils.isEmpty(all.Income)?"0元":all.Income+"元");
        order_tv.setText(TextUtils.isEmpty(all.OrderNumber)?"0":all.OrderNumber);

    }
    private void NoData(){
        sy_money_all_tv.setText("0元");
        order_num_all_tv.setText("0");
        time_tv.setText("");
        sy_tv.setText("0元");
        order_tv.setText("0");
    }

}
