/*
 * Lets the logged-in user change the login password after confirming a verification code sent to
 * their phone. The code button requests an SMS code; on success it starts a 60-second countdown
 * that keeps the button disabled. The OK button checks the inputs and then posts the code with the
 * old and new passwords. The new password is always AES-encoded with Constant.gg_key, and the old
 * password is too unless it is taken from the stored user. The type field, set once in initUI from
 * the stored password, decides whether the old-password field is shown and where OldPass comes
 * from. On success the stored user's password is updated and a result is returned before going
 * back.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.User;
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
import cc.rs.gc.utils.SingleClick;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifyPasswordActivity extends NT_BaseActivity {

    /**
     * Bound by xUtils injection after setContentView. initTitle, initUI and the click handler all
     * rely on these fields being non-null.
     */
    @ViewInject(R.id.ok_tv)      private TextView ok_tv;
    @ViewInject(R.id.eye_img)      private ImageView eye_img;
    @ViewInject(R.id.code_tv)    private TextView code_tv;
    @ViewInject(R.id.phone_tv)   private TextView phone_tv;
    @ViewInject(R.id.new_pass_et)    private EditText new_pass_et;
    @ViewInject(R.id.code_et)    private EditText code_et;
    @ViewInject(R.id.old_layout)    private LinearLayout old_layout;
    @ViewInject(R.id.old_pass_et)   private EditText old_pass_et;

    /**
     * True while the new password is shown in plain text. It is flipped by the eye icon.
     */
    private Boolean   isEye = false ;
    /**
     * Code, Old_Pass and New_Pass are captured from the inputs when OK is tapped. getMap reads
     * them later when it builds the request.
     */
    private String Code;
    private String Old_Pass;
    private String New_Pass;
    /**
     * Holds the countdown subscription from setTime. onDestroy disposes it, so the timer stops
     * updating code_tv once the screen is gone.
     */
    private Disposable mDisposable;
    /**
     * A value of 1 hides the old-password field and sends the stored password as OldPass. A value
     * of 0 requires the user to type the old password. initUI overwrites the initial value.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));

        initTitle();
        initUI();
    }
                     /**
                      * Requires a logged-in user, because the user and getSYS_APP_UserInfo() are
                      * dereferenced without checks.
                      */
                     private void initUI() {
                        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
                        User user = MyApplication.getInstance().user;
                        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
                        // The stored password is compared with these two literal values. A match
                        // with either one selects type 1.
                        String password = "jDMfSDEiOgC+JP/K80rUVd==";
                        String admin = "aaa888888!.";
                        // 默认密码时不需要输入原密码
                        if (TextUtils.equals(user.getSYS_APP_UserInfo().getPassWord(),password)
                            || TextUtils.equals(user.getSYS_APP_UserInfo().getPassWord(),admin)){
                            // With the field hidden, getMap never reads Old_Pass, which stays null
                            // in this mode.
                            old_layout.setVisibility(View.GONE);
                            type = 1;
                    }else {
                            old_layout.setVisibility(View.VISIBLE);
                            type = 0;
                    }
    }
                    /**
                     * Colours the title bar with the app theme and wires the left arrow to the
                     * same back handling as the system back button.
                     */
                    private void initTitle() {
                        final TitleUtil titleUtil = new TitleUtil(this);
                        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
                        titleUtil.tv_title.setText("修改登录密码");
                        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                        titleUtil.iv_left.setVisibility(View.VISIBLE);
                        titleUtil.iv_left.setImageResource(R.mipmap.left);
                        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BackUtils.onBack(ModifyPasswordActivity.this);
                    }
                });
    }          @Override
    public void onBackPressed() {
                    BackUtils.onBack(this);
    }             @Event({ R.id.code_tv,R.id.ok_tv ,R.id.eye_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                if (SingleClick.isSingle()) {
                        return;
                }
                // The button is disabled before the request so it cannot be tapped again while
                // waiting. An error or a failed response enables it again. Success leaves it
                // disabled for the countdown.
                code_states(false);
                getData();
                break;
            case R.id.ok_tv:
                                if (SingleClick.isSingle()) {
                                    return;
                        }
                        // Inputs are checked in order: the code, then the old password (only in
                        // type 0), then the new password. The first empty one shows a toast and
                        // stops the handler. Inputs are trimmed, so an entry of only spaces counts
                        // as empty.
                        Code = code_et.getText().toString().trim();
                        if (TextUtils.isEmpty(Code)) {
                            MyToast.show("请填写验证码");
                        return;
                    }
                        if (type == 0){
                            Old_Pass = old_pass_et.getText().toString().trim();
                            if (TextUtils.isEmpty(Old_Pass)) {
                                MyToast.show("请输入原密码");
                                return;
                            }
                        }
                        New_Pass = new_pass_et.getText().toString().trim();
                        if (TextUtils.isEmpty(New_Pass)) {
                            MyToast.show("请输入新密码");
                            return;
                        }
                        PostData();
                        break;
            case R.id.eye_img:
                                        // Each branch returns, so the second check runs only when
                                        // isEye was false. The icon and the transformation method
                                        // change together; HideReturnsTransformationMethod shows
                                        // the text in plain form.
                                        if (isEye){
                                            eye_img.setImageResource(R.mipmap.newmy_02);
                                            isEye = false;
                                            new_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                            return;
                    }
                                        if (!isEye){
                                            eye_img.setImageResource(R.mipmap.newmy_01);
                                            isEye = true;
                                            new_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                            return;
                    }
                                        break;
        }
    }


                    /**
                     * Sends the verification-code request without the header option and with
                     * setCancel(false). Success is parsed by LoadData01. A transport error only
                     * enables the button again, with no message.
                     */
                    private void getData() {
                        MyHttpUtils httpUtils = new MyHttpUtils(this);
                        httpUtils.setCancel(false);
                        httpUtils.setHearder(false);
                        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode",getMap01(), new MyHttpUtils.MyHttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LoadData01(result);
                    }
                            @Override
                            public void onError(String e) {
                                code_states(true);
                    }
                });
    }

                    /**
                     * Builds the Gsign value from the same phone, template and sys values as
                     * getMap01, but with lowercase key names. MapUtils.getmap turns the map into
                     * that string.
                     */
                    private String getGsin(){
                        Map<String,String> map = new HashMap<>();
                        map.put("phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
                        map.put("templateid","SMS_13052659");
                        map.put("sys", "Android");
                        String gsin = MapUtils.getmap(map);
                        return gsin;
    }                  /** * 获取 发送Map */             private HashMap<String, String> getMap01() {

                        HashMap<String, String> map = new HashMap<>();

                        // The phone is trimmed here and in getGsin, so the sent Phone matches the
                        // value the signature was built from.
                        map.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());//手机号
                        map.put("templateID","SMS_13052659");
                        map.put("sys", "Android");
                        map.put("Gsign",getGsin());

                        return map;
    }                   /**解析返回值 */             private void LoadData01(String result) {
                        // A failed response enables the button again and shows the server message,
                        // or a generic retry toast when that message is empty. Only a successful
                        // response starts the countdown.
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode()) {
                            code_states(true);
                            String message = baseResponse.getMessage();
                            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" :  baseResponse.getMessage());
                        return;
                    }
                    setTime();
    }

                          //倒计时
                        private void setTime() {
                            // intervalRange emits 0 through 59, one second apart and with no
                            // initial delay, so the label counts from 60s down to 1s. When it
                            // completes after the 60th emission, the button is enabled and the
                            // label restored. observeOn moves the updates to the main thread,
                            // since the interval ticks on a background scheduler.
                            mDisposable = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    code_tv.setText("重新获取 " + (60 - aLong) + "s");
                            }
                        })
                                    .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    code_states(true);
                                    code_tv.setText("获取验证码");
                            }
                        })                       .subscribe();
    }

                        /**
                         * true gives the red, enabled button and false the gray, disabled one. The
                         * disabled state is what blocks taps during the request and the countdown.
                         */
                        private void code_states(Boolean state){
                            if (state) {
                                code_tv.setBackgroundResource(R.drawable.red_15);
                                code_tv.setEnabled(true);
                        }else {
                                code_tv.setBackgroundResource(R.drawable.gray_15);
                                code_tv.setEnabled(false);
                    }
    }          private void PostData(){
                        // Posts the password change. A transport error shows no message and leaves
                        // the screen unchanged, so the user can tap OK again.
                        MyHttpUtils httpUtils = new MyHttpUtils(this);
                        httpUtils.setCancel(false);
                        httpUtils.setHearder(false);
                        httpUtils.xutilsPost("/api/SYS_APP_UserInfo/ModifyPasswordNew",getMap(), new MyHttpUtils.MyHttpCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LoadData(result);
                    }
                            @Override
                            public void onError(String e) {
                    }
                });
    }               /** * 获取 发送Map */             private HashMap<String, String> getMap() {

                        HashMap<String, String> map = new HashMap<>();

                        map.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());//手机号
                        map.put("Code", Code);//验证码
                        // Type 1 sends the stored password value as it is. Type 0 sends the typed
                        // old password, AES-encoded with Constant.gg_key, which is the same
                        // encoding applied to the new password.
                        if (type == 1){
                            map.put("OldPass", MyApplication.getInstance().user.SYS_APP_UserInfo.getPassWord());
                        }else {
                            map.put("OldPass", AES.encode(Old_Pass, Constant.gg_key));
                        }
                        map.put("Pass",  AES.encode(New_Pass, Constant.gg_key));
                        return map;
    }                   /**解析返回值 */             private void LoadData(String result) {
                        // A failure shows the server message, or a generic toast when it is empty,
                        // and keeps the screen open with the inputs intact.
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode()) {
                            String message = baseResponse.getMessage();
                            MyToast.show(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" :  baseResponse.getMessage());
                        return;
                    }
                    // The in-memory user now holds the same encoded new password that was sent, so
                    // initUI compares against the new value next time. setResult(-1) is RESULT_OK
                    // for the caller, and it is set before going back.
                    MyApplication.getInstance().user.getSYS_APP_UserInfo().setPassWord(AES.encode(New_Pass, Constant.gg_key));
                    setResult(-1,new Intent());
                    BackUtils.onBack(this);
    }

    @Override
    protected void onDestroy() {
                        super.onDestroy();
                        // mDisposable is null if no code request ever succeeded. Disposing it
                        // stops a countdown that is still running.
                        if (mDisposable != null) {
                            mDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
                        super.onResume();
                        // Page tracking uses the name SetPasswordActivity. It starts here and ends
                        // in onPause, so each visible period is recorded as one page view.
                        MobclickAgent.onPageStart("SetPasswordActivity");
                        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
                        super.onPause();
                        MobclickAgent.onPageEnd("SetPasswordActivity");
                        MobclickAgent.onPause(this);
    }
}
