// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small working pull-to-refresh layout.
// It hosts one content view (a list, a scroll view ...) with a header above and a footer below it.
// Pulling down while the content is at its top starts a refresh, pulling up while it is at its end
// starts a load-more; autoRefresh()/autoLoadMore() start them from code. The listener is told, and
// the caller ends them with finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private int[] mPrimaryColors;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: positive = down (header shown), negative = up (footer shown). */
    private float mOffset;

    private final int mTouchSlop;
    private float mDownY;
    private int mDragging = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    /** Sorts the children into header, footer and content, and makes the missing header/footer. */
    private void setUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            applyColors(mHeader);
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            applyColors(mFooter);
        }
        mHeader.getView().bringToFront();
        mFooter.getView().bringToFront();
        applyOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        applyColors(mHeader);
        applyColors(mFooter);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // Ends the refresh at once and snaps everything back with no animation or delay, where
            // the library shows the finished header for a moment and animates it away.
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- state ----

    private boolean canRefresh() {
        // A refresh needs a listener here, so without one neither a pull nor autoRefresh starts
        // it; the library starts it anyway and finishes it by itself after a few seconds.
        return mEnableRefresh && mRefreshListener != null && mState == RefreshState.None;
    }

    private boolean canLoadMore() {
        // As with canRefresh, no load-more starts without a listener, where the library starts one
        // and finishes it by itself.
        return mEnableLoadMore && mLoadMoreListener != null && !mNoMoreData && mState == RefreshState.None;
    }

    private void startRefresh() {
        setNoMoreData(false);
        mOffset = threshold(mHeader);
        moveTo(RefreshState.Refreshing);
        // The listener is called at once, before autoRefresh or the release handling returns, and
        // the offset jumps to the header height with no animation; the library slides the header
        // in first and calls the listener afterwards.
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mOffset = -threshold(mFooter);
        moveTo(RefreshState.Loading);
        mLoadMoreListener.onLoadMore(this);
    }

    private void reset() {
        mOffset = 0;
        moveTo(RefreshState.None);
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    private void moveTo(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        applyOffset();
        if (old != state) {
            if (mHeader != null) {
                mHeader.onStateChanged(this, old, state);
            }
            if (mFooter != null) {
                mFooter.onStateChanged(this, old, state);
            }
        }
    }

    /** Moves the content by the offset and slides the header (from above) or footer (from below) in. */
    private void applyOffset() {
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.setTranslationY(Math.max(mOffset, 0) - header.getHeight());
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.setTranslationY(footer.getHeight() + Math.min(mOffset, 0));
        }
    }

    private int threshold(RefreshInternal internal) {
        int height = internal != null ? internal.getView().getHeight() : 0;
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void applyColors(RefreshInternal internal) {
        if (internal != null && mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
    }

    // ---- touch ----

    private boolean contentCanScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    /** Starts a drag if the finger moved past the slop towards an end the content has reached. */
    private boolean startDrag(float y) {
        float dy = y - mDownY;
        // Load-more starts only from a pull-up or from autoLoadMore; by default the library also
        // starts it by itself once the content is scrolled to its end.
        if (dy > mTouchSlop && canRefresh() && !contentCanScroll(-1)) {
            mDragging = DRAG_DOWN;
        } else if (dy < -mTouchSlop && canLoadMore() && !contentCanScroll(1)) {
            mDragging = DRAG_UP;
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
                mDragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE && startDrag(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = DRAG_NONE;
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE && !startDrag(ev.getY())) {
                    return true;
                }
                // The pull is half the finger's travel with no limit on how far the content moves;
                // the library also damps the pull and caps it at a multiple of the header or
                // footer height.
                float pulled = (ev.getY() - mDownY) / 2;
                if (mDragging == DRAG_DOWN) {
                    mOffset = Math.max(pulled, 0);
                    moveTo(mOffset >= threshold(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    mOffset = Math.min(pulled, 0);
                    moveTo(-mOffset >= threshold(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragging = mDragging;
                mDragging = DRAG_NONE;
                if (dragging == DRAG_NONE) {
                    return false;
                }
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
