/*
 * Binds twelve view fields of UploadPaiKeActivity to ids in its layout and clears them again. The
 * one-argument constructor looks the views up from the window's decor view; the two-argument one
 * does the lookups against the given root and keeps the activity as target. unbind() nulls target
 * first, so a second call fails, then resets each bound field so the activity stops holding the
 * views.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.view.CustomMarqueeView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UploadPaiKeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a repeated
     * call.
     */
    private UploadPaiKeActivity target;

    @UiThread
    public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadPaiKeActivity_ViewBinding(UploadPaiKeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.gvTopic = Utils.findRequiredViewAsType(source, R.id.gv_topic, "field 'gvTopic'", GridView.class);
        // gvTopic and gvSelectedImg are both GridViews told apart only by id, so swapping those
        // ids in the layout would bind without error but to the wrong grid.
        target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        // Field names and ids differ in several places (videoView to video_selected, llType to
        // ll_upload_type, llVedioArea to ll_video_selected); the quoted text in each call is the
        // field name and appears only in the exception message.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_selected, "field 'videoView'", VideoView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_upload_type, "field 'llType'", LinearLayout.class);
        target.llVedioArea = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'llVedioArea'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvType'", TextView.class);
        // toolBar is bound from top_bar and must be a TopBar, or the lookup throws.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
        target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeView'", CustomMarqueeView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadPaiKeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so this call already counts as the one allowed unbind.
        this.target = null;

        // Each field set in the constructor is reset here; a field added there must be added here
        // too, or the activity keeps that view after unbind.
        target.gvTopic = null;
        target.gvSelectedImg = null;
        target.llLocation = null;
        target.videoView = null;
        target.llType = null;
        target.llVedioArea = null;
        target.tvLocation = null;
        target.tvType = null;
        target.toolBar = null;
        target.etPaiKe = null;
        target.marqueeView = null;
        target.tagFlowLayout = null;
    }
}
