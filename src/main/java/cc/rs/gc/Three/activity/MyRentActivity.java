/*
 * Shows the user's rentals in four tabs, each a MyRentFragment whose "flag" argument 0 to 3
 * matches the tab title order. The tabs are paged by a ViewPager linked to a TabLayout. The
 * opening tab comes from the "index" extra, unless a saved Index exists after recreation. Activity
 * results are forwarded to the fragment on the current page.
 */
package cc.rs.gc.Three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cc.andtools.bar.Sofia;
import cc.rs.gc.R;
import cc.rs.gc.Three.fragment.MyRentFragment;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TabAdapter;
import cc.rs.gc.utils.XiaoNeng;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我出租的
 */

public class MyRentActivity extends BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.layout)
    private LinearLayout layout;

    /**
     * Fragments in tab order, so a ViewPager position is also an index into this list.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private TabAdapter adapter;

    /**
     * Tab to open at start, written to the saved state so a recreated activity opens the same tab.
     */
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrent);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));// statusBarBackground 为设置状态栏
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Index", Index);
    }

    private void initUI(Bundle savedInstanceState) {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        Intent intent = getIntent();
        Index = intent.getIntExtra("index", 0);
        // Saved state takes precedence over the intent extra. For example, extra 2 with saved
        // Index 1 opens the second tab.
        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }
        // The loop count has to match the four titles below, since TabAdapter pairs fragments and
        // titles by position.
        for (int i = 0; i < 4; i++) {
            MyRentFragment rentFragment = new MyRentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            rentFragment.setArguments(bundle);
            list.add(rentFragment);
        }
        List<String> titles = new ArrayList<>();
        titles.add("租号中");
        titles.add("售后中");
        titles.add("冻结中");
        titles.add("已完成");
        adapter = new TabAdapter(getSupportFragmentManager(), list, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(Index);
        // setupWithViewPager runs after the adapter is set, so the tabs are built from the
        // adapter's pages and titles.
        tablayout.setupWithViewPager(viewpager);
    }

    @Event(value = {R.id.search_layout, R.id.left_img, R.id.customer_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                BackUtils.startActivity(this, new Intent(this, BuyOrderSearchListActivity.class));
                break;
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.customer_layout:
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
        // Only the fragment at the current ViewPager position receives the result, looked up in
        // list by that position.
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
