// Stand-in for AgentWeb (com.just.agentweb): the WebViewClient callers give to AgentWeb; it is Android's own.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
