/*
 * Sets up a screen titled for choosing a cdk: it sets the layout, injects views, and colours the
 * status bar and title bar with the same AppTypeUtils.TitleBar colour. The title's back arrow and
 * the system back key both leave through BackUtils.onBack.
 */
package cc.rs.gc.Three.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.adapter.CdkAdapter;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import org.xutils.x;

public class CdkListActivity extends NT_BaseActivity {
    private CdkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdklist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择cdk");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        // The arrow leaves by the same BackUtils.onBack call as the system back key, so both exits
        // behave alike.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CdkListActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void initUI() {

    }
}
