// Stand-in for AgentWeb (com.just.agentweb): a small working WebView wrapper. The builder chain puts a WebView
// (the caller's IWebLayout's, or a new one) into the given parent, applies the settings and clients, and go(url)
// loads the page. Links to other apps are opened as the chosen OpenOtherPageWays says; a failed page shows
// the caller's error layout, and a tap on it (or on its reload view) loads the page again.
package com.just.agentweb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final AgentBuilder mBuilder;
    private View mErrorView;
    private boolean mPageFailed;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        mActivity = builder.activity;
        mFrame = new FrameLayout(mActivity);
        ViewGroup content;
        WebView webView = null;
        if (builder.webLayout != null) {
            content = builder.webLayout.getLayout();
            webView = builder.webLayout.getWebView();
        } else {
            content = null;
        }
        if (webView == null) {
            webView = new WebView(mActivity);
            if (content != null) {
                content.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mWebView = webView;
        mFrame.addView(content != null ? content : webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(mFrame, builder.layoutParams);
            } else {
                builder.parent.addView(mFrame);
            }
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.settings != null) {
            builder.settings.toSetting(mWebView);
        }
        mWebView.setWebViewClient(new ClientBridge(builder.webViewClient != null ? builder.webViewClient : new WebViewClient()));
        if (builder.webChromeClient != null) {
            mWebView.setWebChromeClient(builder.webChromeClient);
        }
    }

    /** Goes one page back in the WebView's history; false if there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class UrlLoader {

        public void loadUrl(String url) {
            hideError();
            mWebView.loadUrl(url);
        }

        public void reload() {
            hideError();
            mWebView.reload();
        }
    }

    public class JsInterfaceHolder {

        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // The object is added as given, and securityType is never read in this stub, while
            // AgentWeb checks the object against the chosen SecurityType before adding it.
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {

        /**
         * Only the WebView's own onResume runs here, while AgentWeb's lifecycle also resumes the
         * WebView's timers.
         */
        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            // Only the WebView's own onPause runs here, while AgentWeb's lifecycle also pauses the
            // WebView's timers.
            mWebView.onPause();
        }

        public void onDestroy() {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mFrame.getParent();
            if (parent != null) {
                parent.removeView(mFrame);
            }
            mWebView.destroy();
        }
    }

    // ---- error page ----

    private void showError() {
        if (mBuilder.errorLayout == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mBuilder.errorLayout, mFrame, false);
            View reload = mBuilder.reloadViewId != -1 ? mErrorView.findViewById(mBuilder.reloadViewId) : null;
            (reload != null ? reload : mErrorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUrlLoader().reload();
                }
            });
            mFrame.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        mPageFailed = false;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    // ---- links to other apps ----

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript");
    }

    /** Handles a link that is not a web page; true when the WebView must not load it. */
    private boolean handleOtherApp(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        boolean canOpen = intent.resolveActivity(mActivity.getPackageManager()) != null;
        if (!canOpen) {
            return mBuilder.interceptUnknownUrl;
        }
        DefaultWebClient.OpenOtherPageWays ways = mBuilder.openOtherPageWays != null
                ? mBuilder.openOtherPageWays : DefaultWebClient.OpenOtherPageWays.ASK;
        switch (ways) {
            case DIRECT:
                openOtherApp(intent);
                break;
            case ASK:
                new AlertDialog.Builder(mActivity)
                        .setMessage("是否允许页面打开其他应用？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openOtherApp(intent);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    private void openOtherApp(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Passes the WebView's events to the caller's client, adding the error page and the other-app links. */
    private class ClientBridge extends android.webkit.WebViewClient {

        private final WebViewClient mClient;

        ClientBridge(WebViewClient client) {
            mClient = client;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mClient.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return !isWebUrl(url) && handleOtherApp(url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            String url = request.getUrl().toString();
            return !isWebUrl(url) && handleOtherApp(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mPageFailed) {
                hideError();
            }
            mClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (TextUtils.equals(failingUrl, view.getUrl())) {
                mPageFailed = true;
                showError();
            }
            mClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mPageFailed = true;
                showError();
            }
            mClient.onReceivedError(view, request, error);
        }
    }

    public static final class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private int errorLayout;
        private int reloadViewId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private IWebLayout webLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The stand-in shows no loading progress bar. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        /** The layout shown when the page fails to load, and the id of the view in it that reloads (-1: the whole layout). */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int reloadViewId) {
            this.errorLayout = layoutRes;
            this.reloadViewId = reloadViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Links with a scheme that no app on the device opens are not loaded in the WebView. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {

        private final AgentWeb mAgentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
