/*
 * Backs a GridView of live channels, where each cell shows an icon and a title from one list
 * entry. getView reuses the convertView the grid hands in and inflates only when none is given. It
 * then finds both views again and refills them on every call.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ZhiBoListBean;

import java.util.List;

/**
 * Live channel cells (icon and name) of ZhiBoActivity's grid.
 */
public class PinDaoAdapter extends BaseAdapter {
    private Context context;
    private List<ZhiBoListBean.LivesListArrBean> list;
    private GlideImageLoader imageLoader;

    public PinDaoAdapter(Context context, List<ZhiBoListBean.LivesListArrBean> list) {
        this.context = context;
        this.list = list;
        imageLoader = new GlideImageLoader();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the bean itself. getItemId just uses the position, so ids change when the
        // list changes.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows its old content until the code below refills it, so both
        // icon and title are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pindao_layout, parent, false);
        }
        ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        imageLoader.displayImage(list.get(position).getThumb(), ivIcon);
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }
}
