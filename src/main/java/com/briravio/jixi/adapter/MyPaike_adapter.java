/*
 * Lists MyPaikeListInfo.TContent.TRslist records, one row per record showing its title and its
 * dateline turned into a date string by StringUtils.timeStampDate1. getView inflates a row only
 * when no recycled view is offered, keeps its two text views in a holder stored as the view's tag,
 * and on reuse just rewrites their text. No click handling is set here.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.jixi.R;
import com.briravio.jixi.entity.MyPaikeListInfo;
import com.briravio.common.utils.StringUtils;

import java.util.List;

public class MyPaike_adapter extends BaseAdapter {


    private Context context;
    /**
     * Records shown, kept by reference, so caller changes appear when rows are next bound.
     */
    private List<MyPaikeListInfo.TContent.TRslist> list;


    public MyPaike_adapter(Context context, List<MyPaikeListInfo.TContent.TRslist> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPaikeHolder holder=null;
        // A new row is inflated and its views cached; a recycled row reuses the holder from its
        // tag.
        if(convertView==null){
            holder=new MyPaikeHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_mypaike,null);
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_mypaike_name);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_mypaike_time);
            convertView.setTag(holder);
        }else {
            holder=(MyPaikeHolder)convertView.getTag();
        }
        if(list!=null&&list.size()>0){
            holder.tv_title.setText(list.get(position).getTitle());
            // Format and time unit of the dateline are defined by StringUtils.timeStampDate1.
            holder.tv_time.setText(StringUtils.timeStampDate1(list.get(position).getDateline()));
        }

        return convertView;
    }

    /**
     * Caches the title and time views of one row.
     */
    class MyPaikeHolder{

        TextView tv_title;
        TextView tv_time;
    }
}
