package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.briravio.wmlib.activity.WmLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer module from its home: guest header, member login, the member's header. */
@RunWith(RobolectricTestRunner.class)
public class WMHomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    static Activity next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    static void login(Activity login, String phone, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
    }

    /** Runs the looper until the condition holds, at most ten seconds (the first gateway call of a JVM is slow). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle(Duration.ofMillis(100));
        }
    }

    @Test
    public void memberLogsInFromTheVolunteerHome() throws Exception {
        ActivityController<WMHomeActivity> home = Robolectric.buildActivity(WMHomeActivity.class).setup();
        TextView name = home.get().findViewById(R.id.tv_user_name);
        assertEquals("登录", name.getText().toString());

        home.get().findViewById(R.id.rl_head).performClick();
        Activity login = next(home.get(), WmLoginActivity.class);
        login(login, "13800000001", "123456");
        assertEquals(true, login.isFinishing());

        home.pause().resume();
        until(() -> "示例读者".equals(name.getText().toString()));
        assertEquals("示例读者", name.getText().toString());
    }
}
