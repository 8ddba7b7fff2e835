/*
 * Supplies one page of a banner carousel for ad items. createView inflates the banner_detial
 * layout and keeps its picture and title views in fields, and onBind fills those views from an ad
 * bean. Because the views live in fields, each holder instance serves a single page view, and
 * onBind must follow createView on the same instance.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.HomeNewBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Page of the ad banner row: the ad picture with its title.
 */
public class AdBannerViewHolder implements MZViewHolder<HomeNewBean.NewAdListArrBean> {
    private ImageView imageView;
    private TextView tvTitle;
    private ImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so the root's layout_* attributes are not turned
        // into layout params here.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);
        imageLoader = new GlideImageLoader();
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomeNewBean.NewAdListArrBean bean) {
        imageLoader.displayImage(bean.getThumb(), imageView);
        tvTitle.setText(bean.getTitle());
    }
}
