/*
 * Sizes the pager to the content height of one registered page view. Pages register their root
 * views by position, and resetHeight picks which one counts and requests a layout. onMeasure then
 * measures that view with unbounded height and forces the pager to exactly that height.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 高度随当前页卡内容变化的 ViewPager（可放在 ScrollView 中）。
 * 各页卡用 setObjectForPosition 登记自己的根 View，切换页卡后调用 resetHeight。
 */
public class CustomViewPager extends ViewPager {

    private int current = 0;
    private int height = 0;
    private HashMap<Integer, View> mChildrenViews = new HashMap<>();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            // UNSPECIFIED lets the child report its full content height instead of being capped by
            // the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        // Once any view is registered, the last measured height is reused even when the current
        // page has none; it stays 0 until a registered page is measured.
        if (mChildrenViews.size() != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按第 current 个页卡的内容重新计算高度
     */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }

    /**
     * 登记第 position 个页卡的根 View
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
