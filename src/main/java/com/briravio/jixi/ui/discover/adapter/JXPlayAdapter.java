/*
 * Binds JXPlayBean list entries to a one-image news row: a title, a thumbnail loaded through
 * GlideImageLoader, a read count and a relative time.
 */
package com.briravio.jixi.ui.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.discover.bean.JXPlayBean;

import java.util.List;

public class JXPlayAdapter extends BaseQuickAdapter<JXPlayBean.ContentBean.RslistBean, BaseViewHolder> {
    GlideImageLoader imageLoader;
    private Context context;

    public JXPlayAdapter(Context context, @Nullable List<JXPlayBean.ContentBean.RslistBean> data) {
        super(R.layout.home_news_one_image_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, JXPlayBean.ContentBean.RslistBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        imageLoader.displayImage(item.getThumb(), ivThumb);
        // The hit count is shown with "阅" appended, so 120 becomes "120阅".
        helper.setText(R.id.tv_from, item.getHits() + "阅");
        // dateline is read as seconds and multiplied by 1000 to give milliseconds before
        // DateUtils.getChatTime formats it; a value that is not a plain integer makes
        // Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(item.getDateline()) * 1000));
    }
}
