package com.briravio.jixi.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StringUtils;

/**
 * 录制视频: hands the recording to the phone's camera and answers its caller with result code 102
 * and the recorded file's path under "videouri" (what UploadPaiKeActivity reads). A cancelled
 * recording just closes.
 */
public class VideoRecordActivity extends Activity {
    private static final int RECORD = 1;
    public static final int RESULT_RECORDED = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3 * 60);
        startActivityForResult(intent, RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FileUtils.getRealPathFromURI(this, data.getData());
            if (!StringUtils.isEmpty(path)) {
                setResult(RESULT_RECORDED, new Intent().putExtra("videouri", path));
            }
        }
        finish();
    }
}
