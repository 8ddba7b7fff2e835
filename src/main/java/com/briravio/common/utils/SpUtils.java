package com.briravio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Key-value store in one SharedPreferences file. Strings, booleans and numbers are stored as
 * themselves; any other value (a bean, a list) is stored as its JSON text and read back with
 * getBean or getListData.
 */
public class SpUtils {

    private static final String FILE_NAME = "common_sp";

    private static SharedPreferences getSp() {
        return AppUtils.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "", not null.
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, JSON.toJSONString(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * Null when the key is absent or empty.
     */
    public static <T> T getBean(String key, Class<T> clazz) {
        String json = getString(key);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * Reads a JSON array, whether it was stored from a List or as JSON text. An empty list when the
     * key is absent or empty (callers go on to test isEmpty and to add to it).
     */
    public static <T> List<T> getListData(String key, Class<T> clazz) {
        String json = getString(key);
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, clazz);
    }
}
