/*
 * The first step of setting a new payment password. It shows a digit entry box with the keyboard
 * already raised. Once the box reports that entry is finished, it opens
 * RetrievePasswordNextActivity and passes the entered string as the "Password" extra so the user
 * can confirm it there. The shared layout's confirm button is hidden because finishing the entry
 * moves on by itself. Both the title arrow and the system back key leave through BackUtils.onBack.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import cc.andtools.bar.Sofia;
import cc.andtools.view.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付密码
 */
public class RetrievePasswordActivity extends NT_BaseActivity {
    @ViewInject(R.id.fill_blank_view1)
    private PayPwdEditText fill_blank_view1;
    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The layout is shared with the confirmation screen. No button is needed here because
        // onFinish advances on its own.
        confirm_bt.setVisibility(View.GONE);
        // These are the same style arguments as the confirmation screen, so the two entry boxes
        // look and behave alike.
        fill_blank_view1.initStyle(R.drawable.edit_num_bg, 6, 1f, R.color.t_11, R.color.text_01, 20);
        SoftKeyBoard.ShowInputMethod(fill_blank_view1.getFocusables());
        fill_blank_view1.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

            @Override
            public void onFinish(String str) {
                Intent intent = new Intent(RetrievePasswordActivity.this, RetrievePasswordNextActivity.class);
                // The key "Password" must match the one RetrievePasswordNextActivity reads. The
                // digits are passed as typed, and encoding happens only in the next step, before
                // upload.
                intent.putExtra("Password", str);
                BackUtils.startActivity(RetrievePasswordActivity.this, intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("设置新支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(RetrievePasswordActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // This replaces the default finish so the system back key and the title arrow leave the
        // screen the same way.
        BackUtils.onBack(RetrievePasswordActivity.this);
    }


    @Event({R.id.fill_blank_view1})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.fill_blank_view1:
                // Tapping the entry box brings the keyboard back if it was dismissed.
                SoftKeyBoard.ShowInputMethod(fill_blank_view1.getFocusables());
                break;
        }

    }

    /**
     * 友盟统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // This page name must stay identical to the one ended in onPause so the page's visits are
        // paired.
        MobclickAgent.onPageStart("RetrievePasswordActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordActivity");
        MobclickAgent.onPause(this);
    }

}
