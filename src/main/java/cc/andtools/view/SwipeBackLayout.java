package cc.andtools.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑返回：attachToActivity 后把整个页面放进本布局；从左边缘向右拖动页面，
 * 松手时超过宽度的三分之一就滑出并关闭 Activity，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 可开始侧滑的左边缘宽度（dp） */
    private static final int EDGE_DP = 24;

    private Activity activity;
    private final Scroller scroller;
    private final int touchSlop;
    private final int edgeSize;
    private float downX, downY;
    private boolean dragging;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDGE_DP, getResources().getDisplayMetrics());
    }

    /**
     * 把 Activity 的整个页面（DecorView 的子 View）移入本布局，再把本布局放回 DecorView
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // 页面拖开时露出下层，给页面铺上窗口背景
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (downX <= edgeSize && dx > touchSlop && dx > Math.abs(dy)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接收时从这里开始
                downX = ev.getRawX();
                downY = ev.getRawY();
                return downX <= edgeSize;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollTo(-(int) Math.max(0, dx), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int offset = -getScrollX();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > getWidth() / 3) {
                        finishing = true;
                        scroller.startScroll(getScrollX(), 0, -(getWidth() - offset), 0);
                    } else {
                        scroller.startScroll(getScrollX(), 0, offset, 0);
                    }
                    postInvalidate();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (finishing) {
            finishing = false;
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
