/*
 * Rotating one-line notice bar. setTextList turns each item's title into a TextView child, and
 * startScroll starts the ViewFlipper cycling through them. Each switch slides the new line in from
 * below while the old line leaves upward. setTextList must come before startScroll, because
 * startScroll only starts when there is more than one child.
 */
package cc.andtools.scrolltext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的公告栏：每条公告一行，定时向上滚动到下一条，循环播放
 */
public class VerticalScrollTextLayout extends ViewFlipper {

    /**
     * Time in ms each notice stays on screen before the next flip.
     */
    private static final int INTERVAL = 3000;
    /**
     * Length in ms of each slide, in and out.
     */
    private static final int DURATION = 500;

    public VerticalScrollTextLayout(Context context) {
        super(context);
        init();
    }

    public VerticalScrollTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // Values are fractions of the view's own height: 1 → 0 brings the incoming line up from
        // one height below, and 0 → -1 moves the outgoing line one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 设置公告列表（替换原有内容），返回自身以便接着调用 startScroll
     */
    public VerticalScrollTextLayout setTextList(List<Gonggao> list) {
        // Stopping first means a new list with one item, or none, stays still until startScroll
        // decides again.
        stopFlipping();
        removeAllViews();
        // A null list throws here; an empty list leaves no children.
        for (Gonggao item : list) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * 开始滚动；只有一条时不滚动
     */
    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /**
     * 当前显示的公告下标
     */
    public int getIndex() {
        // Children are added in list order, so this is also the index into the last list passed
        // in. For example, with three items it goes 0, 1, 2, 0 and so on.
        return getDisplayedChild();
    }
}
