/*
 * Drives the login screen, which offers three ways in: password login, SMS quick login and QQ
 * login, each as a chain of presenter requests whose success and error callbacks feed the next
 * step. Password login checks that the phone is registered, sends the AES-encoded password, and
 * counts failures in SharedPreferences so the graphic captcha and the frequent-operation dialog
 * survive a restart. Quick login first validates the SMS code and then logs in without a password.
 * The fields phone, password and d_code are captured at click time and reused by the later
 * callbacks, and every successful path ends in setLoginInfo.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.LoginPresenter;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.CodeUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextClick;
import cc.rs.gc.utils.UUid;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseMvpActivity<BaseContract.Login> implements BaseContract.LoginView {
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.t_code_et)
    private EditText t_code_et;
    @ViewInject(R.id.t_code_layout)
    private LinearLayout t_code_layout;
    @ViewInject(R.id.login_tv)
    private TextView login_tv;
    @ViewInject(R.id.d_code_et)
    private EditText d_code_et;
    @ViewInject(R.id.phone_delete_img)
    private ImageView phone_delete_img;
    @ViewInject(R.id.d_code_layout)
    private LinearLayout d_code_layout;
    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;
    @ViewInject(R.id.rule_tv)
    private TextView rule_tv;
    @ViewInject(R.id.resgistered_tv)
    private TextView resgistered_tv;
    @ViewInject(R.id.forget_pass_tv)
    private TextView forget_pass_tv;
    @ViewInject(R.id.pass_layout)
    private LinearLayout pass_layout;
    @ViewInject(R.id.login_text01_tv)
    private TextView login_text01_tv;
    @ViewInject(R.id.login_text02_tv)
    private TextView login_text02_tv;
    @ViewInject(R.id.qq_layout)
    private LinearLayout qq_layout;
    @ViewInject(R.id.vercode)
    private ImageView vercode;
    /**
     * Holds the captcha generator whose getCode() must match the image last drawn by getCode().
     * Clicking the image redraws it, so an older answer stops matching.
     */
    private CodeUtils codeUtils;
    /**
     * Values captured when a button is clicked. The asynchronous callbacks read them, so later
     * edits to the inputs do not affect a request already in flight.
     */
    private String password, phone, d_code;
    private Disposable mDisposable;
    /**
     * The same count is persisted as "Login_Err", with the last failure time as "System_Time". A
     * value of 3 or more requires the captcha.
     */
    private int Err = 0;// 登录错误次数
    /**
     * setType(Type) flips this value, because passing the current mode switches to the other one.
     */
    private int Type = 1;// 1.账号登录 2.手机快速登录
    /**
     * When this is 1 (from the "bundle" extra), leaving the screen opens MainActivity instead of
     * just closing. This is used when the user arrived after being logged out.
     */
    private int LoginOut;
    /**
     * The id delivered by QQ authorization. It is kept so that an unbound account can be passed to
     * BandPhoneActivity.
     */
    private String OpenID;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.setMyContentView(R.layout.activity_login);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setTitle() {
        setTitleInfo("登录");

    }

    @Override
    public void setBack() {
        back();
    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected BaseContract.Login bindPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initUI() {
        // When there is no bundle, LoginOut stays 0, so back() takes the ordinary return path.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            LoginOut = bundle.getInt("LoginOut", 0);
        }
        forget_pass_tv.setVisibility(View.VISIBLE);
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        EdittextUtils.setChinaEdittext(password_et);
        setPhoneEdittext();
        setCode();
        setTextStyle();
        setRule();
        // This must run after setCode(), because it may reveal the captcha row, whose image
        // setCode() has already drawn.
        setPassErr();
        AppTypeUtils.setQQLogin(qq_layout);
        login_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
    }

    @Override
    public void getData() {

    }

    /**
     * Both the title-bar back action and the system back key end up here.
     */
    private void back() {
        if (LoginOut == 1) {
            startActivity(MainActivity.class);
        } else {
            Back();
        }
    }

    @Event({R.id.phone_delete_img, R.id.login_text02_tv, R.id.forget_pass_tv, R.id.login_tv, R.id.get_code_tv, R.id.qq_login_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.phone_delete_img:
                phone_et.setText("");
                break;
            case R.id.get_code_tv:
                getD_Code();
                break;
            case R.id.forget_pass_tv:
                startActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.login_text02_tv:
                Login_Type();
                break;
            case R.id.login_tv:
                // The single submit button is shared by both modes, and Type selects which
                // validation and request chain runs.
                if (Type == 1) {
                    Login();
                } else {
                    quick_login();
                }
                break;
            case R.id.qq_login_img:
                QQlogin();
                break;
        }
    }

    /**
     * QQ登录
     */
    private void QQlogin() {
        AppTypeUtils.setWX_QQ();
        // If QQ is already authorized, the authorization is revoked first; QQLoginOutSuccess then
        // starts a fresh login, so a new OpenID is obtained each time.
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ)) {
            mPresenter.QQLoginOut(LoginActivity.this);
        } else {
            mPresenter.QQlogin(LoginActivity.this);
        }

    }

    /**
     * 快速登录
     */
    private void quick_login() {
        // A duplicate tap rejected by SingleClick shows a toast and sends no request.
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }
        phone = phone_et.getText().toString().trim();
        d_code = d_code_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(d_code)) {
            MyToast.show("请输入验证码");
            return;
        }
        // The button stays disabled until IsCodeErr, or either branch of setIsCodeSuccess or
        // setNoPasswordLoginSuccess, re-enables it.
        login_states(false);
        mPresenter.IsCode(this, BaseMapUtils.getMap03(phone, d_code));
    }

    /**
     * 登录
     */
    private void Login() {
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }
        phone = phone_et.getText().toString().trim();
        password = password_et.getText().toString().trim();
        String s = t_code_et.getText().toString().trim();

        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MyToast.show("请输入密码");
            return;
        }
        // The length is checked after trim(). For example, "12345" (5 characters) is rejected and
        // "123456" is accepted.
        if (password.length() > 18 || password.length() < 6) {
            MyToast.show("密码长度6-18位数");
            return;
        }
        // 登录错误三次后开始输入图形验证码  否则不需要
        if (Err >= 3) {
            // This check only applies once Err reaches 3, so the first two failures never ask for
            // the captcha.
            if (TextUtils.isEmpty(s)) {
                MyToast.show("请输入图形验证码");
                return;
            }
            // Comparing both sides in lower case makes the captcha case-insensitive; for example,
            // "aB3d" matches "Ab3D".
            if (!TextUtils.equals(codeUtils.getCode().toLowerCase(), s.toLowerCase())) {
                MyToast.show("图形验证码不正确");
                return;
            }
        }
        login_states(false);
        // Type 1 tells setUserIsNot to continue with the password login once registration is
        // confirmed.
        mPresenter.UserIsNot(this, BaseMapUtils.getMap01(phone), 1);
    }

    /**
     * 获取验证码
     */
    private void getD_Code() {
        if (SingleClick.isSingle()) {
            MyToast.show("不要重复点击");
            return;
        }
        phone = phone_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            MyToast.show("请输入正确的手机号");
            return;
        }
        // The code button is re-enabled only by an error callback, a failed response, or the end
        // of the 60-second countdown.
        code_states(false);
        // Type 2 routes the registration check to the SMS request.
        mPresenter.UserIsNot(this, BaseMapUtils.getMap01(phone), 2);
    }


    /**
     * 视图状态切换
     *
     * @param type 当前请求的类型
     */
    private void setStatesType(int type) {
        // Any type other than 1 is treated as the SMS-code button.
        if (type == 1) {
            login_states(true);
        } else {
            code_states(true);
        }
    }

    /**
     * 登录提交按钮转态
     *
     * @param click 是否可点击
     */
    private void login_states(Boolean click) {
        if (click) {
            // The enabled background comes from AppTypeUtils, matching the one set in initUI.
            login_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
            login_tv.setEnabled(true);
        } else {
            login_tv.setBackgroundResource(R.drawable.gray_19);
            login_tv.setEnabled(false);
        }
    }

    /**
     * 验证码获取转态
     *
     * @param click 是否可点击
     */
    private void code_states(Boolean click) {
        if (click) {
            get_code_tv.setBackgroundResource(R.drawable.red_15);
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.gray_15);
            get_code_tv.setEnabled(false);
        }
    }

    /**
     * 设置手机号变化
     */
    private void setPhoneEdittext() {
        // The clear icon is shown only while the phone field has text.
        EdittextUtils.EdittextChanged(phone_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                if (TextUtils.isEmpty(content)) {
                    phone_delete_img.setVisibility(View.GONE);
                } else {
                    phone_delete_img.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置图形验证码
     */
    private void setCode() {
        codeUtils = CodeUtils.getInstance();
        getCode();
        vercode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                LoginActivity.this.getCode();
            }
        });
    }

    /**
     * 图形验证码
     */
    private void getCode() {
        // Each call makes a new image, and codeUtils.getCode() then returns that image's text.
        Bitmap bitmap = codeUtils.createBitmap();
        vercode.setImageBitmap(bitmap);
    }

    /**
     * 点击跳转到协议和隐私协议
     */
    private void setRule() {
        // textNum shifts both spans to allow for the app name inserted in the middle of the
        // sentence.
        int textNum = AppTypeUtils.setTextNum();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String s1 = "登录代表您已阅读并同意" + AppTypeUtils.setAppName() + "用户协议和隐私协议";
        spanBuilder.append(s1);
        TextClick click = new TextClick(this, 3, new OnClick() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("Url", AppTypeUtils.setUserXieYi());
                startActivity(WebActivity.class, bundle);
            }
        });
        // The prefix before the app name is 11 characters long. With an app name of length L,
        // "用户协议" occupies 11+L to 15+L, so this span covers it when textNum equals 4-L.
        spanBuilder.setSpan(click, 15 - textNum, 19 - textNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextClick click2 = new TextClick(this, 3, new OnClick() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("Url", AppTypeUtils.setYsXieYi());
                startActivity(WebActivity.class, bundle);
            }
        });
        // "和" sits between the two links, so the privacy span starts one character after the first
        // span ends and is again four characters long.
        spanBuilder.setSpan(click2, 20 - textNum, 24 - textNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the clickable spans would draw but would not receive taps.
        rule_tv.setMovementMethod(LinkMovementMethod.getInstance());
        rule_tv.setText(spanBuilder);

    }

    /**
     * 文字特殊点击
     */
    private void setTextStyle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "没有账号？去注册";
        builder.append(str);
        TextClick click = new TextClick(this, 3, new OnClick() {
            @Override
            public void onClick() {
                startActivity(RegisteredActivity.class);
            }
        });

        // Offsets 5 to 8 cover the last three characters "去注册" of the 8-character string.
        builder.setSpan(click, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resgistered_tv.setMovementMethod(LinkMovementMethod.getInstance());
        resgistered_tv.setText(builder);
    }

    /**
     * 登录错误限制
     */
    private void setPassErr() {
        // The failure state is restored on start only if a failure was recorded within the past
        // hour and the count reached 5. A stored count of 3 or 4 leaves Err at 0.
        String time = SPUtils.getString("System_Time", "");
        int aInt = SPUtils.getInt("Login_Err", -1);
        if (TextUtils.isEmpty(time)) {
            return;
        }
        long error = Long.parseLong(time);
        if ((System.currentTimeMillis() < (error + 3600000L)) && (aInt >= 5)) {
            // Type is 1 here, so this call switches the screen to SMS quick login.
            setType(Type);
            Err = aInt;
            t_code_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录错误限制
     */
    private void setLoginPasErr() {
        // Only password-mode failures are counted; quick-login failures leave Err unchanged.
        if (Type == 1) {
            // 错误次数
            if (Err == 0) {
                // The first failure starts the window by recording the time, and leaves the
                // captcha hidden.
                SPUtils.putString("System_Time", "" + System.currentTimeMillis());
                Err++;
                SPUtils.putInt("Login_Err", Err);
            } else {
                String time = SPUtils.getString("System_Time", "");
                long error = Long.parseLong(time);
                // The window is measured from the most recent failure, because the time is
                // rewritten on each failure. For example, failures at 0, 50 and 100 minutes bring
                // Err to 3, while a gap of more than an hour resets it to 1.
                if (System.currentTimeMillis() < (error + 3600000L)) {
                    Err++;
                } else {
                    Err = 1;
                }
                SPUtils.putInt("Login_Err", Err);
                SPUtils.putString("System_Time", "" + System.currentTimeMillis());
                // From the third failure in the window onward, the captcha row is shown, and
                // Login() starts checking it.
                if (Err >= 3) {
                    t_code_layout.setVisibility(View.VISIBLE);
                }
                // When the count reaches 5 or more, the dialog offers to switch modes. Its confirm
                // action calls setType(1), which changes Type to 2.
                if (Err >= 5) {
                    SysDialog.getDialog(this, "操作频繁,30分钟后请再尝试登录!可进行手机号快捷登录!", "确定", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            setType(1);
                        }
                    });
                }
            }
        }
    }

    /**
     * 登录方式切换
     *
     * @param type 1 切换为手机号快捷登录，否则切换为账号密码登录
     */
    private void setType(int type) {
        // The text labels, the visible input row and Type change together, so the submit button
        // and the labels always agree on the mode.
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

    /**
     * 登录方式切换
     */
    private void Login_Type() {
        // Every tap on the mode switch re-reads the persisted failure state. A restart therefore
        // does not get around the dialog.
        String time = SPUtils.getString("System_Time", "");
        int aInt = SPUtils.getInt("Login_Err", -1);
        long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(time)) {
            setType(Type);
            return;
        }
        long error = Long.parseLong(time);
        // This check uses a 30-minute window measured from the last recorded failure. With 5 or
        // more failures inside it, only the dialog's confirm action changes the mode.
        if (currentTime < (error + 1800000L)) {
            if (aInt >= 5) {
                SysDialog.getDialog(this, "操作频繁,30分钟后请再尝试登录!可进行手机号快捷登录!", "确定", "取消", new OnClick() {
                    @Override
                    public void onClick() {
                        setType(1);
                    }
                });
            }else{
                setType(Type);
            }
        } else {
            setType(Type);
        }
    }

    /**
     * 是否已注册
     *
     * @param json
     * @param type 1.登录  2.获取验证码
     */
    private void setUserIsNot(String json, int type) {
        BaseResponse base = BaseResponse.getBaseResponse(json, false);
        // On a failed check, the button of whichever request started the chain is re-enabled.
        if (!base.isCode()) {
            setStatesType(type);
            String message = base.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
            return;
        }
        // 没有注册
        if (TextUtils.equals(base.getMessage(), "用户未注册")) {
            // For an unregistered number, the password login stops at the registration dialog, and
            // the login button is re-enabled.
            if (type == 1) {
                login_states(true);
                registered();
            } else {
                // The SMS request is identical whether or not the number is registered, so quick
                // login can also be used by new numbers.
                mPresenter.getCode(this, BaseMapUtils.getMap04(phone, "SMS_13052661"));
            }
        } else {
            // 已注册
            if (type == 1) {
                // The password is sent AES-encoded with the key from Constant, together with the
                // device id from UUid.
                String encode = AES.encode(password, Constant.gg_key);
                mPresenter.login(this, BaseMapUtils.getMap02(phone, encode, UUid.getUniquePsuedoID(this)));
            } else {
                mPresenter.getCode(this, BaseMapUtils.getMap04(phone, "SMS_13052661"));
            }
        }
    }

    @Override
    public void CodeErr(String json) {
        setStatesType(2);
    }

    @Override
    public void CodeSuccess(String json) {
        setCodeSuccess(json);
    }

    @Override
    public void LoginErr(String json) {
        // A transport error counts as a failed password attempt, just like a failed response in
        // setLoginSuccess.
        setStatesType(1);
        setLoginPasErr();
    }

    @Override
    public void LoginSuccess(String json) {
        setLoginSuccess(json);
    }

    @Override
    public void NoPasswordLoginErr(String json) {
        login_states(true);
    }

    @Override
    public void NoPasswordLoginSuccess(String json) {
        setNoPasswordLoginSuccess(json);
    }

    @Override
    public void IsCodeErr(String json) {
        login_states(true);
    }

    @Override
    public void IsCodeSuccess(String json) {
        setIsCodeSuccess(json);
    }

    @Override
    public void UserIsNotErr(String json, int type) {
        setStatesType(type);
    }

    @Override
    public void UserIsNotSuccess(String json, int type) {
        setUserIsNot(json, type);
    }

    @Override
    public void QQLoginOutSuccess() {
        // The revoke step started in QQlogin finishes here, and then authorization runs again.
        mPresenter.QQlogin(LoginActivity.this);
    }

    @Override
    public void QQLoginSuccess(String json) {
        // The OpenID must be stored before BindQQ, because BindSuccess reads it when the account
        // is not yet bound.
        OpenID = json;
        mPresenter.BindQQ(LoginActivity.this, BaseMapUtils.getMap06(json));
    }

    @Override
    public void BindQQErr(String json) {

    }

    @Override
    public void BindQQSuccess(String json) {
        BindSuccess(json);
    }

    /**
     * QQ是否绑定
     *
     * @param json
     */
    private void BindSuccess(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, false);
        if (!baseResponse.isCode()) {
            String message = baseResponse.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
            // Only this exact message leads to phone binding; any other failure just shows the
            // toast.
            if (TextUtils.equals("QQ未绑定", baseResponse.getMessage())) {
                Bundle bundle = new Bundle();
                bundle.putString("ID", OpenID);
                startActivity(BandPhoneActivity.class, bundle);
            }
        } else {
            setLoginInfo(baseResponse.getContent());
        }
    }

    /**
     * 登录成功
     *
     * @param json
     */
    private void setLoginInfo(String json) {
        // Clearing the time and the count means the next start neither restores the captcha nor
        // shows the frequent-operation dialog.
        SPUtils.putString("System_Time", "");
        SPUtils.putInt("Login_Err", 0);
        Err = 0;
        User localUser = ResponseUtils.getclazz1(json, User.class);
        // The user is stored through MemberInfo before the screen closes.
        MemberInfo.Login(localUser);
        MemberInfo.getMember();
        Back();
    }

    /**
     * 去注册
     */
    private void registered() {
        // The dialog's confirm action opens registration, and the login screen stays open
        // underneath it.
        new MyDialog(this).Create02(new OnClick() {
            @Override
            public void onClick() {
                startActivity(RegisteredActivity.class);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void setCodeSuccess(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, true);
        if (!baseResponse.isCode()) {
            setStatesType(2);
            String message = baseResponse.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
        } else {
            // The code button stays disabled during the countdown that follows a successful send.
            setTime();
        }
    }

    /**
     * 倒计时
     */
    private void setTime() {
        // The disposable is kept so that onDestroy can stop the ticks, which would otherwise touch
        // the views after the screen is gone.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long Time) {
                get_code_tv.setText("重新获取 " + Time + "s");

            }

            @Override
            public void Complete() {
                // When the countdown ends, the button is re-enabled and its text is restored.
                setStatesType(2);
                get_code_tv.setText("获取验证码");
            }
        });
    }

    /**
     * 登录
     *
     * @param json
     */
    private void setLoginSuccess(String json) {
        // The button is re-enabled before the response is parsed, so it comes back whether or not
        // the login succeeds.
        setStatesType(1);
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, true);
        if (!baseResponse.isCode()) {
            setLoginPasErr();
            String message = baseResponse.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
        } else {
            setLoginInfo(baseResponse.getContent());
        }
    }

    /**
     * 验证码是否匹配
     *
     * @param json
     */
    private void setIsCodeSuccess(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, false);
        if (!baseResponse.isCode()) {
            // If the code does not match, the chain stops here and the password-less login request
            // is not sent.
            login_states(true);
            String message = baseResponse.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
        } else {
            // 登录
            mPresenter.NoPasswordLogin(this, BaseMapUtils.getParams05(phone, d_code, UUid.getUniquePsuedoID(this)));
        }
    }

    private void setNoPasswordLoginSuccess(String json) {
        // As with password login, the button is re-enabled before checking the result.
        login_states(true);
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, true);
        if (!baseResponse.isCode()) {
            String message = baseResponse.getMessage();
            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
        } else {
            setLoginInfo(baseResponse.getContent());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI has to receive this result, or the QQ authorization started in QQlogin never
        // reports back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setErrClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops a countdown that may still be running; mDisposable is null if no SMS code was
        // requested.
        OtherUtils.Dispose(mDisposable);
    }
}
