/*
 * Lists ZWListBean rows as single images. Each ImgHolder is sized from the screen width when it is
 * created, so every row has the same dimensions. Taps are forwarded, with the bind-time position,
 * to an optional ItemClick listener.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ZWListBean;

import java.util.List;

/**
 * Describe:政务列表适配器
 */
public class ZWAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    private List<ZWListBean.ContentBean.RslistBean> dataList;
    private GlideImageLoader imgLoader;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemClick itemClick;

    public ZWAdapter(Context mContext, List<ZWListBean.ContentBean.RslistBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.imgLoader = new GlideImageLoader();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row inflates the same layout.
        View view = getView(parent, R.layout.item_educationcate_layout);
        return new ImgHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImgHolder imgHolder = (ImgHolder) holder;
        ZWListBean.ContentBean.RslistBean contentBean = dataList.get(position);
        imgLoader.displayImage(contentBean.getThumb(), imgHolder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when the row was bound.
                if (itemClick != null) itemClick.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }


    public static class ImgHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;

        public ImgHolder(View itemView, Context context) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            // Width is the screen width minus a 12dp margin on each side, converted to pixels.
            int imgWidth = DensityUtil.screenWidth(context) - DensityUtil.dip2px(context, 12) * 2;
            // Height keeps a 702:219 width-to-height ratio. For example, on a 1080 px screen where
            // dip2px(12) returns 36, the width is 1080 - 72 = 1008 and the height is (int)(1008 /
            // 702f * 219) = 314.
            int imgHeight = (int) (imgWidth / 702f * 219);
            // Edits the params that inflation created for the image view and then re-applies them,
            // which triggers a new layout pass.
            ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            ivImg.setLayoutParams(layoutParams);
        }
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}
