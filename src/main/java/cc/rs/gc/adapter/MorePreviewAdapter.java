/*
 * Pages through a list of ready-made views, one page per view, for image preview. The views
 * themselves are the page keys, and every refresh rebuilds all pages, so removing a view from the
 * list and notifying the adapter drops that page.
 */
package cc.rs.gc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片预览翻页：每页就是 listViews 中对应位置的视图
 */
public class MorePreviewAdapter extends PagerAdapter {

    private List<View> listViews;

    public MorePreviewAdapter(List<View> listViews) {
        this.listViews = listViews;
    }

    public void setListViews(List<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 删除一页后重新生成所有页
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        // A view can have only one parent, so it is detached from any previous container before
        // addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
