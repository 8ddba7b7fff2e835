/*
 * Shows saved items in a RecyclerView using two row kinds. getItemViewType picks the image row
 * when an entry has a non-empty thumbnail and the text-only row otherwise, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills in the title, source and time. Taps are
 * reported by position to an optional ItemClickBack listener, which decides what to open.
 */
package com.briravio.jixi.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.mine.bean.MyStoreListBean;

import java.util.List;

/**
 * @des 收藏
 */
public class MyStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType for entries with a thumbnail. onCreateViewHolder gives every
     * other view type the text-only layout.
     */
    public static final int ITEM_01 = 1;//有图

    public static final int ITEM_02 = 2;//无图


    private Context mContext;

    private List<MyStoreListBean.ContentBean.RsListBean> dataList;

    /**
     * Optional; while it is null, taps are ignored. It can be set after binding because the click
     * listener reads the field at tap time.
     */
    private ItemClickBack itemClickBack;

    private GlideImageLoader imageLoader;

    public MyStoreAdapter(Context context, List<MyStoreListBean.ContentBean.RsListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        imageLoader = new GlideImageLoader();
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据返回不同的viewHolder
        if (viewType == ITEM_01) {
            View view = getView(parent, R.layout.home_news_one_image_item);
            ImgItemHolder imgItemHolder = new ImgItemHolder(view);
            return imgItemHolder;
        } else {
            View view = getView(parent, R.layout.home_news_normal_item);
            NoImgItemHolder noImgItemHolder = new NoImgItemHolder(view);
            return noImgItemHolder;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Binding branches on the holder class rather than the view type, which works because
        // onCreateViewHolder pairs each type with one holder.
        if (holder instanceof ImgItemHolder) {
            ImgItemHolder imgItemHolder = (ImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            // Any exception silently skips the remaining steps. Because the time is set last, an
            // empty or non-numeric dateline leaves only the time unset, and the title and source
            // still show. The dateline is in seconds and is multiplied by 1000 to get
            // milliseconds.
            try {
                imageLoader.displayImage(bean.getThumb(), imgItemHolder.ivCover);
                imgItemHolder.tvTitle.setText(bean.getTitle());
                imgItemHolder.tvSrc.setText(bean.getSource());
                imgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000));
            } catch (Exception e) {
            }
        } else if (holder instanceof NoImgItemHolder) {
            NoImgItemHolder noImgItemHolder = (NoImgItemHolder) holder;
            MyStoreListBean.ContentBean.RsListBean bean = dataList.get(position);
            // Same binding as the image row, without the cover image.
            try {
                noImgItemHolder.tvTitle.setText(bean.getTitle());
                noImgItemHolder.tvSrc.setText(bean.getSource());
                noImgItemHolder.tvDate.setText(DateUtils.getChatTime(Long.parseLong(bean.getDateline()) * 1000));
            } catch (Exception e) {
            }
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickBack != null) {
                    // Reports the position the row was bound with, captured when the listener was
                    // created.
                    itemClickBack.itemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        //区分类型
        if (!StringUtils.isEmpty(dataList.get(position).getThumb())) {
            //存在图片
            return ITEM_01;
        } else {
            //不存在图片
            return ITEM_02;
        }
    }

    private View getView(ViewGroup parent, int layoutId) {
        // With attachToRoot false, the parent supplies the layout parameters and RecyclerView
        // attaches the row itself.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder never index into
        // it.
        return dataList == null ? 0 : dataList.size();
    }

    public interface ItemClickBack {
        void itemClick(int position);
    }

    //有图的
    public class ImgItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvSrc, tvDate;

        private ImageView ivCover;

        /**
         * The title, source and time ids are the same ones NoImgItemHolder looks up in the
         * text-only layout.
         */
        public ImgItemHolder(View itemView) {//itemView由onCreateViewHolder方法创建
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSrc = itemView.findViewById(R.id.tv_from);
            tvDate = itemView.findViewById(R.id.tv_time);

            ivCover = itemView.findViewById(R.id.iv_thumb);
        }
    }

    //没图的
    public class NoImgItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvSrc, tvDate;

        public NoImgItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSrc = itemView.findViewById(R.id.tv_from);
            tvDate = itemView.findViewById(R.id.tv_time);
        }
    }
}
