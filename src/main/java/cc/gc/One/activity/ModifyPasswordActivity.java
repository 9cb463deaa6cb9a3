/*
 * Lets the logged-in user change the login password using a verification code requested for the
 * stored phone number. initUI compares the stored password with two fixed values to decide whether
 * the old-password field is needed, and records the result in type. The code button requests a
 * code and, on success, starts a 60-second countdown before it can be used again. The submit
 * button checks the inputs and posts phone, code, old password and AES-encoded new password. On
 * success the stored password in MyApplication's user is replaced with the encoded new one, and
 * the activity returns RESULT_OK through BackUtils.onBack.
 */
package cc.gc.One.activity;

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
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.User;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.SingleClick;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *修改密码
 */
public class ModifyPasswordActivity extends NT_BaseActivity {
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;//手机号

    @ViewInject(R.id.code_et)
    private EditText code_et;//验证码
    @ViewInject(R.id.code_tv)
    private TextView code_tv;//获取验证码


    @ViewInject(R.id.old_layout)
    private LinearLayout old_layout;//原密码布局
    @ViewInject(R.id.old_pass_et)
    private EditText old_pass_et;//原密码

    @ViewInject(R.id.new_pass_et)
    private EditText new_pass_et;//新密码
    @ViewInject(R.id.eye_img)
    private ImageView eye_img;//是否显示密码
    
    /**
     * Changed only by the eye_img toggle; true means the new-password field currently shows plain
     * text.
     */
    private Boolean isEye = false;//是否显示密码
    /**
     * Filled from the inputs on submit and read later by getParams_2 and LoadData, so they hold
     * the values of the last submit attempt; Old_Pass is read only when type is 0.
     */
    private String Code,Old_Pass,New_Pass;//验证码、原密码、新密码
    
    /**
     * Countdown subscription from setTime; it is disposed in onDestroy so the timer stops updating
     * code_tv once the activity is gone.
     */
    private Disposable mDisposable;
    /**
     * Set only in initUI: 1 when the stored password equals one of two fixed values, which hides
     * the old-password row and sends the stored value as OldPass; 0 when the user must type the
     * old password.
     */
    private int type=1;//0显示原密码，1不显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI(){
        // Expects MyApplication to already hold a user with SYS_APP_UserInfo; the phone shown here
        // is the same one both requests send.
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.getSYS_APP_UserInfo().getPhone());
        // The stored password is compared as it is with two fixed strings; a match hides the
        // old-password row, and anything else, including null, shows it.
        if (TextUtils.equals(user.getSYS_APP_UserInfo().getPassWord(),"jDMfSDEiOgC+JP/K80rUVd==")
                ||TextUtils.equals(user.getSYS_APP_UserInfo().getPassWord(),"aaa888888!.")){
            old_layout.setVisibility(View.GONE);
            type=1;
        }
        else {
            old_layout.setVisibility(View.VISIBLE);
            type=0;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundResource(R.color.blue);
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
    }

    @Override
    public void onBackPressed() {
        // The back key goes through BackUtils.onBack just like the title arrow, so both ways out
        // behave the same.
        BackUtils.onBack(this);
    }

    @Event({R.id.ok_tv, R.id.code_tv, R.id.eye_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                if(SingleClick.isSingle()){
                    return;
                }
                // Checks run in the order code, old password (only when type is 0), new password,
                // and the first empty value stops with a toast; values are trimmed, so input made
                // only of spaces counts as empty.
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }
                if (type==0){
                    Old_Pass = old_pass_et.getText().toString().trim();
                    if (TextUtils.isEmpty(Old_Pass)) {
                        ToastUtils.showShort("请输入原密码");
                        return;
                    }
                }
                New_Pass = new_pass_et.getText().toString().trim();
                if (TextUtils.isEmpty(New_Pass)) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                PostData();
                break;
            case R.id.code_tv:
                if(SingleClick.isSingle()){
                    return;
                }
                // The button is disabled before the request so it cannot be tapped again in the
                // meantime; every failure path enables it again, and success leaves it disabled
                // until the countdown ends.
                code_states(false);
                getData();
                break;
            case R.id.eye_img:
                // Switches only the new-password field between masked and plain text; the
                // old-password field is not affected.
                if (isEye) {
                    eye_img.setImageResource(R.mipmap.newmy_02);
                    isEye = false;
                    new_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else if (!isEye) {
                    eye_img.setImageResource(R.mipmap.newmy_01);
                    isEye = true;
                    new_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    //获取验证码
    private void getData() {

        // Network and HTTP errors arrive in onError; a reply the server marks as failed still
        // arrives in onNext and is handled in LoadData01.
        GetRequest request = EasyHttp.get("/api/SYS_APP_UserInfo/GetVerifyCode");
        request.params(getParams01())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(ModifyPasswordActivity.this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        code_states(true);
                        UmengUtils.onEvent("GetVerifyCode==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData01(s);
                    }
                });
    }

    //请求参数
    private HttpParams getParams01() {
        HttpParams params = new HttpParams();
        // The phone comes from the stored user, not from any input field, so the code is always
        // requested for the account's own number.
        params.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        params.put("templateID", "SMS_13052659");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData01(String from) {

        // Only a successful reply starts the countdown; a failure enables the button again and
        // shows the server message, or a fallback text when that message is empty.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(from);
        if (!baseResponse.isCode()) {
            code_states(true);
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        setTime();
    }

    //重新获取倒计时
    private void setTime() {
        // intervalRange(0, 60, 0, 1 s) emits 0 to 59, one per second, starting at once, and
        // observeOn keeps the code_tv updates on the main thread. The label counts down from 60s
        // to 1s, and the completion action restores the button after about 60 seconds. Example:
        // the third tick has aLong 2 and shows 58s.
        mDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        code_tv.setText("重新获取 " + (60 - aLong) + "s");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        code_states(true);
                        code_tv.setText("获取验证码");
                    }
                })
                .subscribe();
    }

    //获取验证码按钮的状态
    private void code_states(Boolean bool) {

        // true gives the red, enabled look and false the gray, disabled look; the enabled flag is
        // what blocks taps, while the background only shows the state.
        if (bool) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    //提交数据
    private void PostData() {
        // Unlike getData, a failure here leaves the code button and the typed inputs as they are,
        // so the user can submit again.
        PostRequest postRequest=EasyHttp.post("/api/SYS_APP_UserInfo/ModifyPasswordNew");
        postRequest
                .params(getParams_2())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(ModifyPasswordActivity.this,TestUtils.getProgress(this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("ModifyPasswordNew==="+e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    //提交的参数
    private HttpParams getParams_2() {
        HttpParams params = new HttpParams();
        params.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.getPhone().trim());
        params.put("Code",Code);
        // With type 1 the stored password value is sent unchanged as OldPass; with type 0 the
        // typed old password is AES-encoded with Constant.gg_key, the same way as the new
        // password.
        if (type==1){
            params.put("OldPass", MyApplication.getInstance().user.SYS_APP_UserInfo.getPassWord());
        }else {
            params.put("OldPass",AES.encode(Old_Pass, Constant.gg_key));
        }
        params.put("Pass",AES.encode(New_Pass, Constant.gg_key));
        return params;
    }

    // 更新UI
    private void LoadData(String from) {

        BaseResponse baseResponse = BaseResponse.getBaseResponse(from);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // The stored password is replaced with the same encoded form that was sent, so a later
        // visit compares this value in initUI and sends it as OldPass when type is 1.
        MyApplication.getInstance().user.getSYS_APP_UserInfo().setPassWord(AES.encode(New_Pass, Constant.gg_key));
        // RESULT_OK tells the caller that the change succeeded; the empty Intent carries no extra
        // data.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟直接在onResume中传入页面名称即可
        MobclickAgent.onPageStart("SetPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟在onPause中传入页面名称即可
        MobclickAgent.onPageEnd("SetPasswordActivity");
        MobclickAgent.onPause(this);
    }

}
