/*
 * Lists education items as rows with a thumbnail and a title, and each tap passes the row's
 * position to an optional ItemClick listener. The rows use an anonymous ViewHolder that keeps no
 * view references, so views are found by id on every bind. The data list is held by reference and
 * read at bind time, and a null list counts as empty.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.EducationListBean;

import java.util.List;

/**
 * Describe:教育项目列表适配器 (picture and title a row); a tap reports the row's position.
 */
public class EducationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    private List<EducationListBean.ContentBean.RslistBean> dataList;
    private GlideImageLoader imgLoader;
    private ItemClick itemClick;

    public EducationListAdapter(Context mContext, List<EducationListBean.ContentBean.RslistBean> dataList) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_zt_item, parent, false);
        // This is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        EducationListBean.ContentBean.RslistBean bean = dataList.get(position);
        // riv_thumb is cast to ImageView, so the layout must hold an ImageView or one of its
        // subclasses under that id. Any other type throws ClassCastException during the bind.
        imgLoader.displayImage(bean.getThumb(), (ImageView) holder.itemView.findViewById(R.id.riv_thumb));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, the tap is ignored.
                if (itemClick != null) itemClick.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}
