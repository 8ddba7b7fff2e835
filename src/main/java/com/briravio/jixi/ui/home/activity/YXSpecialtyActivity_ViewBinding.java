/*
 * Looks up the top bar, outer linear layout and gallery view pager inside a root view and assigns
 * them to the matching fields of a YXSpecialtyActivity. unbind clears those fields again, and it
 * can run only once per binding.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class YXSpecialtyActivity_ViewBinding implements Unbinder {
  private YXSpecialtyActivity target;

  @UiThread
  public YXSpecialtyActivity_ViewBinding(YXSpecialtyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YXSpecialtyActivity_ViewBinding(YXSpecialtyActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.llOuter = Utils.findRequiredViewAsType(source, R.id.ll_outer, "field 'llOuter'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_gallery, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YXSpecialtyActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.llOuter = null;
    target.viewPager = null;
  }
}
