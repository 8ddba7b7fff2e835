/*
 * Supplies cells for the exchanged-gift grid from a list of Mygift items held as passed. getView
 * reuses or inflates item_mygift and fills its picture, gift name and time from the item at that
 * position.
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

import entity.Mygift;
import http.AppConfig;

/**
 * Grid cells of the exchanged gifts: picture, name and time.
 */
public class MygiftAdapter extends BaseAdapter {

    private final Context context;
    private final List<Mygift> list;

    /**
     * Takes the list before the context, the reverse order of the other adapters.
     */
    public MygiftAdapter(List<Mygift> list, Context context) {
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
            convertView = View.inflate(context, R.layout.item_mygift, null);
        }
        Mygift item = list.get(position);
        // litpic is joined onto AppConfig.photomainUrl by plain concatenation, so it is treated as
        // a path under that base rather than a full URL.
        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + item.getLitpic(), (ImageView) convertView.findViewById(R.id.item_mygift_iv));
        ((TextView) convertView.findViewById(R.id.item_mygift_name)).setText(item.getGiftname());
        ((TextView) convertView.findViewById(R.id.item_mygift_times)).setText(item.getTimes());
        return convertView;
    }
}
