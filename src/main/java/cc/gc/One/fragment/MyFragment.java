/*
 * Hosts a ViewPager with TenantFragment at page 0 and NumberOwnerFragment at page 1. An EventBus
 * MessageEvent with what 18 switches to page 1, and what 19 switches to page 0. The fragment
 * registers with EventBus in initUI and unregisters in onDestroy. Activity results are passed on
 * to the page on screen. TestUtils.getUserInfo runs each time the fragment is shown again.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.gc.One.response.MessageEvent;
import cc.gc.base.BaseFragment;
import cc.gc.utils.MyFragmentPagerAdapter;
import cc.gc.utils.TestUtils;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * The order of adding sets the page index: 0 is TenantFragment and 1 is NumberOwnerFragment.
     * onActivityResult relies on this order.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private MyFragmentPagerAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, null);
        x.view().inject(this,v);
        initUI();
        return v;
    }

    private void initUI() {
        EventBus.getDefault().register(this);
        fragments.add(new TenantFragment());
        fragments.add(new NumberOwnerFragment());
        // The child fragment manager nests the pages in this fragment, so their lifecycle follows
        // it.
        adapter=new MyFragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewpager.setAdapter(adapter);

        viewpager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent message) {
        // Delivered on the main thread. A what of 18 selects page 1 and 19 selects page 0; any
        // other value leaves the page unchanged.
        if (message.getWhat()== 18){
            viewpager.setCurrentItem(1);
        }else if(message.getWhat()== 19){
            viewpager.setCurrentItem(0);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {

            TestUtils.getUserInfo(activity);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the visible page: index 0 to TenantFragment, otherwise the current
        // index is cast to NumberOwnerFragment, which holds for page 1.
        if (viewpager.getCurrentItem()==0){
            ((TenantFragment)fragments.get(0)).onActivityResult(requestCode, resultCode, data);
        }else{

            ((NumberOwnerFragment)fragments.get(viewpager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
