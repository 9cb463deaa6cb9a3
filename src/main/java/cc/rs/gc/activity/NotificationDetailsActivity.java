/*
 * Shows one notification handed over by the caller. It reads a serializable Notification stored
 * under "item" in the intent's "bundle" extra, and fills in the title, content and time. It then
 * sets the divider line's width to the title's measured text width.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.view.MyTextView;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.response.Notification;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情
 */
public class NotificationDetailsActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.content_tv)
    private MyTextView content_tv;

    @ViewInject(R.id.time_tv)
    private TextView time_tv;

    @ViewInject(R.id.line)
    private View line;



    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_notificationdetails);
    }
    @Override
    public void getData() {

    }
    @Override
    public void initUI() {
        setView();
    }
    @Override
    public void setTitle() {
        setTitleInfo("消息详情");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void setErrClick() {
    }

    @Override
    public void setRightClick() {
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        // Neither the bundle nor the item is checked, so opening this screen without both extras
        // throws here.
        Bundle bundle= getIntent().getBundleExtra("bundle");
        Notification notification = (Notification) bundle.getSerializable("item");

        String notification_title = notification.getMsgTitle();
        // Null or empty fields are shown as blank text instead of "null".
        title.setText(TextUtils.isEmpty(notification_title)?"":notification_title);
        String notification_content = notification.getMsgContext();
        content_tv.setText(TextUtils.isEmpty(notification_content)?"":notification_content);
        String notification_time =notification.getCreateTime();
        // The time label is added only when a time exists; otherwise the row stays fully blank.
        time_tv.setText(TextUtils.isEmpty(notification_time)?"":"时         间："+notification_time);
        // Measuring with an UNSPECIFIED spec of size 0 gives the title's natural text width, not
        // its laid-out width, so the line spans the text.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title.measure(width, width);
        int mTextWidth = title.getMeasuredWidth();
        // This cast requires the line's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
        layoutParams.width = mTextWidth;
        line.setLayoutParams(layoutParams);
    }
}
