/*
 * Binds radio items, carried as NewsPaperBean, to rows of a layout chosen by the caller, showing
 * title, source and a rounded thumbnail. A tap copies the item's fields into a NewsBean and opens
 * RadioDetailsActivity with it, using the context BaseQuickAdapter keeps for the list.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.rmedia.activity.RadioDetailsActivity;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class RadioAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();

    public RadioAdapter(int layoutResId, @Nullable List<NewsPaperBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsPaperBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
        .setText(R.id.tv_from,item.getSource());
        RCImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(),ivThumb);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio list goes in the NewsBean slot that TvAdapter fills with the video
                // address. The last argument is an empty string where TvAdapter passes the hit
                // count.
                NewsBean newsBean = new NewsBean(item.getId(),item.getTitle(),item.getDateline(),item.getSource(),item.getThumb(),item.getUrl(),item.getShareurl(),item.getAudios(),"");
                RadioDetailsActivity.actionStar(mContext,newsBean);
            }
        });

    }
}
