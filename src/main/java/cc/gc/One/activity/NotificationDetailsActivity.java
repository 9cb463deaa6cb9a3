/*
 * Shows one notification passed in the launching intent under the "item" extra, filling the title,
 * content and time views and leaving blank fields as empty text. It then sets the divider under
 * the title to the title's natural measured width. Both the toolbar arrow and system back leave
 * through BackUtils.
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyTextView;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.response.Notification;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotificationDetailsActivity extends NT_BaseActivity {

    @ViewInject(R.id.content_tv)
    private MyTextView content_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(com.cjj.R.id.title)
    private TextView title;
    @ViewInject(R.id.line)
    private View line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetails);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarDarkFont()//状态栏字体深色或亮色  时间  电量的颜色文字
                .statusBarBackground(ContextCompat.getColor(this, R.color.white));//状态栏背景色
        initTitle();//初始化Title
        initUI();//初始化布局
    }


    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /*
     * 初始化Titile控件
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("消息详情");
        titleUtil.rl_container.setBackgroundResource(R.color.white);//背景色
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_01));//标题文字颜色
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.black_left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(NotificationDetailsActivity.this);
            }
        });
    }

    /*
     * 初始化布局控件
     */
    private void initUI() {
        // Precondition: the intent must carry a Notification under "item". If it is missing the
        // cast yields null and the next line throws.
        Notification item = (Notification) getIntent().getSerializableExtra("item");
        title.setText(TextUtils.isEmpty(item.getMsgTitle()) ? "" : item.getMsgTitle());
        content_tv.setText(TextUtils.isEmpty(item.getMsgContext()) ? "" : item.getMsgContext());
        // The time prefix is added only when a time exists, so a blank time shows an empty label
        // rather than the bare prefix.
        time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : "时         间：" + item.getCreateTime());

        //设置分割线长度
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title.measure(spec, spec);
        int width = title.getMeasuredWidth();//获得标题的测量宽度
        // The cast requires the divider's parent in the layout to be a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams linrparams = (RelativeLayout.LayoutParams) line.getLayoutParams(); //取分割线当前的布局参数
        linrparams.width = width;// 分割线宽度设成标题宽度
        line.setLayoutParams(linrparams); //使设置好的布局参数应用到分割线上
    }


}
