/*
 * Hosts a two-tab pager of coupons and CDK redemption codes under a tinted title bar, and reports
 * page visits to Umeng analytics. Fragments and tab titles are built in matching order and handed
 * to TabAdapter, and TabLayout then takes its tabs from the pager.
 */
package cc.rs.gc.Two.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.R;
import cc.rs.gc.Two.fragment.CdkFragment;
import cc.rs.gc.Two.fragment.VoucherFragment;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TabAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherActivity extends NT_BaseActivity {

    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private ArrayList<Fragment> list = new ArrayList<>();
    private TabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the saved state before super.onCreate, the call in which the framework restores
        // fragments from that state.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI(){
        // The fragment and title lists are parallel: index 0 is VoucherFragment titled 优惠券 and
        // index 1 is CdkFragment titled CDK兑换码, so reordering one list means reordering the other.
        list.add(new VoucherFragment());
        list.add(new CdkFragment());
        List<String> name = new ArrayList<String>();
        name.add("优惠券");
        name.add("CDK兑换码");
        adapter = new TabAdapter(getSupportFragmentManager(), list,name);

        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tablayout.setupWithViewPager(viewpager);

        // The indicator and the selected tab text both use the accent color from
        // AppTypeUtils.MyColor.
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(this));
        // The first argument is the color resource resolved to a color, used as the unselected
        // text color.
        tablayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_all_dgray), AppTypeUtils.MyColor(this)
        );
    }


    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(VoucherActivity.this);
        titleUtil.tv_title.setText("我的优惠券");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // The title bar's back arrow and the system back button both go through BackUtils.onBack.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(VoucherActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(VoucherActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired under the same name VoucherActivity, with onPageStart here and
        // onPageEnd in onPause.
        MobclickAgent.onPageStart("VoucherActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoucherActivity"); // onPageEnd 在 MobclickAgent.onPause 之前调用

        MobclickAgent.onPause(this);
    }
}
