/*
 * Binds TV programme items, carried as NewsPaperBean, to layout_tv_item rows with a title and
 * rounded thumbnail. A tap builds a NewsBean from the item, passing the video address and hit
 * count, and opens TvDetailsActivity with it.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class TvAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {

    private Context context;
    GlideImageLoader imageLoader ;
    public TvAdapter(Context context,@Nullable List<NewsPaperBean> data) {
        super(R.layout.layout_tv_item, data);
        this.context = context;
        // One loader serves every row this adapter binds.
        imageLoader = new GlideImageLoader();
    }


    @Override
    protected void convert(BaseViewHolder helper, final NewsPaperBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        RCImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(),ivThumb);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsBean newsBean = new NewsBean(item.getId(),item.getTitle(),item.getDateline(),item.getSource(),item.getThumb(),item.getUrl(),item.getShareurl(),item.getVideo(),item.getHits());
                // mContext here is the context field inherited from BaseQuickAdapter, not the
                // context field set in the constructor.
                TvDetailsActivity.actionStar(mContext,newsBean);
            }

        });
    }
}
