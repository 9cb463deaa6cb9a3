// Stand-in for AgentWeb (com.just.agentweb): supplies the layout that holds the WebView, and the WebView in it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
