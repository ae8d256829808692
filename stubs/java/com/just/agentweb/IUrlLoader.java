package com.just.agentweb;

/**
 * Stand-in for AgentWeb's IUrlLoader (not served here): loads a URL (or javascript:) in the
 * AgentWeb's WebView.
 */
public interface IUrlLoader {

    void loadUrl(String url);
}
