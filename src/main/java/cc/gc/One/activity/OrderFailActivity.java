/*
 * Shows why an order failed, using the "Text" intent extra or a default message when that extra is
 * missing or empty. The title arrow and system back both leave through BackUtils.
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;

import com.cjj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
* 订单提交失败
* */
public class OrderFailActivity extends NT_BaseActivity {

    /**
     * Bare R in this file refers to the imported com.cjj.R, so this id resolves there. The layout
     * and colour resources are qualified with cc.rs.gc.R instead.
     */
    @ViewInject(R.id.text)
    private TextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cc.rs.gc.R.layout.activity_orderfail);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, cc.rs.gc.R.color.blue));
        initTitle();// 初始化标题
        initUI();// 初始化界面
    }

    //初始化界面
    private void initUI() {
        String Text = getIntent().getStringExtra("Text");
        // Both null and "" fall back to the default failure message.
        text.setText(TextUtils.isEmpty(Text) ? "未知原因下单失败，返回重新下单！" :Text);
    }


    //初始化Title控件
    private void initTitle() {
        // Only the title text and the back listener are set; the bar's colours and arrow icon stay
        // as the layout defines them.
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("下单失败");
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(OrderFailActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
}
