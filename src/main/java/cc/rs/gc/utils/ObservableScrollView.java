/*
 * ScrollView that forwards every scroll position change to one optional listener after the
 * framework has handled it.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScollChangedListener {
        void onScrollChanged(ObservableScrollView who, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds a single listener; setting another replaces it, and null stops notifications.
     */
    private OnScollChangedListener onScollChangedListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call comes first so the view's own scroll handling is done before the listener
        // sees the new values.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScollChangedListener != null) {
            // Passes this view so one listener can serve several scroll views.
            onScollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
