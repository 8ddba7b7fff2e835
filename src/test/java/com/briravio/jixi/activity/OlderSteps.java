package com.briravio.jixi.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.http.AppConfig;

import org.robolectric.Robolectric;

import java.time.Duration;

/** A user's steps on the older screens: logging in on their login screen, typing, pulling a list (also offline). */
final class OlderSteps {

    private OlderSteps() {
    }

    static LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_login, phone);
        type(login, R.id.ed_pwd_login, password);
        login.findViewById(R.id.tv_login).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Pulls as {@link AppTestSupport#pull} while the server can't be reached (a closed local port, which the proxy leaves out). */
    static void pullOffline(View layout, boolean down) throws InterruptedException {
        String url = AppConfig.Commen_Url;
        AppConfig.Commen_Url = "http://127.0.0.1:1/apps/index.php?";
        try {
            AppTestSupport.pull(layout, down);
        } finally {
            AppConfig.Commen_Url = url;
        }
    }

    /** Whether a text view in view's tree shows text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
