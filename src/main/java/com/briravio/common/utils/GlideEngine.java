/*
 * One shared instance loads the picker's images with Glide. Grid and folder images are
 * center-cropped, while full images load uncropped.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide as PictureSelector's image engine, for the picker's grid, folders and preview.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // No crop here, so the whole picture shows as the ImageView's scale type allows.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decoding as a bitmap shows a single still frame for animated images in folder covers.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
