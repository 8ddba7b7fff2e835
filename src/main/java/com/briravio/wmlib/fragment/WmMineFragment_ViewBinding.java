/*
 * Connects WmMineFragment to its inflated layout. The constructor looks up each of the fragment's
 * 17 bound views in source by id, checks its type and stores it in the matching field, and unbind
 * later clears all of them. findRequiredViewAsType throws an exception naming the field when a
 * view is missing or of another type. A layout change that drops or retypes one of these ids
 * therefore fails at binding time rather than later.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WmMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value afterwards marks the
   * bindings as cleared.
   */
  private WmMineFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Each lookup is independent, so
   * their order does not matter.
   */
  @UiThread
  public WmMineFragment_ViewBinding(WmMineFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_leave_points, "field 'tvDescribe'", TextView.class);
    target.ivStarNum = Utils.findRequiredViewAsType(source, R.id.iv_star_num, "field 'ivStarNum'", ImageView.class);
    target.ivToRegister = Utils.findRequiredViewAsType(source, R.id.iv_to_register, "field 'ivToRegister'", ImageView.class);
    target.rlToViewPoints = Utils.findRequiredViewAsType(source, R.id.rl_to_view, "field 'rlToViewPoints'", RelativeLayout.class);
    target.rlToTime = Utils.findRequiredViewAsType(source, R.id.rl_to_time, "field 'rlToTime'", RelativeLayout.class);
    target.ivToSign = Utils.findRequiredViewAsType(source, R.id.iv_to_sign, "field 'ivToSign'", ImageView.class);
    target.ivMineJoin = Utils.findRequiredViewAsType(source, R.id.iv_mine_join, "field 'ivMineJoin'", ImageView.class);
    target.ivMineManager = Utils.findRequiredViewAsType(source, R.id.iv_mine_manager, "field 'ivMineManager'", ImageView.class);
    target.rlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_pwd, "field 'rlUpdatePwd'", RelativeLayout.class);
    target.rlYSXY = Utils.findRequiredViewAsType(source, R.id.rv_ysxy, "field 'rlYSXY'", RelativeLayout.class);
    target.rlMineZS = Utils.findRequiredViewAsType(source, R.id.rl_mine_zs, "field 'rlMineZS'", RelativeLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmMineFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view without holding on to the
    // old hierarchy.
    target.refreshLayout = null;
    target.rlHead = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.ivStarNum = null;
    target.ivToRegister = null;
    target.rlToViewPoints = null;
    target.rlToTime = null;
    target.ivToSign = null;
    target.ivMineJoin = null;
    target.ivMineManager = null;
    target.rlUpdatePwd = null;
    target.rlYSXY = null;
    target.rlMineZS = null;
    target.ivQrcode = null;
    target.rlScan = null;
  }
}
