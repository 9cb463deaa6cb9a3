/*
 * Rebinds the account to a new phone number. The current number is shown read-only from the cached
 * user, code_tv asks the presenter for an SMS code, and ok_tv sends that code with both numbers
 * through UpPhonePresenter. The presenter replies through the UpPhoneView callbacks, which pass
 * the raw strings to LoadData01 for the code and to LoadData for the change. code_states keeps the
 * code button disabled while a request or the 60-step countdown is running. On success the cached
 * user's phone is updated and MessageEvent(2) is posted before the screen closes.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.UpPhonePresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.SingleClick;
import cc.rs.gc.utils.TextClick;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更换绑定手机
 */
public class UpPhoneActivity extends BaseMvpActivity<BaseContract.UpPhone> implements BaseContract.UpPhoneView {

    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.up_phone_et)
    private EditText up_phone_et;

    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;

    @ViewInject(R.id.customer_tv)
    private TextView customer_tv;

    /**
     * These hold the trimmed inputs of the last Post. LoadData reads UpPhone again, so it has to
     * be the value that was actually sent.
     */
    private String Phone;
    private String Code;
    private String UpPhone;

    /**
     * Holds the subscription returned by OtherUtils.setOutTime for the code-button countdown.
     */
    private Disposable mDisposable;//定时器

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_upphone);
    }

    @Override
    protected BaseContract.UpPhone bindPresenter() {
        return new UpPhonePresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("更换绑定");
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
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void CodeSuccess(String data) {
        LoadData01(data);
    }

    @Override
    public void CodeErr(String msg) {
        // A failed code request re-enables the button so the user can ask again. ModifyPhoneErr
        // leaves the form as it is.
        code_states(true);
    }

    @Override
    public void ModifyPhoneSuccess(String data) {
        LoadData(data);
    }

    @Override
    public void ModifyPhoneErr(String msg) {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        User u = MyApplication.getInstance().user;
        // This assumes the cached user and its SYS_APP_UserInfo are loaded. Turning off focus
        // keeps the shown current number equal to the cached one.
        phone_et.setText(u.SYS_APP_UserInfo.Phone);
        phone_et.setFocusable(false);
        phone_et.setFocusableInTouchMode(false);

        setTextStyle();
    }

    private void setTextStyle() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String s = "当前手机已停用，联系客服更换绑定";
        builder.append(s);
        // "联系客服" is the clickable part
        builder.setSpan(new TextClick(this, 2,new OnClick() {
            @Override
            public void onClick() {
                XiaoNeng.Unicorn(UpPhoneActivity.this, Constant.U_Settid);
            }
        }), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the TextClick span. Without it the text
        // still shows but tapping does nothing.
        customer_tv.setMovementMethod(LinkMovementMethod.getInstance());
        customer_tv.setText(builder);
    }

    @Event({R.id.ok_tv,R.id.code_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                Post();
                break;
            case R.id.code_tv:
                getCode();
                break;
        }
    }

    private void Post(){
        // When isSingle returns true the tap is dropped before any validation or request is made.
        if(SingleClick.isSingle()){
            return;
        }
        Phone = phone_et.getText().toString().trim();
        // The fields are checked in order: current phone, then code, then new phone. The first
        // empty one shows its own toast and stops the submit.
        if(TextUtils.isEmpty(Phone)){
            MyToast.show("请填写当前手机号");
            return;
        }
        Code = code_et.getText().toString().trim();
        if(TextUtils.isEmpty(Code)){
            MyToast.show("请填写验证码");
            return;
        }
        UpPhone = up_phone_et.getText().toString().trim();
        if(TextUtils.isEmpty(UpPhone)){
            MyToast.show("请填写更换手机号");
            return;
        }
        mPresenter.ModifyPhone(this,BaseMapUtils.getMap36(Code,Phone,UpPhone));
    }

    private void getCode(){
        if(SingleClick.isSingle()){
            return;
        }
        // The button is disabled before the request, so a second tap cannot start another one.
        // CodeErr, a failed response and the countdown's Complete re-enable it.
        code_states(false);
        // The code is requested for the cached user's phone rather than the text in phone_et. Both
        // hold the same value, since setView copied it from the cache and locked the field.
        mPresenter.getCode(this,BaseMapUtils.getMap04(MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim(),"SMS_13052663"));
    }

    //禁用启用
    private void code_states(Boolean b){
        if(b){
            code_tv.setBackgroundResource(R.drawable.red_15);
            code_tv.setEnabled(true);
        }else{
            code_tv.setBackgroundResource(R.drawable.gray_15);
            code_tv.setEnabled(false);
        }
    }

    /**
     * 接口返回
     */
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            // The in-memory phone is replaced only after a successful response. EventBus
            // subscribers are then notified before Back closes the screen.
            MyApplication.getInstance().user.SYS_APP_UserInfo.Phone = UpPhone;
            EventBus.getDefault().post(new MessageEvent(2));
            Back();
        }
    }

    private void LoadData01(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            // A rejected code request re-enables the button right away and does not start the
            // countdown.
            code_states(true);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
        } else {
            // The countdown starts only when the code request succeeds, and the button stays
            // disabled until Complete.
            setTime();
        }
    }

    /**
     * 倒计时
     */
    private void setTime() {
        mDisposable = OtherUtils.setOutTime(60, new TimeListener() {
            @Override
            public void ChangeListener(long s) {
                // s is the value OtherUtils passes on each tick, shown after the retry label as
                // seconds.
                code_tv.setText("重新获取 "+s+"s");
            }

            @Override
            public void Complete() {
                // When the countdown ends, the button is re-enabled with red styling and its
                // original label is restored.
                code_states(true);
                code_tv.setText("获取验证码");
            }
        });
    }
}
