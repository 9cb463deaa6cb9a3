/*
 * Shows the logged-in user's account balance and links to the charge and withdrawal screens.
 * onCreate injects the views, tints the status bar, registers with EventBus, then builds the title
 * and the balance. A MessageEvent whose what is 2 reruns initUI, so the shown figure follows
 * updates posted elsewhere while this screen is open. The EventBus registration in onCreate is
 * paired with unregistration in onDestroy. onResume and onPause report page start and end to the
 * analytics agent.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends NT_BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.balance_tv)
    private TextView balance_tv;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        EventBus.getDefault().register(this);
        initTitle();
        initUI();
    }

    /**
     * Runs on the main thread because it writes to views. Only event code 2 refreshes the balance;
     * every other code falls through the switch and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        switch (messageEvent.getWhat()) {
            case 2:
                initUI();
                break;
        }
    }

    /**
     * Reads the balance from the user object held by the application instance. A null or empty
     * balance string shows the literal "0.00" and is never handed to the formatter. The background
     * colour is reapplied on every refresh.
     */
    private void initUI() {
        User mUser = MyApplication.getInstance().user;
        if (!TextUtils.isEmpty(mUser.getSYS_APP_UserInfo().getBalance())) {
            String balance = DoubleUtils.Two_Decimal(mUser.getSYS_APP_UserInfo().getBalance());
            balance_tv.setText(balance);
        } else {
            balance_tv.setText("0.00");
        }
        layout.setBackgroundColor(AppTypeUtils.MyColor(this));
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("账户余额");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AccountBalanceActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils routes clicks on both layouts here. The intent field is overwritten on each click, so
     * it only ever holds the last screen that was opened.
     */
    @Event({R.id.charge_layout, R.id.withdrawal_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.charge_layout:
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
        // Must match the register call in onCreate, so that the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountBalanceActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountBalanceActivity");
        MobclickAgent.onPause(this);
    }

}
