/*
 * Feeds a grid of service entries from a FUWUListInfo list held by reference, filling each cell
 * with the entry's title and icon. Unlike the adapter that opens FUWULISTActivity2, it sets no
 * click listener, so what a tap does is left to the grid's own handling.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.FUWUListInfo;
import com.briravio.common.widget.CircleImageView;

import java.util.List;

/**
 * Grid adapter for one group of service entries. Each cell shows an icon and a title; a tap goes
 * to the grid's own item click (FUWU_adapter's web pages).
 */
public class FUWULIST_adapter4 extends BaseAdapter {


    private Context context;
    private List<FUWUListInfo> list;


    public FUWULIST_adapter4(Context context, List<FUWUListInfo> list) {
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
        // The position doubles as the id, so ids follow the slot and change when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FUWULISTHolder holder=null;
        // Views are found once per inflated cell and kept in the tag, so a recycled cell skips the
        // lookups.
        if(convertView==null){
            holder=new FUWULISTHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_gridview_fuwu,null);
            holder.civ_gridview=(CircleImageView)convertView.findViewById(R.id.civ_item_img);
            holder.tv_gridview=(TextView)convertView.findViewById(R.id.item_gridview_title);
            holder.ll_gridview=(LinearLayout)convertView.findViewById(R.id.ll_item_gridview_fuwulist);
            convertView.setTag(holder);
        }else {
            holder=(FUWULISTHolder)convertView.getTag();
        }

        if(list!=null&&list.size()>0){
            holder.tv_gridview.setText(list.get(position).getTitle());
            // Glide replaces a load still pending on a recycled image view, so an earlier entry's
            // icon is not left in the cell.
            Glide.with(context).load(list.get(position).getIco()).into(holder.civ_gridview);
        }

        return convertView;
    }

    class FUWULISTHolder{

            CircleImageView civ_gridview;
            TextView tv_gridview;
            LinearLayout ll_gridview;
    }
}
