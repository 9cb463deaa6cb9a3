// Stand-in for AgentWeb (com.just.agentweb): the WebChromeClient callers give to AgentWeb; it is Android's own.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
