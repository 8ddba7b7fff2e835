/*
 * Looks up PlayVideoActivity's video player and top bar by id, stores them in its fields and
 * clears them on unbind.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
        this.target = target;

        // The field is spelled vedioPlayer and has to keep that spelling here to match the
        // activity; a missing id or a view of another type throws.
        target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", NiceVideoPlayer.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayVideoActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vedioPlayer = null;
        target.mTopBar = null;
    }
}
