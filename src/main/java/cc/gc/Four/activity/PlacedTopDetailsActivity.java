/*
 * Shows the details of one purchased top placement, passed as an AccountTop in the "item" extra.
 * onCreate injects views and sets the title, then initUI copies the record's fields into the text
 * views; no request is made.
 */
package cc.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Two.response.AccountTop;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 置顶详情
 */

public class PlacedTopDetailsActivity extends NT_BaseActivity {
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
    @ViewInject(R.id.layout_01)
    private LinearLayout layout_01;
    @ViewInject(R.id.layout_02)
    private LinearLayout layout_02;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    /**
     * Kept for the screen's lifetime but read only in initUI.
     */
    private AccountTop item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtopdetails);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The caller must pass the record under "item"; a non-empty Remark shows layout_02 instead
        // of layout_01, while an empty or missing one shows layout_01.
        item = (AccountTop) getIntent().getSerializableExtra("item");
        if (!TextUtils.isEmpty(item.getRemark())){
            layout_01.setVisibility(View.GONE);
            layout_02.setVisibility(View.VISIBLE);
        }else {
            layout_01.setVisibility(View.VISIBLE);
            layout_02.setVisibility(View.GONE);
        }
        time_tv.setText(TextUtils.isEmpty(item.getShowEndTime())?"":item.getShowEndTime());//过期时间
        shelves_num_tv.setText(TextUtils.isEmpty(item.getId())?"":item.getId());//上架订单号
        // The minutes suffix is added only when TopTime is present; e.g. "60" shows "60分钟".
        shelves_time_tv.setText(TextUtils.isEmpty(item.getTopTime())?"":item.getTopTime()+"分钟");//置顶时长
        // Only GameName is checked; when present it is joined with the area name, a dash and the
        // server name.
        goods_number_tv.setText(TextUtils.isEmpty(item.getGameName())?"":item.getGameName()+item.getQuName()+"-"+item.getQFuName());//游戏区服
        // The "T" separating date and time in the purchase timestamp becomes a space; both this
        // view and cdk_time_tv show the purchase time.
        creat_time_tv.setText(TextUtils.isEmpty(item.getBuyTime())?"":item.getBuyTime().replaceAll("T"," "));//购买时间
        cdk_time_tv.setText(TextUtils.isEmpty(item.getBuyTime())?"":item.getBuyTime().replaceAll("T"," "));
        // Only State "1" shows in use; any other value, including null, shows expired.
        if (TextUtils.equals(item.getState(),"1")){
            states_tv.setText("使用中");
        }else {
            states_tv.setText("过期");
        }

    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("置顶详情");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlacedTopDetailsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key and the title arrow both leave through BackUtils.onBack.
        BackUtils.onBack(this);
    }
}
