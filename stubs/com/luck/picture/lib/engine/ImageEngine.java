// Stand-in for PictureSelector's image engine hook (com.luck.picture.lib, not usable here): what the
// app's engine implements to show a picture in an ImageView.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
