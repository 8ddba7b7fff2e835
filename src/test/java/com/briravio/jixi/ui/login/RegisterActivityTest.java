/*
 * Robolectric tests of registration and the forgotten-password reset, each asking SMSSDK for a
 * code and typing back what it issued. setUp starts the server and clears the SMS handlers left by
 * earlier screens. openFromLogin reaches the register screen through the login screen's link, and
 * fill enters the whole form in order, phone, code request, code, passwords, nickname and flag,
 * before tapping register. Each flow ends by logging in with the new password on a login screen,
 * which proves the server stored it.
 */
package com.briravio.jixi.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration and the forgotten password, each with the SMS code round trip, reached from the login screen; refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Screens of earlier tests in this sandbox are never destroyed; their SMS handlers would answer too.
        SMSSDK.unregisterAllEventHandler();
    }

    /**
     * Building the register screen from the intent the login link started also checks that the
     * link leads there.
     */
    private RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The code request must come before the code is typed, because the issued code is only known
     * once the request has been handled during the idle.
     */
    private static void fill(RegisterActivity activity, String phone, String code) throws InterruptedException {
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_get_captcha).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // A null code means typing the code SMSSDK issued for country code 86 and this phone; any
        // other value is typed as given.
        type(activity, R.id.et_captcha, code != null ? code : SMSSDK.getIssuedCode("86", phone));
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_verify_password, "abc123");
        type(activity, R.id.et_nike_name, "新读者");
        activity.findViewById(R.id.iv_flag).performClick();
        // Only the main looper is idled, so the work posted by the flag tap runs before register
        // is tapped.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_register).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        RegisterActivity register = openFromLogin();
        fill(register, "13900000011", null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration shows its toast and closes the screen.
        assertTrue(register.isFinishing());

        // Logging in on a new screen with the new phone and password shows the account now exists
        // on the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13900000011");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPhoneTakenPhoneAndWrongCodeAreRefused() throws Exception {
        RegisterActivity register = openFromLogin();
        register.findViewById(R.id.tv_get_captcha).performClick();
        // An empty phone is refused at once, before any request, so the toast is checked without
        // idling.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        AppTestSupport.idle(Duration.ofSeconds(1));
        // This phone is the seed account used by the login tests, so the code request is refused
        // as already registered.
        type(register, R.id.et_phone, "13800000001");
        register.findViewById(R.id.tv_get_captcha).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        fill(register, "13900000012", "0000".equals(SMSSDK.getIssuedCode("86", "13900000012")) ? "1111" : "0000");
        // A code that doesn't match is refused with the retry toast and the screen stays open.
        assertEquals("验证码错误请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The account is created by a direct synchronous API call, so it exists before the reset
        // screens open.
        RetrofitApi.getService(NewMediaApi.class).register("13900000013", "abc123", "abc123", "忘记者", "").execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
        type(find, R.id.et_phone, "13900000013");
        find.findViewById(R.id.tv_get_captcha).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        // The reset uses the code SMSSDK issued for this phone after the half-second wait.
        type(find, R.id.et_captcha, SMSSDK.getIssuedCode("86", "13900000013"));
        type(find, R.id.et_password, "xyz789");
        type(find, R.id.et_verify_password, "xyz789");
        find.findViewById(R.id.btn_sure).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertTrue(find.isFinishing());

        // The original login screen is reused, and the new password must let it finish.
        type(login, R.id.et_phone, "13900000013");
        type(login, R.id.et_password, "xyz789");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
    }
}
