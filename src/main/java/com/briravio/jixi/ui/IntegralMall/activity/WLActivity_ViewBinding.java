/*
 * Binds WLActivity's top bar, trace list, goods image, three express texts and no-data text to its
 * layout by id, and clears them all on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class WLActivity_ViewBinding implements Unbinder {
  private WLActivity target;

  @UiThread
  public WLActivity_ViewBinding(WLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WLActivity_ViewBinding(WLActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the quoted field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvList'", RecyclerView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.express_status_tv, "field 'tvStatus'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.express_company_tv, "field 'tvCompany'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.express_number_tv, "field 'tvNum'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WLActivity target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvList = null;
    target.ivGoods = null;
    target.tvStatus = null;
    target.tvCompany = null;
    target.tvNum = null;
    target.tvNoData = null;
  }
}
