/*
 * Lists hot topics as cards with a title and an icon, each card sized to a third of the screen
 * width minus margins. onCreateViewHolder inflates and sizes the card, and onBindViewHolder fills
 * it from the bean at that position. It also routes taps to an optional ItemClick callback set
 * through setItemClick.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.TopicListBean;

import java.util.List;

/**
 * 热门话题
 */

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<TopicListBean.ContentBean.SublistBean> topicLists;
    private GlideImageLoader imgLoader;

    public TopicAdapter(Context context,List<TopicListBean.ContentBean.SublistBean> list){
        this.mContext = context;
        this.topicLists = list;
        this.imgLoader = new GlideImageLoader();
    }

    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_topic_layout);
        // The width is (screen width − 2 × 13dp in pixels) / 3, so three cards fit across and the
        // height follows the content. If dip2px returns 39 on a 1080-pixel screen, each card is
        // (1080 − 78) / 3 = 334 pixels wide.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DensityUtil.screenWidth(mContext)-DensityUtil.dip2px(mContext,13.0F) * 2)/3,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view inflated with no parent drops its root layout attributes, so these params are
        // what give the card its size.
        view.setLayoutParams(lp);
        TopicHolder topicHolder = new TopicHolder(view);
        return topicHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicHolder topicHolder = (TopicHolder) holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    // The position captured here is the one from this bind; the listener is
                    // replaced each time the row is rebound.
                    itemClick.itemClick(position);
                }
            }
        });
        TopicListBean.ContentBean.SublistBean bean = topicLists.get(position);
        topicHolder.tvTopic.setText(bean.getTitle());
        imgLoader.displayImage(bean.getIco(),topicHolder.ivImg);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return topicLists == null ? 0 : topicLists.size();
    }
    /**
     * 获取item view
     * @param layoutId
     * @return
     */
    private View getView(int layoutId) {
        return View.inflate(mContext, layoutId, null);
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        TextView tvTopic;
        RCImageView ivImg;

        public TopicHolder(View itemView) {
            super(itemView);
            tvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
            ivImg = (RCImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    private ItemClick itemClick;
    public interface ItemClick{
        void itemClick(int position);
    }


}
