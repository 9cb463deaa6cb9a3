/*
 * Drives a password-reset screen: the user requests an SMS code for a phone number, then submits
 * the code with a new password, and the screen resets the password and logs in. Tapping
 * get_code_tv disables it, starts a 60-second countdown in SendCodeHandler and asks the server
 * whether the phone exists; LoadData then either offers registration or requests the SMS. Tapping
 * commit_tv validates input and chains JudgeVerifyCode, getSetPassword and getLogin, each success
 * calling the next, ending in getUserinfo, which returns RESULT_OK and closes. The fields phone,
 * d_code and password are filled by getD_Code and Commit and read by later callbacks, and failures
 * along either chain re-enable the button that started it.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.RegisteredDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.usutils.XiaoNeng;

import cn.jpush.android.api.JPushInterface;

import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends NT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // Fills the @ViewInject fields and binds the @Event click method; initTitle and initUI use
        // those fields, so this must run after setContentView and before them.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));//沉浸式状态栏
        initTitle();
        initUI();
    }

    /**
     * Styles the submit and back controls and installs watchers that filter the password field and
     * toggle the phone clear icon.
     */
    private void initUI() {
        //提交按钮
        commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        //返回按钮设置字体下划线
        back_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        password_et.setHint("请输入新密码");
        //这个方法已经包括了禁止输入空格
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        //监听密码输入
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs two filters on the password after every change; the deletions inside this
            // method change the Editable, which makes the watcher run again on the shortened text.
            @Override
            public void afterTextChanged(Editable s) {
                //禁止输入表情符号
                // 判断长度是否改变
                String g_text = s.toString();
                // A character that encodes to more than one byte in the platform charset makes the
                // byte count exceed the char count; that character is removed, wherever it was typed.
                if (s.toString().getBytes().length != s.length()) {
                    //删除变化的一位字符，保持字符长度不变
                    for (int k = 0; k < s.length(); k++) {
                        // Example: with UTF-8 as default charset, "ab中" gives 5 bytes for 3 chars,
                        // so k stops at 2 and removes only that first non-ASCII char.
                        if (s.charAt(k) > 127) {
                            s.delete(k, k + 1);
                            break;
                        }
                    }
                }
                // g_text was captured before the deletion above, so this checks the last character
                // as it was typed; on empty text substring(-1, 0) throws and the catch below
                // absorbs it.
                try {
                    String check_edit = g_text.substring(g_text.length() - 1, g_text.length());
                    char[] ch = check_edit.toCharArray();
                    // 判断是否是中文
                    if (UnicodeBlock.of(ch[0]) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                            || UnicodeBlock.of(ch[0]) == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || UnicodeBlock.of(ch[0]) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || UnicodeBlock.of(ch[0]) == UnicodeBlock.GENERAL_PUNCTUATION
                            || UnicodeBlock.of(ch[0]) == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            || UnicodeBlock.of(ch[0]) == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        MyToast.show("密码不允许输入中文");
                        // Removes the typed ideograph, punctuation mark or full-width form from
                        // the end of the field.
                        s.delete(g_text.length() - 1, g_text.length());
                    }
                } catch (Exception e) {
                    // Only prints a stack trace; the field text is left as it is.
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        //对输入框进行监听
        phone_et.addTextChangedListener(new TextWatcher() {
            // Shows the clear icon only while the trimmed text is non-empty, so a field of only
            // spaces hides it.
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

    /**
     * Colors the title bar with the same AppTypeUtils.TitleBar value used for the status bar in
     * onCreate.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("忘记密码");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackUtils.onBack(ForgetPasswordActivity.this);
            }
        });
    }

    /**
     * Routes the system back key through BackUtils, like the title icon and back_tv.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(ForgetPasswordActivity.this);
    }
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;
    @ViewInject(R.id.back_tv)
    private TextView back_tv;

    /**
     * Bound by the inject call in onCreate; ids outside this list never reach the switch.
     */
    @Event({R.id.get_code_tv, R.id.commit_tv, R.id.back_tv, R.id.phone_delete_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv://获取验证码
                getD_Code();
                break;
            case R.id.commit_tv:
                Commit();
                break;
            case R.id.back_tv:
                BackUtils.onBack(ForgetPasswordActivity.this);
                break;
            case R.id.phone_delete_img:
                // Clearing the text fires the phone watcher, which hides this icon again.
                phone_et.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Null until the first code request; setDissCode uses it without a check, but is only reached
     * from callbacks started after getD_Code assigns it.
     */
    private SendCodeHandler sendCodeHandler;
    //手机号
    private String phone;
    //验证码
    private String d_code;
    //密码
    private String password;

    /**
     * The button is disabled and the countdown started before the existence check, so further taps
     * are ignored while the requests run; a failed check or an unregistered phone stops the
     * countdown through setDissCode.
     */
    private void getD_Code() {
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        //此处先判断手机号存在性
        code_states(false);
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        // The message's what value is the seconds remaining: the first tick shows "重新获取 60s" and
        // posts 59 a second later.
        sendCodeHandler.sendEmptyMessage(60);
        getUserIsNot(phone);
    }

    /**
     * true gives the red, enabled state; false gives the gray, disabled one.
     */
    private void code_states(Boolean state) {
        if (state) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    private Intent intent;

    /**
     * Dialog result 1 opens RegisteredActivity with the phone and Type 1; request code 10086 is
     * matched in onActivityResult.
     */
    private void registered() {
        new RegisteredDialog(ForgetPasswordActivity.this, phone).show(new RegisteredDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int type) {
                if (type == 1) {
                    intent = new Intent(ForgetPasswordActivity.this, RegisteredActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//让执行这个Activity的Activity在栈顶，立刻执行
                    //将手机号带到注册页面
                    intent.putExtra("Phone", phone);
                    //ForgetPasswordActivity来的
                    intent.putExtra("Type", 1);
                    BackUtils.startActivityForResult(ForgetPasswordActivity.this, intent, 10086);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from registration closes this screen, passing RESULT_OK on to its own
        // caller; other results leave it open.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {//注册页面成功返回
                    setResult(RESULT_OK, new Intent());
                    BackUtils.onBack(ForgetPasswordActivity.this);
                }
                break;
        }
    }

    /**
     * The enabled style comes from AppTypeUtils.ChargeTwo, the same as in initUI, so re-enabling
     * restores the initial look.
     */
    private void login_states(Boolean states) {
        if (states) {
            commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            commit_tv.setEnabled(true);
        } else {
            commit_tv.setBackgroundResource(R.drawable.gray_19);
            commit_tv.setEnabled(false);
        }
    }

    /**
     * Checks run in order and the first failure shows its toast; the trimmed password must be 6 to
     * 18 characters, so 5 is rejected and 6 and 18 pass.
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
        if (TextUtils.isEmpty(password)) {
            MyToast.show("请输入密码");
            return;
        }
        if (password.length() < 6) {
            MyToast.show("请输入不少于6位长度的密码");
            return;
        }
        if (password.length() > 18) {
            MyToast.show("请输入不大于18位长度的密码");
            return;
        }
        // Disabled for the whole request chain; every error path below re-enables it.
        login_states(false);
        JudgeVerifyCode(d_code, phone);
    }

    /**
     * 设置极光推送别名
     */
    private void setJush() {
        // The alias is the user ID without hyphens, e.g. "a1-b2" becomes "a1b2"; UserManager must
        // already hold the user, as LoadData04 ensures.
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());
    }

    /**
     * Last step after a login; the RESULT_OK set here tells the caller the user is now logged in.
     */
    private void getUserinfo() {
        /**
         * 后面的操作
         */
        TestUtils.getUserInfo();
        //设置小能客服
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), phone);
        //设置推送别名
        setJush();
        //发通知
        EventBus.getDefault().post(new MessageEvent(15));
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(ForgetPasswordActivity.this);
    }

    /**
     * 用于判断用户是否注册
     */
    private void getUserIsNot(String phonecode) {
        // GET with the Phone parameter; a network error restores the code button at once.
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//隐藏取消
        myHttpUtils.xutilsGet("/api/SYS_APP_UserInfo/Exists", getMap(phonecode), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            @Override
            public void onError(String error) {
                setDissCode();
            }
        });
    }

    private HashMap<String, String> getMap(String phonecode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phonecode);
        return map;
    }

    /**
     * A successful response whose message is exactly "用户未注册" means the phone is unknown; any other
     * success goes on to send the SMS, using the phone field rather than a parameter.
     */
    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response, false);
        if (!baseResponse.isCode()) {
            setDissCode();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) {
            registered();
            setDissCode();
            return;
        }
        getVerification_code(phone);
    }

    /**
     * Removes pending countdown ticks first so a queued tick cannot overwrite the restored label.
     */
    private void setDissCode() {
        sendCodeHandler.removeCallbacksAndMessages(null);
        code_states(true);
        get_code_tv.setText("获取验证码");
    }


    /**
     * Builds the signature from the same values as getMap01 but with lower-case keys;
     * MapUtils.getmap produces the Gsign string.
     */
    private String getGsin(String phonecode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phonecode);
        map.put("templateid", "SMS_13052659");
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    //获取验证码
    private void getVerification_code(String phonecode) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//隐藏取消
        myHttpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", getMap01(phonecode), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData01(response);
            }

            @Override
            public void onError(String error) {
                setDissCode();
            }
        });
    }

    private HashMap<String, String> getMap01(String phonecode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phonecode);
        map.put("templateID", "SMS_13052659");
        map.put("Sys", "Android");
        map.put("Gsign", getGsin(phonecode));
        return map;
    }

    /**
     * On success nothing changes: the countdown keeps running while the user waits for the SMS,
     * and a failure stops it.
     */
    private void LoadData01(String response) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            setDissCode();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
    }

    /**
     * 验证验证码的正确性
     */
    private void JudgeVerifyCode(String d_code, String phonecode) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//隐藏取消
        myHttpUtils.xutilsGet("/api/sys_app_userinfo/JudgeVerifyCode", getMap02(d_code, phonecode), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData02(response);
            }

            @Override
            public void onError(String error) {
                login_states(true);
            }
        });
    }

    private HashMap<String, String> getMap02(String d_code, String phonecode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("verifyCode", d_code);
        map.put("phone", phonecode);
        return map;
    }

    /**
     * Proceeds with the phone and password fields captured in Commit, not with values from the
     * response.
     */
    private void LoadData02(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response, false);
        if (!baseResponse.isCode()) {
            login_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        getSetPassword(phone, password);
    }


    /**
     * 验证设置新密码
     */
    private void getSetPassword(String phonecode, String password) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//隐藏取消
        myHttpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyNoPasswordNew", getMap03(phonecode, password), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData03(response);
            }

            @Override
            public void onError(String error) {
                login_states(true);
            }
        });
    }

    /**
     * The password is AES-encoded with Constant.gg_key; Code comes from the d_code field, so
     * Commit must have filled it first.
     */
    private HashMap<String, String> getMap03(String phonecode, String password) {
        String aes_password = AES.encode(password, Constant.gg_key);
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phonecode);
        map.put("Pass", aes_password);
        map.put("Code", d_code);
        return map;
    }

    /**
     * Logs in with the same plaintext password just set; getMap04 encodes it again for the login
     * request.
     */
    private void LoadData03(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response, false);
        if (!baseResponse.isCode()) {
            login_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        MyToast.show("设置密码成功");
        getLogin(phone, password);
    }

    /**
     * 登录接口
     */
    private void getLogin(String phonecode, String password) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//隐藏取消
        myHttpUtils.xutilsPost("/app/default/login", getMap04(phonecode, password), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Re-enables the button before parsing, so a rejected login in LoadData04 still
                // leaves it usable.
                login_states(true);
                LoadData04(response);
            }

            @Override
            public void onError(String error) {
                login_states(true);
            }
        });
    }

    /**
     * Password is replaced by its encoded form, and the signature covers that encoded value
     * together with the millisecond timestamp and device ID sent in the same map.
     */
    private HashMap<String, String> getMap04(String phonecode, String Password) {
        Password = AES.encode(Password, Constant.gg_key);
        String times = System.currentTimeMillis() + "";
        String ime = TestUtils.getUniquePsuedoID(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("Phone", phonecode);
        map.put("Password", Password);
        map.put("TimeSpan", times);
        map.put("LoginDevice", MyApplication.getInstance().Android_MODEL);//手机型号
        map.put("LoginDeviceNum", ime);//设备号
        map.put("LoginType", "2");//登录请求来源
        map.put("Sys", "Android");
        map.put("Gsign", TestUtils.getLoginGsin(phonecode, Password, times, ime));
        return map;
    }

    /**
     * The user must be stored in UserManager before getUserinfo runs, because getUserinfo and
     * setJush read the user ID from it.
     */
    private void LoadData04(String response) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(response);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        User user = ResponseUtils.getclazz1(baseResponse.getContent(), User.class);
        MemberInfo.Login(user);
        UserManager.getUserInfo(user);//存在单例模式
        EventBus.getDefault().post(new MessageEvent(6));//通知登录成功
        TestUtils.Save(user);//存库
        getUserinfo();//后续的一些操作
    }

    /**
     * Counts down by reposting itself with what decreased by one; created during a click on the
     * main thread, so its ticks update views on that thread.
     */
    private class SendCodeHandler extends Handler {
        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {//如果剩余时间大于0
                btn_code.setText("重新获取 " + msg.what + "s");
                // Each tick posts the next one 1000 ms later, so a start of 60 reaches 0 after
                // about a minute.
                sendEmptyMessageDelayed(msg.what - 1, 1000);//循环倒数
            } else {
                // At 0 it restores the button the same way code_states(true) does and stops
                // reposting.
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the handler does not keep changing views after the activity is
        // destroyed.
        super.onDestroy();
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }
}
