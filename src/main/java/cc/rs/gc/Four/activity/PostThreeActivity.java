/*
 * Result screen shown after a post, whose only action is going back to MainActivity. The title
 * arrow, the system back key and the ok_tv button all call Back, so none of them simply finishes
 * this screen. Page views are reported to Umeng in onResume and onPause.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.activity.MainActivity;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * 发布结果 
 */
public class PostThreeActivity extends BaseActivity {

    @ViewInject(R.id.ok_tv)
    private TextView ok_tv;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postthree);
        x.view().inject(PostThreeActivity.this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // AppTypeUtils.ChargeTwo() supplies the drawable resource id used as the button
        // background.
        ok_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
    }
    
    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("发布结果");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Back();
    }
    
    /**
     * xUtils binds this handler to ok_tv's click during x.view().inject. It therefore only takes
     * effect once onCreate has injected the views.
     */
    @Event({ R.id.ok_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
        case R.id.ok_tv:
            Back();
            break;
        default:
            break;
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has every
     * activity above it finished, this one included, and receives the intent through onNewIntent
     * instead of being recreated. setFlags goes first because it replaces all flags; addFlags then
     * adds to them. "Type" is set to 1 for MainActivity to read.
     */
    private void Back() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("Type", 1);
        BackUtils.startActivity(this, i);
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name, so both
        // strings have to match.
        MobclickAgent.onPageStart("PostThreeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostThreeActivity");
        MobclickAgent.onPause(this);
    }
}
