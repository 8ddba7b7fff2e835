/*
 * Binds each programme of a column page to one grid cell of layout_tv_item, setting the title text
 * and loading the thumb URL into the image. It handles no clicks itself.
 */
package com.briravio.jixi.ui.tvLive.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.tvLive.bean.TVColumnListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.List;

/**
 * A TV column's programmes in a grid: thumb (riv_thumb, the shared element) and title.
 */
public class TvColumnAdapter extends BaseQuickAdapter<TVColumnListBean.ContentBean.RslistBean, BaseViewHolder> {

    /**
     * One loader shared by all rows of this adapter.
     */
    private GlideImageLoader imageLoader;

    public TvColumnAdapter(Context context, @Nullable List<TVColumnListBean.ContentBean.RslistBean> data) {
        super(R.layout.layout_tv_item, data);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, TVColumnListBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The view is taken as RCImageView, so the layout must use that type at riv_thumb or the
        // cast fails.
        RCImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(), ivThumb);
    }
}
