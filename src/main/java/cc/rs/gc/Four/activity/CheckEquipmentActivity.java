/*
 * Shows a read-only list of WuQi items that the caller passes in the starting Intent under the key
 * "list". The list goes straight into a CEAdapter on the ListView. The title bar's back arrow and
 * the page timing sent to MobclickAgent in onResume and onPause make up the rest of the screen.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.CEAdapter;
import cc.rs.gc.Four.response.WuQi;
import cc.rs.gc.R;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看装备列表
 */
public class CheckEquipmentActivity extends NT_BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView;
    private CEAdapter adapter;

    /**
     * The empty list is replaced in initUI by the Intent extra; if the caller sent no "list"
     * extra, it becomes null.
     */
    private List<WuQi> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkequipment);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));

        initTitle();
        initUI();
    }

    private void initUI() {
        // Unchecked cast: the caller must put a Serializable List of WuQi under this key, or the
        // cast fails here or later in the adapter.
        list= (List<WuQi>) getIntent().getSerializableExtra("list");
        adapter=new CEAdapter(this,list);
        listView.setAdapter(adapter);
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(CheckEquipmentActivity.this);
        titleUtil.tv_title.setText("查看装备");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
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
        // The page name must match the one passed to onPageEnd in onPause so the start and end of
        // each visit pair up.
        MobclickAgent.onPageStart("CheckEquipmentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckEquipmentActivity");
        MobclickAgent.onPause(this);
    }
}
