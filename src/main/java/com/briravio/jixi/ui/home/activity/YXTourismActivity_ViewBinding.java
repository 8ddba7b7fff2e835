/*
 * Looks up YXTourismActivity's list, refresh layout, error view and empty view by id and stores
 * them in its fields, and clears them on unbind. Every id must be in the layout.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YXTourismActivity_ViewBinding implements Unbinder {
    private YXTourismActivity target;

    @UiThread
    public YXTourismActivity_ViewBinding(YXTourismActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YXTourismActivity_ViewBinding(YXTourismActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw, naming the field in the
        // message.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The error and empty views come back as plain Views with no type check, so any view type
        // works under error_view and no_data; only a missing id throws.
        target.loadErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'loadErrorView'");
        target.noDataView = Utils.findRequiredView(source, R.id.no_data, "field 'noDataView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        YXTourismActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.refreshLayout = null;
        target.loadErrorView = null;
        target.noDataView = null;
    }
}
