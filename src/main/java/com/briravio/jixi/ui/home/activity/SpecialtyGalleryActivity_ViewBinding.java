/*
 * Butter Knife binder for SpecialtyGalleryActivity. It looks up the top bar and the card strip by
 * id under a root view and assigns them to the activity's fields, and unbind clears them again.
 * unbind may be called only once.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.view.SpeedRecyclerView;

public class SpecialtyGalleryActivity_ViewBinding implements Unbinder {
  private SpecialtyGalleryActivity target;

  @UiThread
  public SpecialtyGalleryActivity_ViewBinding(SpecialtyGalleryActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialtyGalleryActivity_ViewBinding(SpecialtyGalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has a
    // different type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.srv, "field 'mRvData'", SpeedRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtyGalleryActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mRvData = null;
  }
}
