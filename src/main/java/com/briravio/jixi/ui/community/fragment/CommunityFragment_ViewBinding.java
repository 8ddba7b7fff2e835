/*
 * Binds CommunityFragment's view fields to views inside a given root and clears them again. The
 * constructor finds each id in source and assigns the result to the matching field. A missing
 * view, or one of the wrong class, makes the lookup throw with the quoted field name. unbind nulls
 * the same fields and may succeed only once per binding.
 */
package com.briravio.jixi.ui.community.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null to mark the bindings as cleared.
   */
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.rlDisclose = Utils.findRequiredViewAsType(source, R.id.rl_disclose, "field 'rlDisclose'", RelativeLayout.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    // The indicators are declared as plain View, so they are found without a class check.
    target.indicator1 = Utils.findRequiredView(source, R.id.line_indicator1, "field 'indicator1'");
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.indicator2 = Utils.findRequiredView(source, R.id.line_indicator2, "field 'indicator2'");
    target.rlSmallVideo = Utils.findRequiredViewAsType(source, R.id.rl_small_video, "field 'rlSmallVideo'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDisclose = null;
    target.tvTab1 = null;
    target.indicator1 = null;
    target.tvTab2 = null;
    target.indicator2 = null;
    target.rlSmallVideo = null;
    target.flContent = null;
  }
}
