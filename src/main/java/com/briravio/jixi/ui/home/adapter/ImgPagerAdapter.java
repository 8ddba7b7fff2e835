/*
 * Feeds a ViewPager one full-size picture per URL string and builds each page in code as a plain
 * ImageView, with no layout file. instantiateItem returns that ImageView as the page key, so
 * isViewFromObject compares by identity and destroyItem removes the same object. Taps go to an
 * optional ImgClick listener with the page's position.
 */
package com.briravio.jixi.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;

import java.util.List;

/**
 * Picture pages of the scenic and hotel details; a tap reports the page's position.
 */
public class ImgPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imgs;
    private GlideImageLoader imageLoader;
    private ImgClick imgClick;

    public ImgPagerAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
        imageLoader = new GlideImageLoader();
    }

    public void setImgClick(ImgClick imgClick) {
        this.imgClick = imgClick;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the page at the picture's aspect ratio and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(imgs.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the page is built, and with no listener set the tap
                // is ignored.
                if (imgClick != null) imgClick.imgClick(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface ImgClick {
        void imgClick(int position);
    }
}
