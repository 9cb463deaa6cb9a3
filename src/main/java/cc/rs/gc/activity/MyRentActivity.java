/*
 * Hosts three MyRentFragment tabs of rental orders in a ViewPager linked to a TabLayout, and opens
 * on the tab index passed in by the launching intent. Each fragment receives its own position as
 * "flag" and the starting index as "Index". When a page is selected, the activity calls that
 * fragment's setData to refresh it. EventBus code 37 moves the pager to the second tab. Activity
 * results are passed on to the fragment currently shown. The activity registers with EventBus in
 * initUI and unregisters in onDestroy.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.MyRentFragment;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.TabAdapter;
import cc.rs.gc.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功    能：我的租赁订单
 */

public class MyRentActivity extends BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;
    /**
     * Fragments are stored in tab order, so a pager position, a list index and the fragment's
     * "flag" all mean the same tab.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private int Index = 0;

    @Override
    public void onCreateView(Bundle bundle) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_myrent);
    }

    @Override
    public void initUI() {
        setView();
        EventBus.getDefault().register(this);// 订阅事件
    }

    @Override
    public void getData() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setBack() {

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

    }

    //    EventBus订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Only code 37 is handled here; it selects position 1, the "售后中" tab.
        if (event.getWhat() == 37) {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * 控件设置
     */
    private void setView() {
        // The header background color comes from AppTypeUtils.TitleBar for this app.
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        // The launching intent must carry a "bundle" extra. The starting tab defaults to 0 when it
        // has no "index" key.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Index = bundle.getInt("index", 0);
        for (int i = 0; i < 3; i++) {
            MyRentFragment cls = new MyRentFragment();
            Bundle data = new Bundle();
            data.putInt("flag", i);
            data.putInt("Index", Index);
            cls.setArguments(data);
            list.add(cls);
        }
        List<String> list01 = new ArrayList<>();
        list01.add("租号中");
        list01.add("售后中");
        list01.add("已完成");
        adapter = new TabAdapter(this.getSupportFragmentManager(), list, list01);
        viewpager.setAdapter(adapter);
        // Opens on the requested tab. For example, an index of 2 opens "已完成".
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);

        /**
         * 页卡切换监听
         */
        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The fragment for the newly selected tab reloads its data.
                setData(position);
            }
        });
    }

    /**
     * 页卡切换时刷新数据
     */
    private void setData(int index) {
        ((MyRentFragment) (list.get(index))).setData();
    }

    @Event({R.id.left_img, R.id.search_layout, R.id.customer_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                Back();
                break;
            case R.id.search_layout:
                startActivity(BuyOrderSearchListActivity.class, null);
                break;
            case R.id.customer_layout:
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment shown now, because the pager position is also its
        // index in list.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initUI, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
