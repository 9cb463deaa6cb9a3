/*
 * Shows the activity_laheigo layout under a blue title bar with a back arrow. Both the arrow and
 * the system back button go through BackUtils.onBack. initUI has an empty body, so the screen adds
 * no behavior beyond the layout and the title.
 */
package cc.gc.Two.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;

import org.xutils.x;

public class LaheiGoActivity extends NT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laheigo);
        x.view().inject(this);
        // The status bar is colored blue to match the title bar background set in initTitle.
        Sofia.with(LaheiGoActivity.this).statusBarBackground(ContextCompat.getColor(LaheiGoActivity.this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("拉黑用户");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(LaheiGoActivity.this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(LaheiGoActivity.this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(LaheiGoActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title bar's back arrow.
        BackUtils.onBack(this);
    }

    private void initUI() {

    }

}
