/*
 * Looks up each of MainActivity's sixteen @BindView views by id under a root view and assigns it
 * to the matching field, then sets them all to null again in unbind. Each lookup uses
 * Butterknife's findRequiredViewAsType, which fails with the field name in its message when the id
 * is missing or the view is of another type.
 */
package com.briravio.jixi.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MainActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must be set before
     * this constructor runs.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mRlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'mRlHome'", RelativeLayout.class);
        target.mRlRmedia = Utils.findRequiredViewAsType(source, R.id.rl_rmedia, "field 'mRlRmedia'", RelativeLayout.class);
        target.mRlMatrix = Utils.findRequiredViewAsType(source, R.id.rl_matrix, "field 'mRlMatrix'", RelativeLayout.class);
        target.mRlDiscover = Utils.findRequiredViewAsType(source, R.id.rl_discover, "field 'mRlDiscover'", RelativeLayout.class);
        target.mRlCommunity = Utils.findRequiredViewAsType(source, R.id.rl_community, "field 'mRlCommunity'", RelativeLayout.class);
        target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
        target.iv_02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
        target.iv_03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv_03'", ImageView.class);
        target.iv_04 = Utils.findRequiredViewAsType(source, R.id.iv_04, "field 'iv_04'", ImageView.class);
        target.iv_05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv_05'", ImageView.class);
        target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_01, "field 'tv_tab1'", TextView.class);
        target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_02, "field 'tv_tab2'", TextView.class);
        target.tv_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_03, "field 'tv_tab3'", TextView.class);
        target.tv_tab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_04, "field 'tv_tab4'", TextView.class);
        target.tv_tab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab_05, "field 'tv_tab5'", TextView.class);
    }

    /**
     * Clears the target reference first, then every bound field, so the activity stops holding its
     * views; a second call finds target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mRlHome = null;
        target.mRlRmedia = null;
        target.mRlMatrix = null;
        target.mRlDiscover = null;
        target.mRlCommunity = null;
        target.iv_01 = null;
        target.iv_02 = null;
        target.iv_03 = null;
        target.iv_04 = null;
        target.iv_05 = null;
        target.tv_tab1 = null;
        target.tv_tab2 = null;
        target.tv_tab3 = null;
        target.tv_tab4 = null;
        target.tv_tab5 = null;
    }
}
