/*
 * Shows the logged-in user's account balance and opens the charge or withdrawal screens. initUI
 * renders once and then registers on the default EventBus. From then on, a MessageEvent whose what
 * is 2 re-renders on the main thread, so balance changes made elsewhere appear here. setView reads
 * MyApplication's user and its SYS_APP_UserInfo without null checks, so both must be set before
 * this screen opens.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 账户余额
 *
 */
public class AccountBalanceActivity extends BaseActivity {

	@ViewInject(R.id.balance_tv)
	private TextView balance_tv;
	@ViewInject(R.id.layout)
	private LinearLayout layout;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_account_balance);
	}

	@Override
	public void initUI() {
		setView();
		EventBus.getDefault().register(this);
	}

	@Override
	public void getData() {
	}

	@Override
	public void setErrClick() {
	}

	@Override
	public void setRightClick() {
	}

	@Override
	public void setTitle() {
		setTitleInfo("账户余额");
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

	/**
	 * Only event code 2 triggers a refresh; every other code is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Modify(MessageEvent event) {
		switch (event.getWhat()) {
		case 2:
			setView();
			break;

		default:
			break;
		}
	}

	private void setView() {
		// The background colour is recomputed on each render, so a re-render also picks up a
		// changed AppTypeUtils colour.
		layout.setBackgroundColor(AppTypeUtils.MyColor(this));

		User user = MyApplication.getInstance().user;
		// A null or empty Balance shows "0.00". Any other value goes through
		// DoubleUtils.Two_Decimal for display.
		if (!TextUtils.isEmpty(user.SYS_APP_UserInfo.Balance)) {
			String balance = DoubleUtils
					.Two_Decimal(user.SYS_APP_UserInfo.Balance);
			balance_tv.setText(balance);
		} else {
			balance_tv.setText("0.00");
		}

	}

	@Event(value = { R.id.charge_layout, R.id.withdrawal_layout })
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.charge_layout:
			// Both targets open with no extras.
			startActivity(ChargeWayActivity.class, null);
			break;
		case R.id.withdrawal_layout:
			startActivity(GBwithdrawalActivity.class, null);
			break;
		default:
			break;
		}
	}
}
