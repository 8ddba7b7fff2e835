package com.briravio.jixi.horizontalpagegridview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.imageloader.GlideImageLoader;

/**
 * Views of one grid cell, found by id; the setters return the holder so calls can be chained.
 */
public class ViewHolder {

    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        new GlideImageLoader().displayImage(url, (ImageView) itemView.findViewById(viewId));
        return this;
    }
}
