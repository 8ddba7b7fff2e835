/*
 * Lists programme columns in a RecyclerView, each row showing a title and a thumbnail loaded
 * through Glide. Taps are passed to an optional ItemTVClick callback, which the owner sets after
 * construction.
 */
package com.briravio.jixi.ui.tvLive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.tvLive.bean.TVChannelListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 电视栏目: the sub-channels (sublivesList_arr) under the live header; a tap reports the index in
 * the list, not the adapter position (the header is not counted).
 */
public class TvChannelAdapter extends BaseQuickAdapter<TVChannelListBean.SublivesListArrBean, BaseViewHolder> {

    private GlideImageLoader imageLoader;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ItemTVClick itemTVClick;

    public TvChannelAdapter(Context context, @Nullable List<TVChannelListBean.SublivesListArrBean> data) {
        super(R.layout.item_tv_channel, data);
        imageLoader = new GlideImageLoader();
    }

    public void setItemTVClick(ItemTVClick itemTVClick) {
        this.itemTVClick = itemTVClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TVChannelListBean.SublivesListArrBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(), ivThumb);
        // A new listener is set each time a row is bound, so a recycled row reports the item it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemTVClick != null) {
                    // indexOf compares with equals, which this bean does not override, so the item
                    // is found by identity. If the same object is in the list twice, the first
                    // index is reported, and -1 is reported if it has left the list.
                    itemTVClick.itemClick(getData().indexOf(item));
                }
            }
        });
    }

    public interface ItemTVClick {
        void itemClick(int position);
    }
}
