/*
 * Forwards ViewPager selection events to a PageChangeListener and ignores scroll progress and
 * scroll state.
 */
package cc.rs.gc.utils;

import android.support.v4.view.ViewPager;

import cc.rs.gc.myinterface.PageChangeListener;

/**
 * ViewPager 页卡切换监听
 */
public class ViewPagerUtils {

    /**
     * 每次选中新页卡时把位置交给 listener
     */
    public static void PageChange(ViewPager viewPager, final PageChangeListener listener) {
        // addOnPageChangeListener adds rather than replaces, so calling this twice for one pager
        // reports each selection twice. A null listener fails only when a page is selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
