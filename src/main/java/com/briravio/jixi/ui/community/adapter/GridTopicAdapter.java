/*
 * Shows topic entries as a grid of text labels, each styled by the entry's selected flag. getView
 * reuses convertView and its tagged holder when given one. It then sets the title and picks the
 * red drawable and theme color for a selected entry, or the default drawable and gray text
 * otherwise.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.TopicListBean;

import java.util.List;

/**
 * 热门话题适配器
 */

public class GridTopicAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<TopicListBean.ContentBean.SublistBean> results;

    public GridTopicAdapter(Context context, List<TopicListBean.ContentBean.SublistBean> results) {
        this.mContext = context;
        this.results = results;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid requests no views.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, so only a new view pays for
        // inflation and the label lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_topic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTopic.setText(results.get(position).getTitle());
        // Both branches set background and text color, because a recycled label may still carry
        // the other state's styling.
        if(results.get(position).isSelected()){
            //被选中
            holder.itemTopic.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_topic_seleted));
            holder.itemTopic.setTextColor(mContext.getResources().getColor(R.color.themeRed));
        }else{
            holder.itemTopic.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_topic_default));
            holder.itemTopic.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView itemTopic;

        public ViewHolder(View rootView) {
            this.itemTopic = ((TextView) rootView.findViewById(R.id.tv_item_topic));
        }
    }
}
