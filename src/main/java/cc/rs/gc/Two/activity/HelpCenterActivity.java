/*
 * Lists help articles taken from MyApplication's wz_list and opens the tapped one's address in
 * WebActivity. The entries are copied once in initUI, so items added to wz_list later do not
 * appear until the activity is created again. A null or empty wz_list leaves the adapter with an
 * empty list.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.scrolltext.Gonggao;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.activity.WebActivity;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.WzAdapter;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 帮助中心 */
public class HelpCenterActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The entries are copied into this activity's own list, so the adapter and the click
        // handler both index the same snapshot.
        if (MyApplication.getInstance().wz_list != null && MyApplication.getInstance().wz_list.size() > 0) {
            list.addAll(MyApplication.getInstance().wz_list);
        }
        wzAdapter = new WzAdapter(this, list);
        listview.setAdapter(wzAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpCenterActivity.this, WebActivity.class);
                // position indexes list directly, which matches the rows because the adapter was
                // built on this same list; WebActivity receives the address under the "Url" extra.
                intent.putExtra("Url", list.get(position).getUrl());
                BackUtils.startActivity(HelpCenterActivity.this, intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("帮助中心");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackUtils.onBack(HelpCenterActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Created in initUI over list.
     */
    private WzAdapter wzAdapter;
    /**
     * Snapshot of the help entries; both the adapter and the item-click handler read it.
     */
    private List<Gonggao> list = new ArrayList<>();

}
