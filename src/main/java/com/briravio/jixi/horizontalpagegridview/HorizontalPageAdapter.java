package com.briravio.jixi.horizontalpagegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Cells of a TouchHorizontalPageGridView: each cell inflates layoutRes and is filled by bindViews
 * with its item and its index in the whole list.
 */
public abstract class HorizontalPageAdapter {

    private final Context context;
    private final List list;
    private final int layoutRes;

    public HorizontalPageAdapter(Context context, List list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public View getView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        bindViews(new ViewHolder(view), list.get(position), position);
        return view;
    }

    public abstract void bindViews(ViewHolder viewHolder, Object item, int position);
}
