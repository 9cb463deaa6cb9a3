/*
 * Shows the member's time-limited shelves in four MyShelvesFragment tabs (all, bound, unbound,
 * expired). Each fragment gets its tab position as "flag". Selecting a page calls that fragment's
 * setData so it reloads. The title's right-hand button opens ShelvesGoodsActivity to buy shelves,
 * and any activity result is passed on to the fragment shown at that moment.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.MyShelvesFragment;
import cc.rs.gc.utils.TabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功    能：限时货架
 */
public class MyShelvesActivity extends BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;
    /**
     * Fragments are kept in the same order as the tab titles, so a pager position indexes this
     * list directly.
     */
    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle bundle) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_myshelves);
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
        setTitleInfo("限时货架", "购买货架+");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {
        Bundle bundle = new Bundle();
        // Both flags are set to 1 for ShelvesGoodsActivity; their meaning is decided by that
        // activity.
        bundle.putInt("Buy_Type", 1);
        bundle.putInt("Shelves_Type", 1);
        // Started with request code 1. The answer comes back through onActivityResult, which
        // passes it to the current tab's fragment.
        startActivityForResult(ShelvesGoodsActivity.class, bundle, 1);
    }

    /**
     * 控件设置
     */
    private void setView() {
        for (int i = 0; i < 4; i++) {
            MyShelvesFragment cls = new MyShelvesFragment();
            Bundle data = new Bundle();
            cls.setArguments(data);
            // flag runs from 0 to 3, matching the title order "全部", "已绑商品", "未绑商品", "已过期".
            data.putInt("flag", i);
            list.add(cls);
        }
        List<String> list01 = new ArrayList<>();
        list01.add("全部");
        list01.add("已绑商品");
        list01.add("未绑商品");
        list01.add("已过期");
        adapter = new TabAdapter(this.getSupportFragmentManager(), list, list01);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each time the user lands on a tab, that tab's fragment is told to reload.
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 页卡切换时刷新数据
     */
    private void setData(int index) {
        ((MyShelvesFragment) (list.get(index))).setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager position is used as the index into list to find the fragment that receives the
        // result.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
