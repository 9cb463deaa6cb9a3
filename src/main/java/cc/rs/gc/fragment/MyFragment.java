/*
 * Hosts two child pages in a ViewPager, TenantFragment at index 0 and NumberOwnerFragment at index
 * 1, built with the child fragment manager. It subscribes to EventBus in initUI and unsubscribes
 * in onDestroy; between those calls, main-thread events whose what is 19 or 20 switch the visible
 * page.
 */
package cc.rs.gc.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;

    @Override
    public void setTitle() {
    }

    @Override
    public void setBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initUI() {
        setView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void getData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent) {
        // 19 moves to the NumberOwnerFragment page and 20 back to TenantFragment; any other value
        // is ignored.
        if (messageEvent.getWhat() == 19) {
            viewpager.setCurrentItem(1);
        } else if (messageEvent.getWhat() == 20) {
            viewpager.setCurrentItem(0);
        }
    }

    private void setView() {
        fragments.add(new TenantFragment());
        fragments.add(new NumberOwnerFragment());
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs MemberInfo.getMember each time the fragment becomes visible again after being
        // hidden.
        if (!hidden) {
            MemberInfo.getMember();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
