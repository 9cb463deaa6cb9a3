/*
 * Shows rental orders as four pages of RentOrderNewFragment, one per order status, in a ViewPager
 * tied to a TabLayout. The start page comes from the intent's "index" extra or, after recreation,
 * from the saved "Index" value. The title bar offers back, customer service and order search.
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
import cc.rs.gc.Three.fragment.RentOrderNewFragment;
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
 * 出租订单
 */
public class RentOrderActivity extends BaseActivity {

    /**
     * Pairs the fragment list with the tab titles by position.
     */
    private TabAdapter adapter;
    //运用list来保存Fragment
    private ArrayList<Fragment> list = new ArrayList<>();
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    //数据
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Given the saved bundle before super.onCreate, which restores fragments from it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentorder);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the start index chosen in initUI is saved; swiping does not change Index.
        outState.putInt("Index", Index);
    }

    private void initUI(Bundle savedInstanceState) {
        layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        //initViewPager
        Index = getIntent().getIntExtra("index", 0);
        // Saved state overrides the intent extra; with neither, page 0 is opened.
        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }
        // Four pages whose "flag" is their position, 0 to 3; no start index is passed to them, and
        // their order must match the four titles below.
        for (int i = 0; i < 4; i++) {
            RentOrderNewFragment fragment = new RentOrderNewFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        List<String> list1 = new ArrayList<>();
        list1.add("出租中");
        list1.add("售后中");
        list1.add("冻结中");
        list1.add("已完成");
        adapter = new TabAdapter(getSupportFragmentManager(), list, list1);
        viewpager.setAdapter(adapter);
        // Selecting before setupWithViewPager lets the tabs start on the same page.
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);
    }

    @Event(value = {R.id.left_img, R.id.customer_layout, R.id.search_layout})
    private void Onclick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            //客服
            case R.id.customer_layout:
                // Opens customer service with the constant U_Settid.
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
            //搜索
            case R.id.search_layout:
                // Started without a request code, so no result comes back from the search screen.
                Intent intent = new Intent(this, SellOrderSearchListActivity.class);
                BackUtils.startActivity(this, intent);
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
        // Passes each result to the fragment shown now, so a request started from one page is
        // answered to whichever page is selected on return.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen session to Umeng analytics; onPause closes it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
