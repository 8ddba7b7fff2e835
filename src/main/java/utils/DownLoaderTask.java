/*
 * Runs one download as an AsyncTask. The constructor sets up the target file and the dialog,
 * onPreExecute shows the dialog, and doInBackground copies the stream to the file while publishing
 * the byte count. onPostExecute then closes the dialog and either shows a toast on failure or,
 * when the context is a ThemeActivity, asks it to show its unzip dialog. The result is the number
 * of bytes written, or -1 on a reply other than 200 or on an I/O error.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.briravio.jixi.ThemeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url into outDir (under its last path segment) with a progress dialog; on the theme
 * screen the archive is then unzipped.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Long> {

    private final String url;
    private final File out;
    private final Context context;
    private final ProgressDialog dialog;

    public DownLoaderTask(String url, String outDir, Context context) {
        this.url = url;
        // The file name is the text after the last slash; for example, a url ending in
        // /themes/blue.zip is saved as outDir/blue.zip.
        this.out = new File(outDir, url.substring(url.lastIndexOf('/') + 1));
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setTitle("下载中");
        dialog.setMessage(out.getName());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Long doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any final status other than 200 counts as a failure, and no file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1L;
            }
            int length = connection.getContentLength();
            // An unknown length (-1) sets the maximum to 1, so the bar then only shows that bytes
            // have arrived.
            dialog.setMax(length > 0 ? length : 1);
            out.getParentFile().mkdirs();
            long bytes = 0;
            try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    file.write(buffer, 0, n);
                    bytes += n;
                    // The running total is cast to int for the bar; onProgressUpdate receives it
                    // on the main thread.
                    publishProgress((int) bytes);
                }
            }
            // An empty body returns 0, which still counts as a success.
            return bytes;
        } catch (IOException e) {
            L.d("DownLoaderTask", "下载失败:" + e);
            return -1L;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Long result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only a negative result means failure.
        if (result < 0) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        } else if (context instanceof ThemeActivity) {
            ((ThemeActivity) context).showUnzipDialog();
        }
    }
}
