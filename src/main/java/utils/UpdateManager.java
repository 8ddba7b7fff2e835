/*
 * Connects the shared update check to this app's installer: the constructor hands the screen to
 * the base class together with an Install listener that installs a downloaded APK or shows the
 * failure message.
 */
package utils;

import android.app.Activity;
import android.content.Context;

import com.briravio.common.utils.ToastUtils;
import com.briravio.jixi.utils.InstallApkUtil;

import java.io.File;

/**
 * The update check of the app's update.UpdateManager, started on construction; a downloaded APK is
 * handed to the installer.
 */
public class UpdateManager extends com.briravio.jixi.update.UpdateManager {

    public UpdateManager(Context context) {
        // The context must be an Activity; any other context throws ClassCastException here.
        super((Activity) context, new Install((Activity) context));
    }

    private static class Install implements OnDownloadListener {
        private final Activity activity;

        Install(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDownloadSuccess(final File apkFile) {
            // runOnUiThread runs the install on the activity's UI thread, at once when already
            // there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (apkFile != null) {
                        InstallApkUtil.installAll(activity, apkFile);
                    }
                }
            });
        }

        @Override
        public void onDownloadFailed(String msg) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void isNewest() {
        }
    }
}
