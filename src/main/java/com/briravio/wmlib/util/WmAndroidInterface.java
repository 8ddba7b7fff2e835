/*
 * Provides two methods for page JavaScript. Both are called on a WebView thread and re-posted to
 * the UI thread through the activity. toShare builds a web-link share, opens the share panel
 * limited to four targets, and toasts the outcome. htmlClickBack forwards the page's step string
 * to whichever ClickCallback the screen has set, if any.
 */
package com.briravio.wmlib.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.just.agentwebX5.AgentWebX5;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The Java object the volunteer H5 pages call ("javaInterface"): sharing a page, and telling the
 * screen that the page's flow is done.
 */
public class WmAndroidInterface {

    private final AgentWebX5 agentWeb;
    private final Activity activity;
    /**
     * This may be set after construction or never, so htmlClickBack checks it for null. A call
     * arriving while it is null is dropped.
     */
    private ClickCallback clickCallback;

    public WmAndroidInterface(AgentWebX5 agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Opens the share panel (WeChat, Moments, QQ, QZone) for the page at url.
     */
    @JavascriptInterface
    public void toShare(final String url, final String title, final String imgUrl, final String desc) {
        // JavaScript bridge methods run off the main thread, and the share panel is UI that must
        // be opened on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                // Without an image URL the share carries no thumbnail instead of trying to load
                // one.
                if (!StringUtils.isEmpty(imgUrl)) {
                    web.setThumb(new UMImage(activity, imgUrl));
                }
                web.setDescription(desc);
                new ShareAction(activity)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(new UMShareListener() {
                            // Nothing is shown on start; only the three outcomes below produce a
                            // toast.
                            @Override
                            public void onStart(SHARE_MEDIA shareMedia) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                ToastUtils.showToast("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                ToastUtils.showToast("分享失败:" + throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {
                                ToastUtils.showToast("取消了");
                            }
                        })
                        .open();
            }
        });
    }

    /**
     * Called by the page when its flow ends at step; handed to the screen on the main thread.
     */
    @JavascriptInterface
    public void htmlClickBack(final String step) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs on the UI thread, not when the page
                // called. A callback set in between still receives the step.
                if (clickCallback != null) {
                    clickCallback.htmlClickBack(step);
                }
            }
        });
    }

    public interface ClickCallback {
        void htmlClickBack(String step);
    }
}
