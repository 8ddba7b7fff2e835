package com.briravio.jixi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads big drawables with less memory and writes bitmaps to files.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * Decodes a drawable or mipmap resource as RGB_565, which takes half the memory of ARGB_8888.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "readBitMap: " + e.getMessage());
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG file named by the current time in dir (created when missing).
     * Returns the file's path, or null when nothing was written.
     */
    public static String saveImageToSD(Bitmap bitmap, String dir) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveImageToSD: " + e.getMessage());
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "saveImageToSD: " + e.getMessage());
                }
            }
        }
    }
}
