package com.briravio.jixi.ui.rmedia;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.login.LoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the media tests share: a fragment shown in a host screen, a started screen opened, a login. */
public final class MediaSteps {

    private MediaSteps() {
    }

    /** Shows the fragment in a plain host screen (for lists whose host is not in the build). */
    public static FragmentActivity host(Fragment fragment) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return host;
    }

    /** Opens the screen the given one started last, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return activity;
    }

    /** Logs a seed reader in on the LoginActivity that the given screen has just started. */
    public static void login(Activity from) throws InterruptedException {
        LoginActivity login = open(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
    }
}
