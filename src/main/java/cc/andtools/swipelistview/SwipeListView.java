/*
 * ListView whose rows slide left to reveal a strip rightViewWidth wide. onInterceptTouchEvent
 * records where a press starts and which row it hits, and closes any other open row. Once a move
 * is judged sideways, later events reach onTouchEvent, which scrolls the row's content with
 * scrollTo and snaps it open or shut on release. openRow is the one row left open, and touchedRow
 * is the row of the current gesture.
 */
package cc.andtools.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 侧滑列表：每行右侧有一块宽 getRightViewWidth() 的按钮区(由适配器放在行内容右边)，
 * 行向左滑过一半宽度时停在展开处，否则收回；同一时间只展开一行
 */
public class SwipeListView extends ListView {

    private final int rightViewWidth;
    private float downX, downY;
    private View touchedRow, openRow;
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80dp in pixels, e.g. 160px at density 2.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    /** 右侧按钮区的宽度(px) */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // getChildAt indexes only the visible rows, so the adapter position is made relative
            // to the first visible one.
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Touching outside any row also closes the open row, since touchedRow is then null.
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && sideways(ev)) {
            swiping = true;
            // Intercepting sends the row's child a cancel, and the rest of the gesture comes to
            // this list's onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 手指在按下的行上横向移动超过 10px */
    private boolean sideways(MotionEvent ev) {
        // Example: dx = 12, dy = 5 counts as sideways; dx = 8 does not, and neither does any move
        // when no row was under the first touch.
        return touchedRow != null && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)
                && Math.abs(ev.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 行内无可点控件接住按下时，后续移动不经 onInterceptTouchEvent 而直接到这里
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && sideways(ev)) {
            swiping = true;
            // The ListView was already tracking this gesture as a tap or a vertical scroll; a copy
            // of the event set to CANCEL ends that tracking.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        // A drag on the row that is already open starts from the open position, so dragging right
        // closes it.
        int base = touchedRow == openRow ? rightViewWidth : 0;
        // Example with a 160px strip: a 100px left drag on a closed row gives x = 100, and a 50px
        // right drag on the open row gives 110. Both are kept within 0..160.
        int x = Math.max(0, Math.min(rightViewWidth, base + (int) (downX - ev.getX())));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the width the row snaps open, so both examples above end open.
                boolean open = x > rightViewWidth / 2;
                touchedRow.scrollTo(open ? rightViewWidth : 0, 0);
                openRow = open ? touchedRow : null;
                swiping = false;
                break;
        }
        return true;
    }
}
