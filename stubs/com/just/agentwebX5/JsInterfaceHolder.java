// Stand-in for AgentWebX5's JsInterfaceHolder (com.just.agentwebX5, not served here): puts a Java
// object into the page's JavaScript under a name.
package com.just.agentwebX5;

import android.annotation.SuppressLint;

import com.tencent.smtt.sdk.WebView;

public class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
