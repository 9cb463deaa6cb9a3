/*
 * Adds spacing around RecyclerView items placed by a LinearLayoutManager, choosing which sides get
 * space from the manager's orientation so gaps stay even and are not doubled at the end of the
 * list.
 */
package cc.gc.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing sizes in pixels as written to the Rect: leftRight feeds the horizontal sides and
     * topBottom the vertical ones.
     */
    private int leftRight,topBottom;

    public SpaceItemDecoration(int leftRight,int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException for any layout manager that is not a
        // LinearLayoutManager or a subclass of it, such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation()== LinearLayoutManager.VERTICAL){
            //最后一个额外设置底部边距
            if (parent.getChildAdapterPosition(view)==
                    layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            // Vertical lists give every item top, left and right spacing, and only the last item
            // also gets bottom spacing, so the list ends with a gap.
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        }else {
            // Horizontal lists put spacing to the right of each item except the last, and left is
            // always zero, so gaps appear only between items.
            if (parent.getChildAdapterPosition(view)== layoutManager.getItemCount() - 1) {//如果是最后一个  不设置右边距
                outRect.right = 0;
            }else {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = 0;
            outRect.bottom = topBottom;
        }
    }
}
