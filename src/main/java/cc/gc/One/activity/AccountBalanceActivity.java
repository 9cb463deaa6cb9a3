/*
 * Shows the logged-in user's balance with two decimals and opens the charge or withdrawal screen
 * from two rows. The balance is read from the shared user held by MyApplication, and it is read
 * again whenever an EventBus MessageEvent with what 2 arrives. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so it only receives events while it exists.
 * Page and duration analytics start in onResume and end in onPause.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
-----------------------------------------------------------------
账户余额
-----------------------------------------------------------------
 */
public class AccountBalanceActivity extends NT_BaseActivity {
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    /**
     * Shared by both click branches, so it holds only the most recently launched intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        // Must follow setContentView, because the injected views are looked up in the layout set
        // just above, and initUI needs balance_tv.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        // Registering before initUI means a refresh event posted while this screen is open updates
        // the text.
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
    }

    /**
     * Runs on the main thread so it can update balance_tv. Only what == 2 re-reads the balance,
     * and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        switch (event.getWhat()) {
            case 2:
                initUI();
                break;
        }
    }

    private void initUI() {
        // Re-read on each call, so after an event the view shows whatever balance the shared user
        // now holds.
        User user = MyApplication.getInstance().user;
        if (!TextUtils.isEmpty(user.getSYS_APP_UserInfo().getBalance())) {
            String finance = DoubleUtils.Two_Decimal(user.getSYS_APP_UserInfo().getBalance());
            balance_tv.setText(finance);
        } else {
            // An empty or null balance string shows "0.00" instead of being passed to the
            // formatter.
            balance_tv.setText("0.00");
        }
    }

    /* 初始化标题栏*/
    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("账户余额");
        util.rl_container.setBackgroundResource(R.color.blue);
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AccountBalanceActivity.this);
            }
        });
    }

    /**
     * The back key and the title arrow both go through BackUtils.onBack, so they leave the screen
     * the same way.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils routes clicks on these two ids to this method, and the switch handles exactly these
     * two.
     */
    @Event({R.id.withdrawal_layout, R.id.charge_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.charge_layout:
                //充值
                intent = new Intent(this, ChargeWayActivity.class);
                BackUtils.startActivity(AccountBalanceActivity.this, intent);
                break;
            case R.id.withdrawal_layout:
                intent = new Intent(this, GBwithdrawalActivity.class);
                BackUtils.startActivity(AccountBalanceActivity.this, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountBalanceActivity");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountBalanceActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

}
