/*
 * Fragment pager adapter with page titles; pages and titles come from two lists held as given and
 * matched by index.
 */
package cc.rs.gc.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 页卡适配器（配合 TabLayout.setupWithViewPager 使用）
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as list, or reading a title throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
