/*
 * Shows withdrawal records in three swipeable tabs (succeeded, in progress, failed), each a
 * WithdrawalWaterFragment told which tab it is through the "flag" argument. Selecting a page asks
 * that page's fragment to load its data.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.rs.gc.R;
import cc.rs.gc.adapter.MyPagerAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.fragment.WithdrawalWaterFragment;
import cc.rs.gc.myinterface.PageChangeListener;
import cc.rs.gc.utils.ViewPagerUtils;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class WithdrawalWaterActivity extends BaseActivity {

    @ViewInject(R.id.tablayout)
    private SlidingTabLayout tablayout;

    @ViewInject(R.id.viewpager)
    private ViewPager        viewpager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String>   mTitles    = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_witharawalwater);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("提现流水");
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


    private void setView() {
        mTitles.add("提现成功");
        mTitles.add("提现中");
        mTitles.add("提现失败");

        // Tab index, title index and the fragment's "flag" value are the same number, 0 to 2, so
        // mTitles and mFragments must stay in the same order.
        for (int i = 0; i < mTitles.size(); i++) {
            WithdrawalWaterFragment fragment = new WithdrawalWaterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag",i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        tablayout.setViewPager(viewpager);

        // Each time a page becomes selected, its fragment is asked to load again.
        ViewPagerUtils.PageChange(viewpager, new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setData(position);
            }
        });
    }

    /**
     * The cast holds because every entry in mFragments is a WithdrawalWaterFragment; position
     * comes from the pager and so always indexes a fragment that exists.
     */
    private void setData(int position){
        WithdrawalWaterFragment f1 = (WithdrawalWaterFragment) mFragments.get(position);
        f1.setData();
    }
}
