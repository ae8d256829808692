package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebCreator (not served here): hands out the WebView AgentWeb created.
 */
public interface WebCreator {

    WebView getWebView();
}
