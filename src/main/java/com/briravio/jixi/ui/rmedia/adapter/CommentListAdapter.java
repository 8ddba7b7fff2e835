/*
 * Shows a list of comments in a RecyclerView, one item_comment_layout row per list entry, with
 * avatar, alias, text and a formatted post time. The caller owns the list and the adapter reads it
 * directly by position, so changes to it must be followed by a notify call from outside. Clicks
 * are forwarded by position to the optional ItemClick listener. setDYCommentlist switches rows to
 * white text with a gray divider and rebinds every row.
 */
package com.briravio.jixi.ui.rmedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.rmedia.bean.CommentListBean;

import java.util.List;

/**
 *  评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CommentListBean.ContentBean.RslistBean> comments;
    private GlideImageLoader imageLoader;
    private ItemClick itemClick;
    /**
     * When true, bound rows get white text and a gray_66 divider. The flag is read only inside
     * onBindViewHolder.
     */
    private boolean isDYComment = false;

    public CommentListAdapter(Context context, List<CommentListBean.ContentBean.RslistBean> comments) {
        mContext = context;
        this.comments = comments;
        imageLoader = new GlideImageLoader();
    }
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setDYCommentlist(boolean isDYComment) {
        this.isDYComment = isDYComment;
        // Rebinds every visible row so the new colour setting takes effect at once.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(R.layout.item_comment_layout, parent);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener captures the position given at bind time, so a click reports that index.
        // When no ItemClick is set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        });
            if (isDYComment) {
                ((CommentHolder) holder).nickName.setTextColor(mContext.getResources().getColor(R.color.white));
                ((CommentHolder) holder).content.setTextColor(mContext.getResources().getColor(R.color.white));
                ((CommentHolder) holder).date.setTextColor(mContext.getResources().getColor(R.color.white));
                ((CommentHolder) holder).line.setBackgroundColor(mContext.getResources().getColor(R.color.gray_66));
            }
        CommentListBean.ContentBean.RslistBean bean = comments.get(position);
        imageLoader.displayImage(bean.getAvatar(),((CommentHolder)holder).ivHead);
        ((CommentHolder)holder).nickName.setText(bean.getAlias());
        ((CommentHolder)holder).content.setText(bean.getContent());
        ((CommentHolder)holder).date.setText(DateUtils.MonthDate(Long.parseLong(bean.getAddtime())*1000L));

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    private View getView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public interface ItemClick {
        void itemClick(int position);
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView nickName,content,date;
        View line;

        public CommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_comment_head);
            nickName = itemView.findViewById(R.id.tv_comment_nickname);
            content = itemView.findViewById(R.id.tv_comment_content);
            date = itemView.findViewById(R.id.tv_comment_time);
            line = itemView.findViewById(R.id.line);
        }
    }
}
