/*
 * Robolectric tests for the older member screens, each run against the server started in setUp.
 * OlderSteps.logIn drives the login screen and returns it. The tests then check AppContext's user,
 * the saved preferences and the screens started next. Registration and password change each try a
 * bad input first and check that the screen stays open. They then repeat with good input, and
 * finish by logging in with the new password.
 */
package com.briravio.jixi.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.http.AppContext;
import com.briravio.jixi.ui.login.FindPwdActivity;
import com.briravio.jixi.ui.mine.activity.UserInfoActivity;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older member screens: log in, member centre and log out, registration in two steps, password change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void loginSavesTheMemberAndWrongPasswordIsRefused() throws Exception {
        // The wrong password must leave the login screen open and no user stored in AppContext.
        LoginActivity login = OlderSteps.logIn("13800000001", "000000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().checkUser());

        login = OlderSteps.logIn("13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals("示例读者", AppContext.getInstance().getUserInfo().getAlias());
        // A successful login stores the account under userid in the jixiUserInfo preferences.
        assertEquals("13800000001", login.getSharedPreferences("jixiUserInfo", 0).getString("userid", ""));

        // The finished login screen can still be clicked, and its forgotten-password link must
        // start FindPwdActivity.
        login.findViewById(R.id.tv_forgotpwd_login).performClick();
        assertEquals(FindPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberCentreShowsTheMemberAndLogsOut() throws Exception {
        // Built before any login, so the member centre shows the login/register label.
        Activity_hy hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
        assertEquals("登录/注册", ((TextView) hy.findViewById(R.id.tv_name_hy)).getText().toString());

        OlderSteps.logIn("13800000001", "123456");
        // A new member centre is built because it reads the logged-in user at setup.
        hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
        assertEquals("示例读者", ((TextView) hy.findViewById(R.id.tv_name_hy)).getText().toString());
        assertTrue(((TextView) hy.findViewById(R.id.tv_jifen)).getText().toString().startsWith("积分:"));

        hy.findViewById(R.id.tv_tuichu).performClick();
        // The confirm dialog's fields are read and clicked directly instead of searched by text.
        com.briravio.jixi.dialog_ios.CustomBaseDialog dialog = (com.briravio.jixi.dialog_ios.CustomBaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出?", dialog.tv_content.getText().toString());
        dialog.tv_exit.performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertFalse(AppContext.getInstance().checkUser());
        // The same screen instance must show the logged-out label again without being rebuilt.
        assertEquals("登录/注册", ((TextView) hy.findViewById(R.id.tv_name_hy)).getText().toString());
    }

    @Test
    public void memberCentreHeadOpensTheProfileWithTheNickname() throws Exception {
        OlderSteps.logIn("13800000001", "123456");
        Activity_hy hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
        hy.findViewById(R.id.civ_head_hy).performClick();
        Intent next = shadowOf(hy).getNextStartedActivity();
        // The profile is built from the exact intent the head click started, so it gets the same
        // extras.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals("示例读者", ((EditText) profile.findViewById(R.id.et_nike_name)).getText().toString());
    }

    @Test
    public void registrationTakesTheSmsCodeThenThePassword() throws Exception {
        // Takes the first eight characters of nanoTime and turns any non-digit into 0. For
        // example, 123456789012345 gives 12345678 and the phone 13912345678.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8).replaceAll("\\D", "0");
        Activity_zhuce_1 step1 = Robolectric.buildActivity(Activity_zhuce_1.class).setup().get();
        OlderSteps.type(step1, R.id.ed_phone_zhuce1, phone);
        step1.findViewById(R.id.btn_getCode_zhuce1).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Types a code that cannot equal the issued one: 1111 if the issued code is 0000,
        // otherwise 0000. The step must then start nothing.
        OlderSteps.type(step1, R.id.ed_pwd_zhuce1, "0000".equals(SMSSDK.getIssuedCode("86", phone)) ? "1111" : "0000");
        step1.findViewById(R.id.submit_zhuce1).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertNull(shadowOf(step1).getNextStartedActivity());

        // The issued code for this number moves on to step two, carrying the number as Phone_num.
        OlderSteps.type(step1, R.id.ed_pwd_zhuce1, SMSSDK.getIssuedCode("86", phone));
        step1.findViewById(R.id.submit_zhuce1).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(phone, next.getStringExtra("Phone_num"));

        Activity_zhuce_2 step2 = Robolectric.buildActivity(Activity_zhuce_2.class, next).setup().get();
        OlderSteps.type(step2, R.id.ed_pwd1_zhuce2, "abc123");
        // The two passwords differ only in their last character, and the screen must refuse them
        // and stay open.
        OlderSteps.type(step2, R.id.ed_pwd2_zhuce2, "abc124");
        step2.findViewById(R.id.submit_zhuce2).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());

        // Only the second box is retyped, and the first still holds abc123.
        OlderSteps.type(step2, R.id.ed_pwd2_zhuce2, "abc123");
        step2.findViewById(R.id.submit_zhuce2).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(step2.isFinishing());
        // Success closes both registration steps, and the new password logs in.
        assertTrue(step1.isFinishing());
        assertTrue(OlderSteps.logIn(phone, "abc123").isFinishing());
    }

    @Test
    public void passwordChangeChecksTheOldOneAndLogsInWithTheNew() throws Exception {
        String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8).replaceAll("\\D", "0");
        // Registers the account straight through the app's HTTP client. Both callbacks are empty,
        // so the login and password change that follow are what show it worked.
        AppContext.getInstance().getMyOkHttp().post(null, com.briravio.jixi.http.AppConfig.Commen_Url,
                java.util.Map.of("c", "register", "mobile", phone, "newpass", "abc123", "chkpass", "abc123"),
                new com.tsy.sdk.myokhttp.response.RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
        AppTestSupport.idle(Duration.ofSeconds(1));
        OlderSteps.logIn(phone, "abc123");

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // The new passwords match, so only the wrong old password can cause the refusal.
        OlderSteps.type(modify, R.id.ed_pwd_phone, "wrong1");
        OlderSteps.type(modify, R.id.ed_pwd_new1, "xyz789");
        OlderSteps.type(modify, R.id.ed_pwd_new2, "xyz789");
        modify.findViewById(R.id.tv_confirm_modify).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        // Only the old password is corrected, and the new ones keep xyz789 from before.
        OlderSteps.type(modify, R.id.ed_pwd_phone, "abc123");
        modify.findViewById(R.id.tv_confirm_modify).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // The changed password replaces pwd in the saved preferences, and logging in with it must
        // succeed.
        assertEquals("xyz789", modify.getSharedPreferences("jixiUserInfo", 0).getString("pwd", ""));
        assertTrue(OlderSteps.logIn(phone, "xyz789").isFinishing());
    }
}
