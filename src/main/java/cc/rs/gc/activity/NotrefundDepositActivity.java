/*
 * Shows the user's frozen balance and the order deposits that have not been refunded. The balance
 * comes from the cached user in MyApplication and is redrawn when a MessageEvent with code 2
 * arrives on EventBus. The deposit list is fetched from the server in one request, with no paging.
 * The activity registers with EventBus in initUI and unregisters in onDestroy.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.adapter.NotReDeAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.NotRede;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NotrefundDepositActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.dj_num_tv)
    private TextView dj_num_tv;

    /**
     * The adapter shares this list; it is cleared and refilled in place, never reassigned.
     */
    private List<NotRede> list = new ArrayList<NotRede>();
    private NotReDeAdapter adapter;
    private EmptyView ev;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_notrd);
    }

    @Override
    public void getData() {
        getListData();

    }

    @Override
    public void initUI() {
        setView();
        // This registration pairs with the unregister in onDestroy. EventBus needs the @Subscribe
        // method Modify on this class for register to work.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

    }

    @Override
    public void setBar() {
        setBarStyle(true);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * Events are delivered on the main thread, so dj_num_tv can be updated directly. Only code 2
     * is handled and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent mEvent) {
        switch (mEvent.getWhat()) {
            case 2:
                setDjBalance();
                break;
        }
    }

    private void setView() {
        setDjBalance();
        // The retry click is empty, so the empty view does not reload the list from here.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        // The empty view is added next to the list in the same parent, and setEmptyView shows it
        // whenever the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) (listview.getParent())).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new NotReDeAdapter(this, list);
        listview.setAdapter(adapter);
    }

    /**
     * There are three cases: no cached user shows "--", a user without FrozenBalance shows "0.00",
     * and otherwise the value is shown after formatting with DoubleUtils.Two_Decimal.
     */
    private void setDjBalance() {
        if (MyApplication.getInstance().user != null) {
            User user = MyApplication.getInstance().user;
            if (!TextUtils.isEmpty(user.FrozenBalance)) {
                String Frozen = user.FrozenBalance;
                Frozen = DoubleUtils.Two_Decimal(Frozen);
                dj_num_tv.setText(Frozen);
            } else {
                dj_num_tv.setText("0.00");
            }

        } else {
            dj_num_tv.setText("--");
        }
    }

    /**
     * setBack is empty, so the toolbar's back image is wired here and closes the screen the same
     * way as the system back key.
     */
    @Event({R.id.left_image})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                Back();
                break;
        }
    }

    private void getListData() {
        String url = "/api/p_orderform/OrderBail";
        // The map is built by getMap12, which takes no arguments, so the request has no page
        // number and returns the whole list at once.
        HashMap<String, String> map = BaseMapUtils.getMap12();
        new MyHttpUtils(NotrefundDepositActivity.this).xutilsGet(url, map, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData(data);
            }

            @Override
            public void onError(String Error) {
                Emptyview(1);
            }
        });
    }

    /**
     * Each success replaces the full list rather than appending to it.
     */
    private void LoadData(String data) {
        BaseResponse response = BaseResponse.getBaseResponse(data, true);
        if (response.isCode()) {
            List<NotRede> list1 = ResponseUtils.getclazz4(response.getContent(), NotRede.class, "OrderBailList");
            if (list1 != null && list1.size() > 0) {
                ev.Nomarl();
                list.clear();
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        }
    }

    /**
     * Type 1 shows the error state and keeps any rows already loaded. Type 2 clears the rows and
     * shows the empty state.
     */
    private void Emptyview(int type) {
        if (type == 1) {
            ev.setErrState();
        } else if (type == 2) {
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding the closed activity or calling Modify on
        // it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
