// Stand-in for AgentWebX5's JsEntraceAccess (com.just.agentwebX5, not served here): calls a JavaScript
// function of the page with string arguments.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class JsEntraceAccess {
    private final WebView webView;

    JsEntraceAccess(WebView webView) {
        this.webView = webView;
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(escape(params[i])).append('\'');
            }
        }
        js.append(')');
        webView.loadUrl(js.toString());
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
