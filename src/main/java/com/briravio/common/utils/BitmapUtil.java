package com.briravio.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps one share image in the app's cache folder: downloadShareImg fetches it ahead of a share,
 * getBitmap reads it back when the share is made.
 */
public class BitmapUtil {

    private static final String SHARE_IMG = "share_img.jpg";

    public interface DownloadListener {
        /**
         * The saved image, or null when the download or the save failed.
         */
        void onDownloaded(Bitmap bitmap);
    }

    private static File shareFile(Context context) {
        return new File(context.getCacheDir(), SHARE_IMG);
    }

    /**
     * Downloads the image and replaces the kept share image with it. The listener may be null.
     */
    public static void downloadShareImg(Context context, String url, final DownloadListener listener) {
        final File file = shareFile(context);
        file.delete();
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                boolean saved = false;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    saved = resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onDownloaded(saved ? resource : null);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onDownloaded(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The kept share image, or null when none has been downloaded.
     */
    public static Bitmap getBitmap(Context context) {
        File file = shareFile(context);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
