// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the layout that hosts its content view.
// The app only uses it in "pure scroll" mode (no refresh, no load-more), which here means hosting the child as is.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private boolean mPureScrollMode;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pure scroll mode: the content only scrolls; no refresh or load-more is offered. */
    public void setPureScrollModeOn() {
        // In this stub this only records the flag and changes nothing on screen, while the real
        // layout gives its content an elastic overscroll in this mode.
        mPureScrollMode = true;
    }

    public boolean isPureScrollModeOn() {
        return mPureScrollMode;
    }
}
