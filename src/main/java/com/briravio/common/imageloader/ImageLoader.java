package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a picture from a URL into an ImageView.
 */
public interface ImageLoader {

    void displayImage(String url, ImageView imageView);

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    void displayImage(String url, Drawable placeholder, ImageView imageView);
}
