/*
 * Collects a new payment password in a PayPwdEditText and, once the field reports it is finished,
 * starts RetrievePasswordNextActivity with the input under "Password".
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {
    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;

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
    public void initUI() {
        setView();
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
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The button stays hidden because finishing input in pay_pt is what moves on to the next
        // screen.
        confirm_bt.setVisibility(View.GONE);
        pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.t_11, R.color.text_01, 20);
        // Opens the keyboard on the field right away, so typing can start without a tap.
        SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // A new Bundle is made for each finish, carrying only the entered string.
                Bundle bundle = new Bundle();
                bundle.putString("Password",str);
                startActivity(RetrievePasswordNextActivity.class,bundle);
            }
        });
    }

    /**
     * Tapping fill_blank_view1 reopens the keyboard on pay_pt, for example after it was dismissed.
     */
    @Event(value = {R.id.fill_blank_view1})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.fill_blank_view1:
                SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
                break;
        }
    }
}
