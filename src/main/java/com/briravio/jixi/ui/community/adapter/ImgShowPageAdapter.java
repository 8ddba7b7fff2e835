/*
 * Shows a list of pictures in a ViewPager, one full-page ImageView per entry of imgs, loaded
 * through a GlideImageLoader. Each entry is read as a File path when isLoadFile is set and as a
 * string source otherwise. instantiateItem builds each page and adds it to the container, and
 * destroyItem removes it. The ImageView itself is the key the pager tracks, so isViewFromObject
 * compares by identity. The tap callback is read when a tap happens, so it may be set before or
 * after pages are built.
 */
package com.briravio.jixi.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.io.File;
import java.util.List;

/**
 * 大图浏览: one full-size picture per page. As in GridImgAdapter, isLoadFile says whether the
 * entries are local file paths or picture URLs. A tap on a picture goes to the ImgClickBack.
 */
public class ImgShowPageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Kept as the same list object given to the constructor, so the caller's later edits to it
     * show up once the pager is told to refresh.
     */
    private List<String> imgs;
    private boolean isLoadFile;
    private GlideImageLoader imageLoader;
    private ImgClickBack imgClickBack;

    public ImgShowPageAdapter(Context context, List<String> imgs, boolean isLoadFile) {
        this.mContext = context;
        this.imgs = imgs;
        this.isLoadFile = isLoadFile;
        imageLoader = new GlideImageLoader();
    }

    public void setImgClickBack(ImgClickBack imgClickBack) {
        this.imgClickBack = imgClickBack;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing on size().
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // isLoadFile is fixed at construction, so every entry in one adapter is read the same way.
        if (isLoadFile) {
            imageLoader.displayImage(new File(imgs.get(position)), imageView);
        } else {
            imageLoader.displayImage(imgs.get(position), imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback a tap does nothing.
                if (imgClickBack != null) {
                    imgClickBack.imgClick();
                }
            }
        });
        // MATCH_PARENT in both directions lets FIT_CENTER scale the picture to the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Position-free notifications make the pager rebuild its pages, e.g. after a picture is
     * removed from imgs.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each time notifyDataSetChanged runs, all live pages are destroyed and built again, so
        // their pictures load anew.
        return POSITION_NONE;
    }

    public interface ImgClickBack {
        void imgClick();
    }
}
