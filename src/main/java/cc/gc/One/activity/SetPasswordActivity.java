/*
 * Lets a user either set a new password after verifying their identity or change an existing one;
 * the mode comes from the "WherePage" intent extra, which also becomes the screen title. initTitle
 * must read that extra before initUI lays out the fields. Submitting through the button, the
 * keyboard Done action on the confirm field, or a granted permission result runs getLogin, which
 * validates locally, shows a loading dialog and sends the AES-encoded password to the server.
 * Network callbacks reach the UI only through handler messages: 55 closes the dialog, 3 leaves
 * after a change, 2 chains a reset into an automatic login, and 4 opens the main screen. Both
 * new-password fields are also watched so that non-ASCII and CJK input is stripped as it is typed.
 */
package cc.gc.One.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;

import cc.andtools.bar.Sofia;
import cc.andtools.bar.StatusView;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.response.User;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.rs.gc.myview.LoadingDialog;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.StoragePermissions;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.R;

import cn.jpush.android.api.JPushInterface;

import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类的用途：设置新密码
 */

public class SetPasswordActivity extends NT_BaseActivity implements TextWatcher {

    /**
     * Filled only in the set-new-password mode, from the "Phone" extra. It is used for the reset
     * request and again when message 4 registers the logged-in user.
     */
    private String Phone;
    /**
     * The one AES key used for every encoding in this class: the upper-case MD5 hex of a fixed
     * literal. The old-password check only matches if the stored value was encoded with this same
     * key.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("AES_KEY_SEED_PLACEHOLDER");
    @ViewInject(R.id.next_bt)
    private Button next_bt;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.password_again_et)
    private EditText password_again_et;
    @ViewInject(R.id.status_view)
    private StatusView mStatusView;
    /**
     * Mode string compared against two exact literals. It stays null until initTitle reads the
     * intent extra.
     */
    private String WherePage;
    @ViewInject(R.id.password_ord_et)
    private EditText password_ord_et;
    /**
     * A new dialog is created for each submission, and only handler message 55 dismisses it.
     */
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnewpassword);
        // Injection must run before anything touches the annotated view fields, or they are still
        // null.
        x.view().inject(this);
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        mStatusView.setBackgroundColor(Color.TRANSPARENT);
        // initTitle has to run first because it sets WherePage, and initUI branches on that value.
        initTitle();
        initUI();


    }

    private void initUI() {
        password_ord_et.setFocusable(true);
        password_ord_et.setFocusableInTouchMode(true);
        // Full-width, 50dp-high params for the new-password field; the top margin depends on the
        // mode.
        LinearLayout.LayoutParams password_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(this, 50));
        int margin = ScreenUtils.dip2px(this, 40);

        // In reset mode the old-password field is hidden, so the new field gets a 40dp top margin
        // to take its place. In modify mode the old field stays above it and only a 20dp gap is
        // used.
        if (TextUtils.equals(WherePage, "设置新密码")) {
            Phone = getIntent().getStringExtra("Phone");
            password_ord_et.setVisibility(View.GONE);
            password_params.setMargins(margin, margin, margin, 0);
            password_et.setLayoutParams(password_params);
        } else if (TextUtils.equals(WherePage, "修改密码")) {
            password_ord_et.setVisibility(View.VISIBLE);
            password_params.setMargins(margin, ScreenUtils.dip2px(this, 20), margin, 0);
            password_et.setLayoutParams(password_params);
            next_bt.setText("确认修改");
        }
        password_again_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE. Returning false leaves the event unconsumed, so
                // default keyboard handling still runs.
                if (actionId == 6) {
                    getLogin();
                }
                return false;
            }
        });

        // Spaces are blocked here, and afterTextChanged adds the character filtering. The
        // old-password field gets neither filter, but getLogin still trims it.
        EdittextUtils.setEditTextInhibitInputSpace(password_et);
        EdittextUtils.setEditTextInhibitInputSpace(password_again_et);
        password_et.addTextChangedListener(this);
        password_again_et.addTextChangedListener(this);
    }

    private void initTitle() {
        Intent intent = getIntent();
        WherePage = intent.getStringExtra("WherePage");
        TitleUtil mTitleUtil = new TitleUtil(this);
        mTitleUtil.rl_container.setBackgroundResource(R.color.transparency);
        mTitleUtil.tv_title.setText(WherePage);
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SetPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(R.id.next_bt)
    private void Onclick(View view) {
        if (view.getId() == R.id.next_bt) {
            // Submits at once when getVersionSDK is false or getPermissions returns true.
            // Otherwise nothing happens here, and submission depends on
            // onRequestPermissionsResult.
            if (!StoragePermissions.getVersionSDK() || StoragePermissions.getPermissions(this, 5)) {
                getLogin();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1005 is handled, and only the first grant result is checked before
            // resubmitting.
            case 1005:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLogin();
                }
                break;
        }
    }

    private void getLogin() {

        String passwor_ord = password_ord_et.getText().toString().trim();
        String password = password_et.getText().toString().trim();
        String password_again = password_again_et.getText().toString().trim();
        // In modify mode the old password is checked first, before the new fields. The check
        // compares encoded forms, the typed value AES-encoded against UserManager's stored string.
        if (TextUtils.equals(WherePage, "修改密码")) {
            String passwor_ord_Aes = AES.encode(passwor_ord, key);
            if (!TextUtils.equals(UserManager.getPassWordAes(), passwor_ord_Aes)) {
                ToastUtils.showShort("您输入的旧密码不正确");
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(password_again)) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        // Limits apply to the trimmed text and are inclusive: "abc12" (5 chars) is rejected, 18
        // chars pass, 19 are rejected.
        if (password.length() < 6) {
            ToastUtils.showShort("新密码长度不能少于6位");
            return;
        }
        if (password.length() > 18) {
            ToastUtils.showShort("新密码长度不能大于18位");
            return;
        }
        if (!TextUtils.equals(password, password_again)) {
            ToastUtils.showShort("两次输入的新密码不一致");
            return;
        }

        // Only modify mode rejects reuse, comparing the trimmed old and new values.
        if (TextUtils.equals(WherePage, "修改密码") && TextUtils.equals(passwor_ord, password)) {
            ToastUtils.showShort("您输入的新密码与旧密码相同");
            return;
        }
        // The dialog is shown before any request, so every later failure path must send message 55
        // to close it.
        loading = new LoadingDialog(SetPasswordActivity.this);
        loading.show();
        if (TextUtils.equals(WherePage, "设置新密码")) {

            getSetPassword(Phone, password);
        } else if (TextUtils.equals(WherePage, "修改密码")) {

            getModifyPassword(password);
        }

    }

    private void setJush() {
        // Alias is the user ID with hyphens removed, for example "a-b-c" becomes "abc".
        JPushInterface.setAlias(this, 0, UserManager.getUserID().replaceAll("-", "").trim().toString());
    }


    private void getModifyPassword(String password) {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            // Closes the dialog that getLogin already showed.
            handler.sendEmptyMessage(55);
            return;
        }
        // Kept final because the success callback stores this same encoded string.
        final String passwor_Aes = AES.encode(password, key);

        BaseApi.getModifyPassword(UserManager.getUserID(), passwor_Aes, new org.xutils.common.Callback.CommonCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result) {
                // Dismisses the dialog first, whatever the server answered.
                handler.sendEmptyMessage(55);
                BaseResponse mBaseResponse = BaseResponse.getBaseResponse(result, false);
                if (!mBaseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
                    return;
                }
                // The local store and the in-memory user are both updated, so a later old-password
                // check compares against the new value.
                UserManager.setPassWordAes(passwor_Aes);//保存本地的用户密码
                MyApplication.getInstance().user.SYS_APP_UserInfo.PassWord = passwor_Aes;
                // Message 3 leaves the screen through BackUtils.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(55);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Logs an analytics network-failure event tagged "ModifyPassword".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ModifyPassword"));
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    // findpas
    private void getSetPassword(final String phone, final String password) {
        // Resets the password for the given phone, then logs in with the same plain password.
        // Offline, the dialog is closed and nothing is sent.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(55);
            return;
        }

        BaseApi.getForgetPassword(phone, AES.encode(password, key), new org.xutils.common.Callback.CommonCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result) {
                BaseResponse mBaseResponse = BaseResponse.getBaseResponse(result, false);//成功后继续登录
                // On failure the dialog closes here. On success it stays open, because the chained
                // login dismisses it later.
                if (!mBaseResponse.isCode()) {
                    handler.sendEmptyMessage(55);
                    ToastUtils.showShort(TextUtils.isEmpty(mBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mBaseResponse.getMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                // The plain password is passed on, because getLogin(phone, password) encodes it
                // again itself.
                bundle.putString("password", password);
                // Message 2 makes the handler start the login instead of calling it straight from
                // this callback.
                handler.obtainMessage(2, bundle).sendToTarget();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(55);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Analytics event tagged "SetPassWord".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetPassWord"));

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // Login
    private void getLogin(final String phone, final String password) {
        // Same offline guard: dismiss the dialog and stop.
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(55);
            return;
        }

        // Despite its name, this holds the AES-encoded password. It is sent, signed and later
        // stored with the user.
        final String phone_Aes = AES.encode(password, key);
        // Millisecond timestamp as a string. The same value goes both into the request and into
        // the getLoginGsin signature input, together with the phone, the encoded password and the
        // device ID.
        final String Times = "" + System.currentTimeMillis();
        final String Mac = TestUtils.getUniquePsuedoID(this);
        BaseApi.getlogin(phone, phone_Aes, Times, MyApplication.getInstance().Android_MODEL, Mac, "2", "Android",
                TestUtils.getLoginGsin(phone, phone_Aes, Times, Mac),
                new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is closed before the response is parsed, so it disappears on
                        // failure as well as on success.
                        handler.sendEmptyMessage(55);
                        EncrybtBaseResponse mEncrybtBaseResponse = EncrybtBaseResponse.getBaseResponse(result);
                        if (!mEncrybtBaseResponse.isCode()) {
                            ToastUtils.showShort(TextUtils.isEmpty(mEncrybtBaseResponse.getMessage()) ? "网络繁忙,请再试一次" : mEncrybtBaseResponse.getMessage());
                            return;
                        }
                        // Parses the response content into a User, records the login, and stores
                        // the user together with the phone and the encoded password before message
                        // 4 moves on.
                        User Regular = ResponseUtils.getclazz1(mEncrybtBaseResponse.getContent(), User.class);
                        MemberInfo.Login(Regular);
                        UserManager.getUserid(Regular, phone, phone_Aes);
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(55);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        // Analytics event tagged "PhoneLogin".
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("PhoneLogin"));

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
     * Serializes all network results onto the UI thread. Message 2 starts login, 3 goes back, 4
     * enters the main screen and 55 closes the loading dialog.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 2:
                    // The bundle is built in getSetPassword's success path and carries the phone
                    // and the plain password.
                    Bundle bundle = (Bundle) msg.obj;
                    String phone = bundle.getString("phone");
                    String password = bundle.getString("password");
                    getLogin(phone, password);
                    break;
                case 3:
                    BackUtils.onBack(SetPasswordActivity.this);
                    break;
                case 4:
                    TestUtils.getUserInfo();
                    Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
                    BackUtils.startActivity(SetPasswordActivity.this, intent);
                    // Uses the Phone field, which is set only in reset mode. That is the only mode
                    // whose flow sends message 4.
                    XiaoNeng.Unicorn_Login(UserManager.getUserID(), Phone);
                    // Broadcasts event 15 to EventBus subscribers after the login completes.
                    EventBus.getDefault().post(new MessageEvent(15));
                    setJush();
                    break;
                case 55:
                    // Guard for a dialog that was never created.
                    if (loading != null) loading.dismiss();
                    break;
            }

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts on resume and ends in onPause.
        MobclickAgent.onPageStart("SetPasswordActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetPasswordActivity");    // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Snapshot taken before any deletion; the CJK check below reads this snapshot, not the
        // edited text.
        String content = s.toString();
        // 含多字节字符时删除该字符
        if (s.toString().getBytes().length != s.length()) {
            for (int k = 0; k < s.length(); k++) {
                if (s.charAt(k) > 127) {
                    // Only the first such character is removed per call. Editing the Editable
                    // triggers afterTextChanged again, and that next pass removes any others.
                    s.delete(k, k + 1);
                    break;
                }
            }
        }
        try {
            // 判断最后输入的字符是否为中文或中文标点
            UnicodeBlock ub = UnicodeBlock.of((int) content.substring(content.length() - 1, content.length()).toCharArray()[0]);
            if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                ToastUtils.showShort("密码不允许输入中文");
                // Removes the last character, the one just found to be CJK or CJK punctuation.
                s.delete(content.length() - 1, content.length());
            }
        } catch (Exception e) {
            try {
                throw new Exception("输入框只能输入数字或者英文");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }
}
