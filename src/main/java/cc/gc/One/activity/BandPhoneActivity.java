/*
 * Binds a phone number to the account given by the "ID" intent extra, and registers the number
 * first when the server reports it unknown. Requesting a code first checks whether the phone
 * exists and then sends an SMS code while a 60-second countdown runs. Submitting verifies the
 * code, registers if needed, and then binds. Each network callback posts a numbered message to the
 * shared handler, which updates the views and starts the next request. The isRegistered flag, set
 * during the code request, decides at submit time whether registration runs before binding.
 */
package cc.gc.One.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定手机号
 */
public class BandPhoneActivity extends NT_BaseActivity {


    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;//删除

    @ViewInject(R.id.phone_et)
    private EditText phone_et;//手机号

    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;//验证码

    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;//获取验证码

    @ViewInject(R.id.password_layout)
    private LinearLayout password_layout;//密码

    @ViewInject(R.id.password_et)
    private EditText password_et;//密码

    @ViewInject(R.id.band_tv)
    private TextView band_tv;//绑定

    /**
     * Both fields hold trimmed input captured when a request starts, and later handler steps reuse
     * them. So phone is whatever the last getD_Code or Commit call read.
     */
    private String phone, password;

    private Boolean isRegistered = false; //是否需要注册（手机号未注册时为true）
    /**
     * A new instance is created for each code request. It stays null until the first one, which is
     * why onDestroy checks it.
     */
    private SendCodeHandler sendCodeHandler;
    /**
     * Read from the "ID" extra and passed unchanged to the bind request, even when the extra is
     * absent.
     */
    private String OpenID;
    /**
     * Message chains: a code request goes to 6 or 2, then to 9 on success or 7 on failure. A
     * submit goes to 8, then to 10 when registering, then to 3. Message 1 ends any submit step
     * that failed or finished.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {

                case 1://结束加载，恢复提交按钮
                    CustomLoadingDailog.dismiss();
                    login_states(true);
                    break;
                case 2://已注册用户，发送验证码
                    isRegistered = false;
                    password_layout.setVisibility(View.GONE);
                    // An existing user only needs binding, so the password field stays hidden and
                    // the code is requested right away.
                    getVerification_code(phone);
                    break;
                case 3://登入
                    getUserinfo();
                    break;
                case 6://未注册用户
                    isRegistered = true;
                    password_layout.setVisibility(View.VISIBLE);
                    band_tv.setText("立即注册并绑定");
                    getVerification_code(phone);
                    break;
                case 7://获取验证码失败
                    CustomLoadingDailog.dismiss();
                    // Stops the countdown before resetting the text; otherwise the next pending
                    // tick would overwrite "获取验证码".
                    sendCodeHandler.removeCallbacksAndMessages(null);
                    code_states(true);
                    get_code_tv.setText("获取验证码");
                    break;
                case 8://验证码校验通过
                    // The flag comes from the earlier existence check. If no code was requested in
                    // this session it is still false, and binding runs directly.
                    if (isRegistered) {//注册
                        postData();
                    } else {
                        getData();
                    }
                    break;
                case 9://发送验证码成功
                    CustomLoadingDailog.dismiss();
                    break;
                case 10://注册成功，绑定手机号
                    // Registration succeeded, so the same phone is now bound through the normal
                    // bind request.
                    getData();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandphone);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();

    }

    private void initUI() {
        password_layout.setVisibility(View.GONE);
        OpenID = getIntent().getStringExtra("ID");
        password_et.setHint("请设置登录密码");

        // The delete icon follows the trimmed text, so a field holding only spaces also hides it.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s.toString().trim())) {
                    phone_delete_img.setVisibility(View.GONE);
                } else {
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The password field gets the filter below; the phone field has no such filter.
        password_et.addTextChangedListener(new InputTextWatcher());


    }

    /**
     * 输入框只能输入数字和字母
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit. Each delete on s fires the watcher again, so characters that need
         * several passes are removed one per call.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // This snapshot is taken before any deletion, and the later substring and delete
            // indices use its length.
            String editable = s.toString();
            // A mismatch means the text holds a character that takes more than one byte in the
            // default charset. That character is dropped.
            if (s.toString().getBytes().length != s.length()) {

                // Only the first character above 127 is removed here; the re-entrant call handles
                // any others.
                for (int k = 0; k < s.length(); k++) {
                    if (s.charAt(k) > 127) {
                        s.delete(k, k + 1);
                        break;
                    }
                }
            }

            try {
                String str;//录入的字符
                // When the text is empty, such as after the field is cleared, substring(-1, 0)
                // throws. The catch below handles it and nothing is deleted.
                str = editable.substring(editable.length() - 1, editable.length());
                char[] input = str.toCharArray();
                Character.UnicodeBlock mUblock = Character.UnicodeBlock.of(input[0]);
                if (mUblock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                        mUblock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                        mUblock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                        mUblock == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                        mUblock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                        mUblock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                ) {
                    s.delete(editable.length() - 1, editable.length());

                }
                // Only the last character decides what is kept. For "ab1", '1' is 49, inside
                // 48..57, so it stays. For "ab_", '_' is 95, outside all three ranges, so it is
                // deleted.
                if (input[0] >= 48 && input[0] <= 57)//数字
                    return;
                if (input[0] >= 65 && input[0] <= 90)//大写字母

                    return;
                if (input[0] >= 97 && input[0] <= 122)//小写字母

                    return;
                else {
                    s.delete(editable.length() - 1, editable.length());
                }
            } catch (Exception e) {
                // The exception is only printed; the text stays as it is.
                try {
                    throw new Exception("输入框只能输入数字或者英文");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        }
    }

    /**
     * xUtils binds these three view ids to this method through the annotation, so the method's
     * name is not tied to any listener.
     */
    @Event({R.id.phone_delete_img,
            R.id.get_code_tv,
            R.id.band_tv})
    private void Onclick(View view) {
        switch (view.getId()) {

            case R.id.phone_delete_img://删除
                phone_et.setText("");
                break;

            case R.id.get_code_tv://验证码
                getD_Code();
                break;
            case R.id.band_tv://提交
                Commit();
                break;

        }
    }

    /**
     * 提交
     */
    private void Commit() {
        // Checks run in order and the first failure shows a toast and stops: phone format, code
        // present, password (only when registering), then network.
        phone = phone_et.getText().toString().trim();
        String d_code = d_code_et.getText().toString().trim();
        password = password_et.getText().toString().trim();


        if (!ParmsUtil.checkPhone(phone)) {

            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(d_code)) {

            ToastUtils.showShort("请输入验证码");
            return;
        }

        // A password is required only for a new account, because binding an existing one sends
        // none.
        if (isRegistered) {//未注册
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请设置登录密码");
                return;
            }
        }

        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }

        // Disabling the button blocks a second submit. Message 1 re-enables it on every failure
        // path and after any bind reply.
        login_states(false);
        CustomLoadingDailog.show(this);
        JudgeVerifyCode(d_code, phone);

    }


    /**
     * 提交按钮状态
     *
     * @param states
     */
    private void login_states(Boolean states) {


        // The enabled look (blue) and the disabled look (gray) always change together with the
        // enabled state.
        if (states) {
            band_tv.setBackgroundResource(R.drawable.blue_19);
            band_tv.setEnabled(true);
        } else {
            band_tv.setBackgroundResource(R.drawable.gray_19);
            band_tv.setEnabled(false);
        }
    }


    /**
     * 获取验证码
     */
    private void getD_Code() {
        phone = phone_et.getText().toString().trim();


        if (!ParmsUtil.checkPhone(phone)) {

            ToastUtils.showShort("请输入正确的手机号");
            return;
        }


        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }

        // The code button stays disabled until the countdown reaches 0 or message 7 resets it.
        code_states(false);

        //开始倒计时
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        sendCodeHandler.sendEmptyMessage(60);
        CustomLoadingDailog.show(this);
        // The SMS code is sent only after the existence check answers, through message 6 or 2.
        getUserIsNot(phone);

    }

    /**
     * 获取验证码按钮状态
     *
     * @param states
     */
    private void code_states(Boolean states) {


        if (states) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }


    private class SendCodeHandler extends Handler {
        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the remaining seconds and queues the next one a second later: 60
            // shows "重新获取 60s", then 59, down to 1. The message with what 0 arrives about 60
            // seconds after the start.
            if (msg.what > 0) {//倒计时
                btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                // Restores the same state as code_states(true).
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }
        }
    }

    private void initTitle() {

        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("绑定手机号");
        util.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The title bar's back icon and the system back key both leave through
                // BackUtils.onBack.
                BackUtils.onBack(BandPhoneActivity.this);
            }
        });

    }

    @Override

    public void onBackPressed() {
        BackUtils.onBack(BandPhoneActivity.this);
    }


    private void setJush() {
        // The alias is the user ID with hyphens removed, so "ab-cd" becomes "abcd".
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());
    }

    /**
     * 获取用户信息并登入小能客服
     */
    private void getUserinfo() {
        //登陆用户
        TestUtils.getUserInfo(this);
        // Read after TestUtils.getUserInfo runs, then used as the account ID for the
        // customer-service login.
        String android_id = UserManager.getUserID();
        XiaoNeng.Unicorn_Login(android_id, phone);
        setJush();
        Intent intent = new Intent();
        // RESULT_OK tells the launching screen that binding succeeded before this screen closes.
        setResult(RESULT_OK, intent);
        BackUtils.onBack(this);
    }

    private void postData() {

        // The password is AES-encoded with Constant.gg_key and is never sent as plain text.
        String Password = AES.encode(password, Constant.gg_key);
        String Equipment = TestUtils.getUniquePsuedoID(this);

        BaseApi.getRegister(phone, Password, "Android", Equipment, MyApplication.getInstance().Channel, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                BaseResponse bean = BaseResponse.getBaseResponse(s);

                // On failure, message 1 restores the submit button; on success, message 10 moves
                // on to binding.
                if (!bean.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage());
                    return;
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onError(Throwable throwable, boolean Verification_code) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getData() {
        // This encoded password is not part of the bind request; it goes to UserManager only after
        // a successful reply.
        String psw = AES.encode(password, Constant.gg_key);

        String Equipment = TestUtils.getUniquePsuedoID(this);
        BaseApi.BandPhone(OpenID, phone, "", "Android", Equipment, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                // The button is restored before the reply is checked, so both outcomes leave it
                // enabled.
                handler.sendEmptyMessage(1);
                BaseResponse bean = BaseResponse.getBaseResponse(s);

                if (!bean.isCode()) {

                    ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage());
                    return;
                }

                // The reply content is parsed into a User and stored with the phone and encoded
                // password before message 3 logs in.
                User user = User.getclazz1(bean.getContent());
                UserManager.getUserid(user, phone, psw);
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 校验验证码
     *
     * @param d_code
     */
    private void JudgeVerifyCode(String d_code, String phone) {

        // The server checks the code against this phone. A failure ends the submit with message 1,
        // and a pass continues with message 8.
        BaseApi.getJudgeVerifyCode(d_code, phone, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                BaseResponse bean = BaseResponse.getBaseResponse(s);

                //校验失败
                if (!bean.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage());

                    return;
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {


            }
        });

    }

    /**
     * 判断用户是否存在
     *
     * @param phone
     */
    private void getUserIsNot(String phone) {
        BaseApi.getJudgePhone(phone, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                BaseResponse bean = BaseResponse.getBaseResponse(s);

                // A failed check is handled like a failed send: message 7 resets the code button
                // and stops the countdown.
                if (!bean.isCode()) {

                    handler.sendEmptyMessage(7);
                    ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage());
                    return;
                }
                String mssage = bean.getMessage();
                // Only this exact message text marks the number as new. Any other message on a
                // success reply is treated as an existing account.
                if (TextUtils.equals(mssage, "用户未注册")) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(7);
                ToastUtils.showShort("网络繁忙,请再试一次");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {


            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getVerification_code(String phone) {
        BaseApi.getVerificationCode(phone, "SMS_13052661", new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                BaseResponse bean = BaseResponse.getBaseResponse(s);
                if (!bean.isCode()) {

                    handler.sendEmptyMessage(7);
                    ToastUtils.showShort(TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage());
                    return;
                }
                // Message 9 only closes the loading dialog, and the countdown keeps running.
                handler.sendEmptyMessage(9);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(7);
                ToastUtils.showShort("网络繁忙,请再试一次");

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none fire against the views after the screen is
        // destroyed.
        if (sendCodeHandler != null)
            sendCodeHandler.removeCallbacksAndMessages(null);
    }
}
