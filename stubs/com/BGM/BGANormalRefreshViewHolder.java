// Stand-in for BGARefreshLayout (com.BGM): the plain header and footer, a line of text telling the state.
package com.BGM;

import android.content.Context;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    protected String getText(int state) {
        switch (state) {
            case STATE_RELEASE_REFRESH:
                return "释放更新";
            case STATE_REFRESHING:
                return "加载中...";
            case STATE_PULL_UP:
                return "上拉加载更多";
            case STATE_RELEASE_LOAD:
                return "释放加载更多";
            case STATE_LOADING_MORE:
                return "加载中...";
            default:
                return "下拉刷新";
        }
    }
}
