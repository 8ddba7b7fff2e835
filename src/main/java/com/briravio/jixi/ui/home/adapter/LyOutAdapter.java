/*
 * Binds each SublistBean to an item_zz_layout row in a BaseQuickAdapter list and writes the item's
 * title into tv_title.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.SublistBean;

import java.util.List;

public class LyOutAdapter extends BaseQuickAdapter<SublistBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader  imageLoader;
    /**
     * The data list may be null and is passed straight to the base class, together with the row
     * layout that every row uses.
     */
    public LyOutAdapter(Context context,@Nullable List<SublistBean> data) {
        super(R.layout.item_zz_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, SublistBean item) {
        // BaseQuickAdapter calls convert for each row it binds, possibly on a recycled holder, so
        // the title is written again on every bind.
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView rivThumb = helper.getView(R.id.riv_thumb);
    }
}
