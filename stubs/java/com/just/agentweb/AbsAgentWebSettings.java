package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's AbsAgentWebSettings (not served here): toSetting applies the library's
 * defaults (JavaScript and DOM storage on) to a WebView; subclasses then adjust the settings in
 * bindAgentWebSupport, which AgentWeb calls once its WebView exists.
 */
public abstract class AbsAgentWebSettings {

    private WebSettings mWebSettings;

    public AbsAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        // This stub sets only these two; AgentWeb's settings set many more defaults.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        return this;
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    final void bindAgentWeb(AgentWeb agentWeb) {
        bindAgentWebSupport(agentWeb);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
