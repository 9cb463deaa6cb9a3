/*
 * Lists the help entries held in MyApplication's wz_list and opens WebActivity with an entry's Url
 * when it is tapped. The entries are copied once in setView, and getData loads nothing.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.scrolltext.Gonggao;
import cc.rs.gc.R;
import cc.rs.gc.adapter.WzAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HelpCenterActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * A snapshot of wz_list taken when the screen is built. Later changes to the application's
     * list do not show here.
     */
    private List<Gonggao> list = new ArrayList<>();
    private WzAdapter wzAdapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_helpcenter);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("帮助中心");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView() {
        List<Gonggao> wz_list = MyApplication.getInstance().wz_list;
        // A null or empty wz_list leaves this list empty, so the adapter shows no rows.
        if (wz_list != null && wz_list.size() > 0) {
            list.addAll(wz_list);
        }
        // The adapter receives this same list object, so a row position indexes the same entry in
        // the click handler.
        wzAdapter = new WzAdapter(this, list);
        listview.setAdapter(wzAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The entry's Url is passed to WebActivity under the key "Url".
                bundle.putString("Url", list.get(position).getUrl());
                startActivity(WebActivity.class, bundle);
            }
        });
    }

    @Override
    public void setErrClick() {

    }
}
