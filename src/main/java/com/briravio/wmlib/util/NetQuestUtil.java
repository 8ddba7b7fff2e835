/*
 * Sends GET and JSON-POST requests through one shared OkHttp client. Each enqueued call ends in
 * exactly one callback. On OkHttp's thread, send reads the body, checks the HTTP status, parses
 * the JSON and checks its code, in that order. The first failing step reports its own message
 * through fail; otherwise the whole parsed object, not just its data, goes to responseSuccess.
 */
package com.briravio.wmlib.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.wmlib.bean.MemberInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the volunteer gateway. Its answers are JSON objects {code, message, data}; code 200
 * means success. With needToken the logged-in member's token goes along in the Authorization
 * header. The QuestResponse is called on the main thread.
 */
public class NetQuestUtil {

    /**
     * This is compared with the "code" field of the parsed answer, not with the HTTP status.
     */
    private static final int CODE_SUCCESS = 200;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * All calls share this one client and therefore its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET url with params as its query.
     */
    public static void questGet(String url, boolean needToken, Map<String, Object> params, QuestResponse response) {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params)).get();
        send(builder, needToken, response);
    }

    /**
     * POST body as JSON to url, with query (may be null) as its query.
     */
    public static void questPost(String url, boolean needToken, Map<String, Object> query, JSONObject body, QuestResponse response) {
        // A null body posts the empty JSON object {} rather than an empty request body.
        String json = body == null ? "{}" : body.toJSONString();
        Request.Builder builder = new Request.Builder().url(buildUrl(url, query)).post(RequestBody.create(JSON_TYPE, json));
        send(builder, needToken, response);
    }

    private static HttpUrl buildUrl(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread,
        // before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values become text through String.valueOf, and null becomes an empty value. For
                // example {page: 2, key: null} adds page=2&key=, and addQueryParameter
                // percent-encodes each part.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return urlBuilder.build();
    }

    private static void send(Request.Builder builder, boolean needToken, final QuestResponse response) {
        if (needToken) {
            MemberInfo member = PartyUserUtil.getMember();
            // Without a stored member or token the request still goes out, just without the
            // header.
            if (member != null && member.getToken() != null) {
                builder.header("Authorization", member.getToken());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(response, "网络请求失败:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                String text;
                try {
                    // The body is read in full before the finally block closes the response. The
                    // status checked afterwards is still readable on the closed response.
                    text = httpResponse.body() == null ? "" : httpResponse.body().string();
                } catch (IOException e) {
                    fail(response, "网络请求失败:" + e.getMessage());
                    return;
                } finally {
                    httpResponse.close();
                }
                // A non-2xx status takes precedence over the body: a 500 gives "网络请求失败:500" even
                // if the body holds a message.
                if (!httpResponse.isSuccessful()) {
                    fail(response, "网络请求失败:" + httpResponse.code());
                    return;
                }
                final JSONObject json;
                try {
                    json = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    fail(response, "数据解析失败");
                    return;
                }
                // A missing code reads as 0 through getIntValue and fails. An empty body parses to
                // null and gets the parse-failure message.
                if (json == null || json.getIntValue("code") != CODE_SUCCESS) {
                    fail(response, json == null ? "数据解析失败" : json.getString("message"));
                    return;
                }
                // OkHttp runs this callback on its own thread, so the success handler is posted to
                // the main looper before callers touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.responseSuccess(json);
                    }
                });
            }
        });
    }

    /**
     * Every failure path funnels through here, so responseFail also runs on the main thread.
     */
    private static void fail(final QuestResponse response, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                response.responseFail(msg);
            }
        });
    }

    public interface QuestResponse {

        void responseSuccess(JSONObject jsonObject);

        void responseFail(String errorMsg);
    }
}
