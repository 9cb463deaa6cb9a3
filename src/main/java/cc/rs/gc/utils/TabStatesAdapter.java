/*
 * State-saving pager adapter whose pages and titles can be swapped as a whole. It keeps its own
 * copies of the lists, UpData replaces them and notifies, and getItemPosition forces every page to
 * be rebuilt.
 */
package cc.rs.gc.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题、页卡可整体替换的 Fragment 适配器（不显示的页卡只保存状态）
 */
public class TabStatesAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabStatesAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        // Copies the lists, so later changes to the caller's lists don't affect the adapter.
        this.list.addAll(list);
        this.titles.addAll(titles);
    }

    /**
     * 换成新的页卡和标题并刷新
     */
    public void UpData(List<Fragment> list, List<String> titles) {
        this.list = new ArrayList<>(list);
        this.titles = new ArrayList<>(titles);
        notifyDataSetChanged();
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
        return titles.get(position);
    }

    /**
     * 刷新时所有页卡都重新取，替换后的页卡才会显示
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and call
        // getItem again for the new ones.
        return PagerAdapter.POSITION_NONE;
    }
}
