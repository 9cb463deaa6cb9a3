/*
 * Lists help articles taken from the application-wide wz_list. The list is copied once at
 * creation, and a tap opens the article's URL in WebActivity.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.scrolltext.Gonggao;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.activity.WebActivity;
import cc.gc.Two.adapter.WzAdapter;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends NT_BaseActivity{
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Local copy of the shared article list. It is filled only once, in initUI, so later changes
     * to wz_list do not appear until the screen is recreated.
     */
    private List<Gonggao> list=new ArrayList<>();
    private WzAdapter wzAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // A null or empty shared list leaves this list empty, and the screen then shows no rows.
        if (MyApplication.getInstance().wz_list!=null&&MyApplication.getInstance().wz_list.size()>0){
            list.addAll(MyApplication.getInstance().wz_list);
        }
        wzAdapter=new WzAdapter(this,list);
        listview.setAdapter(wzAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list the adapter shows, so row n opens the
                // URL of article n.
                Intent intent=new Intent(HelpCenterActivity.this, WebActivity.class);
                intent.putExtra("Url",list.get(position).getUrl());
                BackUtils.startActivity(HelpCenterActivity.this,intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil=new TitleUtil(this);
        titleUtil.tv_title.setText("帮助中心");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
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
}
