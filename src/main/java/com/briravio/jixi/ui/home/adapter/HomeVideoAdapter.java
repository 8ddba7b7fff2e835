/*
 * Binds each HomeVideoListBean to item_homevideo_layout. It sets the title text and loads the
 * thumb into riv_thumb through a GlideImageLoader created once in the constructor. No click
 * handling is added here.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.HomeVideoListBean;

import java.util.List;

public class HomeVideoAdapter extends BaseQuickAdapter<HomeVideoListBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public HomeVideoAdapter(Context context, @Nullable List<HomeVideoListBean> data) {
        super(R.layout.item_homevideo_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivThumb = helper.getView(R.id.riv_thumb);
        // The same loader serves every bound row instead of one being created per bind.
        imageLoader.displayImage(item.getThumb(),ivThumb);
    }
}
