/*
 * Rental-side counterpart to the posting tabs: a four-tab pager whose first page is
 * RentHotFragment and whose other three are GameTypeFragment instances with Rent_Post true. It has
 * no presenter and loads no data itself. Page changes only tell the selected child to refresh, and
 * the two click targets open customer service or rental search.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.rs.gc.R;
import cc.rs.gc.activity.RentSearchActivity;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.TabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RentFragment extends BaseFragment {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private TabAdapter adapter;
    /**
     * Index order must match the titles and the casts in setData: a RentHotFragment at 0, then
     * GameTypeFragment at 1–3.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rent;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Event({R.id.customer_layout, R.id.search_layout})
    private void Onclick(View view) {
        int id = view.getId();
        Bundle bundle;
        switch (id) {
            case R.id.customer_layout:
                // Passes the current activity and Constant.U_Settid to XiaoNeng.Unicorn.
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
            case R.id.search_layout:
                bundle = new Bundle();
                // Type 1 opens the search screen in rental mode. PostFragment passes 2.
                bundle.putInt("Type", 1);
                startActivity(RentSearchActivity.class, bundle);
                break;
            default:
                break;
        }
    }




    private void setView() {

        List<String> title = new ArrayList<>();
        title.add("热门");
        title.add("端游");
        title.add("手游");
        title.add("Steam");

        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                RentHotFragment fragment = new RentHotFragment();
                fragment.setArguments(new Bundle());
                fragmentlist.add(fragment);
            } else {
                GameTypeFragment testFragment = new GameTypeFragment();
                Bundle bundle = new Bundle();
                // True marks these pages as rental lists. PostFragment builds the same pages with
                // false.
                bundle.putBoolean("Rent_Post", true);
                testFragment.setArguments(bundle);
                fragmentlist.add(testFragment);
            }
        }

        adapter = new TabAdapter(getChildFragmentManager(), fragmentlist, title);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps all of them alive once they are created.
        viewpager.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(viewpager);

        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));

        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            new OtherUtils(activity).setTabText(tab);

        }

        // Tabs selected before the listener below is attached do not trigger it, so the first
        // selected tab is styled here.
        TabLayout.Tab tab1 = tablayout.getTabAt(tablayout.getSelectedTabPosition());
        new OtherUtils(activity).ChangeTabText(tab1, true);


        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                new OtherUtils(activity).ChangeTabText(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                new OtherUtils(activity).ChangeTabText(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    /**
     * Page 0 asks RentHotFragment to reload. Pages 1–3 pass their own index to
     * GameTypeFragment.setRefresh.
     */
    private void setData(int position) {
        if (position == 0)
            ((RentHotFragment) fragmentlist.get(0)).setRefresh();
        else
            ((GameTypeFragment) fragmentlist.get(position)).setRefresh(position);
    }
}
