/*
 * Shows a blue status bar and a title bar for choosing a CDK. Both the title's left arrow and the
 * system back key close the screen through BackUtils.onBack.
 */
package cc.gc.Three.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Three.adapter.CdkAdapter;
import cc.gc.base.BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import org.xutils.x;

public class CdkListActivity extends BaseActivity {
    private CdkAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdklist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        initTitle();
        initUI();
    }
    private void initTitle() {
        // TitleUtil exposes its views as fields, which are styled directly here; the left icon is
        // made visible before its click handler is set.
        TitleUtil   titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择cdk");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CdkListActivity.this);
            }
        });
    }


    /**
     * Routes the system back key through the same BackUtils.onBack call as the title arrow.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void initUI() {


    }
}
