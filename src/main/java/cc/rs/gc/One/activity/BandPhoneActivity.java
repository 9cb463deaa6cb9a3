/*
 * Binds a phone number to a QQ account whose OpenID arrives in the intent extra "ID", and
 * registers a new account first when the phone is unknown. Tapping get-code validates the phone,
 * starts a 60-second countdown and asks the Exists endpoint about the number. That reply sets
 * isRegistered, may reveal the password row, and then requests the SMS code. Tapping bind
 * validates the input, disables the button and checks the code with JudgeVerifyCode. On success it
 * calls either RegisterNew followed by QQBind, or QQBind alone. A successful QQBind stores the
 * returned user, posts MessageEvent 6, sets the push alias and finishes with RESULT_OK.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.XiaoNeng;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定手机号
 */
public class BandPhoneActivity extends NT_BaseActivity {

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
    @ViewInject(R.id.band_tv)
    private TextView band_tv;
    @ViewInject(R.id.password_layout)
    private LinearLayout password_layout;
    /**
     * Filled from the inputs by Commit and getD_Code, then read later by the request-map builders
     * once the asynchronous replies arrive.
     */
    private String phone;
    private String d_code;
    private String password;
    /**
     * Set only in LoadData03. True means Exists reported the phone as unregistered. Because it
     * starts false, committing without first requesting a code goes straight to QQBind.
     */
    private Boolean isRegistered = false;
    /**
     * Created anew on each code request and null until the first one. setDissCode is reached only
     * from callbacks started after getD_Code has created it.
     */
    private SendCodeHandler sendCodeHandler;
    private String OpenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandphone);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        band_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // Hidden until the Exists reply reports the phone as unregistered.
        password_layout.setVisibility(View.GONE);
        OpenID = getIntent().getStringExtra("ID");
        password_et.setHint("请设置登录密码");
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty because of trim, so it also hides the
                // delete icon.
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
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Changing s inside afterTextChanged makes Android call the watchers again, so each
            // deletion below triggers another pass that checks the new text.
            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Comparing byte and character counts catches any multi-byte character anywhere in
                // the text, and that character is removed.
                if (s.toString().getBytes().length != s.length()) {
                    for (int k = 0; k < s.length(); k++) {
                        if (s.charAt(k) > 127) {
                            s.delete(k, k + 1);
                            break;
                        }
                    }
                }

                try {
                    // Takes the last character of the string captured before any deletion above.
                    // On empty text, substring(-1, 0) throws and the catch below absorbs it, so
                    // clearing the field does nothing further.
                    char a = editable.substring(editable.length() - 1, editable.length()).toCharArray()[0];
                    Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(a);
                    if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                            || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                            || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        s.delete(editable.length() - 1, editable.length());
                    }
                    // Keeps the last character only if it is an ASCII digit (0x30–0x39), an
                    // uppercase letter (0x41–0x5A) or a lowercase letter (0x61–0x7A). For example,
                    // typing "ab_" ends in '_' (0x5F), which matches no range, so it is deleted
                    // and "ab" remains.
                    if (a >= 0x30 && a <= 0x39) {
                    } else if (a >= 0x41 && a <= 0x5A) {
                    } else if (a >= 0x61 && a <= 0x7A) {
                    } else {
                        s.delete(editable.length() - 1, editable.length());
                    }
                } catch (Exception e) {
                    // The exception is created and caught on the spot, so its only effect is a
                    // logged stack trace; nothing reaches the caller.
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Event({R.id.phone_delete_img, R.id.get_code_tv, R.id.band_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.phone_delete_img:
                phone_et.setText("");
                break;
            case R.id.get_code_tv:
                getD_Code();
                break;
            case R.id.band_tv:
                Commit();
                break;
        }
    }
    /**
     * Checks the phone format first, then a non-empty code, and asks for a password only on the
     * registration path. The button is disabled before the asynchronous code check so that
     * repeated taps cannot start parallel request chains. Every reply that ends the chain, whether
     * success or error, calls login_states(true) to re-enable it.
     */
    private void Commit() {
        phone = phone_et.getText().toString().trim();
        d_code = d_code_et.getText().toString().trim();
        password = password_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(d_code)) {
            MyToast.show("请输入验证码");
            return;
        }
        if (isRegistered && TextUtils.isEmpty(password)) {
            MyToast.show("请设置登录密码");
            return;
        }
        login_states(false);
        JudgeVerifyCode(d_code, phone);
    }

    private void login_states(Boolean bool) {
        if (bool) {
            band_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            band_tv.setEnabled(true);
        } else {
            band_tv.setBackgroundResource(R.drawable.gray_19);
            band_tv.setEnabled(false);
        }
    }

    /**
     * The countdown handler is created before the Exists request because the failure callbacks
     * call setDissCode, which uses sendCodeHandler.
     */
    private void getD_Code() {
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        code_states(false);
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        // The message's what carries the seconds left. Starting at 60 shows "重新获取 60s", then 59
        // one second later, and so on down to 0.
        sendCodeHandler.sendEmptyMessage(60);
        getUserIsNot(phone);
    }

    private void code_states(Boolean bool) {
        if (bool) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("绑定手机号");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BandPhoneActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void setJush() {
        // The user ID with its hyphens removed becomes the push alias; for example, "ab-cd"
        // becomes "abcd". The 0 is passed as the sequence argument.
        String ID = UserManager.getUserID().replaceAll("-", "").toString().trim();
        JPushInterface.setAlias(this, 0, ID);
    }

    /**
     * Runs only after a successful QQBind, so the caller receives RESULT_OK only when the binding
     * is complete.
     */
    private void getUserinfo() {
        TestUtils.getUserInfo();
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), phone);
        setJush();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BackUtils.onBack(BandPhoneActivity.this);
    }

    /**
     * ****************************************注册*************************************************************************************
     */
    private void postData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/RegisterNew", getMap02(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData02(content);
            }

            @Override
            public void onError(String message) {
                login_states(true);
            }
        });
    }

    private HashMap<String, String> getMap02() {
        // Only the registration request carries the password, and it is AES-encoded with
        // Constant.gg_key before it is sent.
        String pass = AES.encode(password, Constant.gg_key);
        String Id = TestUtils.getUniquePsuedoID(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("Password", pass);
        map.put("RegisterFrom", "Android");
        map.put("Equipment", Id);
        map.put("AppSources", MyApplication.getInstance().Channel);
        map.put("code", d_code);
        return map;
    }

    private void LoadData02(String string) {
        final BaseResponse baseResponse = BaseResponse.getBaseResponse(string);
        if (!baseResponse.isCode()) {
            login_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        getData();
    }

    /**
     * **********************************************QQ绑定******************************************************************************************************
     */
    private void getData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/QQBind", getMap01(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                login_states(true);
                LoadData01(content);
            }

            @Override
            public void onError(String message) {
                login_states(true);
            }
        });
    }

    /**
     * The bind request always sends PassWord as an empty string; a user-entered password travels
     * only through getMap02.
     */
    private HashMap<String, String> getMap01() {
        String Id = TestUtils.getUniquePsuedoID(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("QQOpenId", OpenID);
        map.put("Phone", phone);
        map.put("PassWord", "");
        map.put("RegisterFrom", "Android");
        map.put("Equipment", Id);
        return map;
    }

    /**
     * No login_states call is needed on failure here, because getData's onSuccess has already
     * re-enabled the button. UserManager.getUserInfo runs before getUserinfo, which reads
     * UserManager.getUserID() for the customer-service login and the push alias.
     */
    private void LoadData01(String string) {
        final BaseResponse baseResponse = BaseResponse.getBaseResponse(string);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        //登录成功
        String content = baseResponse.getContent();
        User mUser = User.getclazz1(content);
        MyApplication.getInstance().user = mUser;
        UserManager.getUserInfo(mUser);
        EventBus.getDefault().post(new MessageEvent(6));
        TestUtils.Save(mUser);
        getUserinfo();
    }

    /**
     * ****************************************验证码*****************************************************************************************************************
     */
    private void JudgeVerifyCode(String e_code, String phone) {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsGet("/api/sys_app_userinfo/JudgeVerifyCode", getMap(e_code, phone), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData(content);
            }

            @Override
            public void onError(String message) {
                login_states(true);
            }
        });
    }

    private HashMap<String, String> getMap(String e_code, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("verifyCode", e_code);
        map.put("phone", phone);
        return map;
    }

    /**
     * A verified code leads to RegisterNew then QQBind when isRegistered is true, and to QQBind
     * directly otherwise.
     */
    private void LoadData(String string) {
        final BaseResponse baseResponse = BaseResponse.getBaseResponse(string);
        if (!baseResponse.isCode()) {
            login_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        if (isRegistered) {
            //注册专用接口
            postData();
        } else {
            getData();
        }
    }

    /**
     * ****************************************获取验证码*********************************************************************************************************************
     */
    /**
     * 查询手机号是否已注册，再获取验证码
     */
    private void getUserIsNot(String phone) {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsGet("/api/SYS_APP_UserInfo/Exists", getMap03(phone), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData03(content);
            }

            @Override
            public void onError(String message) {
                setDissCode();
            }
        });
    }

    private HashMap<String, String> getMap03(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phone);
        return map;
    }

    /**
     * Only the exact message "用户未注册" selects the registration path; any other successful reply
     * counts as an existing account. Both branches then request the SMS code. The button label
     * changes only on the registration branch.
     */
    private void LoadData03(String string) {
        final BaseResponse baseResponse = BaseResponse.getBaseResponse(string);
        if (!baseResponse.isCode()) {
            setDissCode();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) {
            isRegistered = true;
            password_layout.setVisibility(View.VISIBLE);

            band_tv.setText("立即注册并绑定");
            getVerification_code(phone);
            return;
        }
        isRegistered = false;
        password_layout.setVisibility(View.GONE);
        getVerification_code(phone);
    }

    /**
     * Removing all pending messages stops the countdown at its current value. The button is then
     * restored to its enabled state and original label.
     */
    private void setDissCode() {
        sendCodeHandler.removeCallbacksAndMessages(null);
        code_states(true);
        get_code_tv.setText("获取验证码");
    }

    /**
     * Builds the Gsign value from the phone, template id and system. getMap04 sends the same three
     * values under differently cased keys, along with this signature.
     */
    private String getGsin(String phone) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        stringMap.put("templateid", "SMS_13052661");
        stringMap.put("sys", "Android");
        String gsin = MapUtils.getmap(stringMap);
        return gsin;
    }

    private void getVerification_code(String phone) {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        httpUtils.setCancel(false);
        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", getMap04(phone), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData04(content);
            }

            @Override
            public void onError(String message) {
                setDissCode();
            }
        });
    }

    private HashMap<String, String> getMap04(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phone);
        map.put("templateID", "SMS_13052661");
        map.put("Sys", "Android");
        map.put("Gsign", getGsin(phone));
        return map;
    }

    /**
     * On failure the countdown stops and the button comes back. On success nothing happens, so the
     * countdown keeps running.
     */
    private void LoadData04(String string) {
        final EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(string);
        if (!baseResponse.isCode()) {
            setDissCode();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any queued countdown tick so that no message is handled after the activity is
        // destroyed.
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each tick posts the next one with what minus 1 after 1000 ms, so a start at 60 reaches 0
     * after about 60 seconds. At 0 it re-enables the button and restores its label and background.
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
                //至0了
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }

        }
    }

}
