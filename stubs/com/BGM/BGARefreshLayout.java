// Stand-in for BGARefreshLayout (com.BGM): a small working pull-to-refresh layout. It hosts one content view with
// the view holder's header above and footer below it. Pulling down while the content is at its top starts a
// refresh, pulling up while it is at its end starts a load-more (if the view holder allows it); the delegate is
// told, and the caller ends them with endRefreshing()/endLoadingMore().
package com.BGM;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGARefreshLayout extends FrameLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true if it starts loading more, false if there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mViewHolder;
    private View mContent;
    private View mHeader;
    private View mFooter;
    private int mState = BGARefreshViewHolder.STATE_IDLE;
    private float mOffset;

    private final int mTouchSlop;
    private float mDownY;
    /** 0: not dragging; 1: pulling down; -1: pulling up. */
    private int mDragging;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder viewHolder) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        if (mFooter != null) {
            removeView(mFooter);
        }
        mViewHolder = viewHolder;
        mHeader = viewHolder.getRefreshHeaderView();
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFooter = viewHolder.getLoadMoreFooterView();
        if (mFooter != null) {
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        applyOffset();
    }

    /** Starts a refresh as if the user had pulled down. */
    public void beginRefreshing() {
        if (mState == BGARefreshViewHolder.STATE_IDLE && mDelegate != null) {
            startRefresh();
        }
    }

    public void endRefreshing() {
        if (mState == BGARefreshViewHolder.STATE_REFRESHING) {
            moveTo(BGARefreshViewHolder.STATE_IDLE, 0);
        }
    }

    public void endLoadingMore() {
        if (mState == BGARefreshViewHolder.STATE_LOADING_MORE) {
            moveTo(BGARefreshViewHolder.STATE_IDLE, 0);
        }
    }

    public boolean isRefreshing() {
        return mState == BGARefreshViewHolder.STATE_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mState == BGARefreshViewHolder.STATE_LOADING_MORE;
    }

    private void startRefresh() {
        moveTo(BGARefreshViewHolder.STATE_REFRESHING, height(mHeader));
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    private void startLoadMore() {
        moveTo(BGARefreshViewHolder.STATE_LOADING_MORE, -height(mFooter));
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            moveTo(BGARefreshViewHolder.STATE_IDLE, 0);
        }
    }

    private void moveTo(int state, float offset) {
        mOffset = offset;
        applyOffset();
        if (state != mState) {
            mState = state;
            if (mViewHolder != null) {
                mViewHolder.onStateChanged(state);
            }
        }
    }

    private void applyOffset() {
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(mOffset, 0) - mHeader.getHeight());
        }
        if (mFooter != null) {
            mFooter.setTranslationY(mFooter.getHeight() + Math.min(mOffset, 0));
        }
    }

    private int height(View view) {
        int height = view != null ? view.getHeight() : 0;
        return height > 0 ? height : (int) (55 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mContent = child;
                    break;
                }
            }
        }
        applyOffset();
    }

    // ---- touch ----

    private boolean canRefresh() {
        return mDelegate != null && mState == BGARefreshViewHolder.STATE_IDLE;
    }

    private boolean canLoadMore() {
        return mDelegate != null && mFooter != null && mState == BGARefreshViewHolder.STATE_IDLE;
    }

    private boolean startDrag(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && canRefresh() && (mContent == null || !mContent.canScrollVertically(-1))) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && canLoadMore() && (mContent == null || !mContent.canScrollVertically(1))) {
            mDragging = -1;
        } else {
            return false;
        }
        mDownY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && startDrag(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                float pulled = (ev.getY() - mDownY) / 2;
                if (mDragging > 0) {
                    float offset = Math.max(pulled, 0);
                    moveTo(offset >= height(mHeader) ? BGARefreshViewHolder.STATE_RELEASE_REFRESH : BGARefreshViewHolder.STATE_PULL_DOWN, offset);
                } else {
                    float offset = Math.min(pulled, 0);
                    moveTo(-offset >= height(mFooter) ? BGARefreshViewHolder.STATE_RELEASE_LOAD : BGARefreshViewHolder.STATE_PULL_UP, offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragging = mDragging;
                mDragging = 0;
                if (dragging == 0) {
                    return false;
                }
                if (mState == BGARefreshViewHolder.STATE_RELEASE_REFRESH) {
                    startRefresh();
                } else if (mState == BGARefreshViewHolder.STATE_RELEASE_LOAD) {
                    startLoadMore();
                } else {
                    moveTo(BGARefreshViewHolder.STATE_IDLE, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
