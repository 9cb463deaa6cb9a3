/*
 * Shows a completion screen for real-name verification with the app icon supplied by AppTypeUtils.
 * The title arrow, system back and the complete button each call MyApplication.closeActivity(2),
 * so every exit takes the same path. onResume and onPause report the page to analytics.
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.base.BaseActivity;
import cc.gc.base.MyApplication;
import cc.gc.utils.AppTypeUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CertificationCompleteActivity extends BaseActivity {

    @ViewInject(R.id.image)
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificationcomplete);
        // Binds the @ViewInject field and the @Event handler, which must happen before image is
        // used below.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));//与状态栏相同颜色

        initTitle();

        // The icon resource comes from AppTypeUtils at runtime rather than from the layout.
        image.setImageResource(AppTypeUtils.setAppIco());
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("实名认证");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().closeActivity(2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; super is not called, so the activity is not
        // finished here and closeActivity(2) decides what closes.
        MyApplication.getInstance().closeActivity(2);
    }


    /**
     * Bound by xUtils to the complete button, which exits the same way as back.
     */
    @Event({R.id.complete_bt})
    private void Onclick(View view) {
        switch (view.getId()){
            case R.id.complete_bt:
                MyApplication.getInstance().closeActivity(2);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the visible time in analytics.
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
