/*
 * Binds the layout's views into TVLiveActivity's fields and clears them again, the ButterKnife
 * binder pattern. A constructor finds each required view by id and type and assigns it. unbind()
 * nulls the same fields and refuses a second call. A layout that lacks an id, or gives it a
 * different view type, fails when binding runs.
 */
package com.briravio.jixi.ui.tvLive.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;
import com.briravio.jixi.view.BarChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the activity's fields directly, so they must stay visible to this package.
 */
public class TVLiveActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(), which is how a second unbind is caught.
     */
    private TVLiveActivity target;

    @UiThread
    public TVLiveActivity_ViewBinding(TVLiveActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so views can be found under a view other than the decor view.
     */
    @UiThread
    public TVLiveActivity_ViewBinding(TVLiveActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // The layout must have a MyJzvd under video_player; the field keeps its spelling
        // vedioPlayer.
        target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", MyJzvd.class);
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        // The field fl_gb is filled from the view with the same id.
        target.fl_gb = Utils.findRequiredViewAsType(source, R.id.fl_gb, "field 'fl_gb'", FrameLayout.class);
        target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        // The field name and the id differ: barChartView is bound from myRealMapView and must be a
        // BarChartView.
        target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TVLiveActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is nulled, so the activity stops holding its views after unbind.
        target.ivBack = null;
        target.ivCover = null;
        target.vedioPlayer = null;
        target.ivPoint = null;
        target.fl_gb = null;
        target.rlCD = null;
        target.refreshLayout = null;
        target.rvData = null;
        target.barChartView = null;
    }
}
