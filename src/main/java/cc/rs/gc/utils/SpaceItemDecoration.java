/*
 * Adds spacing around RecyclerView items in a linear layout, with different rules for vertical and
 * horizontal lists.
 */
package cc.rs.gc.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycleView的Item间距操作
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;
    public SpaceItemDecoration(int leftRight,int topBottom) {
        this.leftRight=leftRight;
        this.topBottom=topBottom;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass, and any other layout manager
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation()==LinearLayoutManager.VERTICAL) {
            // In a vertical list every item gets topBottom above it and leftRight on both sides.
            // Only the last item also gets topBottom below, so the list ends with the same gap it
            // starts with.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        }else {
            // In a horizontal list, three items with leftRight 10 get 10 after the first two and 0
            // after the last.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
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
