/*
 * Extracts a zip archive on a background thread: onPreExecute shows the progress dialog,
 * doInBackground writes each entry under the output folder and counts the bytes it writes, and
 * onPostExecute closes the dialog and toasts the outcome, with -1 standing for failure.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips the archive into outDir with a progress dialog; existing files are overwritten only when
 * replaceAll is set.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Long> {

    private final File input;
    private final File output;
    private final Context context;
    private final boolean replaceAll;
    private final ProgressDialog dialog;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        this.input = new File(in);
        this.output = new File(out);
        this.context = context;
        this.replaceAll = replaceAll;
        dialog = new ProgressDialog(context);
        dialog.setTitle("解压中");
        dialog.setMessage(input.getName());
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Long doInBackground(Void... params) {
        // Counts only bytes written; skipped files and folders add nothing, so a result of 0 still
        // counts as success.
        long bytes = 0;
        try (ZipFile zip = new ZipFile(input)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names keep their path: "theme/a.png" under output /x becomes
                // /x/theme/a.png.
                File file = new File(output, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Without replaceAll an existing file is left as it is and not counted.
                if (file.exists() && !replaceAll) {
                    continue;
                }
                // An archive may list a file without a folder entry for its parent, so the parent
                // is made here.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        bytes += n;
                    }
                }
            }
        } catch (IOException e) {
            L.d("ZipExtractorTask", "解压失败:" + e);
            // Any IOException ends the whole run; files written before it stay on disk.
            return -1L;
        }
        return bytes;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A negative result gives the failure toast; any other result, 0 included, gives the other
        // message.
        Toast.makeText(context, result < 0 ? "解压失败" : "下载完成", Toast.LENGTH_SHORT).show();
    }
}
