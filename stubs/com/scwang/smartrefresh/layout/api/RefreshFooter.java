// Stand-in for SmartRefreshLayout 1.x: a view shown below the content while pulling up / loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows (or stops showing) that there is no more data. */
    void setNoMoreData(boolean noMoreData);
}
