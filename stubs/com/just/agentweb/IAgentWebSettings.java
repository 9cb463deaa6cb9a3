// Stand-in for AgentWeb (com.just.agentweb): applies the caller's settings to the WebView that AgentWeb creates.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    void toSetting(WebView webView);
}
