package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * ImageLoader on Glide. Each load is tied to the ImageView's context, so it stops with that
 * screen.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @Override
    public void displayImage(String url, Drawable placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public void displayImage(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    /**
     * Fills the view, cropping the picture's overflow.
     */
    public void displayImageCenterCrope(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }
}
