/*
 * Binds the four view fields of NearbyLocationActivity to views found by id under a root view. The
 * one-argument constructor uses the window's decor view as that root and passes it to the
 * two-argument constructor, which does the lookups. unbind() sets the fields back to null, and
 * each binding can be unbound only once.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.view.ExpandListView;

public class NearbyLocationActivity_ViewBinding implements Unbinder {
  private NearbyLocationActivity target;

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target) {
    // The decor view contains the whole content layout, so every id in the activity's layout is
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyLocationActivity_ViewBinding(NearbyLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent or the view has another
    // type, so a layout mismatch shows up at once.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.tvCs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tvCs'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLocationActivity target = this.target;
    // A second unbind() finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the binding no longer refers to the activity even though the
    // view fields are cleared afterwards.
    this.target = null;

    target.topBar = null;
    target.tvNull = null;
    target.tvCs = null;
    target.lv = null;
  }
}
