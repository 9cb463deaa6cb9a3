/*
 * First step of resetting the pay password. It shows the account's stored phone number read-only,
 * requests an SMS code for it, and sends the typed code with the phone to the server before
 * opening RetrievePasswordActivity. Network callbacks post numbered messages to `handler` instead
 * of touching the views themselves. A separate SendCodeHandler counts down on the code button one
 * second per message. It exists only after getCode has run, and onDestroy clears its pending
 * messages.
 */
package cc.gc.One.activity;

import android.content.Intent;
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
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 忘记支付密码（第一步）
 */
public class ForgetPayPasswordActivity extends NT_BaseActivity {
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_bt)
    private Button code_bt;
    @ViewInject(R.id.next_bt)
    private Button next_bt;
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;//状态栏

    /**
     * Created anew on each code request and null until the first one, which is why onDestroy
     * checks it for null before use.
     */
    private SendCodeHandler sendCodeHandler;
    /**
     * Message codes: 1 opens the next step, 2 only closes the loading dialog, and 3 closes it and
     * puts the code button back in its ready state.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message message, int what) {
            switch (message.what) {
                // Sent only when the server reports the typed code as correct.
                case 1:
                    Intent intent1 = new Intent(ForgetPayPasswordActivity.this, RetrievePasswordActivity.class);
                    BackUtils.startActivity(ForgetPayPasswordActivity.this, intent1);
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();
                    break;
                // A failed send: removing the pending countdown messages breaks the tick chain, so
                // the button is usable again at once instead of after the countdown.
                case 3:
                    CustomLoadingDailog.dismiss();
                    sendCodeHandler.removeCallbacksAndMessages(null);
                    code_states(true);
                    code_bt.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * The message's what value is the number of seconds left. Each tick with what > 0 shows that
     * number and schedules what - 1 one COUNT_TIME later. Starting from 60 gives labels 60s down
     * to 1s, then at 0 the button is re-enabled about 60 seconds after the tap.
     */
    private class SendCodeHandler extends Handler {
        private Button btn_code;
        public static final long COUNT_TIME = 1000;//倒计时间隔(ms)

        public SendCodeHandler(Button btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                btn_code.setText(msg.what + "s后重新获取");
                sendEmptyMessageDelayed(msg.what - 1, COUNT_TIME);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("重新发送验证码");
                btn_code.setBackgroundResource(R.drawable.blue_conner5);
                btn_code.setTextColor(ContextCompat.getColor(ForgetPayPasswordActivity.this, R.color.white));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpaypassword);
        // Injection must come before the lines below, which use the injected fields such as
        // mStatusView.
        x.view().inject(this);
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarBackground(0);
        // A colour value of 0 is fully transparent ARGB.
        mStatusView.setBackgroundColor(0);
        initTitle();
        initUI();
    }

    private void initUI() {
        // The stored phone is shown and the field is locked, so the code can only be sent to the
        // account's own number. With no stored phone, getCode stops at its empty check.
        phone_et.setText(TextUtils.isEmpty(UserManager.getPhone()) ? "" : UserManager.getPhone());
        phone_et.setEnabled(false);//禁止编辑手机号
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundResource(R.color.transparency);
        titleUtil.tv_title.setText("找回支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ForgetPayPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.next_bt, R.id.code_bt})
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
        // Only emptiness is checked here; whether the code is right is decided by the server.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        JudgeVerifyCode(code, phone);
    }

    /*
 * 验证验证码是否正确
 */
    private void JudgeVerifyCode(String code, String phone) {
        // The offline check returns before the loading dialog is shown, so no dialog is left open.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        CustomLoadingDailog.show(ForgetPayPasswordActivity.this);//显示加载动画
        BaseApi.getJudgeVerifyCode(code, phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed first whatever the outcome. On failure the server's message
                // is shown, or a fallback text if it is empty.
                handler.sendEmptyMessage(2);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request error the dialog is closed and an analytics event tagged
                // JudgeVerifyCode is logged. No toast is shown and the user stays on this screen.
                handler.sendEmptyMessage(2);
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("JudgeVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
  * 校验手机号，并开始倒计时
  */
    private void getCode() {
        String phone = phone_et.getText().toString().trim();
        // Rejects an empty phone first, then one that ParmsUtil.checkPhone does not accept.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        } else if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // The button is disabled and the countdown started before the request goes out, so
        // repeated taps cannot send a second request while waiting. A failed request undoes this
        // through message 3.
        code_states(false);//禁用按钮并更改颜色
        sendCodeHandler = new SendCodeHandler(code_bt);
        // The starting value 60 sets a 60-second countdown.
        sendCodeHandler.sendEmptyMessage(60);
        CustomLoadingDailog.show(ForgetPayPasswordActivity.this);//显示加载动画
        getVerification_code(phone);

    }

    /*
   * 更改按钮状态
   */
    private void code_states(Boolean b) {
        if (b) {
            code_bt.setBackgroundResource(R.drawable.blue_conner5);
            code_bt.setTextColor(ContextCompat.getColor(this, R.color.white));
            code_bt.setEnabled(true);
        } else {
            code_bt.setBackgroundResource(R.drawable.gray_conner5);
            code_bt.setTextColor(ContextCompat.getColor(this, R.color.main_dgray_bg));
            code_bt.setEnabled(false);
        }
    }

    /*
    * 获取验证码
    */
    private void getVerification_code(String phone) {
        BaseApi.getVerificationCode(phone, "SMS_16280642", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success only the dialog is closed and the countdown keeps running. On a
                // rejected request, message 3 follows to reset the button as well.
                handler.sendEmptyMessage(2);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request error the button is reset, a generic busy message is shown, and an
                // analytics event tagged GetVerifyCode is logged.
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain so no delayed tick reaches the button after the activity is
        // gone.
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with the end call in onPause.
        MobclickAgent.onPageStart("ForgetPayPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPayPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
