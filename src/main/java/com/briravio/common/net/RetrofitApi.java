package com.briravio.common.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * One Retrofit for the CMS. Relative paths (apps/index.php?...) resolve against BASE_URL; an @Url
 * argument may name any other host. Bodies are read with fastjson, so a method may return
 * Call<JSONObject>. On Android, Retrofit delivers the callbacks on the main thread.
 */
public class RetrofitApi {

    public static final String BASE_URL = "http://www.media-portal.example/";

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = getRetrofit().create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }
}
