/*
 * Binds topBar and videoPlayer of a LiveDetailActivity by id from a root view given by the caller,
 * and nulls both on unbind. This class has no constructor that takes only the activity.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    private LiveDetailActivity target;

    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
        this.target = target;
        // Throws if top_bar is missing or is not a TopBar; the message names the field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJzvd.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDetailActivity target = this.target;
        // A second unbind throws, as target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call fails at the guard.
        this.target = null;

        target.topBar = null;
        target.videoPlayer = null;
    }
}
