/*
 * Looks up the picture news screen's pager, caption, indicator, bottom bar and back icon by id,
 * and stores them in ImgNewsDetailActivity's fields. unbind sets them back to null, and it may run
 * only once.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;

public class ImgNewsDetailActivity_ViewBinding implements Unbinder {
    private ImgNewsDetailActivity target;

    @UiThread
    public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgNewsDetailActivity_ViewBinding(ImgNewsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, naming the field
        // in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_imgs, "field 'viewPager'", ViewPager.class);
        target.tvImgContent = Utils.findRequiredViewAsType(source, R.id.tv_img_content, "field 'tvImgContent'", TextView.class);
        // The field tvInditor comes from the id tv_inditor; both keep that spelling, so the names
        // must change together.
        target.tvInditor = Utils.findRequiredViewAsType(source, R.id.tv_inditor, "field 'tvInditor'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // ivBack is filled from iv_title_back, whose name differs from the field; renaming either
        // side means changing this line.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgNewsDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvImgContent = null;
        target.tvInditor = null;
        target.llBottom = null;
        target.ivBack = null;
    }
}
