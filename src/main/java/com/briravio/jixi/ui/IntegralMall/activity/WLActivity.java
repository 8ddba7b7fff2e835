/*
 * Shows pickup details for one order passed in as a serialized extra: the goods thumbnail, a
 * pickup status, the pickup address and, when present, the tracking entries in reversed order.
 * Everything is filled once from initView. The screen itself makes no network call and has no
 * refresh path, so it shows only what the passed order holds.
 */
package com.briravio.jixi.ui.IntegralMall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.adapter.WLInfoAdapter;
import com.briravio.jixi.ui.IntegralMall.bean.OrderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WLActivity extends BaseActivity {

  @BindView(R.id.top_bar)
  TopBar topBar;
  @BindView(R.id.rv)
  RecyclerView rvList;
  @BindView(R.id.iv_goods)
  ImageView ivGoods;
  @BindView(R.id.express_status_tv)
  TextView tvStatus;
  @BindView(R.id.express_company_tv)
  TextView tvCompany;
  @BindView(R.id.express_number_tv)
  TextView tvNum;
  @BindView(R.id.tv_no_data)
  TextView tvNoData;
  private WLInfoAdapter mAdapter;
  private OrderBean itemBean;
  /**
   * Starts empty and is replaced by the order's own trace list when the order has one.
   */
  private List<OrderBean.UrlexpressBean.TracesBean> list = new ArrayList<>();

  public static void actionStar(Context context, OrderBean itemBean) {
    Intent intent = new Intent(context, WLActivity.class);
    intent.putExtra("intent_param", itemBean);
    ActivityUtils.startActivity(context, intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_logistic;
  }

  @Override
  protected void initView() {
    super.initView();
    topBar.setTitle("物品信息");
    itemBean = (OrderBean) getIntent().getSerializableExtra("intent_param");
    rvList.setLayoutManager(new LinearLayoutManager(this));
    if (itemBean != null) {
      setInfo();
    }
  }

  private void setInfo() {
    GlideImageLoader imageLoader = new GlideImageLoader();
    imageLoader.displayImage(itemBean.getThumb(), ivGoods);
    // State "3" shows the picked-up text; any other value, or a missing express object or state,
    // shows the pending text.
    if (itemBean.getUrlexpress() != null && itemBean.getUrlexpress().getState() != null && itemBean.getUrlexpress().getState().equals("3")) {
      tvStatus.setText("物品状态:已取货");
    } else {
      tvStatus.setText("物品状态:待取货");
    }
    tvCompany.setText("取货地址：" + itemBean.getExpresstitle());
    tvNum.setText("快递单号: " + itemBean.getCode());
    // The tracking number text is filled but then hidden.
    tvNum.setVisibility(View.GONE);
    // With no express object or no trace list, neither the list nor the no-data text is touched,
    // so both keep their layout state.
    if (itemBean.getUrlexpress() != null && itemBean.getUrlexpress().getTraces() != null) {
      list = itemBean.getUrlexpress().getTraces();
      if (list != null && !list.isEmpty()) {
        // Reverses the order's own list in place, so [a, b, c] is shown as [c, b, a].
        Collections.reverse(list);
        tvNoData.setVisibility(View.GONE);
        mAdapter = new WLInfoAdapter(this, list);
        rvList.setAdapter(mAdapter);
      } else {
        tvNoData.setVisibility(View.VISIBLE);
      }
    }
  }
}
