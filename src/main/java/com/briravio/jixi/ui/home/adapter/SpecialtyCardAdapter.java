/*
 * Turns a list of specialty beans into fixed-width cards, using the same item layout as
 * GalleryAdapter's pages. Each holder hides the detail and buy views once, when it is created.
 * Each bind sets the picture and the title, plus a tap that opens the item's url in
 * WebviewActivity. The list is held by reference, and a null list gives no cards.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.SpecialtyListBean;

import java.util.List;

/**
 * Specialty cards of the sideways gallery (SpecialtyGalleryActivity), one card per specialty with
 * the same look and tap as GalleryAdapter's pages.
 */
public class SpecialtyCardAdapter extends RecyclerView.Adapter<SpecialtyCardAdapter.CardHolder> {
    private List<SpecialtyListBean.ContentBean> dataList;
    /**
     * A single loader is shared by every card this adapter binds.
     */
    private GlideImageLoader imageLoader = new GlideImageLoader();

    public SpecialtyCardAdapter(List<SpecialtyListBean.ContentBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialty_layout, parent, false);
        // Cards are narrower than the list so the neighbours show at the sides.
        view.getLayoutParams().width = parent.getWidth() * 3 / 4;
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // The bean is final so the click listener reads the one bound here, not a lookup by
        // position when the tap happens.
        final SpecialtyListBean.ContentBean item = dataList.get(position);
        imageLoader.displayImage(item.getThumb(), holder.ivHead);
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is taken from the tapped view because this adapter stores none.
                Context context = v.getContext();
                ActivityUtils.startActivity(context, new Intent(context, WebviewActivity.class)
                        .putExtra("ishow", "no")
                        .putExtra("title", item.getTitle())
                        .putExtra("url", item.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvTitle;

        CardHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_title_bg);
            tvTitle = itemView.findViewById(R.id.tv_goods_title);
            // This is done once per holder, since onBindViewHolder never makes these views visible
            // again.
            itemView.findViewById(R.id.tv_goods_detail).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_buy).setVisibility(View.GONE);
        }
    }
}
