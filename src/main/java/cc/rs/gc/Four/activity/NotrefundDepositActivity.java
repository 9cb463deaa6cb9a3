/*
 * Shows the frozen-deposit screen: a total read from the application's cached user, and a list of
 * bail orders fetched from "/api/p_orderform/OrderBail" for the current user id. onCreate injects
 * the views, builds the title, wires the list to an empty/error view whose tap retries the
 * request, and then requests data. The total is redrawn whenever a MessageEvent with what == 2 is
 * posted on EventBus. A successful response replaces the whole list; an empty or missing payload
 * clears it, and a failed code or network error shows the error state.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.NotReDeAdapter;
import cc.rs.gc.Four.response.NotRede;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：待退押金
 */
public class NotrefundDepositActivity extends NT_BaseActivity {
    /**
     * Bound to list, which is changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private NotReDeAdapter adapter;
    private List<NotRede> list = new ArrayList<>();
    @ViewInject(R.id.dj_num_tv)
    private TextView dj_num_tv;
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notrd);
        x.view().inject(this);
        Sofia.with(this).invasionStatusBar().statusBarBackground(0x00000000);//不使用颜色！
        initTitle();
        initUI();
        getData();
    }

    /**
     * Runs on the main thread, so it may update dj_num_tv directly; events with any other what
     * value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 2) {
            setDjBalance();
        }
    }

    /**
     * Picks one of three texts: the frozen balance formatted to two decimals by DoubleUtils,
     * "0.00" when the balance string is empty or null, or "--" when no user is cached.
     */
    private void setDjBalance() {
        if (MyApplication.getInstance().user != null) {
            User user = MyApplication.getInstance().user;
            if (!TextUtils.isEmpty(user.getFrozenBalance())) {
                String Two_Decimal = DoubleUtils.Two_Decimal(user.getFrozenBalance());
                dj_num_tv.setText(Two_Decimal);
            } else {//余额为空
                dj_num_tv.setText("0.00");
            }
        } else {//用户为空
            dj_num_tv.setText("--");
        }
    }

    private void initUI() {
        // Registered here and unregistered in onDestroy, so EventBus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        setDjBalance();
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // -1 is MATCH_PARENT for width and height; the view is added to the list's parent so
        // setEmptyView can show it in the list's place whenever the adapter has no items.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new NotReDeAdapter(this, list);
        listview.setAdapter(adapter);
    }

    private void getData() {
        new MyHttpUtils(this).xutilsGet("/api/p_orderform/OrderBail", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {
                // A network failure shows the error state but leaves any rows already loaded.
                Emptyview(1);
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserManager.getUserID());
        return map;
    }

    private void LoadData(String result) {
        EncrybtBaseResponse encrybtBaseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (encrybtBaseResponse.isCode()) {
            List<NotRede> ReDetailsList = ResponseUtils.getclazz4(encrybtBaseResponse.getContent(), NotRede.class, "OrderBailList");
            if (ReDetailsList != null) {
                if (ReDetailsList.size() > 0) {
                    // There is no paging here: each successful load replaces the previous rows.
                    list.clear();
                    list.addAll(ReDetailsList);
                    adapter.notifyDataSetChanged();
                } else {
                    Emptyview(2);
                }
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            // Falls back to a fixed busy-network text when the server sends no message.
            String Message = TextUtils.isEmpty(encrybtBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : encrybtBaseResponse.getMessage();
            MyToast.show(Message);
        }
    }

    /**
     * Type 1 keeps the current rows and only switches the empty view to its error look; type 2
     * clears the rows so the empty view becomes visible in its no-data look; any other value does
     * nothing.
     */
    private void Emptyview(int type) {
        if (type == 1) {//请求失败！
            ev.setErrState();
        } else if (type == 2) {//返回的内容为空
            list.clear();
            adapter.notifyDataSetChanged();
            ev.setNullState();
        }
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("冻结明细");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(NotrefundDepositActivity.this);
            }
        });
    }

    /**
     * Uses the same BackUtils exit as the title's back arrow.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(NotrefundDepositActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing; each onPageStart here is closed by the onPageEnd in onPause.
        MobclickAgent.onPageStart("NotrefundDepositActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotrefundDepositActivity");
        MobclickAgent.onPause(this);
    }
}
