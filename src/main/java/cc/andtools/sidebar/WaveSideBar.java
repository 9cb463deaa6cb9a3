/*
 * Vertical index bar drawn along the right edge of the view, with the items dividing the full
 * height equally. A touch that starts in the right-hand strip barWidth wide sets currentIndex from
 * the finger's Y, and onDraw reads that index. onDraw shifts nearby labels left by their distance
 * from it, enlarges the chosen label and draws a bubble with that label further left. Lifting or
 * cancelling sets currentIndex back to -1, which removes the wave and the bubble.
 */
package cc.andtools.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的字母索引条：按住或滑动时选中手指所在的索引，选中项及其邻近几项向左鼓起（波浪），
 * 选中项放大并在左侧显示气泡提示。
 */
public class WaveSideBar extends View {

    /** 波浪影响到的上下项数 */
    private static final int WAVE_RANGE = 3;

    private String[] indexItems = new String[0];
    /**
     * -1 means nothing is selected; any other value is a valid position in indexItems.
     */
    private int currentIndex = -1;
    private OnSelectIndexItemListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    /**
     * Width of the touch strip at the right edge; the labels are centred in this column.
     */
    private final float barWidth;
    /**
     * Full leftward reach of the wave. The selected label moves half of it, and the bubble's right
     * edge sits at all of it.
     */
    private final float maxOffset;
    private final float bubbleRadius;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = sp(12);
        barWidth = dp(24);
        maxOffset = dp(60);
        bubbleRadius = dp(24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        bubblePaint.setColor(Color.parseColor("#2196F3"));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * 设置索引（如 A、B、C...）
     */
    public void setIndexArray(String[] items) {
        indexItems = items;
        // Clears the selection because the old index may not exist in the new array.
        currentIndex = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Zero for an empty array, so no division by zero happens here.
        return indexItems.length == 0 ? 0 : (float) getHeight() / indexItems.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 只响应在右侧索引条上的按下
                if (event.getX() < getWidth() - barWidth) {
                    // Returning false on DOWN means this view gets no further events of this
                    // gesture.
                    return false;
                }
                // Keeps a scrolling parent from taking over the gesture while the finger slides
                // along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }

    private void select(float y) {
        // Example: a height of 520px with 26 items gives 20px rows, so y = 45 → index 2. A y above
        // or below the view clamps to the first or last item.
        int index = (int) (y / itemHeight());
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        // The listener fires only when the row changes, not on every move within the same row.
        if (index != currentIndex) {
            currentIndex = index;
            if (listener != null) {
                listener.onSelectIndexItem(indexItems[index]);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float baseX = getWidth() - barWidth / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down to centre the text vertically on
        // centerY.
        float textOffset = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < indexItems.length; i++) {
            float centerY = h * i + h / 2;
            float x = baseX;
            // MAX_VALUE when nothing is selected keeps every item outside the wave range.
            int distance = currentIndex < 0 ? Integer.MAX_VALUE : Math.abs(i - currentIndex);
            // Shift = maxOffset × (1 − d/4) / 2. With maxOffset 60dp, distances 0, 1, 2 and 3 move
            // labels 30, 22.5, 15 and 7.5dp left, and farther labels stay in the column.
            if (distance <= WAVE_RANGE) {
                // 越靠近选中项鼓起越多
                x -= maxOffset * (1 - (float) distance / (WAVE_RANGE + 1)) / 2;
            }
            // The paint is shared, so both branches set color, size and bold again; otherwise the
            // previous item's settings would carry over.
            if (i == currentIndex) {
                textPaint.setColor(Color.parseColor("#2196F3"));
                textPaint.setTextSize(textSize * 1.5f);
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setColor(Color.GRAY);
                textPaint.setTextSize(textSize);
                textPaint.setFakeBoldText(false);
            }
            canvas.drawText(indexItems[i], x, centerY + textOffset, textPaint);
        }
        if (currentIndex >= 0) {
            float cy = h * currentIndex + h / 2;
            // The bubble centre lies maxOffset plus one radius left of the column. Its right edge
            // is therefore maxOffset away, clear of the selected label, which moved only half that
            // far.
            float cx = baseX - maxOffset - bubbleRadius;
            canvas.drawCircle(cx, cy, bubbleRadius, bubblePaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize * 2);
            textPaint.setFakeBoldText(true);
            Paint.FontMetrics bfm = textPaint.getFontMetrics();
            // Metrics are read again for the doubled size so the letter is centred in the circle.
            canvas.drawText(indexItems[currentIndex], cx, cy - (bfm.ascent + bfm.descent) / 2, textPaint);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
