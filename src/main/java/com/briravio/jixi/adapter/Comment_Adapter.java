/*
 * Feeds comment rows to a ListView from a list that the caller passes in. getView reuses rows
 * through a CommentHolder kept in each view's tag and binds the entry at the given position. The
 * count and the items come straight from that list, and each item's id is its position.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.R;
import com.briravio.jixi.entity.CommentInfoList;

import java.util.List;

/**
 * Comment rows: the writer's avatar and name, the comment and its time.
 */
public class Comment_Adapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged. It must not be null, because getCount calls size on it.
     */
    private List<CommentInfoList.TRslist> list;

    public Comment_Adapter(Context context, List<CommentInfoList.TRslist> list) {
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
        CommentHolder holder;
        // A row is inflated and its views looked up only when no recycled view is given; otherwise
        // the holder stored in its tag is reused.
        if (convertView == null) {
            holder = new CommentHolder();
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_comment, null);
            holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_comment_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        CommentInfoList.TRslist info = list.get(position);
        // Every field is set on each bind, because a recycled row still shows the previous comment
        // until it is overwritten.
        holder.tv_name.setText(info.getAlias());
        holder.tv_content.setText(info.getContent());
        holder.tv_time.setText(StringUtils.timeStampDate1(info.getAddtime()));
        // Glide ties the load to the context's lifecycle, and into() replaces any pending load for
        // this reused image view.
        Glide.with(context).load(info.getAvatar()).into(holder.civ_head);
        return convertView;
    }

    class CommentHolder {
        CircleImageView civ_head;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
    }
}
