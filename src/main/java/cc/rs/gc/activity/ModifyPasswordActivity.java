/*
 * Changes the login password with an SMS verification code sent to the phone number stored on the
 * cached user. setView picks the mode: when the stored password matches one of two fixed values,
 * the old-password row is hidden and the stored value is sent as the old password; otherwise the
 * user must type it, and it is AES-encoded with Constant.gg_key. The code button disables itself,
 * requests a code and, on success, runs a 60-second countdown before enabling again. Submitting
 * validates the fields, posts them, and on success updates the cached password and returns through
 * BaseUtils.BackResult.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.SingleClick;

import io.reactivex.disposables.Disposable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ModifyPasswordActivity extends BaseActivity {
    @ViewInject(R.id.old_pass_et)
    private EditText old_pass_et;
    @ViewInject(R.id.new_pass_et)
    private EditText new_pass_et;
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.eye_img)
    private ImageView eye_img;
    @ViewInject(R.id.old_layout)
    private LinearLayout old_layout;

    private  Boolean isEye =false;
    private  String Old_Pass;
    private  String New_Pass;
    private  String Code;
    /**
     * The default of 1 is always overwritten by setView before any submit.
     */
    private  int type = 1;//0.需输入原密码,1.密码为初始化密码

    /**
     * Subscription returned by OtherUtils.setOutTime for the resend countdown.
     */
    private Disposable mDisposable;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_setpassword);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("修改登录密码");
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }
    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.SYS_APP_UserInfo.Phone);

        // A stored password equal to either fixed value counts as the initial password, so no old
        // password is asked for.
        if (TextUtils.equals(user.SYS_APP_UserInfo.PassWord,"jDMfSDEiOgC+JP/K80rUVd==")
                || TextUtils.equals(user.SYS_APP_UserInfo.PassWord,"aaa888888!.")){
            old_layout.setVisibility(View.GONE);
            type = 1;
        }else {
            old_layout.setVisibility(View.VISIBLE);
            type = 0;
        }
    }

    @Event(value = {R.id.ok_tv,
            R.id.code_tv,
            R.id.eye_img
    })
    private void Onclick(View view){
        switch (view.getId()) {
            case R.id.ok_tv://提交
                Post();
                break;
            case R.id.code_tv://获取验证码
                // When isSingle returns true the tap is ignored. The button is disabled before the
                // request so it cannot be sent again while one is pending; it is enabled again on
                // error or a failed response.
                if (SingleClick.isSingle()) return;
                code_states(false);
                getCode();
                break;
            case R.id.eye_img://显示密码
                setEye();
                break;
        }
    }

    private void setEye() {
        // Toggles visibility for the new-password field only; the old-password field stays masked.
        // newmy_01 is shown while the text is visible.
        if (isEye){
            eye_img.setImageResource(R.mipmap.newmy_02);
            isEye = false;
            new_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else if(!isEye){
            eye_img.setImageResource(R.mipmap.newmy_01);
            isEye = true;
            new_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void code_states(Boolean states) {
        if (states) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }
    /**
     * 修改密码
     */
    private void Post() {
        // Checks run in order: code, then the old password (only in type 0), then the new
        // password. The first empty field shows a toast and stops the submit.
        if (SingleClick.isSingle()) return;
        Code = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(Code)){
            MyToast.show("请填写验证码");
            return;
        }
        if(type == 0){
            Old_Pass = old_pass_et.getText().toString().trim();
            if(TextUtils.isEmpty(Old_Pass)){
                MyToast.show("请输入原密码");
                return;
            }
        }
        New_Pass = new_pass_et.getText().toString().trim();
        if (TextUtils.isEmpty(New_Pass)){
            MyToast.show("请输入新密码");
            return;
        }
        // Type 1 sends the stored PassWord unchanged, while type 0 sends the typed one
        // AES-encoded; the new password is always encoded with the same key.
        PostData(type==1?MyApplication.getInstance().user.SYS_APP_UserInfo.PassWord:AES.encode(Old_Pass, Constant.gg_key));
    }

    private void PostData(String PassWord) {
        new MyHttpUtils(this).setCancel(false)
                .setHearder(false)
                .xutilsPost("/api/SYS_APP_UserInfo/ModifyPasswordNew", BaseMapUtils.getMap47(phone_tv.getText().toString().trim(), Code, PassWord,AES.encode(New_Pass, Constant.gg_key)), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void LoadData(String result) {
        // On failure the server message is shown, or a fallback text when it is empty. On success
        // the cached user gets the encoded new password, so setView on a later visit compares
        // against the new value.
        BaseResponse instance = BaseResponse.getBaseResponse(result,false);
        if(!instance.isCode()){
            MyToast.show(TextUtils.isEmpty(instance.getMessage()) ? "网络繁忙,请再试一次" :instance.getMessage());
             return;
        }
        MyApplication.getInstance().user.SYS_APP_UserInfo.PassWord = AES.encode(New_Pass, Constant.gg_key);
        BaseUtils.BackResult(this);
    }

    //获取验证码
    private void getCode() {
        new MyHttpUtils(this).setCancel(false)
                .setHearder(false)
                .xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", BaseMapUtils.getMap04(phone_tv.getText().toString().trim(), "SMS_13052659"), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData01(result);
                    }

                    @Override
                    public void onError(String error) {
                        code_states(true);
                    }
                });
    }

    private void LoadData01(String result) {
        // A failed response enables the button again and shows a message; only success starts the
        // countdown, with the button still disabled.
        BaseResponse instance = BaseResponse.getBaseResponse(result,true);
        if(!instance.isCode()){
            code_states(true);
            MyToast.show( TextUtils.isEmpty(instance.getMessage()) ? "网络繁忙,请再试一次" :instance.getMessage());
            return;
        }
        setTime();
    }

    private void setTime() {
        // ChangeListener receives the remaining seconds, for example "重新获取 42s"; Complete enables
        // the button again and restores its label.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long second) {
                code_tv.setText("重新获取 " + second +"s");
            }

            @Override
            public void Complete() {
                code_states(true);
                code_tv.setText("获取验证码");
            }
        });
    }
}
