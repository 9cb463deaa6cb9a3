/*
 * Lists withdrawal records in three tabs: successful, in progress and failed. Each tab is a
 * WithdrawalWaterFragment that learns its tab from a "flag" argument of 0, 1 or 2. The fragments
 * and titles sit in two parallel lists. A FragmentPagerAdapter serves those lists to the
 * ViewPager, and SlidingTabLayout mirrors the pager as tabs.
 */
package cc.gc.One.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.bar.Sofia;
import cc.andtools.flycotablayout.SlidingTabLayout;
import cc.andtools.utils.TitleUtil;
import cc.gc.One.fragment.WithdrawalWaterFragment;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.OtherUtils;
import cc.rs.gc.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawalWaterActivity extends NT_BaseActivity {

    @ViewInject(R.id.tablayout)
    private SlidingTabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, because the support FragmentActivity restores saved
        // fragments inside that call.
        OtherUtils.ClearFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witharawalwater);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        mTitles.add("提现成功");
        mTitles.add("提现中");
        mTitles.add("提现失败");
        // The flag equals the title's index: 0 for success, 1 for in progress and 2 for failed.
        // Reordering mTitles changes which list each tab shows.
        for (int i = 0; i < mTitles.size(); i++) {
            WithdrawalWaterFragment fragment = new WithdrawalWaterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The adapter must be set first, because setViewPager reads the page count and titles from
        // it.
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tablayout.setViewPager(viewpager);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("提现流水");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(WithdrawalWaterActivity.this);
            }
        });
    }


    /**
     * Count and titles are both read by position, so mFragments and mTitles must stay the same
     * length and in the same order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
}
