// Stand-in for MyOkHttp (com.tsy.sdk.myokhttp, not served here): post() sends the params as a form
// with OkHttp and calls the handler on the main thread: the body of a 2xx response, else the failure
// (status code and message; code 0 when no response came).
package com.tsy.sdk.myokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.response.IResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyOkHttp {
    private final OkHttpClient client;

    public MyOkHttp() {
        this(new OkHttpClient());
    }

    public MyOkHttp(OkHttpClient client) {
        this.client = client;
    }

    /** context: the caller's screen, used as the request's tag. */
    public void post(Context context, String url, Map<String, String> params, final IResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).tag(context).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(0, "fail status=0, " + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                final String text = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            handler.onFailure(code, "fail read response body");
                        } else if (code >= 200 && code < 300) {
                            handler.onResponse(code, text);
                        } else {
                            handler.onFailure(code, "fail status=" + code);
                        }
                    }
                });
            }
        });
    }
}
