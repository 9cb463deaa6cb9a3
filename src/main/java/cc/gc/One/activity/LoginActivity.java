/*
 * Runs the login screen, which offers password login, SMS-code quick login and QQ login, and
 * closes it through back() once a login succeeds or a child screen returns RESULT_OK. Clicks first
 * validate the input, then start xUtils requests through BaseApi. Each request callback posts a
 * numbered message to the BaseHandler, whose switch starts the next request or updates the UI, so
 * every login chain runs through those message codes. The fields phone, password and d_code are
 * written before a request and read again when the handler runs the next step. Failed password
 * logins are stored in SPUtils as Login_Err with a timestamp in System_Time; that count controls
 * the image captcha and a lockout dialog, and it persists when this screen is opened again.
 */
package cc.gc.One.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.MessageEvent;
import cc.gc.One.response.User;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.RegisteredDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.CodeUtils;
import cc.gc.utils.EdittextUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    private Dialog dialog;
    /**
     * Read by the login button: 1 runs Login(), any other value runs quick_login(). setType(Type)
     * flips it to the other mode and swaps the visible layouts at the same time.
     */
    private int Type = 1;//1为账户密码登录状态,2为快捷登录状态
    private String phone;
    @ViewInject(R.id.login_text01_tv)
    private TextView login_text01_tv;//类型文字
    @ViewInject(R.id.login_text02_tv)
    private TextView login_text02_tv;//类型文字
    @ViewInject(R.id.pass_layout)
    private LinearLayout pass_layout;//密码整体部分
    @ViewInject(R.id.password_et)
    private EditText password_et;//密码输入框
    private String password;
    @ViewInject(R.id.t_code_et)
    private EditText t_code_et; //图形验证码
    @ViewInject(R.id.t_code_layout)
    private LinearLayout t_code_layout; //图形验证码Layout
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;
    @ViewInject(R.id.d_code_layout)
    private LinearLayout d_code_layout;//快捷短信验证码
    private String d_code;
    @ViewInject(R.id.forget_pass_tv)
    private TextView forget_pass_tv;
    @ViewInject(R.id.resgistered_tv)
    private TextView resgistered_tv;
    @ViewInject(R.id.login_tv)
    private TextView login_tv;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;//获取验证码按钮
    @ViewInject(R.id.phone_et)
    private EditText phone_et;//手机号输入框
    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.qq_layout)
    private LinearLayout qq_layout;
    @ViewInject(R.id.vercode)
    private ImageView vercode;
    private CodeUtils codeUtils;//图形验证码
    /**
     * Counts failed password logins. It starts at 0 and is restored from storage only by the
     * lockout check in initUI. Otherwise the next failure takes setErr's first-failure path and
     * writes 1.
     */
    private int Err = 0;
    /**
     * Drives the SMS button countdown. A new one is created for each code request, and it is
     * cleared by message 7 and by onDestroy.
     */
    private SendCodeHandler sendCodeHandler;//获取验证码
    private Intent intent;
    /**
     * Taken from the Login_Out extra. A value of 1 makes back() return to MainActivity instead of
     * just closing this screen.
     */
    private int Login_Out = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView so the @ViewInject fields and the @Event click method are
        // bound before initTitle and initUI touch the views.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
        AppTypeUtils.setQQLogin(qq_layout);
    }

    private void initUI() {
        // A missing extra gives 0, which makes back() simply close this screen.
        Login_Out = getIntent().getIntExtra("Login_Out", 0);
        dialog = TestUtils.getProgress(this).getDialog();
        forget_pass_tv.setVisibility(View.VISIBLE);
        resgistered_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        codeUtils = CodeUtils.getInstance();
        // Draws the first captcha image. Once Err reaches 3, Login checks the typed text against
        // codeUtils.getCode().
        getCode();
        vercode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCode();
                Logs.show(1, codeUtils.getCode().toLowerCase());
            }
        });
        String time = SPUtils.getString("System_Time", "");
        int err = SPUtils.getInt("Login_Err", -1);
        if (!TextUtils.isEmpty(time)) {
            long time1 = Long.parseLong(time);
            // Restores a lockout that outlived the screen. If the last failure was under 60
            // minutes ago and at least 5 failures are stored, the screen opens in quick-login mode
            // (setType with Type still 1) with the captcha shown. Example: Login_Err 5 stored 40
            // minutes ago gives a locked screen; stored 70 minutes ago gives password mode with
            // Err 0.
            if ((System.currentTimeMillis() < (time1 + 60 * 60 * 1000)) && err >= 5) {
                setType(Type);
                Err = err;
                t_code_layout.setVisibility(View.VISIBLE);
            }
        }
        // Shows the clear button only while the phone field holds non-blank text.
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
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // getBytes uses the platform default charset, so any character that encodes to
                // more than one byte makes the two lengths differ. In that case the first
                // character above 127 is deleted, one per pass.
                if (s.toString().getBytes().length != s.length()) {
                    for (int k = 0; k < s.length(); k++) {
                        if (s.charAt(k) > 127) {
                            s.delete(k, k + 1);
                            break;
                        }
                    }
                }
                // Checks only the last character of the text as it was on entry, because editable
                // was taken before the deletion above. A character in a CJK or full-width
                // punctuation block is removed with a toast. With empty text, substring(-1, 0)
                // throws and the catch only prints a stack trace, so clearing the field produces
                // no toast.
                try {
                    String str = editable.substring(editable.length() - 1, editable.length());
                    char[] chars = str.toCharArray();
                    Character.UnicodeBlock ub = Character.UnicodeBlock.of(chars[0]);
                    if ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
                            (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) ||
                            (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {
                        ToastUtils.showShort("密码不允许输入中文");
                        s.delete(editable.length() - 1, editable.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Replaces the captcha image with a bitmap from the shared CodeUtils instance; a tap on the
     * image calls this again.
     */
    private void getCode() {
        Bitmap bitmap = codeUtils.createBitmap();
        vercode.setImageBitmap(bitmap);
    }

    //设置登录界面
    private void setType(int type) {
        // The argument names the mode being left, not the one entered. 1 (password) switches to
        // the SMS layout and stores Type 2; any other value switches back to password and stores
        // 1. Callers pass the current Type to toggle, or 1 to force quick login.
        if (type == 1) {
            login_text01_tv.setText("手机号快捷登录");
            login_text02_tv.setText("账号密码登录");
            pass_layout.setVisibility(View.GONE);
            d_code_layout.setVisibility(View.VISIBLE);
            Type = 2;
        } else {
            login_text01_tv.setText("账号密码登录");
            login_text02_tv.setText("手机号快捷登录");
            pass_layout.setVisibility(View.VISIBLE);
            d_code_layout.setVisibility(View.GONE);
            Type = 1;
        }
    }

    //定义Title栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("登录");
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Shared exit for the back key, the title arrow, a successful login and OK results from
        // child screens. With Login_Out 1 it posts MessageEvent(2) and brings MainActivity forward
        // with CLEAR_TOP|SINGLE_TOP and Type 1; otherwise it defers to BackUtils.onBack.
        if (Login_Out == 1) {//是顶退出登录调转过来的
            EventBus.getDefault().post(new MessageEvent(2));
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("Type", 1);
            BackUtils.startActivity(this, intent);
        } else {
            BackUtils.onBack(this);
        }
    }

    @Event({R.id.resgistered_tv, R.id.forget_pass_tv, R.id.login_text02_tv, R.id.get_code_tv, R.id.phone_delete_img, R.id.login_tv, R.id.qq_login_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.resgistered_tv://注册登录
                intent = new Intent(this, RegisteredActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                BackUtils.startActivityForResult(this, intent, 10088);
                break;
            case R.id.forget_pass_tv://忘记密码
                intent = new Intent(this, ForgetPasswordActivity.class);
                BackUtils.startActivityForResult(this, intent, 10087);
                break;
            case R.id.login_text02_tv://类型切换按钮
                String time = SPUtils.getString("System_Time", "");
                int err = SPUtils.getInt("Login_Err", -1);
                long system_time = System.currentTimeMillis();
                if (!TextUtils.isEmpty(time)) {
                    long time1 = Long.parseLong(time);
                    // Switching modes is refused only when the last failure was within 30 minutes
                    // and at least 5 failures are stored; dialog 2 then explains and does not
                    // switch. Example: Login_Err 5 stored 10 minutes ago shows the dialog; stored
                    // 35 minutes ago toggles normally, while initUI's check uses 60 minutes.
                    if ((system_time) < (time1 + 30 * 60 * 1000)) {
                        if (err >= 5) {
                            getDialog(2);
                        } else {
                            setType(Type);
                        }
                    } else {
                        setType(Type);
                    }
                } else {
                    setType(Type);
                }
                break;
            case R.id.get_code_tv://获取验证码
                getD_Code();
                break;
            case R.id.login_tv://登录按钮
                if (Type == 1) {
                    Login();
                } else {
                    quick_login();
                }
                break;
            case R.id.phone_delete_img://清空手机号输入款
                phone_et.setText("");
                break;
            case R.id.qq_login_img://qq登录
                getQQ();
                break;
        }
    }

    //快捷登录获取验证码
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
        // The button is disabled and the 60-second countdown starts before the existence check.
        // Any later failure must therefore go through message 7 to stop the countdown and
        // re-enable the button.
        code_states(false);
        sendCodeHandler = new SendCodeHandler(get_code_tv);
        sendCodeHandler.sendEmptyMessage(60);
        CustomLoadingDailog.show(this);
        // Type 2 makes the existence check continue with message 6 (send the SMS) whether or not
        // the phone is registered.
        getUserIsNot(phone, 2);
    }

    //验证登录信息
    private BaseHandler handler = new BaseHandler(this) {
        // Each case is one step of a login chain, posted from a request callback or from the QQ
        // listener. The what codes are the only link between steps, so renumbering a case means
        // updating every send that targets it.
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                // Ends any request in flight: hides both loading indicators and re-enables the
                // login button that Login or quick_login disabled.
                case 1://关闭加载框并恢复登录按钮
                    CustomLoadingDailog.dismiss();
                    new OneLoginUtils(LoginActivity.this);
                    OneLoginUtils.dismissDialog(dialog);
                    login_states(true);
                    break;
                case 2://用户未注册,提示注册
                    registered();
                    break;
                // Reads the phone and password fields that Login set before the existence check
                // started.
                case 3://账号密码登录
                    getLogin(phone, password);
                    break;
                case 4://登录成功
                    setNoLogin();
                    break;
                case 5://登录错误信息
                    setErr();
                    break;
                // Uses the phone that getD_Code stored before the existence check.
                case 6://获取快捷验证码
                    getVerification_code(phone);
                    break;
                // sendCodeHandler is set here, because message 7 is posted only from the chain
                // that getD_Code starts. Clearing its queue stops the countdown before the button
                // is restored.
                case 7://获取验证码错误期间的处理
                    CustomLoadingDailog.dismiss();
                    sendCodeHandler.removeCallbacksAndMessages(null);
                    code_states(true);
                    get_code_tv.setText("获取验证码");
                    break;
                // Passes askApparent "0" and Type 1, so a successful response is handled through
                // message 4.
                case 8://开始快捷登录
                    getNoPasswordLogin(phone, d_code, "0", 1);
                    break;
                case 9://关闭加载框
                    CustomLoadingDailog.dismiss();
                    break;
                // msg.obj carries the QQ uid from getQQ's listener. For QQ, the network is checked
                // only here, because getQQ starts authorization without checking.
                case 10://qq登录
                    String qqid = (String) msg.obj;
                    if (!NetWorkUtils.isConnectInternet()) {
                        ToastUtils.showShort("网络未链接,请检查网络设置");
                        return;
                    }
                    CustomLoadingDailog.show(LoginActivity.this);
                    BandQQ(qqid);
                    break;
                // Starts phone binding for an unbound QQ uid. An OK result comes back as request
                // 10086 and closes this screen.
                case 11://QQ绑定
                    String OpenID = (String) msg.obj;
                    intent = new Intent(LoginActivity.this, BandPhoneActivity.class);
                    intent.putExtra("ID", OpenID);
                    BackUtils.startActivityForResult(LoginActivity.this, intent, 10086);
                    break;
                case 12://关闭进度框
                    OneLoginUtils.dismissDialog(dialog);
                    break;
            }
        }
    };

    //登录成功后设置连续登陆错误的次数为0
    private void setNoLogin() {
        // Clears both stored failure values so the next opening of this screen sees no lockout,
        // then finishes the login.
        SPUtils.putString("System_Time", "");
        SPUtils.putInt("Login_Err", 0);
        Err = 0;
        getUserinfo();
    }

    /**
     * Sets the push alias to the user ID with hyphens removed, using sequence number 0; for
     * example "ab-12-cd" becomes "ab12cd".
     */
    private void setJush() {
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").toString().trim());
    }

    /**
     * The profile fetch, the XiaoNeng login, the MessageEvent(15) broadcast and the push alias all
     * run before back() closes the screen. UserManager must already hold the user, which getLogin,
     * getNoPasswordLogin and BandQQ store before posting message 4.
     */
    private void getUserinfo() {
        TestUtils.getUserInfo(this);
        XiaoNeng.Unicorn_Login(UserManager.getUserID(), phone);//登录小能客服
        EventBus.getDefault().post(new MessageEvent(15));
        setJush();
        back();
    }

    //设置连续登陆错误的次数
    private void setErr() {
        // Only failures while in password mode are counted.
        if (Type == 1) {
            // The first failure opens a new window: the current time is stored and the count
            // becomes 1. No threshold is checked, since 1 is below both.
            if (Err == 0) {//刚开始输入
                SPUtils.putString("System_Time", System.currentTimeMillis() + "");
                Err++;
                SPUtils.putInt("Login_Err", Err);
            } else {
                String Time = SPUtils.getString("System_Time", "");
                long time = Long.parseLong(Time);
                // A later failure adds to the count only if the previous one was under an hour
                // ago; otherwise the count restarts at 1. The timestamp then moves to now, so the
                // hour is measured from the latest failure. Example: failures at 0, 20 and 50
                // minutes give 1, 2 and 3 and show the captcha. The next failure at 120 minutes is
                // past 50+60, so the count resets to 1.
                if (System.currentTimeMillis() < (time + 60 * 60 * 1000)) { //一小时内输入密码错误
                    Err++;
                } else {
                    Err = 1; //输入密码错误1次
                }
                SPUtils.putInt("Login_Err", Err);
                SPUtils.putString("System_Time", System.currentTimeMillis() + "");
                if (Err >= 3) {//大于等于三次就要输入验证码
                    t_code_layout.setVisibility(View.VISIBLE);
                }
                // At 5 or more the lockout dialog appears, and its OK button switches to quick
                // login.
                if (Err >= 5) {//大于等于5次就不能进行账号密码登录
                    getDialog(1);
                }
            }
        }
    }

    //    显示弹出框
    private void getDialog(final int Type) {
        // The parameter shadows the field Type. With 1 (raised by setErr), OK also switches to
        // quick login; with 2 (raised by the toggle), OK only closes. Because the dialog is not
        // cancelable, only the two buttons dismiss it, and they are looked up in the layout set on
        // the shown window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("操作频繁,30分钟后请再尝试登录!可进行手机号快捷登录!");
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Type == 1) {
                    setType(1);
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //注册登录
    private void registered() {
        // Shown after a password attempt finds the phone unregistered. Choice 1 opens registration
        // prefilled with the phone, and its result returns as request 10088.
        RegisteredDialog registeredDialog = new RegisteredDialog(this, phone);
        registeredDialog.show(new RegisteredDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int which) {
                if (which == 1) {
                    intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Phone", phone);
                    intent.putExtra("Type", 1);
                    BackUtils.startActivityForResult(LoginActivity.this, intent, 10088);
                }
            }
        });
    }

    //快捷登录
    private void quick_login() {
        // Checks run in order: phone format, then a non-empty code, then the network. The login
        // button is disabled only after all three pass.
        phone = phone_et.getText().toString().trim();
        d_code = d_code_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(d_code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        login_states(false);
        CustomLoadingDailog.show(this);
        // The code is verified on the server first; message 8 then performs the passwordless login
        // with the same phone and code.
        JudgeVerifyCode(d_code, phone);
    }

    //账号密码登录
    private void Login() {
        phone = phone_et.getText().toString().trim();
        password = password_et.getText().toString().trim();
        String imgcode = t_code_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // Length is measured after trimming; 6 to 18 characters inclusive pass.
        if (password.length() > 18 || password.length() < 6) {
            ToastUtils.showShort("密码长度6-18位数");
            return;
        }
        if (Err >= 3) {
            if (TextUtils.isEmpty(imgcode)) {
                ToastUtils.showShort("请输入图形验证码");
                return;
            } else {
                // Compared case-insensitively, so a shown "aB3x" also accepts "AB3X".
                if (!TextUtils.equals(codeUtils.getCode().toLowerCase(), imgcode.toLowerCase())) {
                    ToastUtils.showShort("图形验证码不正确");
                    return;
                }
            }
        }
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort("网络未链接,请检查网络设置");
            return;
        }
        // Re-enabled only by message 1. Every success and error callback in both login chains
        // posts it; onCancelled posts nothing.
        login_states(false);
        CustomLoadingDailog.show(this);
        getUserIsNot(phone, 1);
    }

    //按钮灰色状态
    private void code_states(Boolean type) {
        // false greys out and disables the SMS button. true is used by message 7 to restore the
        // button before the countdown ends.
        if (type) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    //登录按钮灰色状态
    private void login_states(Boolean type) {
        if (type) {
            login_tv.setBackgroundResource(R.drawable.blue_19);
            login_tv.setEnabled(true);
        } else {
            login_tv.setBackgroundResource(R.drawable.gray_19);
            login_tv.setEnabled(false);
        }
    }

    //    qq登录
    private void getQQ() {
        // Umeng fetches the QQ profile. Only the uid moves on, posted as message 10 so that the
        // binding request starts from the handler; the name and icon URL are only logged.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String id = data.get("uid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                handler.obtainMessage(10, id).sendToTarget();
                Logs.show(1, "qqid===" + id + "name===" + name + "iconurl===" + iconurl);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort("登录取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing every result to UMShareAPI lets the QQ authorization reach the listener in
        // getQQ.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Each of the three child screens closes this one on RESULT_OK; any other result leaves it
        // open.
        switch (requestCode) {
            case 10086://QQ验证需要绑定手机号
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    back();
                }
                break;
            case 10087://忘记密码需要验证手机号
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    back();
                }
                break;
            case 10088://注册成功需要登录
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    back();
                }
                break;
        }
    }

    //获取用户是否存在
    private void getUserIsNot(String phone, final int Type) {
        // An unregistered phone still arrives on the success path, marked by the exact message
        // text "用户未注册", so that string match decides between registration and login.
        BaseApi.getJudgePhone(phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {//请求成功
                    if (TextUtils.equals(response.getMessage(), "用户未注册")) {
                        // In password mode, message 1 restores the UI before message 2 shows the
                        // registration prompt.
                        if (Type == 1) {//账号密码登录
                            handler.sendEmptyMessage(1);
                            handler.sendEmptyMessage(2);
                        } else {//快捷登录
                            handler.sendEmptyMessage(6);
                        }
                    } else {//用户存在
                        if (Type == 1) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(6);
                        }
                    }
                } else {
                    // When the request is rejected or fails, password mode restores the login
                    // button and quick mode stops the countdown.
                    if (Type == 1) {//账号密码登录
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(7);
                    }
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (Type == 1) {//账号密码登录
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(7);
                }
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

    //开始登录
    private void getLogin(final String phones, final String password) {
        // The password is AES-encoded with Constant.gg_key. That encoded form, not the typed text,
        // is what gets sent, signed and stored in UserManager.
        final String passwords = AES.encode(password, Constant.gg_key);
        final String time = System.currentTimeMillis() + "";
        final String DeviceInfoModel = TestUtils.getUniquePsuedoID(this);
        String model = MyApplication.getInstance().Android_MODEL;
        // The signature covers the phone, the encoded password, the millisecond timestamp and the
        // device ID. The same four values must go into getlogin alongside it.
        String data = TestUtils.getLoginGsin(phones, passwords, time, DeviceInfoModel);
        BaseApi.getlogin(phones, passwords, time, model, DeviceInfoModel, "2", "Android", data, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is queued first, so the UI is restored on both outcomes: success then
                // posts 4, and failure posts 5 to count the error.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                if (response.isCode()) {
                    User user = User.getclazz1(response.getContent());
                    UserManager.getUserid(user, phones, passwords);
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(5);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                }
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

    //验证快捷验证码
    private void JudgeVerifyCode(String code, String phone) {
        BaseApi.getJudgeVerifyCode(code, phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {//验证码正确
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                }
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

    //获取快捷登录验证码
    private void getVerification_code(final String phone) {
        BaseApi.getVerificationCode(phone, "SMS_13052661", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {//发送成功
                    // Success only closes the loading box; the countdown keeps running until it
                    // reaches 0.
                    handler.sendEmptyMessage(9);
                } else {
                    handler.sendEmptyMessage(7);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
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

    //无密码登录
    private void getNoPasswordLogin(final String phone, String code, String askApparent, final int Type) {
        // sign is the current time in milliseconds. It and the device ID also feed getNoLoginGsin,
        // and the device ID fills two positions in the request.
        String sign = "" + System.currentTimeMillis();
        String DeviceInfoModel = TestUtils.getUniquePsuedoID(this);
        BaseApi.getNoPasswordRegisterLogin(Type, phone, code, sign, MyApplication.getInstance().Android_MODEL, DeviceInfoModel, "2", "Android", "app", DeviceInfoModel,
                MyApplication.getInstance().Channel, askApparent, "Android", TestUtils.getNoLoginGsin(phone, code, sign, DeviceInfoModel, askApparent), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handler.sendEmptyMessage(1);
                        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
                        if (response.isCode()) {
                            User user = User.getclazz1(response.getContent());
                            // Stores the password the server returns for this user, since none was
                            // typed in this mode.
                            UserManager.getUserid(user, phone, user.getSYS_APP_UserInfo().getPassWord());
                            // Type 1 goes through message 4, and any other value calls setNoLogin
                            // directly. The only caller in this class passes 1.
                            if (Type == 1) {
                                handler.sendEmptyMessage(4);
                            } else {
                                setNoLogin();
                            }

                        } else {
                            // A rejected login only shows a toast. Message 1 was already posted
                            // above, and no failure is counted.
                            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort(ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    //绑定QQ
    private void BandQQ(final String OpenID) {
        BaseApi.BandQQ(OpenID, MyApplication.getInstance().Channel, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result);
                // Message 9 is posted before the response is checked, so the loading box closes on
                // every reply.
                handler.sendEmptyMessage(9);
                if (response.isCode()) {
                    User user = User.getclazz1(response.getContent());
                    UserManager.getUserid(user, user.getSYS_APP_UserInfo().getPhone(), user.getSYS_APP_UserInfo().getPassWord());
                    handler.sendEmptyMessage(4);
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                    // An unbound QQ account is signalled by the message text "QQ未绑定" and leads to
                    // phone binding through message 11.
                    if (TextUtils.equals("QQ未绑定", response.getMessage())) {
                        handler.obtainMessage(11, OpenID).sendToTarget();//调转去绑定手机号界面
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(9);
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
        // Without this, pending countdown messages would keep updating get_code_tv after the
        // screen is gone. The handler is still null if no code was requested.
        if (sendCodeHandler != null) {
            sendCodeHandler.removeCallbacksAndMessages(null);
        }
    }

    //获取验证码
    private class SendCodeHandler extends Handler {
        private TextView btn_code;

        public SendCodeHandler(TextView btn_code) {
            this.btn_code = btn_code;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what holds the seconds left. Each message shows that number and schedules what-1 one
            // second later, so a start of 60 reaches 0 about 60 seconds later.
            if (msg.what > 0) {
                btn_code.setText("重新获取 " + msg.what + "s");
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                // At 0 the button is re-enabled and reset to its initial text and red background,
                // matching code_states(true).
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.red_15);
            }
        }
    }

}
