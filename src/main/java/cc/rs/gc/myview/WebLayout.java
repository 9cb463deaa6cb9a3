/*
 * Gives AgentWeb a custom web layout: a TwinklingRefreshLayout inflated from
 * R.layout.fragment_twk_web with a WebView inside. The constructor builds both once, so getLayout
 * and getWebView return the same pair on every call.
 */
package cc.rs.gc.myview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.rs.gc.R;

import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout implements IWebLayout{
    private TwinklingRefreshLayout mTwinklingRefreshLayout = null;
    private Activity mActivity;
    private WebView mWebView = null;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.fragment_twk_web, null);
        // Pure-scroll mode keeps the overscroll bounce without pull-to-refresh or load-more.
        mTwinklingRefreshLayout.setPureScrollModeOn();
        mWebView = (WebView) mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
