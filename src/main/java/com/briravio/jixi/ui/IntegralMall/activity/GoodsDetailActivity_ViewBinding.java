/*
 * Binds GoodsDetailActivity's view fields to the views of its layout and clears them again. The
 * constructor assigns each field from the view with the matching id, checking its type. unbind
 * sets every field back to null and drops the target. Field names and ids must stay in step with
 * the activity and its layout, because a missing id or a wrong type fails when binding. Each
 * binding serves one bind and one unbind.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;
import com.briravio.jixi.view.ObservableScrollView;
import com.zhouwei.mzbanner.MZBannerView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
     */
    private GoodsDetailActivity target;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        // Kept so that unbind can reach the same fields.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.tvDelineTime = Utils.findRequiredViewAsType(source, R.id.tv_deline_time, "field 'tvDelineTime'", TextView.class);
        target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tvStockNum'", TextView.class);
        // The field name and the id differ here (tvCovert and tv_covert_now), so look for the id
        // string when renaming.
        target.tvCovert = Utils.findRequiredViewAsType(source, R.id.tv_covert_now, "field 'tvCovert'", TextView.class);
        // The view at scroll_view must be the app's ObservableScrollView; a plain ScrollView at
        // this id fails the type check.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so the binding stops holding the
        // activity.
        this.target = null;

        // After this the activity holds none of these views, and any use of these fields throws a
        // NullPointerException.
        target.bannerView = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvPoints = null;
        target.tvDelineTime = null;
        target.tvStockNum = null;
        target.tvCovert = null;
        target.scrollView = null;
        target.llWeb = null;
    }
}
