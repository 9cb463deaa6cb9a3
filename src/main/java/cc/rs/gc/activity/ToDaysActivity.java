/*
 * Shows today's earnings. getListData sends one GET, and LoadData parses the reply into two
 * summary TextViews and the list rows, while Emptyview switches an EmptyView between its error and
 * empty states. The network callbacks use ev, adapter and list, so setView must have built them
 * before any response arrives. The list object is shared with ToDaysAdapter, so it is only changed
 * in place and then announced with notifyDataSetChanged.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.ToDaysAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.ToDays;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 当日收益
 */

public class ToDaysActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;

    private EmptyView ev;

    private ToDaysAdapter adapter;

    /**
     * The same instance is handed to ToDaysAdapter in setView, so it is never reassigned; new data
     * replaces its contents with clear and addAll.
     */
    private List<ToDays.ToDaysList> list = new ArrayList<>();

    @ViewInject(R.id.today_money_tv)
    private TextView today_money_tv;
    @ViewInject(R.id.today_ordernum_tv)
    private TextView today_ordernum_tv;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_todays);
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
        setBarStyle(true);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        /**
         * 空页面
         */
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry from the empty or error page repeats the same request. This screen has no
                // paging, so the whole list reloads.
                getListData();
            }
        });
        // The empty view is added to the ListView's parent at full size so it can take the list's
        // place. setEmptyView then makes the ListView show it whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new ToDaysAdapter(this,list);
        listview.setAdapter(adapter);
    }

    @Event({R.id.left_image, R.id.right_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                Back();
                break;
            case R.id.right_tv:
                startActivity(MyIncomeActivity.class,null);
                break;
        }
    }

    /**
     * 接口
     */
    private void getListData() {
        // Any reply goes to LoadData, and a request failure goes straight to the error state with
        // no toast.
        new MyHttpUtils(this).setHearder(false)
                .xutilsGet("/app/IncomeBill/GetToDay", BaseMapUtils.getMap12(), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        // A false code flag shows the error page and a toast. If the server sent no message, the
        // toast uses the fixed busy text instead.
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            ToDays looks = ResponseUtils.getclazz1(response.getContent(), ToDays.class);
            if (looks != null) {
                // A null or empty total becomes blank text. The fallbacks "0.00" and "0" appear
                // only when the whole parsed object is null.
                today_money_tv.setText(TextUtils.isEmpty(looks.getTotalRarnings()) ? "" : looks.getTotalRarnings());
                today_ordernum_tv.setText(TextUtils.isEmpty(looks.getTotalOrder()) ? "" : looks.getTotalOrder());
                // A non-empty earnings list replaces the old rows. A null or empty list clears the
                // rows and shows the empty state, but the totals set above stay as they are.
                if (looks.getRarnings()!=null && looks.getRarnings().size() > 0) {
                    ev.Nomarl();
                    list.clear();
                    list.addAll(looks.getRarnings());
                    adapter.notifyDataSetChanged();
                } else {
                    Emptyview(2);
                }
            } else {
                today_money_tv.setText("0.00");
                today_ordernum_tv.setText("0");
                Emptyview(2);
            }
        }
    }

    //1错误 2空数据
    private void Emptyview(int v) {
        // Error (1) keeps any current rows and only switches the empty view. Empty (2) also clears
        // the rows so the ListView falls back to the empty view. Any other value does nothing.
        if (v == 1) {
            ev.setErrState();
        } else if (v == 2) {
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }
}
