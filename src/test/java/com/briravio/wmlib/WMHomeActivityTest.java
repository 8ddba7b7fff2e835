/*
 * Walks the volunteer module from WMHomeActivity against the server: guest header, login, the
 * member's points, service time and certificates, registration, check-in, password and nickname
 * changes, logout, QR scan and the team pages. Navigation is always checked through next(), which
 * reads Robolectric's record of started activities and builds the target. The server answers
 * asynchronously, so waits go through until() or AppTestSupport.idle. The home is paused and
 * resumed after a change made elsewhere so that its header shows the new state.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.king.zxing.CaptureActivity;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmMineZSActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmServiceTimeDetailActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer module from its home: guest header, member login, the member's header. */
@RunWith(RobolectricTestRunner.class)
public class WMHomeActivityTest {

    @Before
    public void setUp() {
        // Each test starts the server before its first screen is built.
        AppTestSupport.startServer();
    }

    /** Lets the member checks still on their way answer within the test that sent them. */
    @After
    public void tearDown() throws InterruptedException {
        // An idle after each test lets member checks that are still on their way answer within the
        // test that sent them.
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    static Activity next(Activity from, Class<?> expected) {
        // Robolectric's getNextStartedActivity removes the intent it returns. Consecutive calls
        // therefore see consecutive starts, and none left gives null, which fails on the next
        // line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // expected.asSubclass checks at run time that the class is an Activity before it is built
        // with setup().
        return (Activity) Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    static void login(Activity login, String phone, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Clearing old toasts first means the wait below ends on this login's answer, not on an
        // earlier toast.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Any toast ends the wait, whether the login succeeded or failed, and callers check which
        // toast it was.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Runs the looper until the condition holds, at most ten seconds (the first gateway call of a JVM is slow). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // This runs at most 100 steps of 100 ms. If the condition never holds it returns quietly,
        // leaving the caller's own assertion to report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle(Duration.ofMillis(100));
        }
    }

    @Test
    public void memberLogsInFromTheVolunteerHome() throws Exception {
        ActivityController<WMHomeActivity> home = Robolectric.buildActivity(WMHomeActivity.class).setup();
        TextView name = home.get().findViewById(R.id.tv_user_name);
        // The guest header shows "登录" in place of a name.
        assertEquals("登录", name.getText().toString());

        home.get().findViewById(R.id.rl_head).performClick();
        Activity login = next(home.get(), WmLoginActivity.class);
        login(login, "13800000001", "123456");
        // A successful login closes the login screen.
        assertEquals(true, login.isFinishing());

        // The pause and resume make the home read the user again, and the header name then arrives
        // asynchronously.
        home.pause().resume();
        until(() -> "示例读者".equals(name.getText().toString()));
        assertEquals("示例读者", name.getText().toString());
    }

    /** Logs in from the home's header and comes back to the home. */
    private static ActivityController<WMHomeActivity> loggedInHome(String phone, String password) throws InterruptedException {
        // Tapping the header while logged out opens the login screen.
        ActivityController<WMHomeActivity> home = Robolectric.buildActivity(WMHomeActivity.class).setup();
        home.get().findViewById(R.id.rl_head).performClick();
        login(next(home.get(), WmLoginActivity.class), phone, password);
        // The login screen stays built but is not destroyed; the home is resumed so that it
        // reloads its user.
        home.pause().resume();
        return home;
    }

    private static int rows(Activity list) throws InterruptedException {
        RecyclerView rv = list.findViewById(com.briravio.common.R.id.rv_data);
        // Waiting for more than one row skips the state before the answer arrives, and the count
        // is returned even if the wait ran out.
        until(() -> rv.getAdapter().getItemCount() > 1);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void memberSeesPointsServiceTimeAndCertificates() throws Exception {
        ActivityController<WMHomeActivity> home = loggedInHome("13800000001", "123456");
        home.get().findViewById(R.id.rl_to_view).performClick();
        Activity points = next(home.get(), WmPointsDetailActivity.class);
        assertTrue(rows(points) > 1);
        // The points label must parse as an integer greater than 0.
        assertTrue(Integer.parseInt(((TextView) points.findViewById(R.id.tv_my_points)).getText().toString()) > 0);

        home.get().findViewById(R.id.rl_to_time).performClick();
        Activity service = next(home.get(), WmServiceTimeDetailActivity.class);
        // The service-time list has two rows, and its title shows the summed "5小时".
        assertEquals(2, rows(service));
        TextView title = service.findViewById(com.briravio.common.R.id.cm_tv_title);
        assertEquals("服务时长 5小时", title.getText().toString());

        home.get().findViewById(R.id.rl_mine_zs).performClick();
        Activity certificates = next(home.get(), WmMineZSActivity.class);
        RecyclerView rv = certificates.findViewById(com.briravio.common.R.id.rv_data);
        // The certificate list is expected to hold exactly one row, so this waits for that count
        // instead of using rows().
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void guestRegistersSignsInEditsProfileAndPasswordAndLogsOut() throws Exception {
        ActivityController<WMHomeActivity> home = Robolectric.buildActivity(WMHomeActivity.class).setup();
        home.get().findViewById(R.id.rl_to_time).performClick();
        // A guest tapping service time is sent to login instead, and next() checks that.
        next(home.get(), WmLoginActivity.class);

        // Registration is started from the home itself, and the login screen opened above is left
        // open.
        home.get().findViewById(R.id.iv_to_register).performClick();
        Activity register = next(home.get(), WmRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13700000021");
        ((EditText) register.findViewById(R.id.et_nike_name)).setText("新志愿者");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.btn_register).performClick();
        // Registration closes its screen when it succeeds, so finishing is the signal to wait for.
        until(register::isFinishing);
        assertTrue(register.isFinishing());

        home.get().findViewById(R.id.rl_head).performClick();
        Activity login = next(home.get(), WmLoginActivity.class);
        login(login, "13700000021", "wrong1");
        // A wrong password is answered with the "密码错误" toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The same login screen is reused, and login() clears the earlier toast first.
        login(login, "13700000021", "abc123");
        home.pause().resume();
        TextView name = home.get().findViewById(R.id.tv_user_name);
        until(() -> "新志愿者".equals(name.getText().toString()));

        home.get().findViewById(R.id.iv_to_sign).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith never runs on null while
        // the wait is still going.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功"));

        home.get().findViewById(R.id.rl_update_pwd).performClick();
        Activity pwd = next(home.get(), WmUpdatePwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_old_password)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.et_password)).setText("xyz789");
        ((EditText) pwd.findViewById(R.id.et_verify_password)).setText("xyz789");
        pwd.findViewById(R.id.btn_sure).performClick();
        // The password change closes its screen when it succeeds.
        until(pwd::isFinishing);
        assertTrue(pwd.isFinishing());

        home.get().findViewById(R.id.rl_head).performClick();
        // Once logged in, tapping the header opens the profile screen instead of the login screen.
        Activity info = next(home.get(), WmUserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nike_name)).setText("老志愿者");
        info.findViewById(R.id.btn_save).performClick();
        until(info::isFinishing);
        home.pause().resume();
        until(() -> "老志愿者".equals(name.getText().toString()));
        assertEquals("老志愿者", name.getText().toString());
        AppTestSupport.idle(Duration.ofSeconds(1)); // the volunteer check of the reload answers first

        home.get().findViewById(R.id.rl_head).performClick();
        // Logging out happens from a fresh profile screen, and the resume then shows the guest
        // header with no wait.
        next(home.get(), WmUserInfoActivity.class).findViewById(R.id.tv_logout).performClick();
        home.pause().resume();
        assertEquals("登录", name.getText().toString());
        home.get().findViewById(R.id.rl_head).performClick();
        login = next(home.get(), WmLoginActivity.class);
        // Only the password changed above, "xyz789", is used here, and the login screen must
        // close.
        login(login, "13700000021", "xyz789");
        assertTrue(login.isFinishing());
    }

    @Test
    public void scanAnActivityAndOpenTheTeamPages() throws Exception {
        ActivityController<WMHomeActivity> home = loggedInHome("13800000001", "123456");
        // The QR code icon only shows once the member check has answered, so the scan starts after
        // that.
        until(() -> home.get().findViewById(R.id.iv_qrcode).getVisibility() == View.VISIBLE);
        home.get().findViewById(R.id.rl_scan).performClick();
        // The scanner is started for a result, so it is read with getNextStartedActivityForResult
        // and not getNextStartedActivity.
        ShadowActivity.IntentForResult scan = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan result is JSON with qrType "2" and id 9, and the detail page's "param0" address
        // must carry "activityDetailTwo?id=9".
        shadowOf(home.get()).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"qrType\":\"2\",\"id\":9,\"title\":\"植树活动\"}"));
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertTrue(detail.getStringExtra("param0").contains("activityDetailTwo?id=9"));

        home.get().findViewById(R.id.iv_mine_join).performClick();
        Activity team = next(home.get(), WmNewsWebDetailActivity.class);
        ((ViewGroup) team.findViewById(com.briravio.common.R.id.cm_ll_right)).getChildAt(0).performClick();
        assertTrue(shadowOf(team).getNextStartedActivity().getStringExtra("param0").contains("teamlist"));
    }
}
