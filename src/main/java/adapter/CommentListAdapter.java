/*
 * Feeds a list view with comment rows from a list of ListBean items that is kept as passed rather
 * than copied. getCount and getItem read that list directly. getView fills one row per position
 * and inflates item_comment only when no recycled row is handed in. The head picture loads
 * asynchronously through the shared ImageLoader, while name, time and text come straight from the
 * item.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.jixi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import entity.CommentInfoList.ListBean;

/**
 * Comment rows: writer's head picture and name, time and text.
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ListBean> list;

    public CommentListAdapter(Context context, List<ListBean> list) {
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
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
        }
        // Every field of the row is rewritten for each position, so a recycled row never keeps an
        // earlier comment's data.
        ListBean item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getFace(), (ImageView) convertView.findViewById(R.id.item_comment_face));
        ((TextView) convertView.findViewById(R.id.item_comment_name)).setText(item.getUname());
        ((TextView) convertView.findViewById(R.id.item_comment_time)).setText(item.getDtime());
        ((TextView) convertView.findViewById(R.id.item_comment_msg)).setText(item.getMsg());
        return convertView;
    }
}
