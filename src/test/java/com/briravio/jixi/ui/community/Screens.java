package com.briravio.jixi.ui.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the discover, community and points-mall tests share: a tab host, the texts on screen, a seed login. */
public final class Screens {

    private Screens() {
    }

    /** Shows the fragment in an activity, as MainActivity's pager does, and lets the backend answer. */
    public static AppCompatActivity host(Fragment fragment) throws InterruptedException {
        AppTestSupport.startServer();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(3));
        return host;
    }

    /** Every shown text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs a seed reader in with the app's own call and stores the user as the login screen does. */
    public static User login(String mobile) throws Exception {
        AppTestSupport.startServer();
        JSONObject answer = RetrofitApi.getService(NewMediaApi.class).login(mobile, "123456").execute().body();
        User user = JSON.parseObject(answer.getString("user"), User.class);
        SpUtils.put("user_info", user);
        return user;
    }
}
