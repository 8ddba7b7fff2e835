package com.briravio.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Holds the application context, set once from the Application's onCreate, for helpers that are
 * called without one (SpUtils, ToastUtils, GlideApp in the splash screen).
 */
public class AppUtils {

    private static final String UNIQUE_ID = "unique_id";

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The device's ANDROID_ID. Where the platform gives none, a random id is made once and kept in
     * SpUtils, so the same device always reports the same value.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        id = SpUtils.getString(UNIQUE_ID);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.put(UNIQUE_ID, id);
        }
        return id;
    }
}
