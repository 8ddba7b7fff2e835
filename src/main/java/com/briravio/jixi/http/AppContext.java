/*
 * Creates one shared instance on first use. It owns one MyOkHttp whose OkHttp client keeps cookies
 * in memory and sends back the ones that fit each request. It also reports the network state and
 * keeps the logged-in member in SpUtils under two keys. saveUserInfo and cleanUserInfo write and
 * clear both keys together, so the two stores stay in step.
 */
package com.briravio.jixi.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.jixi.entity.UserInfo;
import com.briravio.jixi.ui.mine.bean.User;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * What the older screens share: one MyOkHttp whose client keeps the server's session cookie (the
 * c=usercp calls send no user id), the network state, and the logged-in member (kept in SpUtils, and as the
 * newest User under "user_info" for the newest screens that the older ones open).
 */
public class AppContext {

    private static final String USER_INFO = "jixi_user_info";
    private static final String NEWEST_USER_INFO = "user_info";

    private static AppContext instance;

    /**
     * Held in memory only, so the cookies are lost when the process ends. Access goes through a
     * lock on this list because OkHttp can call the jar from several threads.
     */
    private final List<Cookie> cookies = new ArrayList<>();
    private final MyOkHttp myOkHttp;

    private AppContext() {
        myOkHttp = new MyOkHttp(new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                synchronized (cookies) {
                    for (Cookie cookie : list) {
                        // Before the new cookie is added, any stored cookie with the same name is
                        // dropped, so a renewed session cookie replaces the old one. The match is
                        // on the name alone, not on domain or path. The loop walks backwards so
                        // that removals do not shift the indexes still to visit.
                        for (int i = cookies.size() - 1; i >= 0; i--) {
                            if (cookies.get(i).name().equals(cookie.name())) {
                                cookies.remove(i);
                            }
                        }
                        cookies.add(cookie);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                synchronized (cookies) {
                    List<Cookie> matching = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        // Only cookies whose domain, path and secure flag fit this URL are sent.
                        if (cookie.matches(url)) {
                            matching.add(cookie);
                        }
                    }
                    return matching;
                }
            }
        }).build());
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot build two instances.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public MyOkHttp getMyOkHttp() {
        return myOkHttp;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call gives null, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A member is logged in: one was saved and not cleaned. */
    public boolean checkUser() {
        UserInfo userInfo = getUserInfo();
        // A saved user with an empty user_id counts as logged out.
        return userInfo != null && !StringUtils.isEmpty(userInfo.getUser_id());
    }

    public UserInfo getUserInfo() {
        return SpUtils.getBean(USER_INFO, UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        SpUtils.put(USER_INFO, userInfo);
        // The conversion goes through JSON, so only fields whose names match in User carry over.
        SpUtils.put(NEWEST_USER_INFO, JSON.parseObject(JSON.toJSONString(userInfo), User.class));
    }

    public void cleanUserInfo() {
        SpUtils.remove(USER_INFO);
        SpUtils.remove(NEWEST_USER_INFO);
    }
}
