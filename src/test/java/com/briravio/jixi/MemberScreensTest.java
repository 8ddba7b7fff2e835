/*
 * Checks start-up and the member screens of the oldest app against the backend server. Several
 * screens read or write the jixiUserInfo preferences, where the logged-in userid and pwd are kept,
 * and the member held by AppContext. Each test drives a screen the way a user would: it types into
 * fields, clicks, answers dialogs, and idles so that server answers arrive. When one screen starts
 * another, Robolectric only records the intent. The test then builds the next activity from
 * next(...), so a flow runs in order: login, register or SMS check, then password reset.
 */
package com.briravio.jixi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.briravio.common.base.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import cn.smssdk.SMSSDK;
import http.AppConfig;
import http.AppContext;
import self.androidbase.activity.CameraActivity;

import static com.briravio.jixi.OldestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, member centre, log in and out, register, forgotten password, profile and password of the oldest screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The gallery test writes its photo under mnt relative to the working directory. Deleting
        // that tree after each test stops files from carrying over between tests.
        deleteAll(new File("mnt"));
    }

    private SharedPreferences credentials() {
        // Both the start-up screen and the login screens use these preferences for the stored
        // userid and pwd.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jixiUserInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void welcomeLogsInSilentlyAndOpensTheHome() throws Exception {
        // The credentials are stored before the welcome screen is built, so it finds them and logs
        // in without a form. commit writes them synchronously.
        credentials().edit().putString("userid", "13800000001").putString("pwd", "123456").commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds means 30 steps here: each sleeps 100 ms of real time and then advances the
        // main looper by 100 ms. That gives the silent login time to finish and the welcome screen
        // time to move on.
        AppTestSupport.idle(java.time.Duration.ofSeconds(3));
        assertEquals("示例读者", AppContext.getInstance().getUserInfo().getUname());
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void memberCentreShowsTheMemberAndLogsOut() throws Exception {
        login("13800000001", "123456");
        Activity_hy hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
        idle();
        assertEquals("示例读者", text(hy, R.id.tv_name_m));
        // The regex accepts any number of points, so the test does not depend on the balance this
        // account holds.
        assertTrue(text(hy, R.id.tv_jf).matches("积分：\\d+"));

        hy.findViewById(R.id.tuichu).performClick();
        // The logout button only opens a confirmation dialog, and logging out happens after its
        // confirm button is clicked.
        clickText(dialogView(), "确定");
        idle();
        assertEquals("登录/注册", text(hy, R.id.tv_name_m));
        assertFalse(AppContext.getInstance().checkUser());
        // After logout the stored userid is expected to be a single space, not an empty string.
        assertEquals(" ", credentials().getString("userid", ""));
    }

    @Test
    public void memberCentreOpensItsPages() throws Exception {
        Activity_hy hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
        // The weather entry opens the shared web view with AppConfig.request_tianqi as its url
        // extra. The other two entries start their own activities.
        hy.findViewById(R.id.ll_weather).performClick();
        Intent weather = next(hy);
        assertEquals(WebviewActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals(AppConfig.request_tianqi, weather.getStringExtra("url"));
        hy.findViewById(R.id.ll_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), next(hy).getComponent().getClassName());
        hy.findViewById(R.id.ll_pwd).performClick();
        assertEquals(LoginActivity.class.getName(), next(hy).getComponent().getClassName());
    }

    @Test
    public void loginShowsAnErrorTipOnlyForARefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_l, "13800000001");
        type(login, R.id.ed_pwd_l, "654321");
        // A wrong password is refused by the server. The screen stays open with the error tip, so
        // the same activity can try again.
        login.findViewById(R.id.tv_login).performClick();
        idle();
        assertFalse(login.isFinishing());
        assertEquals(R.mipmap.tips_error, tipIcon());

        type(login, R.id.ed_pwd_l, "123456");
        // The retry with the correct password finishes the screen, shows the success tip, stores
        // the password and sets the member in AppContext.
        login.findViewById(R.id.tv_login).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals(R.mipmap.tips_success, tipIcon());
        assertEquals("123456", credentials().getString("pwd", ""));
        assertEquals("示例读者", AppContext.getInstance().getUserInfo().getUname());
    }

    @Test
    public void registerWithAPhotoLogsTheNewMemberIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_l).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        // Registering without a picture is stopped by the picture check first, before any field is
        // checked.
        register.findViewById(R.id.tv_register_r).performClick();
        assertEquals("请选择图片!", ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.rl_civhead_r).performClick();
        clickText(dialogView(), "相机");
        Intent camera = next(register);
        // The camera result comes back without data. The activity still goes on to a crop request,
        // which the next assertion checks.
        shadowOf(register).receiveResult(camera, RegisterActivity.RESULT_OK, null);
        Intent crop = next(register);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns its bitmap in the "data" extra, which becomes the head picture.
        shadowOf(register).receiveResult(crop, RegisterActivity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        // The account is 137 followed by eight digits from nanoTime. For example, nanoTime
        // 123456789012 gives 56789012, so the account is 13756789012. An account that changes with
        // each run is unlikely to match one that already exists.
        String account = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(register, R.id.ed_userphone_r, account);
        type(register, R.id.ed_username_r, "新注册");
        type(register, R.id.ed_pwd_r, "abcdef");
        type(register, R.id.ed_pwdconfim_r, "abcdef");
        register.findViewById(R.id.tv_register_r).performClick();
        // With all fields filled, the next check stopping the click is the agreement checkbox.
        assertEquals("请先接受本站服务协议!", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.cb_agreement).performClick();
        register.findViewById(R.id.tv_register_r).performClick();
        idle();
        // Registration finishes its own screen first. A second idle is needed before the login
        // screen that started it finishes too.
        assertTrue(register.isFinishing());
        idle();
        assertTrue(login.isFinishing());
        assertEquals("新注册", AppContext.getInstance().getUserInfo().getUname());
        assertEquals(account, credentials().getString("userid", ""));
    }

    @Test
    public void avatarCroppedFromTheGalleryLeavesThePickedPhoto() throws Exception {
        File photo = new File("mnt/gallery/photo.jpg").getAbsoluteFile();
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo's bytes are kept so the test can show that the crop result goes to a separate
        // head file and never overwrites the picked photo.
        byte[] original = Files.readAllBytes(photo.toPath());
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.rl_civhead_r).performClick();
        clickText(dialogView(), "相册");
        shadowOf(register).receiveResult(next(register), RegisterActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = next(register);
        // The crop request must point at the file picked from the gallery.
        assertEquals(photo.getPath(), crop.getData().getPath());
        shadowOf(register).receiveResult(crop, RegisterActivity.RESULT_OK, cropped);
        assertTrue(register.headFile.exists());
        assertTrue(Arrays.equals(original, Files.readAllBytes(photo.toPath())));

        login(newAccount(), "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_civhead_u).performClick();
        clickText(dialogView(), "相册");
        shadowOf(info).receiveResult(next(info), UserInfoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // On the profile screen the crop result is uploaded at once. Idling lets the server's
        // answer arrive and show its toast, while the source photo stays unchanged.
        shadowOf(info).receiveResult(next(info), UserInfoActivity.RESULT_OK, cropped);
        idle();
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.equals(original, Files.readAllBytes(photo.toPath())));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCheck() throws Exception {
        String account = newAccount();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forpwd_l).performClick();
        Activity_messagecheck check = Robolectric.buildActivity(Activity_messagecheck.class, next(login)).setup().get();
        type(check, R.id.ed_phone_m, account);
        check.findViewById(R.id.tv_getcode_m).performClick();
        idle();
        // The SMS step reads back the code issued to this account and types it in, so the check
        // passes without a real message.
        type(check, R.id.ed_code_m, SMSSDK.getIssuedCode("86", account));
        check.findViewById(R.id.bt_next_m).performClick();
        idle();
        ForPwd2Activity reset = Robolectric.buildActivity(ForPwd2Activity.class, next(check)).setup().get();
        type(reset, R.id.ed_pwd_p2, "654321");
        // A confirmation that differs is rejected locally, so the toast appears without idling.
        type(reset, R.id.ed_cpwd, "654320");
        reset.findViewById(R.id.bt_cpwd2).performClick();
        assertEquals("两次密码不一致,请重新输入!", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.ed_cpwd, "654321");
        reset.findViewById(R.id.bt_cpwd2).performClick();
        idle();
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes all three screens of the flow and opens a fresh login
        // screen. The login below then proves the server accepts the new password.
        assertTrue(reset.isFinishing() && check.isFinishing() && login.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());

        login(account, "654321");
        assertEquals(account, credentials().getString("userid", ""));
    }

    @Test
    public void profileEditsReachTheServer() throws Exception {
        login(newAccount(), "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("新读者", text(info, R.id.tv_nickname_u));

        info.findViewById(R.id.rl_username_u).performClick();
        // Confirming an empty name shows a toast and leaves the dialog open, so dialogView() still
        // finds it for the next input.
        clickText(dialogView(), "确定");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit(dialogView()).setText("张三");
        clickText(dialogView(), "确定");
        idle();
        assertEquals("张三", text(info, R.id.tv_username_u));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.rl_sex_u).performClick();
        // Picking a sex sends it to the server, and the member held by AppContext is updated once
        // the answer arrives.
        clickText(dialogView(), "女");
        idle();
        assertEquals("女", AppContext.getInstance().getUserInfo().getSex());
    }

    @Test
    public void passwordChangeChecksTheOldPassword() throws Exception {
        login(newAccount(), "123456");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.ed_pwd_f, "111111");
        type(modify, R.id.ed_pwd_nf, "abc12");
        // The five-character new password fails the length check before anything is sent, so the
        // wrong old password is not found yet.
        modify.findViewById(R.id.tv_confim_f).performClick();
        assertEquals("请输入6—12位新密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.ed_pwd_nf, "abc123");
        type(modify, R.id.ed_pwd_ncf, "abc123");
        // Once the new passwords pass the local checks, the server checks the old one. It refuses,
        // and the screen stays open.
        modify.findViewById(R.id.tv_confim_f).performClick();
        idle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        type(modify, R.id.ed_pwd_f, "123456");
        modify.findViewById(R.id.tv_confim_f).performClick();
        idle();
        // With the right old password the change succeeds, the screen finishes, and the stored pwd
        // becomes the new password.
        assertTrue(modify.isFinishing());
        assertEquals("abc123", credentials().getString("pwd", ""));
    }
}
