/*
 * Looks up the video list screen's views by id and stores them in PlayVideoListActivity's fields,
 * and clears them on unbind. All four ids must be in the layout.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayVideoListActivity_ViewBinding implements Unbinder {
    private PlayVideoListActivity target;

    @UiThread
    public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw, naming the field in the
        // message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // findRequiredView returns a plain View with no type check, so the view under view_loading
        // may be of any type; only a missing id throws.
        target.viewCover = Utils.findRequiredView(source, R.id.view_loading, "field 'viewCover'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayVideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws, because the first one set the target to null.
        this.target = null;

        target.topBar = null;
        target.rvList = null;
        target.viewCover = null;
        target.refreshLayout = null;
    }
}
