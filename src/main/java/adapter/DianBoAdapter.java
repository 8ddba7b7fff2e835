/*
 * Supplies on-demand grid cells from a list of ListBean items held as passed. getView inflates
 * item_dianbo only when no recycled cell is given, then loads the item's litpic picture through
 * the shared ImageLoader and sets the title.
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

import entity.DianBoInfo.ListBean;

/**
 * Grid cells of on-demand items: picture and title.
 */
public class DianBoAdapter extends BaseAdapter {

    private final Context context;
    private final List<ListBean> list;

    public DianBoAdapter(Context context, List<ListBean> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dianbo, null);
        }
        // Both picture and title are set for every position, so a recycled cell never shows an
        // earlier item's content.
        ListBean item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getLitpic(), (ImageView) convertView.findViewById(R.id.item_dianbo_iv));
        ((TextView) convertView.findViewById(R.id.item_dianbo_title)).setText(item.getTitle());
        return convertView;
    }
}
