/*
 * Lets the user turn off their payment password after confirming an SMS code sent to the phone
 * stored on the shared user object. Tapping code_tv disables that button and runs getCode. When
 * the server accepts the request, LoadData01 starts a 60-second countdown, and the button comes
 * back when the countdown ends. Any failure re-enables the button at once. Tapping close_tv
 * requires a non-empty code and sends it through PostData. On success, LoadData clears the cached
 * pay password, notifies other screens and returns. The countdown subscription is disposed in
 * onDestroy.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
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

public class ClosePayPassActivity extends BaseActivity {

    /**
     * Countdown subscription; stays null until a code request succeeds, and is disposed in
     * onDestroy so ticks stop touching code_tv after the screen is gone.
     */
    private Disposable mDisposable;
    /**
     * Trimmed verification code captured at submit time and read by PostData.
     */
    private String Code;

    @ViewInject(R.id.phone_tv)
    private TextView phone_tv;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_closepaypass);
    }

    @ViewInject(R.id.close_tv)
    private TextView close_tv;

    @Override
    public void initUI() {
        close_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User user = MyApplication.getInstance().user;
        // Reads the phone from the shared user, so that user and its SYS_APP_UserInfo must already
        // be loaded or this throws.
        phone_tv.setText(user.SYS_APP_UserInfo.Phone);
    }

    @Override
    public void setTitle() {
        setTitleInfo("关闭支付密码");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void setErrClick() {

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

    @Event(value = {R.id.code_tv, R.id.close_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.code_tv://获取验证码
                // A true result from SingleClick.isSingle drops the tap.
                if (SingleClick.isSingle()) return;
                // The button is disabled before the request is sent, so repeat taps cannot send
                // more. It is enabled again only by onError, a failed response in LoadData01, or
                // the end of the countdown.
                code_states(false);
                getCode();
                break;
            case R.id.close_tv://提交
                if (SingleClick.isSingle()) return;
                // Kept in a field because PostData builds its request from it rather than taking a
                // parameter.
                Code = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(Code)) {
                    MyToast.show("请填写验证码");
                    return;
                }
                PostData();
                break;
        }

    }

    @ViewInject(R.id.code_tv)
    private TextView code_tv;

    @ViewInject(R.id.code_et)
    private EditText code_et;

    /**
     * True gives the red, clickable state; false gives the gray, disabled state.
     */
    private void code_states(Boolean flag) {
        if (flag) {
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        } else {
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    private void getCode() {
        String flag = "SMS_16280642";
        // The same stored phone shown in initUI is trimmed and sent together with flag through
        // getMap04.
        new MyHttpUtils(this).setCancel(false).setHearder(false).xutilsPost("/api/SYS_APP_UserInfo/SendVerifyCode", BaseMapUtils.getMap04(MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim(), flag), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String message) {
                LoadData01(message);
            }

            @Override
            public void onError(String ex) {
                code_states(true);
            }
        });
    }

    private void LoadData01(String content) {
        BaseResponse base = BaseResponse.getBaseResponse(content, true);
        if (!base.isCode()) {
            code_states(true);
            // Falls back to a fixed busy message when the server gives no text.
            String info = TextUtils.isEmpty(base.getMessage()) ? "网络繁忙,请再试一次" : base.getMessage();
            MyToast.show(info);
            return;
        }
        // The countdown starts only after the server accepts the request.
        setTime();
    }

    private void setTime() {
        // Runs for 60. Each tick shows the time value it receives followed by "s", and Complete
        // restores the original label and enables the button.
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long time) {
                code_tv.setText("重新获取 " + time + "s");
            }

            @Override
            public void Complete() {
                code_states(true);
                code_tv.setText("获取验证码");
            }
        });
    }


    private void PostData() {
        // Sends the entered code with a single-space string as the second value of getMap58.
        new MyHttpUtils(ClosePayPassActivity.this).setCancel(false).setHearder(false).xutilsPost("/api/SYS_APP_UserInfo/ModifyPayPasswordNew", BaseMapUtils.getMap58(Code, " "), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData(content);
            }

            @Override
            public void onError(String ex) {

            }
        });
    }

    private void LoadData(String content) {
        BaseResponse bean = BaseResponse.getBaseResponse(content, false);
        if (!bean.isCode()) {
            String info = TextUtils.isEmpty(bean.getMessage()) ? "网络繁忙,请再试一次" : bean.getMessage();
            MyToast.show(info);
            return;
        }

        // Clears the cached pay password on the shared user so screens reading it see the change
        // without a reload.
        MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord = "";
        // Broadcasts event 2 to EventBus subscribers, then refreshes member info before returning.
        EventBus.getDefault().post(new MessageEvent(2));
        MemberInfo.getMember();
        BaseUtils.BackResult(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no code was ever sent.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
