// Stand-in for BGARefreshLayout (com.BGM): the header and footer views of a BGARefreshLayout, and the texts
// they show in each state. Subclasses give the texts.
package com.BGM;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL_DOWN = 1;
    public static final int STATE_RELEASE_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;
    public static final int STATE_PULL_UP = 4;
    public static final int STATE_RELEASE_LOAD = 5;
    public static final int STATE_LOADING_MORE = 6;

    protected final Context mContext;
    private final boolean mLoadingMoreEnabled;
    private TextView mHeader;
    private TextView mFooter;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mLoadingMoreEnabled;
    }

    public View getRefreshHeaderView() {
        if (mHeader == null) {
            mHeader = makeText(getText(STATE_PULL_DOWN));
        }
        return mHeader;
    }

    /** The footer, or null when loading more is off. */
    public View getLoadMoreFooterView() {
        if (!mLoadingMoreEnabled) {
            return null;
        }
        if (mFooter == null) {
            mFooter = makeText(getText(STATE_PULL_UP));
        }
        return mFooter;
    }

    /** Shows the state in the header (refresh states) or the footer (load-more states). */
    public void onStateChanged(int state) {
        if (state == STATE_IDLE) {
            return;
        }
        TextView target = state >= STATE_PULL_UP ? mFooter : mHeader;
        if (target != null) {
            target.setText(getText(state));
        }
    }

    protected abstract String getText(int state);

    private TextView makeText(String text) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff777777);
        view.setMinHeight((int) (55 * mContext.getResources().getDisplayMetrics().density));
        view.setText(text);
        return view;
    }
}
