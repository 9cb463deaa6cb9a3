/*
 * Result page shown after publishing; every way out, whether the title arrow, the back key or the
 * ok button, goes through Back, which opens MainActivity instead of returning to the previous
 * screen.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.activity.MainActivity;
import cc.gc.base.BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 发布结果，返回时回到主页
 */
public class PostThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postthree);
        // Injection also wires the @Event handler for ok_tv.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("发布结果");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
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

    @Event(value = R.id.ok_tv)
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.ok_tv:
               Back();
                break;
        }
    }

    private void Back(){
        Intent intent = new Intent(PostThreeActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the screens above an existing MainActivity and hands
        // this intent to that instance through onNewIntent instead of recreating it, so the
        // publish screens leave the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity receives Type as the int 1.
        intent.putExtra("Type",1);
        BackUtils.startActivity(PostThreeActivity.this,intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing under the name PostThreeActivity, closed in onPause.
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
