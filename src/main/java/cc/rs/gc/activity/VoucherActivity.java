/*
 * Hosts two tabs, coupons and CDK redemption, in a ViewPager linked to a TabLayout. Titles are
 * matched to fragments purely by list position. The indicator and selected-tab text use
 * AppTypeUtils.MyColor, and unselected text uses a fixed gray.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.CdkFragment;
import cc.rs.gc.fragment.VoucherFragment;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.TabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的优惠券
 */

public class VoucherActivity extends BaseActivity {


    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private TabAdapter adapter;
    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_voucher);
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
        setTitleInfo("我的优惠券");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        // Fragment order must match the title order below: index 0 is VoucherFragment with 优惠券,
        // and index 1 is CdkFragment with CDK兑换码.
        list.add(new VoucherFragment());
        list.add(new CdkFragment());

        List<String> s = new ArrayList<>();
        s.add("优惠券");
        s.add("CDK兑换码");
        adapter = new TabAdapter(getSupportFragmentManager(), list, s);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // setupWithViewPager runs after the adapter is set, so it creates one tab per adapter page
        // using the adapter's titles.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(this));
        tablayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_all_dgray), AppTypeUtils.MyColor(this));
    }
}
