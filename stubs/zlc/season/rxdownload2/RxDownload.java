// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served here): download(url) fetches the URL
// with OkHttp into the save folder (the file keeps the URL's last path segment as its name), as an
// RxJava 2 Observable of DownloadStatus that completes when the file is in place; a failed attempt is
// tried again up to maxRetryCount times. Finished downloads are recorded in SharedPreferences, so
// getRealFiles(url) finds the file later (null while there is none).
package zlc.season.rxdownload2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private String defaultSavePath;
    private int maxRetryCount = 3;

    private RxDownload(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context);
        }
        return instance;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    /** Downloads run one connection each here; the limit is not needed. */
    public RxDownload maxDownloadNumber(int max) {
        // The limit is ignored, unlike RxDownload, where it caps how many downloads its download
        // service runs at once.
        return this;
    }

    public RxDownload maxRetryCount(int max) {
        this.maxRetryCount = max;
        return this;
    }

    /** One connection per download here. */
    public RxDownload maxThread(int max) {
        // The thread count is ignored and each file comes over one request, unlike RxDownload,
        // which fetches ranges of a file on that many threads.
        return this;
    }

    /** The downloaded file of this URL, or null if it was not downloaded or is gone. */
    public File[] getRealFiles(String url) {
        String path = records().getString(url, null);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new File[]{new File(path)};
    }

    public Observable<DownloadStatus> download(final String url) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                File file = fetch(url, emitter);
                if (file != null) {
                    records().edit().putString(url, file.getAbsolutePath()).apply();
                    emitter.onComplete();
                }
            }
        }).retry(maxRetryCount);
    }

    private File fetch(String url, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        File dir = defaultSavePath != null ? new File(defaultSavePath) : saveDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File target = new File(dir, fileName(url));
        File part = new File(dir, target.getName() + ".part");
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            long lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadStatus status = new DownloadStatus(done, total);
                    if (status.getPercentNumber() != lastPercent) {
                        lastPercent = status.getPercentNumber();
                        emitter.onNext(status);
                    }
                }
            }
            emitter.onNext(new DownloadStatus(done, total > 0 ? total : done));
        } finally {
            response.close();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!part.renameTo(target)) {
            throw new IOException("can't move " + part + " to " + target);
        }
        return target;
    }

    private File saveDir() {
        // With no save path set, the file goes to the app's own download folder, unlike
        // RxDownload, which defaults to the shared public Download directory.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    private static String fileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download_" + Integer.toHexString(url.hashCode()) : name;
    }

    private SharedPreferences records() {
        return context.getSharedPreferences("rxdownload_records", Context.MODE_PRIVATE);
    }
}
