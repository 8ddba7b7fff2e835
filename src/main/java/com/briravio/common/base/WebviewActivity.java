/*
 * Opens a single web page in an X5 WebView that initView creates in code and places inside a
 * pull-to-refresh layout. initView reads the intent extras into fields and sets up the top bar. It
 * then calls initWebview to apply settings and clients before the first load, and share later
 * reads those same fields. The web view client and MyWebChromeClient drive the progress bar, the
 * refresh indicator and the full-screen video container. The activity's resume, pause and destroy
 * callbacks are passed on to the web view.
 */
package com.briravio.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shows one web page with its title in the top bar. Extras:
 * "url" and "title" (Strings) the page and its title;
 * "isCanRefresh" (boolean, default false) turns pull-to-refresh (reload) on;
 * "ishow" (String) "no" hides the share button;
 * "img" (String) the share picture URL, "note" (String) the share description;
 * "shareType" (int, default 0) 0 opens the share board, 1 WeChat, 2 WeChat Moments, 3 QQ, 4 Qzone;
 * "isLive" (boolean) a live stream: the screen stays on while it shows;
 * "id" (String) the item's id; nothing on this screen uses it.
 * The top bar's back, like the back key, goes back in the page history before leaving. Full-screen
 * video from the page is shown in fl_vedio in landscape.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R2.id.top_bar)
    TopBar mTopBar;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.ll_web)
    SmartRefreshLayout llWeb;
    @BindView(R2.id.fl_vedio)
    FrameLayout flVedio;

    /**
     * Created in initView rather than in the layout. It is null before that and after onDestroy,
     * which is why the lifecycle methods check it.
     */
    private WebView webView;
    private String url;
    private String title;
    private String img;
    private String note;
    private int shareType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        img = intent.getStringExtra("img");
        note = intent.getStringExtra("note");
        shareType = intent.getIntExtra("shareType", 0);
        boolean isCanRefresh = intent.getBooleanExtra("isCanRefresh", false);
        boolean isLive = intent.getBooleanExtra("isLive", false);

        // The flag is only added, never cleared here; it belongs to this activity's window, so it
        // ends when the activity does.
        if (isLive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // A missing title is shown as an empty string.
        mTopBar.setTitle(title == null ? "" : title).setWhiteModel(true).hideSpace();
        mTopBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        // Any value other than "no", including a missing extra, keeps the share button.
        if (!"no".equals(intent.getStringExtra("ishow"))) {
            mTopBar.addRightImage(R.mipmap.cm_ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }

        webView = new WebView(this);
        // Adding the web view as the refresh layout's content lets a pull on the page start the
        // refresh gesture.
        llWeb.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llWeb.setEnableRefresh(isCanRefresh);
        // Load-more is off, so pulling up at the page's end does nothing.
        llWeb.setEnableLoadMore(false);
        llWeb.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator stays until onPageFinished calls finishRefresh for the
                // reloaded page.
                webView.reload();
            }
        });
        // Settings and clients must be in place before loadUrl, so the first load already uses
        // them and reports progress to the bar.
        initWebview();
        // When StringUtils.isEmpty reports url as empty, nothing is loaded and the page stays
        // blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initWebview() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN fits content to the screen width. With wide viewport and overview mode
        // also on, the page opens zoomed out to its full width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but no on-screen zoom buttons are drawn.
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // Alpha is reset because fadeOutProgress leaves the bar fully transparent after
                // the previous page.
                mProgressBar.setAlpha(1f);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the pull-to-refresh animation that a reload started.
                llWeb.finishRefresh();
            }
        });
    }

    /**
     * Shares the page as a web link: its title, the description from "note" (or a default) and
     * the picture from "img" when there is one.
     */
    private void share() {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(StringUtils.isEmpty(note) ? getString(R.string.cm_share_description) : note);
        if (!StringUtils.isEmpty(img)) {
            umWeb.setThumb(new UMImage(this, img));
        }
        ShareAction shareAction = new ShareAction(this).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast(getString(R.string.cm_share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The platform's error message is appended to the failure text.
                ToastUtils.showToast(getString(R.string.cm_share_fail) + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
        // Values 1 to 4 pick one platform and share at once. Zero or any other value opens the
        // board with all four platforms to choose from.
        switch (shareType) {
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 4:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            default:
                shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result from the platform app it opened in order to call
        // onResult, onError or onCancel on the listener set in share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // This runs before super.onDestroy, which unbinds the views, so llWeb is still bound
            // here. The web view is detached before it is destroyed.
            llWeb.removeView(webView);
            webView.destroy();
            webView = null;
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * Shows full-screen video from the page in flVedio and feeds load progress to the bar.
     * mCustomView is non-null exactly while such a view is shown.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // One full-screen view at a time; a second request is declined at once.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomViewCallback = customViewCallback;
            flVedio.addView(mCustomView);
            flVedio.setVisibility(View.VISIBLE);
            // bringToFront raises flVedio above its siblings, so the video covers the page.
            flVedio.bringToFront();
            // Forces landscape. onHideCustomView sets portrait afterwards, so the screen ends up
            // in portrait after the video rather than in whatever orientation it had before.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // A hide request with nothing shown is ignored.
            if (mCustomView == null) {
                return;
            }
            flVedio.removeView(mCustomView);
            mCustomView = null;
            flVedio.setVisibility(View.GONE);
            // An exception from the page's callback is ignored, so the orientation is still
            // switched back.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // The field is null once the views are unbound in onDestroy, and progress events can
            // still arrive after that.
            if (mProgressBar == null) {
                return;
            }
            mProgressBar.setProgress(progress);
            // At 100 the load is complete, and the bar then fades instead of vanishing at once.
            if (progress >= 100) {
                fadeOutProgress();
            }
        }
    }

    /**
     * The progress bar fades out once the page is loaded.
     */
    private void fadeOutProgress() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        // The 800 ms fade slows down toward its end.
        anim.setDuration(800);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked again because the activity may be destroyed and unbound during the 800
                // ms fade.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // Resetting to 0 makes the next page's bar grow from empty instead of starting
                    // full.
                    mProgressBar.setProgress(0);
                }
            }
        });
        anim.start();
    }
}
