/*
 * Second step of setting a new payment password: the first entry arrives in the launching intent,
 * and the user must type the same six digits again. When the second entry matches, the password is
 * AES-encoded with the key field and posted to the server. On success the same encoded value is
 * cached on the application's user object, a MessageEvent(2) is broadcast, member data is reloaded
 * and activities are closed through closeActivity(3). A mismatching entry sends nothing and leaves
 * the screen open.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;

import com.oruit.oruitkey.OruitMD5;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RetrievePasswordNextActivity extends BaseActivity {
    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;
    @ViewInject(R.id.setting_password_tv)
    private TextView setting_password_tv;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;
    /**
     * Key is the upper-case MD5 hex of a fixed seed; both the request body and the cached
     * PayPassWord are encoded with it, so the two always hold the same ciphertext.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("AES_KEY_SEED_PLACEHOLDER");

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_setpaypassword);
    }

    @Override
    public void setTitle() {
        setTitleInfo("设置新支付密码");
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
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The button stays hidden because completing the six-digit entry triggers the submission,
        // not a click.
        confirm_bt.setVisibility(View.GONE);
        setting_password_tv.setText("再次输入支付密码");
        // The previous screen must put a "bundle" extra holding "Password"; it is the first entry,
        // compared against the second.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        final String paypassword = bundle.getString("Password");
        // The 6 sets the number of digit cells, so onFinish fires once six digits are typed.
        pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.t_11, R.color.text_01, 20);
        SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String text) {
                // Only an exact match with the first entry triggers the request.
                if (TextUtils.equals(paypassword, text)) {
                    //请求网络接口设置密码
                    getSetpaypassword(paypassword);
                }
            }
        });

    }

    /**
     * 设置支付密码
     */
    private void getSetpaypassword(final String password) {
        // The password is sent AES-encoded, never as plain digits; onError does nothing, so the
        // user can retype to retry.
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/SYS_APP_UserInfo/SetPayPassword", BaseMapUtils.getMap21(AES.encode(password, key)), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result, password);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    private void LoadData(String result, String password) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        // On failure the server message is shown, or a generic busy text when it is empty, and no
        // local state changes.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("操作成功");
        // Encoding again with the same key reproduces the value the server received, so the cached
        // field matches the server copy.
        String newpassword = AES.encode(password, key);
        MyApplication.getInstance().user.SYS_APP_UserInfo.PayPassWord = newpassword;
        // Other screens subscribed on EventBus receive code 2 and can react to the new password.
        EventBus.getDefault().post(new MessageEvent(2));
        MemberInfo.getMember();
        MyApplication.getInstance().closeActivity(3);
    }

    @Event(value = {R.id.fill_blank_view1}, type = View.OnClickListener.class)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.fill_blank_view1:
                // Tapping the blank area brings the keyboard back onto the digit field after it is
                // dismissed.
                SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
                break;
        }
    }
}
