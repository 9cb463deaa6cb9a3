/*
 * Runs the sign-up screen: the user enters a phone number, requests an SMS code, then submits the
 * code and a password. A code request validates the phone, disables the code button and starts a
 * 60-second countdown. It then asks the server whether the number exists, and sends the SMS only
 * for an unregistered number. Submitting validates the fields, checks the code with the server,
 * and then posts the registration with the password AES-encoded. On success it stores the user,
 * posts EventBus refresh events and sets the push alias. It then either opens MainActivity or
 * returns RESULT_OK, depending on the launch Type.
 */
package cc.rs.gc.One.activity;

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
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.EdittextUtils;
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
 * 注册页
 */
public class RegisteredActivity extends NT_BaseActivity {

    /**
     * Values are copied from the views in Commit (phone also in getD_Code). The later async
     * callbacks read these fields rather than the views, so getData and getMap05 send what was
     * validated at submit time.
     */
    private String phone, d_code, password;

    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.gg_select_img)
    private ImageView gg_select_img;
    @ViewInject(R.id.registered_tv)
    private TextView registered_tv;
    @ViewInject(R.id.gg_role_tv)
    private TextView gg_role_tv;
    @ViewInject(R.id.go_login_tv)
    private TextView go_login_tv;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;//获取验证码
    /**
     * A new handler is created on each code request and stays null until the first one, which is
     * why onDestroy checks it.
     */
    private SendCodeHandler sendCodeHandler;
    private Intent intent;
    /**
     * Read once from the launching intent in initUI. A value of 1 prefills the phone field. A
     * value of 2 makes a successful registration open MainActivity instead of returning a result.
     */
    private int Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        x.view().inject(this);

        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(this));//设置状态栏颜色
        initTitle();
        initUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance receives a new intent, for example through SINGLE_TOP.
        // Only Type 1 prefills the phone, and the stored Type field is not updated here.
        if (intent.getIntExtra("Type",0)==1) {
            String phoneStr = intent.getStringExtra("Phone");
            phone_et.setText(phoneStr);
        }
    }

    private void initUI() {
        registered_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());  //圆角背景
        go_login_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The agreement box starts checked, to match the register button that starts enabled;
        // IsSelect toggles both together.
        gg_select_img.setSelected(true);
        gg_role_tv.setText("注册即同意《" + AppTypeUtils.setAppName() + "用户协议》");
        //赋值处理
        Type = getIntent().getIntExtra("Type", 0);
        if (Type == 1) {
           String phoneStr = getIntent().getStringExtra("Phone");
            phone_et.setText(phoneStr);
        }
        //判断输入的手机号
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断删除输入框显示与隐藏
                String strPhone = s.toString().trim();
                // The text is trimmed first, so a field holding only spaces still hides the clear
                // icon.
                if (TextUtils.isEmpty(strPhone)) {
                    phone_delete_img.setVisibility(View.GONE);
                } else {
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //禁止输入空格
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        //限制输入密码不能为汉字
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editable1 = editable.toString();
                // Compares the encoded byte length with the char count. With Android's UTF-8
                // default, "ab" gives 2 against 2, while "ab中" gives 5 bytes against 3 chars, so
                // the last character is removed.
                int len = editable1.getBytes().length;

                //含多字节字符时删除最后输入的字符
                if (len != editable.length()) {

                    editable.delete(editable1.length() - 1, editable1.length());

                }

                try {
                    // Tests the last character of the text as captured at the start of this
                    // callback against the CJK, general punctuation and full-width blocks. When
                    // the field is emptied, substring(-1, 0) throws and the catch below only
                    // prints a stack trace, leaving the text as it is.
                    char[] ch = editable1.substring(editable1.length() - 1, editable1.length()).toCharArray();
                    if (Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                            || Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                            || Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                            || Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.GENERAL_PUNCTUATION
                            || Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                            || Character.UnicodeBlock.of(ch[0]) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {

                        MyToast.show("密码不允许输入中文");
                        // Deleting from the Editable inside afterTextChanged calls this watcher
                        // again with the shortened text.
                        editable.delete(editable1.length() - 1, editable1.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //标题栏
    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("注册");
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RegisteredActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this); //重写点击手机自带返回键触发的方法
    }

    @Event(value = {R.id.get_code_tv, R.id.go_login_tv, R.id.registered_tv, R.id.gg_select_img, R.id.gg_role_tv, R.id.phone_delete_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.go_login_tv: // 去登录
                intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
                // finishes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//关闭上几层页面
                // Started for result so that onActivityResult can close this screen when the login
                // screen returns.
                BackUtils.startActivityForResult(RegisteredActivity.this, intent, Constant.requestCode);
                break;
            case R.id.gg_role_tv: //用户协议
                intent = new Intent(RegisteredActivity.this, WebActivity.class);
                intent.putExtra("Url", AppTypeUtils.setUserXieYi());
                BackUtils.startActivity(RegisteredActivity.this, intent);
                break;
            case R.id.gg_select_img: //同用户协议
                 IsSelect();
                break;
            case R.id.get_code_tv: //获取验证码按钮
                getD_Code();
                break;
            case R.id.registered_tv: //注册
                Commit();
                break;
            case R.id.phone_delete_img:
                phone_et.setText("");
                break;
        }
    }

    //是否选择用户注册协议
    private void IsSelect() {
        // Unchecking the agreement disables both the register and get-code buttons; checking it
        // again re-enables both through login_states and code_states.
        if (gg_select_img.isSelected()) {
            gg_select_img.setSelected(false);
            registered_tv.setBackgroundResource(R.drawable.gray_19);
            registered_tv.setEnabled(false);
            code_states(false);
        } else {
            gg_select_img.setSelected(true);
            login_states(true);
            code_states(true);
        }
    }

    private void Commit() {
        // Fields are checked in the order phone, code, password. The first failure shows a toast
        // and returns before any network call.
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
        // The button stays disabled while the code check and registration run. Every error and
        // success path in JudgeVerifyCode, LoadData02 and getData calls login_states(true) again.
        login_states(false);
        JudgeVerifyCode(d_code, phone);
    }

    //登录按钮是否可以点击
    private void login_states(Boolean states) {
        if (states) {
            registered_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            registered_tv.setEnabled(true);
        } else {
            registered_tv.setBackgroundResource(R.drawable.gray_19);
            registered_tv.setEnabled(false);
        }
    }

    //获取验证码事件
    private void getD_Code() {
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        // The button is disabled and the countdown started before the server is contacted; the
        // countdown begins with what = 60.
        code_states(false);
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        sendCodeHandler.sendEmptyMessage(60);

        // The SMS is sent only after this existence check reports the number as unregistered.
        getUserIsNot(phone);
    }

    //获取再次获取验证码是否可以点击
    private void code_states(Boolean States) {
        if (States) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    private void setJush() {
        // The alias is the user ID with every hyphen removed, e.g. "ab-cd-12" becomes "abcd12",
        // sent with sequence number 0.
        JPushInterface.setAlias(RegisteredActivity.this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());//极光推送推送别名
    }

    private void getUserinfo() {
         // Reads the user that LoadData05 has just stored through UserManager, so it must run
         // after UserManager.getUserInfo.
         TestUtils.getUserInfo(); //用户信息上传
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), phone); //小能登录
        setJush();//极光推送推送别名

        EventBus.getDefault().post(new MessageEvent(15));//通知刷新M01页面(等级变化)
        EventBus.getDefault().post(new MessageEvent(6)); //通知刷新弹起框(计算下单多少钱)
        // Type 2 opens MainActivity with Type 1, clearing the activities above it. Any other Type
        // hands RESULT_OK to the caller and goes back.
        if (Type == 2) {
            EventBus.getDefault().post(new MessageEvent(2)); //通知刷新优惠券
            Intent intent = new Intent(RegisteredActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//关闭上几层页面
            intent.putExtra("Type", 1);
            BackUtils.startActivity(RegisteredActivity.this, intent);
        } else {
            setResult(RESULT_OK, new Intent()); //通知刷新M01页面(用户信息变化)
            BackUtils.onBack(RegisteredActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the login screen started with Constant.requestCode closes this screen,
        // whatever resultCode it carries.
        if (requestCode == Constant.requestCode) {
            BackUtils.onBack(this);

        }
    }

    /**
     * 检测该手机号是否注册过
     **/
    private void getUserIsNot(String phoneStr) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//是否取消请求
        myHttpUtils.xutilsGet("/api/SYS_APP_UserInfo/Exists", getMap(phoneStr), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String result) {
                setDissCode(); //解除发送验证码线程
            }
        });
    }

    private HashMap<String, String> getMap(String phoneStr) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("Phone", phoneStr);
        return mMap;
    }

    private void LoadData(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (baseResponse.isCode()) {
            // Only an exact match on this message text counts as unregistered. Any other
            // successful reply is treated as an existing account and offers the login prompt.
            if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) { //用户未注册
                 getVerification_code(phone); //获取验证码
            }else {
                //该手机号已注册
                intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//关闭上几层页面
                LoginPrompt.getDialog(RegisteredActivity.this, "该手机号已注册", "去登录", "取消", intent);
                setDissCode(); //解除发送验证码线程
            }
        } else {
            setDissCode(); //解除发送验证码线程
            MyToast.show(TextUtils.isEmpty(
                    baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //解除发送验证码线程
    private void setDissCode() {
        // Drops the pending countdown messages so the handler stops ticking, then restores the
        // button. The handler is always set here, because these callbacks are reached only through
        // getD_Code, which creates it first.
        sendCodeHandler.removeCallbacksAndMessages(null);
        code_states(true);
        get_code_tv.setText("获取验证码");
    }

    /**
     * Builds the Gsign value from lowercase keys through MapUtils.getmap. Its phone and template
     * id must match what getMap01 sends under its capitalised keys.
     */
    private String getGsin(String phone) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("templateid", "SMS_13052661");
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * 获取验证码
     **/
    private void getVerification_code(String phoneStr) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//是否取消请求
        myHttpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", getMap01(phoneStr), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String result) {
                setDissCode(); //解除发送验证码线程
            }
        });
    }

    private HashMap<String, String> getMap01(String phone) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("Phone", phone);
        mMap.put("templateID", "SMS_13052661"); //短信验证码
        mMap.put("Sys", "Android");
        // Computed over the same phone, template id and platform that this map sends.
        mMap.put("Gsign", getGsin(phone));
        return mMap;
    }

    private void LoadData01(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        // A successful send changes nothing, so the countdown keeps running; only a failure resets
        // the button and shows the server message or a fallback text.
        if (!baseResponse.isCode()) {
            setDissCode(); //解除发送验证码线程
            MyToast.show(TextUtils.isEmpty(
                    baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    //验证验证码是否正确
    private void JudgeVerifyCode(String verifyCode, String phoneStr) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//是否取消请求
        myHttpUtils.xutilsGet("/api/sys_app_userinfo/JudgeVerifyCode", getMap02(verifyCode, phoneStr), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData02(result);
            }

            @Override
            public void onError(String result) {
                login_states(true);
            }
        });
    }

    /**
     * Key names are lowercase here, unlike the "Phone" key used by getMap and getMap01.
     */
    private HashMap<String, String> getMap02(String verifyCode, String phoneStr) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("verifyCode", verifyCode);
        mMap.put("phone", phoneStr);
        return mMap;
    }

    private void LoadData02(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            login_states(true);
            MyToast.show(TextUtils.isEmpty(
                    baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {
            // Registration uses the phone and password fields captured in Commit, not the values
            // passed to JudgeVerifyCode.
            getData(phone, password);
        }
    }

    /**
     * 短信验证成功后调用注册接口
     */
    private void getData(String phone, String pass) {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);//是否取消请求
        myHttpUtils.xutilsPost("/api/SYS_APP_UserInfo/RegisterNew", getMap05(phone, pass), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The button is re-enabled before the reply is parsed, so it is usable again
                // whatever the outcome.
                login_states(true);
                LoadData05(result);
            }

            @Override
            public void onError(String result) {
                login_states(true);
            }
        });
    }


    private HashMap<String, String> getMap05(String strPhone, String strPass) {
        // The password is AES-encoded with Constant.gg_key before sending. The "code" entry reads
        // the d_code field set in Commit.
        String strPassword = AES.encode(strPass, Constant.gg_key); //密码加密
        String uuid = TestUtils.getUniquePsuedoID(this);  //设备号

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("phone", strPhone);  //手机号
        mMap.put("Password", strPassword);  //密码
        mMap.put("RegisterFrom", "Android");  //注册来源
        mMap.put("Equipment", uuid);  //设备号
        // The channel comes from the application singleton's Channel field.
        mMap.put("AppSources", MyApplication.getInstance().Channel);  //渠道
        mMap.put("code", d_code);

        return mMap;
    }

    private void LoadData05(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()) {
            MyToast.show(TextUtils.isEmpty(
                    baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        } else {
            User user = User.getclazz1(baseResponse.getContent());  //用户数据
            String registerGift = user.getRegisterGifts();  //注册赠送的金额(大于0再刷新)

            // The empty check runs before parsing. For example, "5.00" posts event 16 carrying
            // that string, while "0" or an empty value posts nothing.
            if (!TextUtils.isEmpty(registerGift) && Double.parseDouble(registerGift) > 0) {
                EventBus.getDefault().post(new MessageEvent(16, registerGift));//通知刷新优惠券
            }
            // The user must be stored before getUserinfo, because it reads the user ID through
            // UserManager.
            UserManager.getUserInfo(user); //用户信息
            getUserinfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null when no code was ever requested. Removing its messages stops further
        // ticks from touching this activity's views after it is destroyed.
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 验证码倒计时
     */
    private class SendCodeHandler extends Handler {

        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            // The no-argument Handler constructor binds to the creating thread's looper, here the
            // main thread, because getD_Code runs from a click.
            super();
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message's what value is the remaining seconds. For 60 the text shows "重新获取 60s"
            // and 59 is posted after 1000 ms, and so on down to 0. That takes 61 messages over
            // about 60 s, after which the button is reset.
            if (msg.what > 0) {
                btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                // Restores the same state as code_states(true) plus the default label, but sets
                // the view directly.
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }
        }
    }
}
