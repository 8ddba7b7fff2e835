/*
 * Supplies theme grid cells from a list of Theme items held as passed. getView reuses or inflates
 * an item_theme cell, loads the litpic preview asynchronously and sets the title and the selection
 * mark from the item.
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

import entity.Theme;

/**
 * Theme cells: preview, title and the mark of the applied theme.
 */
public class GridviewAdapter extends BaseAdapter {

    private final Context context;
    private final List<Theme> list;

    public GridviewAdapter(Context context, List<Theme> list) {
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
            convertView = View.inflate(context, R.layout.item_theme, null);
        }
        Theme item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getLitpic(), (ImageView) convertView.findViewById(R.id.item_theme_iv));
        ((TextView) convertView.findViewById(R.id.item_theme_title)).setText(item.getTitle());
        // Both states are set on every call because cells are recycled. INVISIBLE rather than GONE
        // keeps the mark's space, so a cell has the same layout whether its theme is applied or
        // not.
        convertView.findViewById(R.id.item_theme_selected).setVisibility(item.isIstrue() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
