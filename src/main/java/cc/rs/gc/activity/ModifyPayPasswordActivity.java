/*
 * Lets the signed-in user set a new payment password after SMS verification. The user's phone
 * number is shown from the cached user in MyApplication. Tapping the code button disables it and
 * requests a code for that number; success starts a 60-second countdown on the button, and failure
 * re-enables it. Tapping confirm checks the code and password fields and posts them with the
 * password AES-encoded. On a success response the screen updates the cached user, broadcasts a
 * MessageEvent, refreshes member info and closes.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.SingleClick;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改支付密码
 */
public class ModifyPayPasswordActivity extends BaseActivity {
    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.new_paypass_et)
    private EditText new_paypass_et;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    /**
     * Trimmed inputs captured in Onclick at submit time. PostData sends Pass, and LoadData reads
     * the same field later to store its encoded form, so both must keep the values from the click
     * that started the request.
     */
    private String Code, Pass;
    /**
     * 计时器s的加载更新UI
     */
    private Disposable mDisposable;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_modifypassword);
    }

    @Override
    public void initUI() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The same cached phone field is what getCode sends, so the number shown here is the
        // number that receives the code.
        User user = MyApplication.getInstance().user;
        phone_tv.setText(user.SYS_APP_UserInfo.Phone);
    }

    @Override
    public void setTitle() {
        setTitleInfo("修改支付密码");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void getData() {
    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void setErrClick() {
    }

    @Event({R.id.ok_tv, R.id.code_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                // When SingleClick.isSingle() returns true the tap is dropped before any input is
                // read or any request is made.
                if (SingleClick.isSingle()) {
                    return;
                }
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    MyToast.show("请填写验证码");
                    return;
                }
                Pass = new_paypass_et.getText().toString().trim();
                if (TextUtils.isEmpty(Pass)) {
                    MyToast.show("请填写新的支付密码");
                    return;
                }
                // Only a minimum length is enforced: "12345" is rejected, while "123456" and
                // longer inputs pass on to PostData.
                if (Pass.length() < 6) {
                    MyToast.show("支付密码必须是6位数字");
                    return;
                }
                PostData();
                break;
            case R.id.code_tv:
                if (SingleClick.isSingle()) {
                    return;
                }
                // Disabling the button before the request keeps it from being tapped again while a
                // send is pending. It is enabled again only by onError, a failed response in
                // LoadData01, or the countdown's Complete.
                code_states(false);
                //发送短信验证码
                getCode();
                break;
        }
    }

    /**
     * 验证码状态
     */
    private void code_states(Boolean flag) {
        // true gives the red, enabled button and false gives the gray, disabled one, so appearance
        // and clickability always change together.
        if (flag) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        // Posts the trimmed phone number and a fixed string, built by BaseMapUtils.getMap04. A
        // transport error only re-enables the button and shows no message.
        httpUtils.setCancel(false).setHearder(false).xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode",
                BaseMapUtils.getMap04(MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim(), "SMS_16280642"), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LoadData01(data);
                    }

                    @Override
                    public void onError(String err) {
                        code_states(true);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void LoadData01(String data) {
        // Parsed with the second argument true, while LoadData for the password request passes
        // false.
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        // On success the button stays disabled, and setTime takes over its label until the
        // countdown ends.
        if (baseResponse.isCode()) {
            //计时器
            setTime();
        } else {
            code_states(true);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * 设置计时器
     */
    private void setTime() {
        // The returned Disposable is kept so onDestroy can stop the countdown. Each tick writes
        // the value l it receives into the label, and Complete restores the red, enabled state and
        // the original text.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long l) {
                code_tv.setText("重新获取 " + l + "s");
            }

            @Override
            public void Complete() {
                code_states(true);
                code_tv.setText("获取验证码");
            }
        });
    }

    /**
     * 修改密码
     */
    private void PostData() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        // The new password never goes out as typed. getMap58 receives the code together with
        // AES.encode(Pass, Constant.gg_key).
        httpUtils.setCancel(false).setHearder(false).xutilsPost("/api/SYS_APP_UserInfo/ModifyPayPasswordNew",
                BaseMapUtils.getMap58(Code, AES.encode(Pass, Constant.gg_key)), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LoadData(data);
                    }

                    @Override
                    public void onError(String err) {

                    }
                });
    }

    /**
     * 修改密码
     */
    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, false);
        if (baseResponse.isCode()) {
            MyToast.show("修改成功");
            // The cached user gets the same encoded value that was sent, so other code reading
            // MyApplication sees the change without reloading. After that the event is posted,
            // member info is refreshed and BackResult closes the screen.
            MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord = AES.encode(Pass, Constant.gg_key);
            EventBus.getDefault().post(new MessageEvent(2));
            MemberInfo.getMember();
            BaseUtils.BackResult(this);
        } else {
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is null unless a code request succeeded. Disposing stops further ticks from
        // writing to code_tv after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
