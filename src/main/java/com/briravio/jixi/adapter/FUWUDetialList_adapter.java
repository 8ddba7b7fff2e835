/*
 * Feeds the rows of one service entry's list to a ListView from a list that the caller passes in.
 * getView reuses rows through a Holder kept in each view's tag and binds the entry at the given
 * position, using the news row layout. The count and the items come straight from the list, and
 * each item's id is its position.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.FUWUDetialListInfo;

import java.util.List;

/**
 * Rows of a service entry's list: the thumb, the title and the time.
 */
public class FUWUDetialList_adapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged. It must not be null, because getCount calls size on it.
     */
    private List<FUWUDetialListInfo.TRslist> list;

    public FUWUDetialList_adapter(Context context, List<FUWUDetialListInfo.TRslist> list) {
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
        Holder holder;
        // A row is inflated only when no recycled view is given; otherwise the holder saved in the
        // tag is reused.
        if (convertView == null) {
            holder = new Holder();
            // A null parent means the XML root's layout params are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_news, null);
            holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_news_thumb);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_news_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FUWUDetialListInfo.TRslist info = list.get(position);
        // Title, time and thumb are set on every bind, because a recycled row still shows its
        // previous entry until overwritten.
        holder.tv_title.setText(info.getTitle());
        holder.tv_time.setText(StringUtils.timeStampDate1(info.getDateline()));
        // into() on a reused ImageView replaces the load still pending from its previous entry.
        Glide.with(context).load(info.getThumb()).into(holder.iv_thumb);
        return convertView;
    }

    class Holder {
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_time;
    }
}
