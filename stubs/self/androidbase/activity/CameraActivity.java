// Stand-in for the androidbase module's camera screen (self.androidbase, not served here; there is no
// camera to drive): started for a result with the String extra "imgPath", it saves the picture a
// caller or test put into nextPhoto as a JPEG at that path and answers RESULT_OK; with no picture, or
// when the file can't be written, it answers RESULT_CANCELED. Each picture is used once.
package self.androidbase.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    /** The picture the next start of this screen "takes". */
    public static Bitmap nextPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = nextPhoto;
        nextPhoto = null;
        String imgPath = getIntent().getStringExtra("imgPath");
        if (photo != null && imgPath != null && save(photo, new File(imgPath))) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean save(Bitmap photo, File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
