/*
 * A menu screen for the user's common information. Tapping the bank card row opens
 * BankCardActivity through BackUtils.startActivity, and both the title arrow and the back key
 * leave through BackUtils. onResume and onPause report the page and session time to Umeng
 * MobclickAgent.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.activity.BankCardActivity;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CommonInformationActivity extends NT_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commoninformation);
        // Binds the @Event click handler below to the views of the inflated layout, so it must
        // follow setContentView.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("常用信息");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CommonInformationActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key goes the same way as the title arrow.
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.common_bankcard_ll,R.id.common_addzfb_ll})
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.common_bankcard_ll:
                // Launched through BackUtils rather than a direct startActivity, the same helper
                // that the back paths use.
                BackUtils.startActivity(this ,new Intent(this ,BankCardActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd/onPause in onPause under the same page name.
        MobclickAgent.onPageStart("CommonInformationActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonInformationActivity");
        MobclickAgent.onPause(this);
    }

}
