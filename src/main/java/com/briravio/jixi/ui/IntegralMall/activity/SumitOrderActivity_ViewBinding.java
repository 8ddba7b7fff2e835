/*
 * Wires a SumitOrderActivity to its layout. The constructor finds the views behind all fourteen of
 * the activity's bound fields by id and assigns them, and unbind sets each of them back to null.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * form searches any root it is given. The activity's click handlers and setViewInfo rely on every
 * one of these fields being set before they run.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class SumitOrderActivity_ViewBinding implements Unbinder {
  private SumitOrderActivity target;

  @UiThread
  public SumitOrderActivity_ViewBinding(SumitOrderActivity target) {
    // Searches the whole window, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SumitOrderActivity_ViewBinding(SumitOrderActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view type throws, with the quoted field name in the message, so a
    // layout that drops one of these ids fails at bind time rather than with a null view later.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_received_info, "field 'tvPersonInfo'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPoints = Utils.findRequiredViewAsType(source, R.id.tv_needs_points, "field 'tvGoodsPoints'", TextView.class);
    target.tvCovertNum = Utils.findRequiredViewAsType(source, R.id.tv_covert_num, "field 'tvCovertNum'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
    target.tvCovertNow = Utils.findRequiredViewAsType(source, R.id.tv_covert_now, "field 'tvCovertNow'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SumitOrderActivity target = this.target;
    // Guards against a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the view references the activity would otherwise keep after
    // unbinding.
    target.topBar = null;
    target.llAddAddress = null;
    target.llAddressInfo = null;
    target.tvPersonInfo = null;
    target.tvAddressDetail = null;
    target.tvGoodsName = null;
    target.tvGoodsPoints = null;
    target.tvCovertNum = null;
    target.ivGoods = null;
    target.ivReduce = null;
    target.ivAdd = null;
    target.tvAllPoints = null;
    target.tvCovertNow = null;
    target.ivEdit = null;
  }
}
