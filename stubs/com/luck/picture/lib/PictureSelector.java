// Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served build needs CameraX and androidx
// versions not served here): openGallery(..).forResult(code) opens Android's own picker
// (ACTION_GET_CONTENT for images, videos or both) for a result, and obtainMultipleResult reads the
// files it returned (none when it returned nothing).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: 1 images, 2 videos, anything else both. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            String realPath = "file".equals(uri.getScheme()) ? uri.getPath() : null;
            result.add(new LocalMedia(realPath != null ? realPath : uri.toString(), realPath));
        }
        return result;
    }
}
