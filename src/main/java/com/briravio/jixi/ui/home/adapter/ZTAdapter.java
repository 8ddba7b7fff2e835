/*
 * Binds NewslistBean items into layout_zt_item through BaseQuickAdapter, which calls convert for
 * each item it shows. Each row shows a title and a thumbnail. A tap opens one of two screens,
 * chosen by the item's subscriber value, and the constructor's cateId is passed on only in the
 * second case.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.activity.MoreZTActivity;
import com.briravio.jixi.ui.home.activity.ZTActivity;
import com.briravio.jixi.ui.home.bean.ZTListBean;

import java.util.List;

public class ZTAdapter extends BaseQuickAdapter<ZTListBean.NewslistBean, BaseViewHolder> {

  private Context context;
  GlideImageLoader imageLoader;
  private String cateId;

  public ZTAdapter(Context context, @Nullable List<ZTListBean.NewslistBean> data, String cateId) {
    super(R.layout.layout_zt_item, data);
    this.context = context;
    imageLoader = new GlideImageLoader();
    this.cateId = cateId;

  }

  @Override
  protected void convert(BaseViewHolder helper, ZTListBean.NewslistBean item) {

    helper.setText(R.id.tv_title, item.getTitle());
    ImageView ivThumb = (ImageView)helper.getView(R.id.riv_thumb);
    imageLoader.displayImage(item.getThumb(), ivThumb);
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the one fixed subscriber value leads to MoreZTActivity, with the title and
        // subscriber. Any other value, including null, leads to ZTActivity with the adapter's
        // cateId and the item's datalinker and banner.
        if ("gdxwztbcgx".equals(item.getSubscriber())) {
          MoreZTActivity.actionStart(context, item.getTitle(), item.getSubscriber());
        } else {
          ZTActivity.actionStar(context, item.getTitle(), cateId, item.getDatalinker(), item.getBanner());
        }
      }
    });
  }
}
