/*
 * Blank view whose height is always the system status bar height, read from the framework
 * dimension resource, whatever the layout asks for. Its width is measured the normal way.
 */
package cc.andtools.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 与状态栏等高的占位 View，用于内容延伸到状态栏下时（Sofia.invasionStatusBar）
 */
public class StatusView extends View {

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so match_parent or a fixed height in XML has no effect.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getStatusBarHeight());
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the dimension is not found, leaving the view with no height.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
