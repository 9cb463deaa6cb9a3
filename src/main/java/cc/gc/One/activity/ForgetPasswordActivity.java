/*
 * Handles the forgot-password screen: it validates a phone number, requests an SMS code, checks
 * the code, sets a new password and then logs the user in with it. Button clicks reach Onclick,
 * which starts one of two chains of network calls. Each callback posts a numbered message to the
 * shared handler, and that handler starts the next call or resets the UI. The fields phone, d_code
 * and password are captured from the inputs and read later by those handler steps. A second
 * handler, SendCodeHandler, drives the resend countdown on the get-code button.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.RegisteredDialog;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.EdittextUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForgetPasswordActivity extends NT_BaseActivity {

    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;

    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;
    @ViewInject(R.id.back_tv)
    private TextView back_tv;

    /**
     * Created afresh on every get-code request; message case 7 and onDestroy cancel its pending
     * countdown ticks.
     */
    private SendCodeHandler sendCodeHandler;
    /**
     * Captured by getD_Code and Commit and read again later in handler cases 3, 6 and 8, so the
     * values sent are the ones present when the button was pressed, not the current text.
     */
    private String phone;
    private String d_code;
    private String password;

    /**
     * Reused only to launch the registration screen from the dialog in registered.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // Injection must follow setContentView and come before initTitle and initUI, because both
        // use the injected views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        back_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        password_et.setHint("请输入新密码");
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        // Strips non-ASCII and CJK input from the new-password field as it is typed.
        password_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Deleting from s inside afterTextChanged fires this watcher again, so each pass
            // removes at most one character and later passes remove the rest.
            @Override
            public void afterTextChanged(Editable s) {
                //不能输入汉字
                String editable =s.toString();
                // The byte count differs from the char count only when some char needs more than
                // one byte, so this finds the first char above 127 and removes it. For example,
                // "ab中" has 3 chars but more than 3 bytes, so the '中' at index 2 is deleted.
                if (s.toString().getBytes().length != s.length()) {  //判断输入是否是是汉子还是数字英文
                    for (int k = 0; k < s.length(); k++) {
                        if (s.charAt(k) > 127) {
                            s.delete(k, k + 1);
                            break;
                        }
                    }

                }
                // Checks the last char of the snapshot taken before any deletion above, and
                // removes the last char of s if it falls in one of the listed CJK, punctuation or
                // full-width blocks.
                try {
                    Character.UnicodeBlock ub = Character.UnicodeBlock.of((int) editable.substring(
                            editable.length() -1, editable.length()).toCharArray()[0]
                    );
                    if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                            || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            ||ub==Character.UnicodeBlock.GENERAL_PUNCTUATION
                            ||ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            ||ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        ToastUtils.showShort("密码不允许输入中文");
                        s.delete(editable.length() -1 , editable.length());
                    }
                }
                catch(Exception e)
                {
                    // Reached when the text is empty and there is no last char to look up; the
                    // failure is only printed and no input is changed.
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });


        phone_et.addTextChangedListener(new TextWatcher() {

            // Shows the clear button only while the phone field has non-blank text; the clear
            // button empties the field, which hides it again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    phone_delete_img.setVisibility(View.GONE);
                } else {
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("忘记密码");
        // The title-bar back arrow, the back_tv link and the system back key all leave through
        // BackUtils.onBack.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ForgetPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * xUtils binds these four view ids to this method and dispatches on the clicked id.
     */
    @Event(value = {R.id.back_tv, R.id.commit_tv, R.id.get_code_tv, R.id.phone_delete_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                BackUtils.onBack(this);
                break;
            case R.id.commit_tv:
                Commit();
                break;
            case R.id.get_code_tv:
                getD_Code();
                break;
            case R.id.phone_delete_img:
                phone_et.setText("");
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getD_Code() {
        // The phone is validated before the network check, so a bad number shows its own message
        // even when offline.
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        // Disables the button and starts the countdown before the request, so repeated taps cannot
        // send a second request. Message case 7 cancels the countdown if a request fails.
        code_states(false);
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        // The message's what field carries the seconds left, so 60 starts a 60-second countdown.
        sendCodeHandler.sendEmptyMessage(60);
        CustomLoadingDailog.show(this);
        // The account-exists check runs first; the SMS is requested only if the number is
        // registered (handler case 6).
        getUserIsNot(phone);
    }


    /**
     * Counts down by reposting itself once per second with what reduced by one. From 60 it shows
     * "重新获取 60s", then 59 a second later, and so on until 0 restores the button.
     */
    private class SendCodeHandler extends Handler {
        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }

        }
    }

    /**
     * 获取码 按钮状态
     *
     * @param b
     */
    private void code_states(Boolean b) {
        // A null Boolean would throw on unboxing; every call here passes a literal.
        if (b) {
            //true 有效
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            //false 无效
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    private void registered() {
        // Shown when the number is not registered. Choice 1 opens registration with the phone and
        // Type 1 and waits for a result under request code 10086.
        new RegisteredDialog(this, phone).show(new RegisteredDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i) {
                switch (i) {
                    case 1:
                        intent = new Intent(ForgetPasswordActivity.this, RegisteredActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing RegisteredActivity
                        // instance in the task instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("Phone", phone);
                        intent.putExtra("Type", 1);
                        BackUtils.startActivityForResult(ForgetPasswordActivity.this, intent, 10086);
                        break;
                }
            }
        });
    }

    /**
     * 注册返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If registration finishes with RESULT_OK, this screen also returns RESULT_OK to its
        // caller and closes. A cancel leaves the user here.
        switch (requestCode) {
            case 10086:
                switch (resultCode) {
                    case RESULT_OK:
                        setResult(RESULT_OK,new Intent());
                        BackUtils.onBack(this);
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * 登录 按钮状态
     *
     * @param b
     */
    private void login_states(Boolean b) {
        // Controls the submit button. It is disabled in Commit and re-enabled only through handler
        // case 1.
        if (b) {
            //true 有效
            commit_tv.setBackgroundResource(R.drawable.blue_19);
            commit_tv.setEnabled(true);
        } else {
            //false 无效
            commit_tv.setBackgroundResource(R.drawable.gray_19);
            commit_tv.setEnabled(false);
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one message is shown. The
     * password must be 6 to 18 chars after trimming.
     */
    private void Commit() {
        phone = phone_et.getText().toString().trim();
        d_code = d_code_et.getText().toString().trim();
        password = password_et.getText().toString().trim();

        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(d_code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        } else if (password.length() < 6) {
            ToastUtils.showShort("请输入不少于6位长度的密码");
            return;
        } else if (password.length() > 18) {
            ToastUtils.showShort("请输入不大于18位长度的密码");
            return;
        }
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        // Disables submit before the chain starts: verify code, then set password, then log in.
        // Every failure path posts case 1, which re-enables it.
        login_states(false);
        CustomLoadingDailog.show(this);
        JudgeVerifyCode(d_code, phone);
    }

    /**
     * 设置推送别名
     */
    private void setJush() {
        // Uses the user id with all hyphens removed as the push alias, with sequence 0.
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());
    }

    /**
     * Runs after a successful login: it refreshes user info, signs in the support service and sets
     * the push alias. It then posts event 15, returns RESULT_OK and closes this screen.
     */
    private void getUserinfo() {
        TestUtils.getUserInfo(this);
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), phone);
        setJush();
        EventBus.getDefault().post(new MessageEvent(15));
        setResult(RESULT_OK,new Intent());
        BackUtils.onBack(this);
    }


    /**
     * 判断用户是否注册过 接口
     *
     * @param Phone
     */
    private void getUserIsNot(String Phone) {
        // A failed response or network error posts 7, which resets the code button. The exact
        // message "用户未注册" posts 2 to offer registration, plus 7 because no SMS will be sent. Any
        // other success posts 6, which requests the SMS.
        BaseApi.getJudgePhone(Phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(7);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) {
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(7);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param Phone
     */
    private void getVerification_code(String Phone) {
        // Requests the SMS with the fixed template argument. Success posts 9, which only dismisses
        // the loading dialog and leaves the countdown running. Failure posts 7.
        BaseApi.getVerificationCode(Phone, "SMS_13052659", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(7);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler.sendEmptyMessage(9);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(7);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 判断验证码是否正确 接口
     *
     * @param VerifyCode
     * @param Phone
     */
    private void JudgeVerifyCode(String VerifyCode, String Phone) {
        // Success posts 8, which moves on to setting the password. A rejected code or error posts
        // 1, which ends the chain and re-enables submit.
        BaseApi.getJudgeVerifyCode(VerifyCode, Phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler.sendEmptyMessage(8);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 设置密码
     *
     * @param Phone
     * @param pwd
     */
    private void getSetPassword(String Phone, String pwd) {
        // The new password is AES-encoded with Constant.gg_key before sending. Success posts 3,
        // which logs in with the same phone and password.
        BaseApi.getForgetPassword(Phone, AES.encode(pwd, Constant.gg_key), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getLogin(String Phone, String pwd) {
        // Uses the same AES encoding as the password reset, so the login sends the value just
        // stored on the server.
        String password_aes = AES.encode(pwd, Constant.gg_key);
        long re = System.currentTimeMillis();
        String timestamp = re + "";
        String Android_MODEL = MyApplication.getInstance().Android_MODEL;
        String Device_hash = TestUtils.getUniquePsuedoID(ForgetPasswordActivity.this);
        String LoginType = "2";
        String platform = "Android";
        // The signature covers the phone, encoded password, millisecond timestamp and device hash;
        // model, login type and platform are sent but not signed.
        String signaturestr = TestUtils.getLoginGsin(Phone, password_aes, timestamp, Device_hash);
        BaseApi.getlogin(Phone, password_aes, timestamp, Android_MODEL, Device_hash, LoginType, platform, signaturestr,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //成功
                        handler.sendEmptyMessage(1);
                        // Case 1 was already posted above, so loading is dismissed and submit
                        // re-enabled whether or not the login result succeeds.
                        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                        if (!response.isCode()) {
                            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                            return;
                        }
                        // Stores the parsed user together with the phone and encoded password,
                        // then posts 4 to finish the login.
                        User user = User.getclazz1(response.getContent());
                        UserManager.getUserid(user, Phone, password_aes);
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        //失败
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        //取消
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }


    /**
     * Runs the step sequence for both flows. Callbacks post message codes here instead of calling
     * the next step directly. The codes are 1 end submit chain, 2 registration dialog, 3 log in, 4
     * finish, 6 send SMS, 7 reset code button, 8 set password and 9 SMS sent.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    login_states(true);
                    break;
                case 2:
                    registered();
                    break;
                case 3:
                    ToastUtils.showShort("设置密码成功");
                    getLogin(phone, password);
                    break;
                case 4:
                    getUserinfo();
                    break;
                case 6:
                    getVerification_code(phone);
                    break;
                case 7:
                    CustomLoadingDailog.dismiss();
                    // Stops the countdown before code_states re-enables the button, so no queued
                    // tick can overwrite the restored text.
                    sendCodeHandler.removeCallbacksAndMessages(null);
                    code_states(true);
                    get_code_tv.setText("获取验证码");
                    break;
                case 8:
                    getSetPassword(phone, password);
                    break;
                case 9:
                    CustomLoadingDailog.dismiss();

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so they stop updating the TextView after the activity is
        // gone. It is null if no code was ever requested.
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }

}
