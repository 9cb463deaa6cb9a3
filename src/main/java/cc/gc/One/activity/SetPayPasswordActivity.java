/*
 * Sets a six-digit payment password and sends it to the server. The confirm button reads the cells
 * and rejects short input, then PostData sends the user ID and the AES-encoded password. On
 * success, LoadData writes the encoded value into the in-memory user record and returns RESULT_OK
 * to the caller. The password field is shared by the click handler, the request parameters and the
 * success handler, which encodes it again when the reply arrives.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetPayPasswordActivity extends NT_BaseActivity {
	@ViewInject(R.id.pay_pt)
	private PayPwdEditText pay_pt;
	//密码
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpaypassword);
		// pay_pt is set only by injection, so injection must follow setContentView and come before
		// initUI.
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
		initTitle();
		initUI();
	}

	/**
	 * The confirm button reads password from the cells as they are when it is pressed.
	 */
	private void initUI() {
		// 设置输入框样式，密码为6位
		pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1f, R.color.t_11, R.color.text_01, 20);
		// 输入监听回调
		pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
			@Override
			public void onFinish(String str) {
				// Keeps the text once every cell is filled, but the confirm handler replaces it
				// with the cells' current contents anyway.
				password = str;
			}
		});
	}

	@Event(value = {R.id.confirm_bt})
	private void Onclick(View v){
		switch (v.getId()){
			case R.id.confirm_bt:
				// Rejects the tap unless the cells hold a full 6-digit entry now.
				password = pay_pt.getEditText().getText().toString();
				// Only the length is checked, so an empty box (length 0) or a partial entry is
				// rejected.
				if(password==null || password.length()<6){
					ToastUtils.showShort("密码必须是6位数");
					return;
				}
				PostData();
				break;
		}
	}
	private void PostData(){
		// The parameters are built at this moment, so the password sent is the one validated by
		// the click that called this.
		PostRequest postRequest = (PostRequest) EasyHttp.post("/api/SYS_APP_UserInfo/SetPayPassword").params(getParams_2());
		postRequest.execute(String.class).subscribe(new MyProgressSubscriber<String>(this, TestUtils.getProgress(this)) {
			@Override
			public void onError(ApiException e) {
				super.onError(e);
				UmengUtils.onEvent("SetPayPassword===" + e.getMessage());
				// Shows the exception message and stays on the screen, so the user can try again.
				ToastUtils.showShort(e.getMessage());
			}

			@Override
			public void onNext(String s) {
				super.onNext(s);
				LoadData(s);
			}
		});
	}
	private HttpParams getParams_2() {
		HttpParams params = new HttpParams();
		//用户ID
		params.put("UserID", UserManager.getUserID());
		//加密
		params.put("PayPassWord", AES.encode(password, Constant.gg_key));
		return params;
	}
	private void LoadData(String s) {
		BaseResponse br = BaseResponse.getBaseResponse(s);
		if (!br.isCode()) {//失败
			ToastUtils.showShort(TextUtils.isEmpty(br.getMessage()) ? "网络繁忙,请再试一次" : br.getMessage());
			return;
		}
		//成功后，设置内存，支付密码
		MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(AES.encode(password, Constant.gg_key));
		//设置密码成功
		setResult(-1, new Intent());
		BackUtils.onBack(this);

	}
	private void initTitle() {
		TitleUtil mTitleUtil = new TitleUtil(this);

		mTitleUtil.rl_container.setBackgroundResource(R.color.blue);

		mTitleUtil.tv_title.setText("设置支付密码");
		mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));

		mTitleUtil.iv_left.setVisibility(View.VISIBLE);
		mTitleUtil.iv_left.setImageResource(R.mipmap.left);
		mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(SetPayPasswordActivity.this);
			}
		});

	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired across resume and pause, so analytics times each visit to
		// this screen.
		MobclickAgent.onPageStart("SetPayPasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetPayPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
