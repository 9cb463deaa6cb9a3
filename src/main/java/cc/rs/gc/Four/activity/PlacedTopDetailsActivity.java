/*
 * Shows the details of one top-placement record, an AccountTop passed in the launching Intent
 * under "item". onCreate sets the layout, injects the annotated views, tints the status bar,
 * builds the title bar and then fills the fields from the record. All text is set once and nothing
 * is reloaded afterwards. Back from the title arrow or the system key goes through
 * BackUtils.onBack.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.Two.response.AccountTop;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * 置顶详情 
 */
public class PlacedTopDetailsActivity extends NT_BaseActivity {

    /**
     * Exactly one of layout_01 and layout_02 is visible, chosen in initUI by whether the record
     * has a remark.
     */
    @ViewInject(R.id.layout_01)
    private LinearLayout layout_01;
    @ViewInject(R.id.layout_02)
    private LinearLayout layout_02;

    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.shelves_num_tv)
    private TextView shelves_num_tv;
    @ViewInject(R.id.shelves_time_tv)
    private TextView shelves_time_tv;
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;
    @ViewInject(R.id.creat_time_tv)
    private TextView creat_time_tv;

    @ViewInject(R.id.cdk_time_tv)
    private TextView cdk_time_tv;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;

    private AccountTop item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtopdetails);
        // Injection has to come after setContentView and before initTitle and initUI, because both
        // read the @ViewInject fields, which stay null until then.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Expects a Serializable AccountTop under "item". Without it, item is null and the next
        // line throws.
        item = (AccountTop) getIntent().getSerializableExtra("item");
        // A null or empty remark shows layout_01. Any non-empty remark shows layout_02 instead.
        if (TextUtils.isEmpty(item.getRemark())) {
            layout_01.setVisibility(View.VISIBLE);
            layout_02.setVisibility(View.GONE);
        } else {
            layout_01.setVisibility(View.GONE);
            layout_02.setVisibility(View.VISIBLE);
        }
        time_tv.setText(TextUtils.isEmpty(item.getShowEndTime()) ? "" : item.getShowEndTime());
        shelves_num_tv.setText(TextUtils.isEmpty(item.getId()) ? "" : item.getId());
        // The top time gets a minutes suffix, so "30" is shown as "30分钟". An empty value shows
        // nothing.
        shelves_time_tv.setText(TextUtils.isEmpty(item.getTopTime()) ? "" : item.getTopTime() + "分钟");
        goods_number_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName() + item.getQuName() + "-" + item.getQFuName());
        // Every "T" in the buy time is replaced with a space, so a date and time joined by T read
        // as two space-separated parts.
        creat_time_tv.setText(TextUtils.isEmpty(item.getBuyTime()) ? "" : item.getBuyTime().replaceAll("T"," "));
        cdk_time_tv.setText(TextUtils.isEmpty(item.getBuyTime()) ? "" : item.getBuyTime().replaceAll("T"," "));

        // Only a state of exactly "1" reads 使用中 (in use). Any other value, null included, reads 过期
        // (expired), because TextUtils.equals accepts null.
        if (TextUtils.equals(item.getState(), "1")) {
            states_tv.setText("使用中");
        } else {
            states_tv.setText("过期");
        }
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("置顶详情");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlacedTopDetailsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
}
