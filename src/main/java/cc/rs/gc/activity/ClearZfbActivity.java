/*
 * Shows the cached user's bound account number and, on confirm, sends a GET to
 * /api/SYS_AAP_UserBank/DeleteUserBank with the user ID and the bank record ID. On success it
 * calls MemberInfo.getMember() and closes the screen. Otherwise it shows the server message, or a
 * fixed retry prompt when that message is empty.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.SingleClick;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 清除支付宝账号Activity
 */
public class ClearZfbActivity extends BaseActivity {
	@ViewInject(R.id.account_tv)
	private TextView account_tv;
	@ViewInject(R.id.ok_tv)
	private TextView ok_tv;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_clearzfb);
	}

	@Override
	public void initUI() {
		setView();
	}

	@Override
	public void setTitle() {
		setTitleInfo("解绑支付宝");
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
	public void setRightClick() {
	}

	@Override
	public void setErrClick() {
	}

	@Override
	public void getData() {
	}

	@Override
	public void onBackPressed() {
		Back();
	}

	private void setView() {
		ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
		User user = MyApplication.getInstance().user;
		// Reads userBank.CardNum from the cached user at setup time, and an empty number shows as
		// blank text.
		if (!TextUtils.isEmpty(user.userBank.CardNum)) {
			account_tv.setText(user.userBank.CardNum);
		} else {
			account_tv.setText("");
		}
	}

	@Event(value = {R.id.ok_tv})
	private void Onclick(View v) {
		switch (v.getId()) {
			case R.id.ok_tv:
				// When SingleClick.isSingle() returns true, the tap is dropped with a toast and no
				// request is sent.
				if (SingleClick.isSingle()) {
					MyToast.show("不要重复点击");
					return;
				}
				PostData();
				break;
		}
	}

	/**
	 * 解绑请求
	 */
	private void PostData() {
		new MyHttpUtils(this)
				.setHearder(false)
				.setCancel(false)
				.xutilsGet("/api/SYS_AAP_UserBank/DeleteUserBank", getMap(), new MyHttpUtils.MyHttpCallback() {
					@Override
					public void onSuccess(String result) {
						LoadData(result);
					}

					@Override
					public void onError(String str) {
					}
				});
	}

	/**
	 * 表单参数
	 */
	private HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<>();
		// Both values are read when the request is built: the user ID from Constant.UserID and the
		// record ID from the cached userBank.UserBankID.
		map.put("UserID", Constant.UserID);
		map.put("ID", MyApplication.getInstance().user.userBank.UserBankID);
		return map;
	}

	/**
	 * 操作返回
	 */
	private void LoadData(String result) {
		BaseResponse baseResponse = BaseResponse.getBaseResponse(result, false);
		// Success calls MemberInfo.getMember() before closing.
		if (baseResponse.isCode()) {
			MemberInfo.getMember();
			Back();
		} else {
			MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
		}
	}
}
