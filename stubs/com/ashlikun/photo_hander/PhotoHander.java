// Stand-in for PhotoHander (com.ashlikun.photo_hander, not served here): opens Android's own picture
// picker (ACTION_GET_CONTENT, several at once in multi mode) for a result, and turns the pictures it
// returns into files in the app's cache (JPEG, scaled down when compress is on). The result is the
// previous selection (origin) followed by the new pictures, at most count of them.
package com.ashlikun.photo_hander;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ashlikun.photo_hander.bean.ImageSelectData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoHander {
    private static final int MAX_SIDE = 1280;

    /** The last started request, read back by getIntentResult. */
    private static PhotoHander lastRequest;

    private int count = 9;
    private boolean multi;
    private boolean compress;
    private ArrayList<ImageSelectData> origin;
    private Context appContext;

    public static PhotoHander create() {
        return new PhotoHander();
    }

    /** Android's picker offers its own camera entry where it has one. */
    public PhotoHander showCamera(boolean showCamera) {
        return this;
    }

    public PhotoHander count(int count) {
        this.count = count;
        return this;
    }

    /** No cropping step here. */
    public PhotoHander crop(boolean crop) {
        return this;
    }

    public PhotoHander multi() {
        this.multi = true;
        return this;
    }

    public PhotoHander compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Android's picker draws its own thumbnails, so the loader is not needed here. */
    public PhotoHander setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public PhotoHander origin(ArrayList<ImageSelectData> origin) {
        this.origin = origin;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        appContext = activity.getApplicationContext();
        lastRequest = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<ImageSelectData> getIntentResult(Intent data) {
        PhotoHander request = lastRequest;
        ArrayList<ImageSelectData> result = new ArrayList<>();
        if (request == null) {
            return result;
        }
        if (request.origin != null) {
            result.addAll(request.origin);
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = request.multi ? request.count : result.size() + 1;
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            String path = request.toFile(uris.get(i), i);
            if (path != null) {
                result.add(new ImageSelectData(path));
            }
        }
        return result;
    }

    /** Writes the picture behind the uri into the cache folder and returns the file's path. */
    private String toFile(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "photo_hander");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            if (compress) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap;
                try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    return null;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                }
            } else {
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
