/*
 * Shows specialty items as swipeable cards. Each page is inflated from one layout and filled with
 * the item's thumbnail and title, and a tap opens the item's URL in the in-app web page. The
 * adapter keeps the caller's list, not a copy, so page count and content follow that list.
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
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.SpecialtyListBean;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    private List<SpecialtyListBean.ContentBean> dataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private GlideImageLoader imageLoader;

    public GalleryAdapter(Context context, List<SpecialtyListBean.ContentBean> list) {
        mContext = context;
        dataList = list;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages and instantiateItem is never
        // asked for one.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below.
        View view = mInflater.inflate(R.layout.item_specialty_layout, container, false);
        ImageView ivHead = view.findViewById(R.id.iv_title_bg);
        TextView tvTitle = view.findViewById(R.id.tv_goods_title);
        TextView tvGoodsInfo = view.findViewById(R.id.tv_goods_detail);
        TextView tvBuy = view.findViewById(R.id.tv_buy);
        SpecialtyListBean.ContentBean item = dataList.get(position);
        imageLoader.displayImage(item.getThumb(), ivHead);
        tvTitle.setText(item.getTitle());
        // The specialty data has no detail text.
        tvGoodsInfo.setVisibility(View.GONE);
        // The buy button is hidden too, so each card shows only its picture and title.
        tvBuy.setVisibility(View.GONE);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again from dataList at tap time by the captured position. The
                // web page gets the title and url together with "ishow" set to "no".
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class)
                        .putExtra("ishow", "no")
                        .putExtra("title", dataList.get(position).getTitle())
                        .putExtra("url", dataList.get(position).getUrl()));
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
