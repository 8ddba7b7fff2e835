/*
 * Fills the view fields of a ScenicDetailActivity from a layout and clears them again. The
 * one-argument constructor passes the window's decor view to the two-argument one, which finds
 * fourteen views by id and stores each in its field on the target. unbind drops the target first
 * and then nulls the same fourteen fields. The activity may read these fields only between binding
 * and unbind.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;

public class ScenicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what the guard in unbind checks.
     */
    private ScenicDetailActivity target;

    @UiThread
    public ScenicDetailActivity_ViewBinding(ScenicDetailActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScenicDetailActivity_ViewBinding(ScenicDetailActivity target, View source) {
        // Stored before the lookups, so a lookup that throws still leaves target set.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvScenicTitle = Utils.findRequiredViewAsType(source, R.id.tv_scenic_title, "field 'tvScenicTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The field name and the id differ (ivLevel, iv_scenic_level); rename the id here if the
        // layout changes.
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_scenic_level, "field 'ivLevel'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Must be a LinearLayout in the layout; any other container type makes this lookup throw.
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        // The view at rv must be a RecyclerView, or this lookup throws.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
        // As in the hotel binding, ivTel is looked up under iv_phone.
        target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivTel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenicDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the guard.
        this.target = null;

        // Each of the fourteen fields bound above is nulled here; a field added to the constructor
        // needs a matching line.
        target.tvIndex = null;
        target.tvScenicTitle = null;
        target.tvAddress = null;
        target.tvOpenTime = null;
        target.tvPrice = null;
        target.tvPhone = null;
        target.tvIntroduce = null;
        target.ivBack = null;
        target.ivLevel = null;
        target.viewPager = null;
        target.llRecommend = null;
        target.rv = null;
        target.ivNavigation = null;
        target.ivTel = null;
    }
}
