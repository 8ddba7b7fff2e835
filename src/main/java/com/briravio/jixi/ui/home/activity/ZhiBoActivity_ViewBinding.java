/*
 * Binds the live-page activity's views with Butterknife. One constructor fills seven fields of the
 * activity from a view tree, and unbind() clears them again, once, on the UI thread.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhiBoActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind() can reach the activity. It is null after unbinding, which is how a
     * second unbind() is detected.
     */
    private ZhiBoActivity target;

    @UiThread
    public ZhiBoActivity_ViewBinding(ZhiBoActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhiBoActivity_ViewBinding(ZhiBoActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type throws at once with
        // the field's name in the message, instead of leaving the field null.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_pindao, "field 'gridView'", GridView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvList'", RecyclerView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJzvd.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // noData is bound as a plain View, so no type check is made.
        target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhiBoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.ivBack = null;
        target.refreshLayout = null;
        target.gridView = null;
        target.rvList = null;
        target.videoPlayer = null;
        target.ivCover = null;
        target.noData = null;
    }
}
