/*
 * Builds a four-tab order screen: four RentOrderNewFragment pages, each given a "flag" argument of
 * 0 to 3, are paired with four tab titles in a TabAdapter, and the ViewPager is bound to the
 * TabLayout. The starting tab comes from the "index" intent extra, but a value saved under "Index"
 * during recreation replaces it. Activity results are forwarded to the fragment on the visible
 * page. The toolbar buttons go back, open the order search list, or open the customer service
 * chat.
 */
package cc.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.gc.Three.fragment.RentOrderNewFragment;
import cc.gc.base.BaseActivity;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.gc.utils.TabAdapter;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出租-订单
 */

public class RentOrderActivity extends BaseActivity {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private ArrayList<Fragment> list = new ArrayList<>();
    private TabAdapter adapter;
    /**
     * Position of the tab shown on start, 0 when no extra is given; it is saved under the key
     * "Index" while the launch extra uses "index".
     */
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because restoring saved fragments happens inside that call.
        OtherUtils.ClearFragment(savedInstanceState);  //清除自动生成的fragment
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentorder);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(RentOrderActivity.this, R.color.blue));
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Index", Index);
    }

    private void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Index = intent.getIntExtra("index", 0);
        // On recreation the saved value wins over the launch extra.
        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }
        // Each page gets its own fragment whose "flag" equals its position, so flag 0 is the first
        // title below and flag 3 the last.
        for (int i = 0; i < 4; i++) {
            RentOrderNewFragment fra = new RentOrderNewFragment();
            Bundle bun = new Bundle();
            bun.putInt("flag", i);
            fra.setArguments(bun);
            list.add(fra);
        }
        List<String> l = new ArrayList<>();
        l.add("出租中");
        l.add("售后中");
        l.add("冻结中");
        l.add("已完成");
        // The fragment list and the title list must stay the same length and in the same order,
        // since the adapter pairs them by position.
        adapter = new TabAdapter(getSupportFragmentManager(), list, l);
        viewpager.setAdapter(adapter);
        // The page is selected before linking the tabs, so setupWithViewPager highlights the tab
        // for that page.
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);
    }

    @Event({R.id.left_img, R.id.search_layout, R.id.customer_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.search_layout:  //搜索
                BackUtils.startActivity(this, new Intent(this, SellOrderSearchListActivity.class));
                break;
            case R.id.customer_img://小能
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the adapter was built from this same list, the pager position indexes the
        // fragment that is visible; other pages do not receive the result.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
