/*
 * GridView with a public flag that is true from the start of a measure pass until the next layout
 * pass. An adapter holding this view can check the flag inside getView to tell measuring calls
 * from the calls that fill rows for display.
 */
package cc.andtools.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView 测量时会反复调用 Adapter.getView；测量期间 isOnMeasure 为 true，
 * Adapter 可据此跳过重复的绑定（如图片加载）。
 */
public class NoRepeatGridView extends GridView {

    public boolean isOnMeasure;

    public NoRepeatGridView(Context context) {
        super(context);
    }

    public NoRepeatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRepeatGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // Set before super, so getView calls made during this measure already see true.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout, where the grid fills its visible children.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
