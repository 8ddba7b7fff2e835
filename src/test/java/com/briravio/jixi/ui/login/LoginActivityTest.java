/*
 * Robolectric tests of LoginActivity against the started server, plus a check on the requests
 * NewMediaApi builds for password calls. login builds a new activity, fills phone and password,
 * taps login and waits two seconds, so each call works on a separate screen. Success is read from
 * isFinishing and from the values SpUtils holds afterwards. The last test only builds requests and
 * never sends them.
 */
package com.briravio.jixi.ui.login;

import android.widget.EditText;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in with a seed account keeps the session; a wrong password or an empty phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /**
     * A new activity for each call keeps one attempt's state out of the next; the idle lets the
     * login response arrive before the caller checks.
     */
    private LoginActivity login(String phone, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void loginKeepsTheSession() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        assertTrue(activity.isFinishing());
        // A successful login stores the user bean, the phone and the password under three separate
        // keys.
        User user = SpUtils.getBean("user_info", User.class);
        assertEquals("示例读者", user.getAlias());
        assertEquals("13800000001", SpUtils.getString("user_phone"));
        assertEquals("123456", SpUtils.getString("password"));
    }

    @Test
    public void wrongPasswordAndEmptyPhoneAreRefused() throws Exception {
        LoginActivity activity = login("13800000001", "654321");
        assertFalse(activity.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login stores no user, so getBean finds nothing under user_info.
        assertNull(SpUtils.getBean("user_info", User.class));

        // The second attempt uses a new screen, and the empty phone is refused with its own toast,
        // which becomes the latest one.
        activity = login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordsAreSentInTheBodyNotTheAddress() {
        NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
        // request() builds the OkHttp request from each Retrofit call without executing it, so
        // nothing goes to the server.
        for (okhttp3.Request request : List.of(api.login("13800000001", "123456").request(),
                api.register("13900000021", "abc123", "abc123", "新读者", "").request(),
                api.findPwd("13800000001", "abc123", "abc123").request(),
                api.resetPassword("123456", "abc123", "abc123", "1").request())) {
            String address = request.url().toString();
            // Neither password used in these calls may appear anywhere in the URL.
            assertFalse(address, address.contains("123456") || address.contains("abc123"));
            // The passwords are expected in a form-encoded body.
            assertTrue(address, request.body() instanceof okhttp3.FormBody);
        }
    }
}
