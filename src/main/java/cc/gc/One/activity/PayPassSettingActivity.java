/*
 * Hub screen for the payment password settings. The close-password entry opens
 * ClosePayPassActivity with request code 1. When that screen returns RESULT_OK, this one also sets
 * RESULT_OK and closes, passing the outcome to whatever started it. The right-hand title text
 * opens ModifyPayPasswordActivity without waiting for a result.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

//支付密码设置
public class PayPassSettingActivity extends NT_BaseActivity {


    /**
     * Shared by both click handlers; it only holds the most recently built intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypasssetting);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();// 初始化标题
        initUI();// 初始化界面
    }

    @Event({R.id.close_pass_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.close_pass_tv://关闭支付密码
                intent = new Intent(this, ClosePayPassActivity.class);
                // Request code 1 is the value that onActivityResult matches to close this screen.
                BackUtils.startActivityForResult(this, intent, 1);
                break;


        }
    }

    //所有回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as RESULT_CANCELED when the user backs out of the
        // child screen, returns early and keeps this screen open.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 1:
                // A new, empty Intent is returned, so the caller can rely only on the result code.
                setResult(RESULT_OK, new Intent());
                BackUtils.onBack(this);
                break;
        }
    }



    //初始化界面
    private void initUI() {

    }


    //初始化标题
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("支付密码设置");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PayPassSettingActivity.this);
            }
        });
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("修改支付密码");
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转到修改支付密码
                intent = new Intent(PayPassSettingActivity.this, ModifyPayPasswordActivity.class);
                // Started without a request code, so nothing done on the modify screen reaches
                // onActivityResult here.
                BackUtils.startActivity(PayPassSettingActivity.this, intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
}
