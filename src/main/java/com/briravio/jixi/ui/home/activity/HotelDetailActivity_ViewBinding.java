/*
 * Fills the view fields of a HotelDetailActivity from a layout and clears them again. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up twelve views by id and stores each in its field on the target. unbind drops
 * the target and then nulls the same twelve fields. Binding must finish before the activity reads
 * any of these fields, and after unbind every one of them is null again.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyJzvd;
import com.briravio.jixi.R;

public class HotelDetailActivity_ViewBinding implements Unbinder {
    /**
     * The only state kept; null marks that unbind has already run.
     */
    private HotelDetailActivity target;

    @UiThread
    public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelDetailActivity_ViewBinding(HotelDetailActivity target, View source) {
        // Kept first so that unbind can reach the same activity later.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvScenicTitle = Utils.findRequiredViewAsType(source, R.id.tv_scenic_title, "field 'tvScenicTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        // The view at video_player must be a MyJzvd, or this lookup throws.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJzvd.class);
        // The field name and the id differ here (ivTel, iv_phone), so renaming the layout id means
        // changing this line, not the field.
        target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivTel'", ImageView.class);
        // Last of the twelve lookups; a view added to the activity needs a line here and a
        // matching null in unbind.
        target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call sees null and throws at the guard.
        this.target = null;

        // Nulling each field means the activity no longer holds views from the layout after
        // unbind.
        target.viewPager = null;
        target.tvIndex = null;
        target.ivBack = null;
        target.tvScenicTitle = null;
        target.tvAddress = null;
        target.tvOpenTime = null;
        target.tvPrice = null;
        target.tvPhone = null;
        target.tvIntroduce = null;
        target.videoPlayer = null;
        target.ivTel = null;
        target.ivNavigation = null;
    }
}
