/*
 * Sends every request as a POST. body builds a form or multipart body from the map, the shared
 * OkHttpClient runs the call on its own threads, and answer posts the outcome to the main looper,
 * where any progress dialog is dismissed before the listener is called. Cookies live in one static
 * map keyed by host and guarded by its own lock, because saving and loading them happen on
 * OkHttp's worker threads. Each request leads to at most one listener call.
 */
package http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form (multipart when a value is a File) to the url and answers on the main thread. The
 * client keeps the server's cookies, so the login session goes with every later request. A
 * loading text that is not empty shows a progress dialog while the request runs.
 */
public class ApiClient {

    /**
     * Cookies are kept per host in a static map, so every caller shares the session. The map lives
     * only in memory, for as long as the process runs.
     */
    private static final Map<String, List<Cookie>> cookies = new HashMap<>();

    /**
     * A connection attempt gives up after 15 seconds and a read after 30; either failure reaches
     * the listener through onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    // The map is locked because OkHttp can save and load cookies for several calls
                    // at once.
                    synchronized (cookies) {
                        List<Cookie> kept = cookies.get(url.host());
                        if (kept == null) {
                            kept = new ArrayList<>();
                            cookies.put(url.host(), kept);
                        }
                        for (Cookie cookie : list) {
                            // Any kept cookie with the same name is removed first, so a new value
                            // from the server replaces the old one. Walking backwards keeps the
                            // remaining indexes valid while removing.
                            for (int i = kept.size() - 1; i >= 0; i--) {
                                if (kept.get(i).name().equals(cookie.name())) {
                                    kept.remove(i);
                                }
                            }
                            // An expired cookie is removed but never added back, which is how a
                            // server deletes one. OkHttp gives a cookie without an expiry a
                            // far-future expiresAt, so session cookies pass this check.
                            if (cookie.expiresAt() > System.currentTimeMillis()) {
                                kept.add(cookie);
                            }
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookies) {
                        List<Cookie> kept = cookies.get(url.host());
                        // Hands out a copy, so a later reply that changes this host's list does
                        // not alter a request that is already built.
                        return kept == null ? new ArrayList<Cookie>() : new ArrayList<>(kept);
                    }
                }
            })
            .build();

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void requestNetHandle(Context ctx, String url, String loadingText, Map<String, Object> params,
                                        final ResultListener listener) {
        // A dialog is made only when a loading text is given; otherwise it is null and answer
        // skips it.
        final ProgressDialog dialog;
        if (!TextUtils.isEmpty(loadingText)) {
            // The dialog is created and shown on the caller's thread, so this method has to be
            // called on the main thread with an Activity context.
            dialog = new ProgressDialog(ctx);
            dialog.setMessage(loadingText);
            dialog.show();
        } else {
            dialog = null;
        }
        Request request = new Request.Builder().url(url).post(body(params)).build();
        // enqueue returns at once and runs the call on OkHttp's threads; the callbacks below do
        // not run on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The exception's message is added to the failure text, for example the message of
                // a timeout.
                answer(dialog, listener, null, "网络连接失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread so that only text reaches the main thread;
                // string() reads the whole body and closes it.
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    answer(dialog, listener, text, null);
                } else {
                    // A reply outside the 2xx range, such as 500, becomes the failure "服务器错误:500",
                    // and its body is dropped.
                    answer(dialog, listener, null, "服务器错误:" + response.code());
                }
            }
        });
    }

    private static void answer(final ProgressDialog dialog, final ResultListener listener, final String result,
                               final String error) {
        // The outcome is moved to the main thread so that the listener may touch views.
        main.post(new Runnable() {
            @Override
            public void run() {
                // The isShowing check covers a dialog that the user has already cancelled.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null error means success, even when the result is an empty string from a
                // missing body.
                if (error == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }

    private static RequestBody body(Map<String, Object> params) {
        // A single File value makes the whole body multipart, and the text fields then go along as
        // parts.
        boolean multipart = false;
        if (params != null) {
            for (Object value : params.values()) {
                multipart |= value instanceof File;
            }
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    // Each file is sent as image/jpeg under its own file name, whatever its real
                    // type.
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), file));
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            return builder.build();
        }
        // Null or empty params give an empty form, which is still sent as a POST.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }
}
