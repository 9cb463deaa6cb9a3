/*
 * Pay password setup: a six-cell PayPwdEditText collects the digits, and confirm reads the cells
 * and rejects anything shorter than six characters. It then posts the password AES-encoded with
 * Constant.gg_key. On a success response the same encoded value is stored on the application user,
 * MessageEvent(2) is posted on EventBus, MemberInfo.getMember() is called and the screen exits
 * through BackResult. A failure response shows the server message or a fallback toast, and the
 * screen stays open.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cc.andtools.utils.AES;
import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: (设置支付密码)
 */
public class SetPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;

    /**
     * Written by the finish listener and again by confirm; PostData and LoadData both read it, so
     * the value stored after success is encoded from the same input that was sent.
     */
    private String password;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_setpaypassword);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setTitle() {
        setTitleInfo("设置支付密码");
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
    public void getData() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * 描述:初始化UI
     */
    private void setView() {
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The 6 sets the number of input cells, which matches the six-character minimum checked on
        // confirm.
        pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1.0F, R.color.t_11, R.color.text_01, 20);
        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Only the most recent completed entry is kept; confirm reads the cells again.
                password = str;
            }
        });
    }

    @Event(R.id.confirm_bt)
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.confirm_bt:
                // The cells as they are now, so digits deleted after a finished entry are not sent.
                password = pay_pt.getEditText().getText().toString();
                if (password == null) {
                    MyToast.show("密码必须是6位数");
                    return;
                }
                // A partial entry, such as 4 digits, gets a toast and sends no request.
                if (password.length() < 6) {
                    MyToast.show("密码必须是6位数");
                    return;
                }
                PostData();
                break;
        }
    }


    /**
     * 描述:设置支付密码
     */
    private void PostData() {
        // onError is empty, so a network failure leaves the screen open with no message.
        new MyHttpUtils(SetPayPasswordActivity.this).setCancel(false).setHearder(false).
                xutilsPost("/api/SYS_APP_UserInfo/SetPayPassword", BaseMapUtils.getMap21(AES.encode(password, Constant.gg_key)), new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String ex) {

                    }
                });
    }

    /**
     * 描述:解析
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" :
                    response.getMessage());
            return;
        }
        // The encoded form is stored on the in-memory user, not the plain digits.
        MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord = AES.encode(password, Constant.gg_key);
        EventBus.getDefault().post(new MessageEvent(2));
        MemberInfo.getMember();
        BaseUtils.BackResult(SetPayPasswordActivity.this);
    }
}
