package com.briravio.common.base;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base for screens that show one web page under a TopBar. initView builds an X5 web view in the
 * layout's ll_web, wraps it in mAgentWebX5 and opens getUrl(); a subclass sets what getUrl
 * returns before calling super.initView, and styles topBar afterwards. The back key goes back in
 * the page history before leaving, and the web view follows the activity's lifecycle.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected AgentWebX5 mAgentWebX5;
    protected TopBar topBar;
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    public abstract String getUrl();

    @Override
    protected void initView() {
        super.initView();
        topBar = findViewById(R.id.top_bar);
        FrameLayout llWeb = findViewById(R.id.ll_web);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this view rather than in another app.
        mWebView.setWebViewClient(new WebViewClient());
        llWeb.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAgentWebX5 = new AgentWebX5(mWebView);
        mWebView.loadUrl(getUrl());
    }

    @Override
    public void onBackPressed() {
        if (mAgentWebX5 == null || !mAgentWebX5.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
