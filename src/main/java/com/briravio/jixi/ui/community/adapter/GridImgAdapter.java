/*
 * Feeds a grid with one image cell per string in the list. Each string is read either as a local
 * file path or passed straight to the image loader, depending on a flag fixed at construction.
 * getCount reports zero for a null list, and getView builds each cell from the layout and hands
 * the entry to the Glide-based loader.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.jixi.R;

import java.io.File;
import java.util.List;

public class GridImgAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private GlideImageLoader imageLoader;
    private List<String> results;
    //区别是哪里加载的图片
    private boolean isLoadFile = true;

    /**
     * The two-argument form keeps isLoadFile at true, so every entry is treated as a local file
     * path.
     */
    public GridImgAdapter(Context context, List<String> results) {
        this.mContext = context;
        this.results = results;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    public GridImgAdapter(Context context, List<String> results,boolean isLoadFile) {
        this.mContext = context;
        this.results = results;
        this.isLoadFile = isLoadFile;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    @Override
    public int getCount() {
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
        // A fresh cell is inflated on every call and the passed convertView is replaced, so no
        // image from an earlier position can linger in the cell.
        convertView = inflater.inflate(R.layout.item_gridview_sc, null);
        holder = new ViewHolder();
        holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
        convertView.setTag(holder);
        // A null entry leaves the freshly inflated image view with no picture loaded.
        if (results.get(position) != null) {
            if(isLoadFile){//加载本地图片
                imageLoader.displayImage(new File(results.get(position)),holder.image);
            }else{//加载网络上的图片
                imageLoader.displayImage(results.get(position),holder.image);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
    }
}
