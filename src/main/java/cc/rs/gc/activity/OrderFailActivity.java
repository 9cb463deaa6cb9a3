/*
 * Displays an order-failure screen: onCreate inflates the layout, injects annotated views through
 * xUtils, tints the status bar and title bar with the app's title-bar color, then fills in the
 * reason text.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows why placing an order failed, using the text passed as "Text" in the "bundle" extra.
 */
public class OrderFailActivity extends NT_BaseActivity
{
    @ViewInject(R.id.text)
    private TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderfail);
        // Injection runs after setContentView so the annotated field can be found in the inflated
        // layout; initUI writes to it later in onCreate.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }


    private void initUI()
    {
        // The bundle extra may be missing, so it is null-checked before reading Text.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        String explain=bundle!=null?bundle.getString("Text"):null;
        // An absent or empty "Text" extra falls back to a generic unknown-reason message.
        text.setText(TextUtils.isEmpty(explain)?"未知原因下单失败，返回重新下单！":explain);
    }

    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("下单失败");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(OrderFailActivity.this);
            }
        });
    }

    /**
     * Routes the hardware back key through BackUtils, the same call the title's left icon uses,
     * instead of the default finish.
     */
    @Override
    public void onBackPressed()
    {
        BackUtils.onBack(this);
    }
}
