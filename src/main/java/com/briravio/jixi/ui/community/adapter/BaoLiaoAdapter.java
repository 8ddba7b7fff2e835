/*
 * Adapts a shared list of posts to a RecyclerView, with an optional header view that shifts every
 * post one position down. getItemViewType, getItemCount and getRealPosition apply the same rule:
 * with a header, adapter position p shows post p-1. Each post row rebuilds its comment lines on
 * every bind and routes share, comment, like and comment-line taps to the ItemClick listener,
 * which may be unset; the adapter itself never changes the list or the like state.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;

import java.util.List;

/**
 * 爆料列表: author, text, picture, share / comment / like and the latest comments of each post,
 * under an optional header view at position 0. Positions handed to ItemClick are dataList indices.
 */
public class BaoLiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_HEADER = 0;
    public static final int ITEM_POST = 1;

    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    /**
     * The header holder wraps this one View, so at most one header row can exist.
     */
    public View mHeaderView;
    private ItemClick itemClick;
    private GlideImageLoader imageLoader;

    public BaoLiaoAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext = context;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Matches getItemCount growing by one when the header goes from null to set.
        notifyItemInserted(0);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            // The header holder wraps mHeaderView as is; the holder constructor sees that identity
            // and skips the field lookups.
            return new BaoLiaoHolder(mHeaderView);
        }
        return new BaoLiaoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_baoliao_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_HEADER) {
            return;
        }
        // The post index comes from the holder's layout position, minus one when a header is
        // shown. Example: with a header, row 3 shows list.get(2).
        final int pos = getRealPosition(viewHolder);
        BaoLiaoHolder holder = (BaoLiaoHolder) viewHolder;
        BaoLiaoListBean.ContentBean.RslistBeanX bean = list.get(pos);
        imageLoader.displayImage(bean.getAvatar(), R.mipmap.icon_user_head, holder.ivHead);
        holder.tvName.setText(bean.getWriter());
        holder.tvTitle.setText(bean.getTitle());
        if (!StringUtils.isEmpty(bean.getThumb())) {
            holder.ivThumb.setVisibility(View.VISIBLE);
            imageLoader.displayImage(bean.getThumb(), holder.ivThumb);
        } else {
            holder.ivThumb.setVisibility(View.GONE);
        }
        // praiseid 0 shows the white heart; any other value shows the red one.
        holder.ivZan.setImageResource(bean.getPraiseid() == 0 ? R.mipmap.icon_white_xin : R.mipmap.icon_red_xin);
        // Concatenated to a String because setText with an int would be taken as a resource id.
        holder.tvZanNum.setText("" + bean.getZan());
        // pos is captured at bind time, so taps report the index from this bind; a rebind after
        // the list changes replaces the listeners.
        holder.tvShare.setOnClickListener(v -> click(pos, 0));
        holder.tvComment.setOnClickListener(v -> click(pos, 1));
        holder.llZan.setOnClickListener(v -> click(pos, 2));

        // Rows are recycled, so the previous post's comment lines are removed before this post's
        // are added.
        holder.llComments.removeAllViews();
        // A null comment object or a null rslist gives no comment lines.
        if (bean.getComment() != null && bean.getComment().getRslist() != null) {
            List<BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean> comments = bean.getComment().getRslist();
            for (int i = 0; i < comments.size(); i++) {
                final int child = i;
                TextView tv = new TextView(mContext);
                // Padding values are raw pixels, not dp.
                tv.setPadding(12, 6, 12, 6);
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_66));
                tv.setText(comments.get(i).getAlias() + "：" + comments.get(i).getContent());
                tv.setOnClickListener(v -> {
                    if (itemClick != null) {
                        itemClick.childCommentClick(pos, child);
                    }
                });
                holder.llComments.addView(tv);
            }
        }
        // Hidden whenever no comment line was added, including for an empty rslist.
        holder.llComments.setVisibility(holder.llComments.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void click(int position, int type) {
        if (itemClick != null) {
            itemClick.click(position, type);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 posts with a header give 11 rows; without one, 10.
        return mHeaderView == null ? list.size() : list.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // For the header row itself this would be -1; onBindViewHolder returns before calling it
        // for that row.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return ITEM_HEADER;
        }
        return ITEM_POST;
    }

    public class BaoLiaoHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivHead;
        private TextView tvName;
        private TextView tvTitle;
        private RCImageView ivThumb;
        private TextView tvShare;
        private TextView tvComment;
        private LinearLayout llZan;
        private ImageView ivZan;
        private TextView tvZanNum;
        private LinearLayout llComments;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            // Header rows keep every field null; they are never bound as posts because
            // onBindViewHolder returns early for them.
            if (itemView == mHeaderView) {
                return;
            }
            ivHead = itemView.findViewById(R.id.civ_user_header);
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvComment = itemView.findViewById(R.id.tv_comment);
            llZan = itemView.findViewById(R.id.ll_zan);
            ivZan = itemView.findViewById(R.id.iv_xin_zan);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
            llComments = itemView.findViewById(R.id.ll_comments);
        }
    }

    public interface ItemClick {
        /**
         * type 0 share, 1 comment, 2 like
         */
        void click(int position, int type);

        /**
         * childPosition indexes the post's comment rslist in the order the lines are shown.
         */
        void childCommentClick(int position, int childPosition);
    }
}
