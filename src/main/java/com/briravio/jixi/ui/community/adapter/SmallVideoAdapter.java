/*
 * Drives a RecyclerView of video cards with an optional header placed at adapter position 0.
 * getItemViewType marks position 0 as the header only while mHeaderView is set, getItemCount adds
 * one row for it, and getRealPosition subtracts one so that binding and clicks use the list index.
 * onCreateViewHolder wraps the same header View in a holder, while card holders look up their
 * child views. onViewAttachedToWindow lets the header span all columns of a staggered grid, and
 * taps go to an optional ItemClickBack with the list index.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;

import java.util.List;

// 继承 RecyclerView 的 Adapter
public class SmallVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaoLiaoListBean.ContentBean.RslistBeanX> list;
    private Context mContext;
    // 一个头部View
    public View mHeaderView;

    // 这里只是演示一个头布局，头布局可以有多个
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_VIDEO = 1;
    private ItemClickBack itemClickBack;

    /**
     * Card heights in pixels, computed once in the constructor from the screen width.
     */
    int firstHeight = 0;
    int norHeight = 0;
    int padding6 = 0;
    int padding10 = 0;

    private GlideImageLoader imageLoader;

    public SmallVideoAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX> list) {
        this.mContext = context;
        this.list = list;
        // With integer math on a 1080-pixel screen width, firstHeight is 540 and norHeight is 1080
        // / 4 * 3 = 810, so the first list item is shorter than the rest.
        firstHeight = DensityUtil.screenWidth(mContext) / 2;
        norHeight = DensityUtil.screenWidth(mContext) / 4 * 3;

        padding6 = context.getResources().getDimensionPixelSize(R.dimen.space_6);
        padding10 = context.getResources().getDimensionPixelSize(R.dimen.space_10);

        imageLoader = new GlideImageLoader();
    }

    // 向外暴露头部添加方法
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces the new row at position 0 so the RecyclerView shifts existing cards down by
        // one rather than rebinding everything.
        notifyItemInserted(0);
    }
    public void setItemClickBack(ItemClickBack itemClickBack){
        this.itemClickBack = itemClickBack;
    }

    // 向外暴露头部获取方法
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 改写这个方法，使之适用于 StaggeredGridView（瀑布流多列）
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Only the header row at layout position 0 spans every column. Every card gets full
            // span set to false, which also clears it on a view that earlier held the header slot.
            p.setFullSpan(mHeaderView != null && holder.getLayoutPosition() == 0);
        }
    }

    /**
     * item 显示类型
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmallHolder smallHolder = null;
        if(viewType == ITEM_HEADER) {
            // The header holder wraps the single mHeaderView instance, and SmallHolder's
            // constructor returns before the card lookups when given that view.
            return new SmallHolder(mHeaderView);
        }else{
            View view = getView(R.layout.item_video_layout,parent);
            smallHolder =  new SmallHolder(view);
        }
        return smallHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has no bean to bind; its content is whatever the supplied view already
        // shows.
        if(getItemViewType(position) == ITEM_HEADER) {
            return;
        }
        final int pos = getRealPosition(holder);
        BaoLiaoListBean.ContentBean.RslistBeanX itemBean = list.get(pos);
        RelativeLayout.LayoutParams lp;
        // pos is the list index, so the shorter firstHeight goes to the first card whether or not
        // a header occupies position 0.
        if(pos==0){
             lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,firstHeight);
            holder.itemView.setLayoutParams(lp);
        }else{
             lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,norHeight);
            holder.itemView.setLayoutParams(lp);
        }
        // The column is chosen from the adapter position, which counts the header. Position 1
        // gives 0 % 2 = 0, a left card; position 2 gives 1, a right card. Without a header,
        // position 0 gives -1 % 2 = -1 in Java, also left. Left cards get space_10 on the left and
        // space_6 on the right, and right cards the reverse, so the wider padding sits on each
        // outer edge.
        boolean isRight = (position-1)%2==1;
        holder.itemView.setPadding(isRight ? padding6 : padding10,holder.itemView.getPaddingTop(),isRight ? padding10 : padding6,holder.itemView.getPaddingBottom());
        SmallHolder smallHolder = (SmallHolder) holder;
        imageLoader.displayImage(itemBean.getThumb(),smallHolder.ivCover);
        imageLoader.displayImage(itemBean.getAvatar(),R.mipmap.icon_user_head,smallHolder.ivUserHead);
        smallHolder.tvVideoTitle.setText(itemBean.getTitle());
        smallHolder.tvUserName.setText(itemBean.getWriter());
        smallHolder.tvZanNum.setText(""+itemBean.getZan());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickBack!=null){
                    // pos is captured at bind time, so the callback receives the list index as of
                    // this row's last bind.
                    itemClickBack.itemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header when it is set.
        return mHeaderView == null ? list.size() : list.size()+1;
    }

    /**
     * 重新获取 position 的方法，避免和头部冲突
     *
     * @param holder
     * @return
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return ITEM_VIDEO;
        }
        if (position == 0) {
            return ITEM_HEADER;
        }

        return ITEM_VIDEO;
    }

    private View getView(int layoutId,ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId,parent,false);
    }
    public class SmallHolder extends RecyclerView.ViewHolder {
        private RCImageView ivCover;
        private CircleImageView ivUserHead;
        private TextView tvVideoTitle;
        private TextView tvUserName;
        private TextView tvZanNum;

        public SmallHolder(View itemView) {
            super(itemView);
            if(itemView == mHeaderView){
                return;
            }
            ivCover = (RCImageView) itemView.findViewById(R.id.iv_cover_img);
            ivUserHead = (CircleImageView) itemView.findViewById(R.id.civ_user_header);
            tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvZanNum = (TextView) itemView.findViewById(R.id.tv_zan_num);
        }
    }
    public interface ItemClickBack{
        void itemClick(int position);
    }
}
