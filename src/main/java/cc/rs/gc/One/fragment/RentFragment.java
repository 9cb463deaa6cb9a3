/*
 * Builds the renting screen as a four-tab pager, with a RentHotFragment first and then three
 * GameTypeFragment pages created with Rent_Post true. onCreateView injects the views and runs
 * initUI, which builds the pages, attaches them to the tabs and applies the custom tab styling.
 * The screen loads no data of its own: selecting a page asks that child page to refresh. The
 * search bar and customer-service entry are handled through the xUtils @Event binding, and
 * activity results are passed on to the page currently shown.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.rs.gc.One.activity.RentSearchActivity;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.TabAdapter;
import cc.rs.gc.utils.XiaoNeng;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号页面
 */

public class RentFragment extends BaseFragment {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Pager pages by position: index 0 is a RentHotFragment and 1 to 3 are GameTypeFragment
     * instances; setData and onActivityResult cast by this index.
     */
    private ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private TabAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent, null);
        // The views must be injected before initUI runs, since the TabLayout and ViewPager fields
        // are filled in here.
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        List<String> titlelist = new ArrayList<>();
        titlelist.add("热门");
        titlelist.add("端游");
        titlelist.add("手游");
        titlelist.add("Steam");
        // i equal to 0 creates the hot page with empty arguments; i from 1 to 3 creates type pages
        // whose Rent_Post flag is true.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                RentHotFragment hotFragment = new RentHotFragment();
                hotFragment.setArguments(new Bundle());
                fragmentlist.add(hotFragment);
            } else {
                GameTypeFragment typeFragment = new GameTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("Rent_Post", true);
                typeFragment.setArguments(bundle);
                fragmentlist.add(typeFragment);
            }
        }
        adapter = new TabAdapter(getChildFragmentManager(), fragmentlist, titlelist);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With four pages and a limit of 4, all pages stay within range of the current one and are
        // kept while paging.
        viewpager.setOffscreenPageLimit(4);// 缓存的页面数目
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(AppTypeUtils.MyColor(activity));
        // Each tab gets the custom layout after setupWithViewPager has created it, because
        // ChangeTabText reads R.id.text from that custom view.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            setTabText(tab);
        }
        // The initially selected tab is styled here, because the listener added next only reacts
        // to later selection changes.
        ChangeTabText(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);//需要放在setupWithViewPager的后面
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ChangeTabText(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ChangeTabText(tab, false);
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
                // Every page switch refreshes the newly visible child page.
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTabText(TabLayout.Tab tab) {
        View tabView = LayoutInflater.from(activity).inflate(R.layout.tablayout_text, null);
        TextView tv_title = tabView.findViewById(R.id.text);
        tv_title.setText(tab.getText());
        tab.setCustomView(tabView);
    }

    /**
     * Selected tabs get 15sp bold text in text_02, and unselected tabs get 13sp normal text in
     * text_04.
     */
    private void ChangeTabText(TabLayout.Tab tab, Boolean flag) {
        View customView = tab.getCustomView();
        TextView tv_title = customView.findViewById(R.id.text);
        if (flag) {
            tv_title.setTextSize(15);
            tv_title.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体
        } else {
            tv_title.setTextSize(13);
            tv_title.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Position 0 calls RentHotFragment.setRefresh(); other positions pass their index to
     * GameTypeFragment.setRefresh, so the second tab calls setRefresh(1).
     */
    private void setData(int type) {
        if (type == 0) {
            ((RentHotFragment) fragmentlist.get(0)).setRefresh();
        } else {
            ((GameTypeFragment) fragmentlist.get(type)).setRefresh(type);
        }
    }

    @Event({R.id.search_layout, R.id.customer_layout})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Intent intent = new Intent(activity, RentSearchActivity.class);
                // The renting screen opens the shared search activity with Type 1, while the
                // posting screen sends 2.
                intent.putExtra("Type", 1);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.customer_layout:
                // Passes the activity and Constant.U_Settid to XiaoNeng.Unicorn.
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the visible page, chosen by index the same way as in setData.
        if (viewpager.getCurrentItem() == 0) {
            ((RentHotFragment) fragmentlist.get(0)).onActivityResult(requestCode, resultCode, data);
        } else {
            ((GameTypeFragment) fragmentlist.get(viewpager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }
}
