/*
 * Stores the member as JSON text under the key "user" in a private preferences file. getUserInfo
 * parses that text again on every call, so each caller gets a new object, and a change reaches
 * storage only through saveUserInfo.
 */
package http;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;

import entity.UserInfo;

/**
 * The logged-in user of the member screens, kept in the preferences so it outlives the process.
 */
public class AppContext {

    private static final String PREFS = "jixiAppContext";
    /**
     * The single instance is created when the class loads. It holds no state of its own; all of it
     * is in the preferences.
     */
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean checkUser() {
        return getUserInfo() != null;
    }

    public UserInfo getUserInfo() {
        String json = prefs().getString("user", null);
        return json == null ? null : JSON.parseObject(json, UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // commit writes to storage synchronously and blocks the calling thread until the write is
        // done.
        prefs().edit().putString("user", JSON.toJSONString(userInfo)).commit();
    }

    public void cleanUserInfo() {
        prefs().edit().remove("user").commit();
    }
}
