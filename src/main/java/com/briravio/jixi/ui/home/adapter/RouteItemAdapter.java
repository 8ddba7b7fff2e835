/*
 * Binds scenic route entries to item_route_layout rows in a BaseQuickAdapter list, showing each
 * route's title, course introduction text and thumbnail through a GlideImageLoader.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ScenicRouteBean;

import java.util.List;

public class RouteItemAdapter extends BaseQuickAdapter<ScenicRouteBean.ContentBean.RslistBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Typed as the ImageLoader interface; the constructor supplies the Glide implementation.
     */
    private ImageLoader imageLoader;

    public RouteItemAdapter(Context context, List<ScenicRouteBean.ContentBean.RslistBean> itemList) {
        super(R.layout.item_route_layout, itemList);
        this.mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicRouteBean.ContentBean.RslistBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_describe, item.getCourseintroduction());

        ImageView ivImg = helper.getView(R.id.iv_img);
        // The image load starts on every bind, so a recycled row's ImageView is pointed at the new
        // item's thumbnail.
        imageLoader.displayImage(item.getThumb(), ivImg);
    }
}
