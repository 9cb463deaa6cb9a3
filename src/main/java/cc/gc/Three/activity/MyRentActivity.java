/*
 * Shows the user's rentals as four tabs, each backed by a MyRentFragment that gets its tab
 * position as the "flag" argument. The starting tab comes from the "index" extra, and after
 * recreation the saved Index is used instead. Title-bar clicks go back, open the order search or
 * open customer service. Activity results are passed on to the fragment on the current page.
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
import cc.gc.Three.fragment.MyRentFragment;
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
 * 我的出租
 */

public class MyRentActivity extends BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;

    private ArrayList<Fragment> list = new ArrayList<>();

    /**
     * Starting tab position, written to the saved state and read back in initUI.
     */
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Handles the saved state before super.onCreate, which is where the support library
        // restores fragments from it.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrent);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initUI(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Index",Index);
    }

    private void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Index = intent.getIntExtra("index", 0);
        // The saved state takes priority over the intent extra, so recreation reopens the saved
        // tab.
        if (savedInstanceState != null) {
            Index = savedInstanceState.getInt("Index");
        }
        // Builds one fragment per title in TM, with flag i equal to tab positions 0 to 3. The two
        // lists must keep the same length and order.
        for (int i = 0; i < 4; i++) {
            MyRentFragment fragment = new MyRentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        List<String> TM = new ArrayList<>();
        TM.add("租号中");
        TM.add("售后中");
        TM.add("冻结中");
        TM.add("已完成");

        adapter = new TabAdapter(getSupportFragmentManager(), list, TM);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(Index);
        // Runs after the adapter is set, so the tabs take their titles from TabAdapter.
        tablayout.setupWithViewPager(viewpager);
    }

    @Event(value = {R.id.left_img, R.id.search_layout,R.id.customer_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.search_layout:
                BackUtils.startActivity(this,new Intent(this,BuyOrderSearchListActivity.class));
                break;
            case R.id.customer_img:
                XiaoNeng.Unicorn(this,Constant.U_Settid);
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
        // Results reach only the fragment on the visible page, found in list by the ViewPager
        // position.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
