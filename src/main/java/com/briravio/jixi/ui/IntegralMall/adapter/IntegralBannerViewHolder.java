/*
 * Supplies the page view for an MZBanner carousel. createView inflates banner_detial and caches
 * the image view, title view, a new GlideImageLoader and the context in fields, and onBind then
 * fills those cached views from a BannerBean, so createView must run first. The isShowTitle flag
 * is fixed at construction and controls two things: whether the title is visible, and whether
 * tapping the image opens WebviewActivity with the banner's title, url and thumb.
 */
package com.briravio.jixi.ui.IntegralMall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.IntegralMall.bean.BannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class IntegralBannerViewHolder implements MZViewHolder<BannerBean> {
    private ImageView imageView;
    private ImageLoader imageLoader;
    private Context mContext;
    private TextView tvTitle;
    private boolean isShowTitle = true;

    public IntegralBannerViewHolder() {
        // The field already defaults to true; the no-argument form shows the title and makes the
        // image clickable.
        isShowTitle = true;
    }

    public IntegralBannerViewHolder(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the banner gets the view unattached and attaches it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);
        imageLoader = new GlideImageLoader();
        mContext = context;
        if (isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onBind(Context context, int position, final BannerBean bean) {
        imageLoader.displayImage(bean.getThumb(), imageView);
        tvTitle.setText(bean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder built with isShowTitle false still gets a listener, but its taps do
                // nothing.
                if (isShowTitle){
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("img", bean.getThumb());
                    ActivityUtils.startActivity(mContext, intent);
                }

            }
        });
    }
}
