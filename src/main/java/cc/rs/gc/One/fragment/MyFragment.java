/*
 * Hosts two pages in a ViewPager, a TenantFragment and a NumberOwnerFragment, and lets EventBus
 * messages switch between them. It registers with EventBus while building the UI and unregisters
 * in onDestroy. When shown again it refreshes user info, and activity results are forwarded to
 * whichever page is current.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.utils.MyFragmentPagerAdapter;
import cc.rs.gc.utils.TestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        // Registered here so Modify receives events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        fragments.add(new TenantFragment());
        fragments.add(new NumberOwnerFragment());
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Event code 18 shows the second page and 19 the first; other codes are ignored.
        if (event.getWhat() == 18)
            viewpager.setCurrentItem(1);
        else if (event.getWhat() == 19)
            viewpager.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible, not on hiding, is the user info refetched.
        if (!hidden){
            TestUtils.getUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the visible page only: index 0 is cast to TenantFragment, and any other
        // index is cast to NumberOwnerFragment, which with two pages means index 1.
        if (viewpager.getCurrentItem()==0)
            ((TenantFragment)fragments.get(0)).onActivityResult(requestCode, resultCode, data);
        else
            ((NumberOwnerFragment)fragments.get(viewpager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
