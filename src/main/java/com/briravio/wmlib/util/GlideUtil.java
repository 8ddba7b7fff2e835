package com.briravio.wmlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for the volunteer pages.
 */
public class GlideUtil {

    /**
     * Loads url into imageView, showing placeholder while loading and when loading fails.
     */
    public static void load(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
