/*
 * Hub for payment-password settings. The main button opens ClosePayPassActivity for a result, and
 * the title bar's right text opens ModifyPayPasswordActivity. When the close screen returns
 * RESULT_OK for request code 1, this screen sets RESULT_OK for its own caller and closes, so
 * success passes one level up.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.activity.ClosePayPassActivity;
import cc.rs.gc.activity.ModifyPayPasswordActivity;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayPassSettingActivity extends NT_BaseActivity
{

    @ViewInject(R.id.close_pass_tv)
    private TextView close_pass_tv;
    /**
     * Replaced on each click with the Intent for the screen being opened, so it carries nothing
     * between launches.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypasssetting);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI()
    {
     close_pass_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
    }

    @Event(R.id.close_pass_tv)
    private void Onclick(View view)
    {
        switch (view.getId())
        {
            case R.id.close_pass_tv:
                intent=new Intent(this,ClosePayPassActivity.class);
                // Request code 1 is the only one onActivityResult acts on.
                BackUtils.startActivityForResult(this,intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result code, such as 0 from a cancelled close
        // screen, leaves this screen open.
        switch (resultCode)
        {
            case -1:
                switch (requestCode)
                {
                    case 1:
                        // Hands RESULT_OK with an empty Intent up to this screen's caller before
                        // closing through BackUtils.
                        setResult(-1, new Intent());
                        BackUtils.onBack(this);
                        break;
                }
                break;
        }
    }


    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("支付密码设置");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(PayPassSettingActivity.this);
            }
        });

        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("修改支付密码");
        // Unlike the close button, this path uses no request code, so onActivityResult has no
        // branch for it.
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View view)
            {
                intent=new Intent(PayPassSettingActivity.this,ModifyPayPasswordActivity.class);
                BackUtils.startActivity(PayPassSettingActivity.this,intent);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The back key and the title's back icon both go through BackUtils.onBack, so closing
        // behaves the same either way.
        BackUtils.onBack(this);
    }
}
