/*
 * Fills grid cells with ZhiBoListInfo entries, each showing a circular icon loaded by Glide and a
 * title. Cells are recycled through a holder in the view tag, and every bind sets both the image
 * and the text again, so a reused cell is refilled from the entry at its new position. No tap
 * handling is attached here.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.ZhiBoListInfo;
import com.briravio.common.widget.CircleImageView;

import java.util.List;

public class ZhiBo_adapter extends BaseAdapter {
    private Context context;
    /**
     * Entries shown, kept as passed in; getCount follows its size.
     */
    private List<ZhiBoListInfo> list;

    public ZhiBo_adapter(Context context, List<ZhiBoListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DSZBHolder holder=null;
        // Only new cells are inflated and have their two views looked up.
        if(convertView==null){
            holder=new DSZBHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_gridview_zb,null);
            holder.imageView=(CircleImageView)convertView.findViewById(R.id.item_img_dszb);
            holder.textView=(TextView)convertView.findViewById(R.id.item_text_dszb);
            convertView.setTag(holder);
        }else {
            holder=(DSZBHolder)convertView.getTag();
        }
        if(list!=null&&list.size()>0){
            // Glide is given the application context, so the load follows the app's lifecycle
            // rather than this screen's.
            Glide.with(context.getApplicationContext()).load(list.get(position).getIco()).into(holder.imageView);
            holder.textView.setText(list.get(position).getTitle());
        }
        return convertView;
    }

    /**
     * Holds one cell's icon and title views between binds.
     */
    class DSZBHolder{

        CircleImageView imageView;
        TextView textView;
    }
}
