// Stand-in for PhotoHander's image-loader hook (com.ashlikun.photo_hander, not served here): what the
// app's loader implements to show a picture file in an ImageView.
package com.ashlikun.photo_hander;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
