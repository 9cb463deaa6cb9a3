/*
 * Shows one notification passed in the launching Intent under the extra key item: its title,
 * content and creation time, each left blank when missing. After the title is set, its natural
 * width is measured and the line view is sized to that width.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyTextView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.Notification;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotificationDetailsActivity extends NT_BaseActivity
{

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.content_tv)
    private MyTextView content_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetails);
        x.view().inject(this);
        // Dark status-bar icons keep them visible against the white status-bar background set
        // here.
        Sofia.with(this)
                .statusBarDarkFont()
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));

        initTitle();
        initUI();
    }

    private void initUI()
    {
        Intent intent=getIntent();
        // The extra must be a Notification. If it is missing, item is null and the getters below
        // throw.
        Notification item= (Notification) intent.getSerializableExtra("item");
        title.setText(TextUtils.isEmpty(item.getMsgTitle())?"":item.getMsgTitle());
        content_tv.setText(TextUtils.isEmpty(item.getMsgContext())?"":item.getMsgContext());
        // The time label prefix is added only when a creation time exists; otherwise the view is
        // left empty.
        time_tv.setText(TextUtils.isEmpty(item.getCreateTime())?"":"时         间："+item.getCreateTime());

        // Zero-size UNSPECIFIED specs let the title measure at its natural size with no parent
        // limit. This runs after setText, so the result reflects the text just set.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        title.measure(w, h);
        // Despite the variable name, this holds the measured width, which becomes the line's
        // width.
        int height = title.getMeasuredWidth();

        // The cast holds only while the line's parent is a RelativeLayout. setLayoutParams is
        // needed for the new width to take effect.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) line.getLayoutParams();
        params.width=height;
        line.setLayoutParams(params);
    }

    private void initTitle()
    {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("消息详情");
        titleUtil.rl_container.setBackgroundResource(R.color.white);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_01));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.black_left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BackUtils.onBack(NotificationDetailsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        BackUtils.onBack(this);
    }
}
