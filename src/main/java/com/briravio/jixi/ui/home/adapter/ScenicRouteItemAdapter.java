/*
 * Binds the related route entries attached to a scenic spot to item_recommend_route_layout rows,
 * showing each entry's title, course introduction and thumbnail.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ScenicListBean;

import java.util.List;

public class ScenicRouteItemAdapter extends BaseQuickAdapter<ScenicListBean.ContentBean.RslistBean.RelevanceconBean, BaseViewHolder> {

    private Context mContext;

    private ImageLoader imageLoader;

    public ScenicRouteItemAdapter(Context context, List<ScenicListBean.ContentBean.RslistBean.RelevanceconBean> itemList) {
        super(R.layout.item_recommend_route_layout, itemList);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListBean.ContentBean.RslistBean.RelevanceconBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getCourseintroduction());

        ImageView ivImg = helper.getView(R.id.iv_img);
        // The divider with id line is set visible on every bind, so a recycled holder always shows
        // it.
        helper.setVisible(R.id.line, true);
        imageLoader.displayImage(item.getThumb(), ivImg);
    }
}
