/*
 * Binds ZzListActivity's topBar, titleTab and viewPager to views by id; findRequiredViewAsType
 * fails at once if a view is missing or has another type. unbind clears those fields again.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ZzListActivity_ViewBinding implements Unbinder {
  private ZzListActivity target;

  @UiThread
  public ZzListActivity_ViewBinding(ZzListActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZzListActivity_ViewBinding(ZzListActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZzListActivity target = this.target;
    // A second unbind throws because the first one cleared target; after the check, the three view
    // fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.titleTab = null;
    target.viewPager = null;
  }
}
