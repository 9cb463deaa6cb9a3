/*
 * Shows a fixed "function description" screen. onCreate inflates activity_rechtime, tints the
 * status bar and sets up the title bar with a back arrow. Both the arrow and the system back
 * button leave through BackUtils.onBack. onResume and onPause report page start, page end and the
 * session to the analytics agent under the name "RechTimeActivity".
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

//功能说明
public class RechTimeActivity extends NT_BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechtime);
        x.view().inject(this);
        // The status bar gets the same colour as the title bar background set in initTitle, so the
        // two read as one strip.
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();

    }

    //初始化标题栏
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("功能说明");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));

        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RechTimeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Must match the name used in onPageEnd so the analytics agent can pair the visit.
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
