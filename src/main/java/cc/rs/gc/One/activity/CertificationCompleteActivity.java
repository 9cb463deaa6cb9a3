/*
 * Confirmation screen shown after an ID verification submit. It styles the button and icon from
 * AppTypeUtils, and the title back arrow, the system back key and the complete button all call
 * MyApplication.getInstance().closeActivity(2), so every exit leaves the same way.
 */
package cc.rs.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.AppTypeUtils;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 身份证认证   提交成功   页面
 */
public class CertificationCompleteActivity extends NT_BaseActivity {

    @ViewInject(R.id.complete_bt)
    private Button complete_bt;
    @ViewInject(R.id.image)
    private ImageView image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificationcomplete);
        x.view().inject(this);
        // The status bar uses the same app-type colour as the title bar set in initTitle.
        Sofia.with(this)
                .statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The button background and the icon both come from AppTypeUtils, so they follow the
        // current app type, not fixed resources.
        complete_bt.setBackgroundResource(AppTypeUtils.ChargeTwo());
        image.setImageResource(AppTypeUtils.setAppIco());
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("实名认证");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().closeActivity(2);
            }
        });
    }

    /**
     * System back is routed to the same closeActivity(2) call as the title arrow and the button
     * instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        MyApplication.getInstance().closeActivity(2);
    }

    @Event(value = {R.id.complete_bt})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.complete_bt:
                MyApplication.getInstance().closeActivity(2);
                break;
            default:
                break;
        }
    }

    /**
     * Page timing is paired with onPause under the same page name string.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CertificationCompleteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationCompleteActivity");
        MobclickAgent.onPause(this);
    }
}
