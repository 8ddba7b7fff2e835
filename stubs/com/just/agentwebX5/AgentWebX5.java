// Stand-in for AgentWebX5 (com.just.agentwebX5, not served here): wraps the X5 web view (the served
// com.tencent.smtt.sdk.WebView) that the screen builds: back navigation, Java objects for the page's
// JavaScript, and calls of the page's JavaScript functions.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class AgentWebX5 {
    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsEntraceAccess jsEntraceAccess;

    public AgentWebX5(WebView webView) {
        this.webView = webView;
        this.jsInterfaceHolder = new JsInterfaceHolder(webView);
        this.jsEntraceAccess = new JsEntraceAccess(webView);
    }

    /** Goes back one page if the web view can; true when it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return jsEntraceAccess;
    }
}
