/*
 * Shows a static page titled "功能说明" from activity_rechtime, with a blue status bar and a blue
 * title bar. The title's back arrow and the system back key both leave through BackUtils.onBack.
 * The screen holds no data of its own; resume and pause only report page timing to the analytics
 * SDK.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * 功能说明
 */

public class RechTimeActivity extends NT_BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechtime);
        // Injection runs after setContentView so that any annotated views can be found in the
        // inflated layout.
        x.view().inject(this);

        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue)) ;

        initTitle();

    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this) ;
        titleUtil.tv_title.setText("功能说明");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(RechTimeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routed through BackUtils, so the title arrow and the back key leave the screen the same
        // way.
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this screen is visible.
        MobclickAgent.onPageStart("RechTimeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechTimeActivity");
        MobclickAgent.onPause(this);
    }

}
