/*
 * Shows a read-only list of WuQi items that the caller passes in the intent extra "list", rendered
 * by CEAdapter in a ListView. The title arrow leaves through BackUtils. onResume and onPause
 * bracket the page with Umeng MobclickAgent page and session calls under one page name.
 */
package cc.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Four.adapter.CEAdapter;
import cc.gc.Four.response.WuQi;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CheckEquipmentActivity extends NT_BaseActivity {

    /**
     * The initial empty list is replaced in initUI by the intent's extra.
     */
    private List<WuQi> list = new ArrayList<>();
    @ViewInject(R.id.listView) private ListView listView;
    private CEAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkequipment);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // Unchecked cast: the caller must put a Serializable List<WuQi> under the key "list", or
        // the adapter gets null or the wrong type.
        list = (List<WuQi>) getIntent().getSerializableExtra("list");
        adapter = new CEAdapter(this,list);
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("查看装备");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(CheckEquipmentActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onPageStart/onResume call here pairs with onPageEnd/onPause in onPause, using the
        // same page name string.
        MobclickAgent.onPageStart("CheckEquipmentActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


    @Override
    public void onPause() {
        super.onPause();
        // Must use the same name as onPageStart so Umeng can match the two.
        MobclickAgent.onPageEnd("CheckEquipmentActivity");
        MobclickAgent.onPause(this);
    }
}
