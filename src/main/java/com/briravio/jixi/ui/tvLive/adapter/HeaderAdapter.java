/*
 * Shows the live streams as a RecyclerView list, one inflated row per entry of the list it was
 * given, with the title and thumbnail loaded by Glide. Taps go to an optional ItemClickBack as the
 * row's list index, and the owner looks the entry up in its own list. The list is shared by
 * reference, so the owner must notify this adapter after changing it.
 */
package com.briravio.jixi.ui.tvLive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.tvLive.bean.TVChannelListBean;

import java.util.List;

/**
 * 直播: the live streams above the sub-channels (livesList_arr); a tap reports the list index.
 */
public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.LiveHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; a null list makes getItemCount throw.
     */
    private List<TVChannelListBean.LivesListArrBean> lives;
    private GlideImageLoader imageLoader;
    /**
     * Optional; taps are ignored until it is set.
     */
    private ItemClickBack itemClickBack;

    public HeaderAdapter(Context context, List<TVChannelListBean.LivesListArrBean> lives) {
        mContext = context;
        this.lives = lives;
        // One loader per adapter, used for every row's thumbnail.
        imageLoader = new GlideImageLoader();
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the layout's params apply, but not attached; RecyclerView
        // attaches the row itself.
        return new LiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tv_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, final int position) {
        holder.tvTitle.setText(lives.get(position).getTitle());
        imageLoader.displayImage(lives.get(position).getThumb(), holder.ivThumb);
        // A new listener on every bind, so each tap reports the position this row was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickBack != null) {
                    itemClickBack.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lives.size();
    }

    public interface ItemClickBack {
        void itemClick(int position);
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;

        LiveHolder(View itemView) {
            super(itemView);
            // The thumbnail comes from riv_thumb in item_tv_channel, and findViewById returns null
            // if that id is missing.
            ivThumb = itemView.findViewById(R.id.riv_thumb);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
