/*
 * Recovery screen for a forgotten payment password. The phone number is filled from UserManager
 * and locked. "Get code" validates the number, disables the button, starts a 60-second countdown
 * on SendCodeHandler and posts a signed SendVerifyCode request. If that request fails, the
 * countdown is cancelled and the button is restored. "Next" requires a non-empty code, checks it
 * with JudgeVerifyCode and opens RetrievePasswordActivity on success. Page and session timing is
 * reported to Umeng in onResume and onPause.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记支付密码
 */
public class ForgetPayPasswordActivity extends NT_BaseActivity {

	@ViewInject(R.id.status_view)
	private StatusView mStatusView;
	@ViewInject(R.id.phone_et)
	private EditText phone_et;// 手机号
	@ViewInject(R.id.code_et)
	private EditText code_et;// 验证码
	@ViewInject(R.id.code_bt)
	private Button code_bt;// 获取验证码
	@ViewInject(R.id.next_bt)
	private Button next_bt;// 下一步

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpaypassword);
		x.view().inject(this);
		Sofia.with(this).invasionStatusBar().statusBarBackground(
				Color.TRANSPARENT);
		mStatusView.setBackgroundColor(Color.TRANSPARENT);
		initTitle();
		initUI();
	}

	private void initUI() {
		// The field is disabled, so getCode and getNext always read the stored number. If none is
		// stored, getCode stops at the empty-phone toast.
		phone_et.setText(TextUtils.isEmpty(UserManager.getPhone()) ? "" : UserManager.getPhone());
		phone_et.setEnabled(false);
	}

	private void initTitle() {
		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.rl_container.setBackgroundResource(R.color.transparency);
		titleUtil.tv_title.setText("找回支付密码");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,
				R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BackUtils.onBack(ForgetPayPasswordActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	@Event(value = { R.id.next_bt, R.id.code_bt })
	private void Onclick(View view) {
		switch (view.getId()) {
		case R.id.next_bt:
			getNext();
			break;
		case R.id.code_bt:
			getCode();
			break;
		}
	}

	private void getNext() {
		String phone = phone_et.getText().toString().trim();
		String code = code_et.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			MyToast.show("请输入验证码");
			return;
		}
		JudgeVerifyCode(code, phone);
	}

	/**
	 * --1.验证验证码是否正确
	 * 
	 * @param smscode
	 * @param phone
	 */
	private void JudgeVerifyCode(String smscode, String phone) {
		MyHttpUtils utils = new MyHttpUtils(ForgetPayPasswordActivity.this);
		utils.setCancel(false);
		utils.xutilsGet("/api/sys_app_userinfo/JudgeVerifyCode",
				getMap(smscode, phone), new MyHttpUtils.MyHttpCallback() {

					@Override
					public void onSuccess(String result) {
						LoadData(result);
					}

					@Override
					public void onError(String ex) {

					}

				});
	}

	private HashMap<String, String> getMap(String smscode, String phone) {
		HashMap<String, String> map = new HashMap<>();
		map.put("verifyCode", smscode);
		map.put("phone", phone);
		return map;
	}

	private void LoadData(String result) {
		// A false code shows the server message, or a fixed busy message when that is empty, and
		// the screen stays open.
		BaseResponse response = BaseResponse.getBaseResponse(result, false);
		if (!response.isCode()) {
			MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次"
					: response.getMessage());
			return;
		}
		BackUtils.startActivity(ForgetPayPasswordActivity.this, new Intent(ForgetPayPasswordActivity.this,RetrievePasswordActivity.class));
	}

	private void getCode() {
		String phone = phone_et.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			MyToast.show("请输入手机号");
			return;
		}
		if (!ParmsUtil.checkPhone(phone)) {
			MyToast.show("请输入正确的手机号");
			return;
		}
		// The button is disabled before the request starts. A new handler replaces the old one
		// each time, and message what 60 means 60 seconds remain.
		code_states(false);
		sendCodeHandler = new SendCodeHandler(code_bt);
		sendCodeHandler.sendEmptyMessage(60);
		getVerification_code(phone);
	}

	private void code_states(Boolean states) {
		if (states) {
			code_bt.setBackgroundResource(R.drawable.blue_conner5);
			code_bt.setTextColor(ContextCompat.getColor(this, R.color.white));
			code_bt.setEnabled(true);
		} else {
			code_bt.setBackgroundResource(R.drawable.gray_conner5);
			code_bt.setTextColor(ContextCompat.getColor(this,
					R.color.main_dgray_bg));
			code_bt.setEnabled(false);
		}
	}

	/**
	 * 发送验证码请求的签名
	 * 
	 * @param phone
	 */
	private String getGsin(String phone) {
		// The signature covers phone, templateid and sys. These are the same values getMap01 sends
		// under capitalised keys, so a change in one map must be matched in the other.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("phone", phone);
		paramsMap.put("templateid", "SMS_16280642");
		paramsMap.put("sys", "Android");
		String Gsign = MapUtils.getmap(paramsMap);
		return Gsign;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void getVerification_code(String phone) {
		MyHttpUtils utils = new MyHttpUtils(ForgetPayPasswordActivity.this);
		utils.setCancel(false);
		utils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode",
				getMap01(phone), new MyHttpUtils.MyHttpCallback() {

					@Override
					public void onSuccess(String result) {
						LoadData01(result);
					}

					@Override
					public void onError(String ex) {
						setDissCode();
					}

				});
	}

	private HashMap<String, String> getMap01(String phone) {
		HashMap<String, String> map = new HashMap<>();
		map.put("Phone", phone);
		map.put("templateID", "SMS_16280642");
		map.put("Sys", "Android");
		map.put("Gsign", getGsin(phone));
		return map;
	}

	private void LoadData01(String result) {
		EncrybtBaseResponse response = EncrybtBaseResponse
				.getBaseResponse(result);
		// Only failure acts here. On success the countdown keeps running, and the button unlocks
		// itself when it reaches zero.
		if (!response.isCode()) {
			setDissCode();
			MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次"
					: response.getMessage());
			return;
		}
	}

	private void setDissCode() {
		// sendCodeHandler is always set in getCode before this request can fail, so it is non-null
		// here.
		sendCodeHandler.removeCallbacksAndMessages(null);
		code_states(true);
		code_bt.setText("获取验证码");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued ticks stops the handler from updating the button after the activity is
		// destroyed.
		if (sendCodeHandler != null)
			sendCodeHandler.removeCallbacksAndMessages(null);
	}

	private SendCodeHandler sendCodeHandler;

	/**
	 * A non-static inner class, so it can reach the activity context for colours. The message's
	 * what field carries the seconds left instead of a message type.
	 */
	private class SendCodeHandler extends Handler {
		public static final long COUNT_TIME = 1000L;

		private Button btn_code;

		public SendCodeHandler(Button btn_code) {
			this.btn_code = btn_code;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick shows the count and queues what-1 one second later. For example, 60 shows
			// "60s后重新获取" and queues 59, and so on, until 0 re-enables the button at about 60
			// seconds.
			if (msg.what > 0) {
				btn_code.setText(msg.what + "s后重新获取");
				sendEmptyMessageDelayed(msg.what - 1, COUNT_TIME);
			} else {
				btn_code.setEnabled(true);
				btn_code.setText("重新发送验证码");
				btn_code.setBackgroundResource(R.drawable.blue_conner5);
				btn_code.setTextColor(ContextCompat.getColor(
						ForgetPayPasswordActivity.this, R.color.white));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPayPasswordActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetPayPasswordActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
