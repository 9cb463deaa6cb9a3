/*
 * Collects a new payment password in a boxed code field, with the keyboard opened as soon as the
 * page starts. As soon as the field reports completion, it passes the entry as the "Password"
 * extra to `RetrievePasswordNextActivity`, so no button press is needed. Tapping the blank area
 * reopens the keyboard, and `onResume`/`onPause` open and close an analytics page session under
 * the same name.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.Sofia;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 设置新支付密码
 */
public class RetrievePasswordActivity extends NT_BaseActivity {

    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;

    @ViewInject(R.id.pay_pt)
    private PayPwdEditText pay_pt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        confirm_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        // The confirm button stays hidden, because submission happens only through the finish
        // listener below.
        confirm_bt.setVisibility(View.GONE);

        pay_pt.initStyle(R.drawable.edit_num_bg, 6, 1.0f, R.color.t_11, R.color.text_01, 20);
        SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
        pay_pt.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Each time the field reports completion a new screen is started, so finishing the
                // entry twice opens it twice.
                Intent intent = new Intent(RetrievePasswordActivity.this, RetrievePasswordNextActivity.class);
                intent.putExtra("Password", str);
                BackUtils.startActivity(RetrievePasswordActivity.this, intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(RetrievePasswordActivity.this);
        title.tv_title.setText("设置新支付密码");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RetrievePasswordActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    @Event({R.id.fill_blank_view1})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.fill_blank_view1:
                SoftKeyBoard.ShowInputMethod(pay_pt.getFocusables());
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to `onPageEnd` in `onPause`, so that the start
        // and end events pair up.
        MobclickAgent.onPageStart("RetrievePasswordActivity");
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordActivity");
        MobclickAgent.onPause(this);//统计时长
    }
}
