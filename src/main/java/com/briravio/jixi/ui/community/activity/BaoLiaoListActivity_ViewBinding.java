/*
 * ButterKnife binding for BaoLiaoListActivity. The constructor finds top_bar and fl_content under
 * the source view, which is the decor view by default, and assigns them to the activity's fields;
 * it throws if either view is missing or has the wrong type. unbind clears both fields.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class BaoLiaoListActivity_ViewBinding implements Unbinder {
  private BaoLiaoListActivity target;

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoLiaoListActivity_ViewBinding(BaoLiaoListActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'toolBar'", TopBar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoLiaoListActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.frameLayout = null;
  }
}
