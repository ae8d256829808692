package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient (not served here): the android WebViewClient that
 * AgentWeb installs on its WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
