/*
 * Hosts three order tabs of RentOrderNewFragment in a ViewPager and starts on the tab index from
 * the intent bundle. Each page selection tells the newly shown fragment to load its data, and a
 * bus event with code 37 moves the pager to the after-sales tab. Activity results are forwarded to
 * the fragment on screen, and the activity stays registered on the bus from initUI until
 * onDestroy.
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
import cc.rs.gc.fragment.RentOrderNewFragment;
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
 * 订单管理
 */

public class RentOrderActivity extends BaseActivity {
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Starting tab from the intent's "index" extra, defaulting to 0; it is also passed to each
     * fragment under the key "Index".
     */
    private int Index = 0; //要跳转的角标

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_rentorder);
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
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        setView();
        //订阅者
        EventBus.getDefault().register(this);

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent){
        // Event 37 switches to tab 1, 售后中; if the tab actually changes, the page listener then has
        // that fragment load its data.
        if (messageEvent.getWhat() == 37){//申请售后
            viewpager.setCurrentItem(1);
        }
    }

    private void setView(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        layout.setBackgroundColor(AppTypeUtils.TitleBar(RentOrderActivity.this));

        Index = bundle.getInt("index",0);

        // Fragments are built in tab order, so flag matches the tab position: 0 is 出租中, 1 is 售后中
        // and 2 is 已完成.
        for (int i = 0; i < 3; i++) {
            RentOrderNewFragment rentOrderFragment = new RentOrderNewFragment();
            Bundle bundle02 = new Bundle();
            bundle02.putInt("flag",i);
            bundle02.putInt("Index",Index);
            rentOrderFragment.setArguments(bundle02);
            list.add(rentOrderFragment);
        }

        final List<String> listTitle = new ArrayList<>();
        listTitle.add("出租中");
        listTitle.add("售后中");
        listTitle.add("已完成");
        adapter = new TabAdapter(getSupportFragmentManager(), list, listTitle);
        viewpager.setAdapter(adapter);
        // Set before the page listener is added, so the starting tab is not loaded through setData
        // here.
        viewpager.setCurrentItem(Index);

        tablayout.setupWithViewPager(viewpager);//将tablayout和viewpager关联起来

        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setData(i);
            }
        });

    }

    /**
     * Called only from the page listener; the cast holds because every entry in list is a
     * RentOrderNewFragment.
     */
    private void setData(int position){
        RentOrderNewFragment fragment = (RentOrderNewFragment) list.get(position);
        fragment.setData();
    }

    //创建XUtils事件绑定方法
    @Event(value = {R.id.left_img, R.id.search_layout,R.id.customer_layout})
    private void Onclick(View view){
        switch (view.getId()){
            case R.id.left_img:
                Back();
                break;
            case R.id.search_layout:
                //搜索
                startActivity(SellOrderSearchListActivity.class,null);
                break;
            case R.id.customer_layout:
                //在线客服
                XiaoNeng.Unicorn(RentOrderActivity.this, Constant.U_Settid);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity are handed on to the fragment of the
        // visible tab.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }
}
