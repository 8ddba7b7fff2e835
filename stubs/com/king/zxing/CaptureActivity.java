// Stand-in for ZXingLite's scanner screen (com.king.zxing; the served build needs CameraX versions not
// served here, and there is no camera to scan with): it answers at once, with RESULT_OK and the String
// extra "SCAN_RESULT" holding the text a caller or test put into nextScanResult, or with
// RESULT_CANCELED when there is none. Each text is used once.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String SCAN_RESULT = "SCAN_RESULT";

    /** The text the next start of this screen "scans". */
    public static String nextScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = nextScanResult;
        nextScanResult = null;
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
