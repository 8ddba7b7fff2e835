/*
 * Runs a one-shot update check. The constructor stores the activity and listener and then starts
 * the version request, so the caller gets no handle to start it again or cancel it. The reply goes
 * to the callback in checkVersion, which compares versions and either calls download or reports
 * isNewest. download streams the APK with a fresh OkHttp client and reports the file or an error
 * text. The listener is the only way back to the caller, and it must cope with being called off
 * the UI thread.
 */
package com.briravio.jixi.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.utils.InstallApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App update. Made with an activity, it asks the server for the newest version
 * (NewMediaApi.getApkVersion: content.version = version code, content.url = APK address). When
 * that is newer than the installed version code, the APK is downloaded to the app's download
 * folder and handed to onDownloadSuccess; otherwise isNewest() is called. Download callbacks come
 * on a background thread. A failed version check is only logged.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    /**
     * Used for the package manager, the package name and the download folder.
     */
    private final Activity activity;
    private final OnDownloadListener listener;

    public UpdateManager(Activity activity, OnDownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Runs last, after both fields are set, because the callbacks read listener.
        checkVersion();
    }

    /**
     * The older home screen's form: checks at once and installs a newer APK when it is downloaded.
     */
    public UpdateManager(final Activity activity) {
        this(activity, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File apkFile) {
                // onDownloadSuccess arrives on OkHttp's background thread, so installation is
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InstallApkUtil.installAll(activity, apkFile);
                    }
                });
            }

            @Override
            public void onDownloadFailed(String msg) {
                // A failed download is only logged here and is not retried.
                Log.i(TAG, msg);
            }

            @Override
            public void isNewest() {
            }
        });
    }

    private void checkVersion() {
        retrofit2.Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getApkVersion();
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(retrofit2.Call<JSONObject> call, JSONObject response) {
                // A reply without content is taken as "no update" rather than as an error.
                JSONObject content = response.getJSONObject("content");
                if (content == null) {
                    listener.isNewest();
                    return;
                }
                // getIntValue gives 0 when version is missing, and 0 is not above any installed
                // code of 0 or more, so that case also ends in isNewest().
                int newest = content.getIntValue("version");
                String url = content.getString("url");
                // Example: with installed code 12, a server value of 13 with a url downloads
                // version 13. A value of 12, or a value of 13 with an empty url, calls isNewest().
                if (newest > currentVersionCode() && !StringUtils.isEmpty(url)) {
                    download(url, newest);
                } else {
                    listener.isNewest();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                Log.i(TAG, "version check failed: " + errorMsg);
            }
        });
    }

    /**
     * Falls back to 0 when the package cannot be found, so any positive server version then counts
     * as newer.
     */
    private int currentVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void download(String url, int version) {
        // The name is built from package and version, so version 13 gives <package>_13.apk. A
        // repeat download of the same version writes over the same file.
        final File apkFile = new File(FileUtils.getDownLoadPath(activity), activity.getPackageName() + "_" + version + ".apk");
        Request request = new Request.Builder().url(url).build();
        // A new client per download. The callbacks below run on OkHttp's thread, not the UI
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed("下载失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed here because this path returns before the try block whose
                // finally would otherwise close it.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onDownloadFailed("下载失败:" + response.code());
                    return;
                }
                InputStream is = response.body().byteStream();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(apkFile);
                    // Copies in 8 KB chunks until read() returns -1 at the end of the stream.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    // The partly written file is removed so that no broken APK is left behind. The
                    // finally block still closes the response and the file stream before the
                    // return takes effect.
                    apkFile.delete();
                    listener.onDownloadFailed("下载失败:" + e.getMessage());
                    return;
                } finally {
                    response.close();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Log.e(TAG, "close: " + e.getMessage());
                        }
                    }
                }
                // Reached only when the copy finished without error and both the file stream and
                // the response are closed.
                listener.onDownloadSuccess(apkFile);
            }
        });
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File apkFile);

        void onDownloadFailed(String msg);

        /**
         * The installed version is the newest one.
         */
        void isNewest();
    }
}
