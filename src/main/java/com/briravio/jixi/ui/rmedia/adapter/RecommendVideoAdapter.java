/*
 * Shows recommended videos as item_news_layout rows with title, source, read count, thumbnail, and
 * a play badge for entries that carry a video. The adapter reads the caller's list by position and
 * treats a null list as empty. setCurrentPlayId marks which entry is playing: that row's title
 * turns gray while the rest stay dark, and every row is rebound to apply it. Taps are forwarded by
 * position to the optional ItemClick listener.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;

import java.util.List;

/**
 *  推荐视频适配器
 */

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RecommendVideoListBean.ContentBean> newslist;
    private GlideImageLoader imageLoader;
    private ItemClick itemClick;
    /**
     * Starts empty. It is compared with each row's id through TextUtils.equals, which also accepts
     * null on either side.
     */
    private String currentPlayId = "";

    public RecommendVideoAdapter(Context context, List<RecommendVideoListBean.ContentBean> newslist) {
        mContext = context;
        this.newslist = newslist;
        imageLoader = new GlideImageLoader();
    }
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setCurrentPlayId(String currentPlayId) {
        this.currentPlayId = currentPlayId;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_news_layout, parent);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsHolder itemHolder=(NewsHolder) holder;
        try {
            itemHolder.tvTitle.setText(newslist.get(position).getTitle());
            itemHolder.tvSrc.setText(newslist.get(position).getSource());
            if (!StringUtils.isEmpty(newslist.get(position).getHits())){
                // The read count is shown with the 阅 suffix, so "25" becomes "25阅".
                itemHolder.tvRead.setText(newslist.get(position).getHits()+"阅");
            }
            imageLoader.displayImage(newslist.get(position).getThumb(),itemHolder.ivNews);
            // A gray title marks the entry whose id equals currentPlayId; all other entries use
            // black_3.
            itemHolder.tvTitle.setTextColor(TextUtils.equals(
                    currentPlayId,newslist.get(position).getId())? ContextCompat.getColor(mContext,R.color.gray_99)
                    : ContextCompat.getColor(mContext,R.color.black_3));
            // The play icon is shown only when the entry has a video address. It is hidden
            // explicitly otherwise, so a recycled row does not keep it.
            if (!StringUtils.isEmpty(newslist.get(position).getVideo())){
                itemHolder.ivPlay.setVisibility(View.VISIBLE);
            }else {
                itemHolder.ivPlay.setVisibility(View.GONE);
            }
            // The click reports the position given at bind time. With no ItemClick set, the tap is
            // ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClick != null) {
                        itemClick.itemClick(position);
                    }
                }
            });

        }catch (Exception e){
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return newslist == null?0:newslist.size();
    }

    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public interface ItemClick {
        void itemClick(int position);
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvSrc,tvRead;
        RCImageView ivNews;
        ImageView ivPlay;
        public NewsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSrc = itemView.findViewById(R.id.tv_news_src);
            tvRead = itemView.findViewById(R.id.tv_news_read);
            ivNews = itemView.findViewById(R.id.iv_news);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }
}
