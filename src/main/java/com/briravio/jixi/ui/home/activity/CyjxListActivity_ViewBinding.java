/*
 * Connects CyjxListActivity's topBar field to the R.id.top_bar view and clears it again on unbind.
 * The one-argument constructor searches the window's decor view. unbind may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class CyjxListActivity_ViewBinding implements Unbinder {
  private CyjxListActivity target;

  @UiThread
  public CyjxListActivity_ViewBinding(CyjxListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CyjxListActivity_ViewBinding(CyjxListActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CyjxListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}
