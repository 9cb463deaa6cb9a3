/*
 * ScrollView whose single child is moved with setTranslationY when the user drags past the top or
 * bottom. onTouchEvent tracks finger movement in lastY and builds up offset at half the finger's
 * distance, returning true so the ScrollView does not scroll meanwhile. On release, springBack
 * animates the child back and offset returns to 0. inner is set only in onFinishInflate, so a view
 * built in code keeps plain ScrollView behaviour.
 */
package cc.andtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 有弹性的 ScrollView：滑到顶部或底部后继续拖动，内容跟手（阻尼一半）移动，松手后弹回原位
 */
public class ElasticScrollView extends ScrollView {

    private static final int BACK_DURATION = 300;

    private View inner;
    private float lastY;
    /** 内容被拖离原位的距离：正数为在底部向上推，负数为在顶部向下拉，0 为正常滚动 */
    private float offset;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下落在子控件上时 onTouchEvent 收不到 DOWN，在这里记下起点
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = lastY - y;
                lastY = y;
                // Normal scrolling goes to super unless the content is already at the edge the
                // finger pushes toward.
                if (offset == 0 && !isAtEdge(dy)) {
                    break;
                }
                // Example: at the top, the finger moving down 40px gives dy = -40 and offset -20,
                // so the content shows 20px lower.
                float newOffset = offset + dy / 2;
                // With offset -20, a 50px move up gives newOffset 5, a sign flip, so the offset
                // resets and this move goes to normal scrolling.
                if (offset != 0 && Math.signum(newOffset) != Math.signum(offset)) {
                    // 拖回原位后恢复正常滚动
                    offset = 0;
                    inner.setTranslationY(0);
                    break;
                }
                offset = newOffset;
                inner.setTranslationY(-offset);
                // Consumed here so the ScrollView does not also scroll.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset != 0) {
                    springBack();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** dy > 0 为向上推（看下面的内容），dy < 0 为向下拉 */
    private boolean isAtEdge(float dy) {
        // Content taller than the view by this many pixels can scroll; shorter content gives 0,
        // where both edges count at once.
        int maxScroll = Math.max(0, inner.getMeasuredHeight() - getHeight());
        return (dy < 0 && getScrollY() == 0) || (dy > 0 && getScrollY() >= maxScroll);
    }

    private void springBack() {
        // The animation starts from the current translation. The translation is then cleared, and
        // the view animation draws the child moving from there back to 0.
        TranslateAnimation animation = new TranslateAnimation(0, 0, inner.getTranslationY(), 0);
        animation.setDuration(BACK_DURATION);
        inner.setTranslationY(0);
        inner.startAnimation(animation);
        offset = 0;
    }
}
