/*
 * Shows education category pictures in a RecyclerView and reuses ZWAdapter's ImgHolder for every
 * row, so only the holder's picture view is filled. The beans' titles and identifiers are not
 * shown. The caller passes the list at construction and may register an ItemClick callback, which
 * gets the tapped row's position and must look the bean up itself.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.EducationCategoryBean;

import java.util.List;

/**
 * Describe:教育分类适配器 (category pictures in ZWAdapter's 702:219 picture rows)
 */
public class EducationCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * This is the caller's list, held by reference, so its changes show after a notify call. A
     * null list gives zero rows.
     */
    private List<EducationCategoryBean.ContentBean> dataList;
    private GlideImageLoader imgLoader;
    /**
     * This is optional, and while it is null, taps do nothing.
     */
    private ItemClick itemClick;

    public EducationCateAdapter(Context mContext, List<EducationCategoryBean.ContentBean> dataList) {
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
        // Every row uses the same layout and holder, so there is a single view type.
        View view = getView(parent, R.layout.item_educationcate_layout);
        // onBindViewHolder casts every holder back to ImgHolder, so each holder this adapter binds
        // must be one it created here.
        return new ZWAdapter.ImgHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ZWAdapter.ImgHolder imgHolder = (ZWAdapter.ImgHolder) holder;
        EducationCategoryBean.ContentBean contentBean = dataList.get(position);
        imgLoader.displayImage(contentBean.getThumb(), imgHolder.ivImg);
        // The click reports the position captured at this bind. Moving rows without rebinding
        // leaves it stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) itemClick.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The row is inflated against the parent so it gets layout params, with attachToRoot false
     * because RecyclerView adds the row itself.
     */
    private View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }


    public interface ItemClick {
        void itemClick(int position);
    }
}
