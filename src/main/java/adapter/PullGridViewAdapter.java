/*
 * Supplies points-mall grid cells from a list of ListShop items held as passed. getView reuses or
 * inflates item_shop and fills the picture, the gift name and the points price.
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

import entity.ListShop;
import http.AppConfig;

/**
 * Grid cells of the points mall: picture, name and points.
 */
public class PullGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<ListShop> list;

    public PullGridViewAdapter(Context context, List<ListShop> list) {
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
            convertView = View.inflate(context, R.layout.item_shop, null);
        }
        // The price is shown after the label 兑换积分: (exchange points), so a price of 500 reads
        // 兑换积分:500.
        ListShop item = list.get(position);
        // litpic is appended to AppConfig.photomainUrl by plain concatenation, as in
        // MygiftAdapter.
        ImageLoader.getInstance().displayImage(AppConfig.photomainUrl + item.getLitpic(), (ImageView) convertView.findViewById(R.id.item_shop_iv));
        ((TextView) convertView.findViewById(R.id.item_shop_name)).setText(item.getGiftname());
        ((TextView) convertView.findViewById(R.id.item_shop_price)).setText("兑换积分:" + item.getPrice());
        return convertView;
    }
}
