package com.briravio.jixi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ashlikun.photo_hander.ImageLoader;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the picker's picture files with Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
