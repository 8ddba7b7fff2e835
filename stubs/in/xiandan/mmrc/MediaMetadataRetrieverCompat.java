// Stand-in for MediaMetadataRetrieverCompat (in.xiandan.mmrc, not served here): reads metadata and
// frames with android.media.MediaMetadataRetriever; a frame can be scaled and cut to a size from its
// centre.
package in.xiandan.mmrc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import in.xiandan.mmrc.datasource.FileSource;

public class MediaMetadataRetrieverCompat {
    private MediaMetadataRetriever retriever;

    public void setDataSource(FileSource source) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getPath());
        } catch (RuntimeException e) {
            release();
        }
    }

    /** Key "duration" (ms); other keys and unreadable values give the default. */
    public long extractMetadataLong(String key, long defaultValue) {
        if (retriever == null || !"duration".equals(key)) {
            return defaultValue;
        }
        try {
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The frame at timeUs, scaled to cover width x height and cut to that size around its centre. */
    public Bitmap getCenterCropFrameAtTime(long timeUs, int option, int width, int height) {
        if (retriever == null) {
            return null;
        }
        Bitmap frame;
        try {
            frame = retriever.getFrameAtTime(timeUs, option);
        } catch (RuntimeException e) {
            return null;
        }
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return frame;
        }
        float scale = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
        int scaledW = Math.max(width, Math.round(frame.getWidth() * scale));
        int scaledH = Math.max(height, Math.round(frame.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(frame, scaledW, scaledH, true);
        return Bitmap.createBitmap(scaled, (scaledW - width) / 2, (scaledH - height) / 2, width, height);
    }

    private void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }
}
