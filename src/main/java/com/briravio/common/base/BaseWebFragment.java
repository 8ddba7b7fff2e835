/*
 * Shows one URL, taken from the "url" argument, in an X5 WebView that is created in code and
 * placed inside a SmartRefreshLayout. getInstance packs the URL, initView reads it and adds the
 * WebView, and initWebview configures settings and clients, then starts the load. The chrome
 * client drives the progress bar: progress below 100 animates it smoothly, and reaching 100 fades
 * it out, after which it is reset. onPageStarted makes it visible again. Fullscreen video is
 * hosted in flVedio with a switch to landscape and back, and location access is granted only to
 * the loaded URL's origin. onDestroyView removes and destroys the WebView.
 */
package com.briravio.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebFragment extends LazyLoadFragment {

    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.ll_web)
    SmartRefreshLayout llWeb;
    @BindView(R2.id.fl_vedio)
    FrameLayout flVedio;

    /**
     * 加载的url
     */
    private String loadUrl;
    private WebSettings mWebSettings;
    private WebView webView;

    /**
     * The only place in this class that sets the "url" argument that initView reads.
     */
    public static BaseWebFragment getInstance(String url) {
        BaseWebFragment fragment = new BaseWebFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView(View view) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // getArguments() is null unless the fragment was given arguments, as getInstance does, so
        // a fragment built another way fails here.
        loadUrl = getArguments().getString("url");
        // Built from the activity and held only in a field, so onDestroyView has to remove and
        // destroy it by hand.
        webView = new WebView(getActivity());

        // Pull-to-refresh starts off, so the reload listener set in initWebview does not fire from
        // a pull gesture while it stays disabled.
        llWeb.setEnableRefresh(false);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llWeb.addView(webView, lp);
        // Must run after webView and loadUrl are assigned above, since it configures that WebView
        // and loads that URL.
        initWebview();
    }

    /**
     * Empty because the page load already starts in initView.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        // The WebView made in initView goes with the view.
        if (webView != null) {
            llWeb.removeView(webView);
            // Loading is stopped before destroy, and the field is cleared afterwards so a second
            // pass skips this block.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化WebView
     */
    private void initWebview() {
        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollbarOverlay(false);


        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);  //支持js
        mWebSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        mWebSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setDisplayZoomControls(false);  //隐藏原生的缩放控件
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        // Location and DOM storage settings below work with the private "database" directory of
        // the application context.
        mWebSettings.setDatabaseEnabled(true);

        // 启用地理定位
        String databasePath = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationEnabled(true);
        // 启用DOM存储
        mWebSettings.setDomStorageEnabled(true);
        // 设置定位的数据库路径
        mWebSettings.setGeolocationDatabasePath(databasePath);

        // Handles progress, fullscreen video and location prompts; see MyWebChromeClient.
        webView.setWebChromeClient(new MyWebChromeClient());


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Log.i("webview", "onPageStarted:>> " + url);
                // The last load's fade left the bar hidden and transparent.
                mProgressBar.setAlpha(1.0f);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Ends the refresh indicator started when onRefresh triggers a reload.
                llWeb.finishRefresh();
            }
        });

        llWeb.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the current page rather than reloading loadUrl.
                webView.reload();
            }
        });

        // The single load call in this class; it runs when the view is created, not in lazyLoad.
        webView.loadUrl(loadUrl);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * mCustomView is non-null only while a fullscreen view is shown in flVedio, and that is the
     * state both callbacks check.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // A second fullscreen request while one is shown is refused by reporting the new view
            // as hidden at once.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = customViewCallback;

            // Placed in flVedio and brought to the front so it covers the web content.
            flVedio.addView(mCustomView);
            flVedio.setVisibility(View.VISIBLE);
            flVedio.bringToFront();

            //放全屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        /**
         * 隐藏自定义视图
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Nothing is shown, for example on a repeated hide, so there is nothing to remove and
            // the orientation is left alone.
            if (mCustomView == null)
                return;

            mCustomView.setVisibility(View.GONE);
            flVedio.removeView(mCustomView);
            mCustomView = null;
            flVedio.setVisibility(View.GONE);
            // An exception from the callback is ignored, so the orientation reset below still
            // runs.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }

            // 退出全屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Skips the animation when the bar is not bound.
            if (mProgressBar == null) return;
            // The bar's current value becomes the start point for the animation that follows.
            currentProgress = mProgressBar.getProgress();
            // isAnimStart blocks a second fade. If 100 is reported again while the fade runs, the
            // else branch animates toward 100 instead.
            if (newProgress >= 100 && !isAnimStart) {
                // 防止调用多次动画
                isAnimStart = true;
                mProgressBar.setProgress(newProgress);
                // 开启属性动画让进度条平滑消失
                startDismissAnimation(mProgressBar.getProgress());
            } else {
                // 开启属性动画让进度条平滑递增
                startProgressAnimation(newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants location only to an origin with the same scheme, host and port as loadUrl.
            // Retain is false, so the choice is not remembered and the prompt comes back next
            // time. The base method is not called: it grants every origin for good.
            callback.invoke(origin, isLoadUrlOrigin(origin), false);
        }

    }

    /**
     * Compares scheme and host, ignoring case, and the port. Uri.getPort() is -1 when no port is
     * written, so an origin of https, host h and no port matches a loaded page on https and host h
     * with no port (-1 equals -1). The same origin with port 443 written out does not match, since
     * 443 is not -1.
     */
    private boolean isLoadUrlOrigin(String origin) {
        if (origin == null || loadUrl == null) return false;
        Uri requested = Uri.parse(origin);
        Uri loaded = Uri.parse(loadUrl);
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(loaded.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(loaded.getHost())
                && requested.getPort() == loaded.getPort();
    }

    /**
     * Shared by the chrome client and the two animations below; both fields are touched only from
     * WebView callbacks and animator callbacks.
     */
    private int currentProgress;
    /**
     * True from the moment progress reaches 100 until the fade ends in onAnimationEnd.
     */
    private boolean isAnimStart;

    private void startProgressAnimation(int newProgress) {
        // Animates from the value recorded in onProgressChanged to the new one; for example, 20 to
        // 60 over 300 ms, slowing toward 60.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progress消失动画
     */
    private void startDismissAnimation(final int currentProgress) {
        // Fades the bar from fully opaque to transparent over 1500 ms while the update listener
        // below fills the rest of the bar.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Fills the part of the bar still missing as the fade goes on. With
                // currentProgress 80 the offset is 20, and at fraction 0.5 the bar shows 90.
                int offset = 100 - currentProgress;
                mProgressBar.setProgress((int) (currentProgress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar and clears isAnimStart, so the next load (shown again when it
                // starts) fades again when it reaches 100.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.INVISIBLE);
                isAnimStart = false;
            }
        });
        anim.start();
    }


}
