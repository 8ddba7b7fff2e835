/*
 * Robolectric tests for the profile tab, VIPFragment, hosted in Host, and the screens it starts,
 * followed by one test of MineActivity. setUp starts the test server and builds a new Host for
 * each test. tap clicks a view on the host, pops the intent that view started, checks its target
 * class and builds that screen. until polls a condition between short idles, and login goes
 * through the LoginActivity that the user-name label opens. The tests cover logging in and out,
 * entries that need a login, sharing, favourites, releases, history, profile and password edits,
 * and MineActivity refreshing the stored user from the server.
 */
package com.briravio.jixi.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.IntegralMall.activity.PointsRecordActivity;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.bean.NewslistBean;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.activity.AboutActivity;
import com.briravio.jixi.ui.mine.activity.HistoryActivity;
import com.briravio.jixi.ui.mine.activity.MyReleaseActivity;
import com.briravio.jixi.ui.mine.activity.MyStoreActivity;
import com.briravio.jixi.ui.mine.activity.SettingActivity;
import com.briravio.jixi.ui.mine.activity.UpdatePwdActivity;
import com.briravio.jixi.ui.mine.activity.UserInfoActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.utils.DbUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab (VIPFragment, the main screen's fifth page, here in a bare host) and every screen
 * it starts, against the backend replacement; then the standalone MineActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPFragmentTest {

    /** Stands in for the main screen: holds the tab's fragment. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the app
            // theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The FrameLayout gets android.R.id.custom so the transaction below has a container to
            // add the fragment to.
            root.setId(android.R.id.custom);
            setContentView(root);
            // commitNow makes the tab's views exist when setup() returns, so tests can
            // findViewById on the host at once.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new VIPFragment()).commitNow();
        }
    }

    private Host host;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Waits at most 100 rounds of 100 ms, about ten seconds. It returns quietly on timeout, so the
     * assertion that follows reports the failure.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle(Duration.ofMillis(100));
        }
    }

    /** Taps the view and opens the screen it started, checking which one. */
    private Activity tap(int id, Class<? extends Activity> expected) {
        // Runs queued main-thread work first, so the clicked view reflects earlier steps.
        shadowOf(getMainLooper()).idle();
        host.findViewById(id).performClick();
        // If the click started nothing, this intent is null and the next line throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String name() {
        // Shows "登录" while logged out and the user's alias after login, as the tests check.
        return ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString();
    }

    private void login() throws InterruptedException {
        // While logged out, the user-name label opens LoginActivity.
        Activity login = tap(R.id.tv_user_name, LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login succeeded once the tab shows the seed reader's alias.
        until(() -> "示例读者".equals(name()));
    }

    @Test
    public void logInFillsTheTabAndLogOutClearsIt() throws Exception {
        assertEquals("登录", name());
        login();
        assertEquals("示例读者", name());
        assertEquals("点击修改资料", ((TextView) host.findViewById(R.id.tv_honor)).getText().toString());

        Activity setting = tap(R.id.tvd_common_set, SettingActivity.class);
        // Logging out from SettingActivity must reset the tab's name and clear the stored password
        // to "".
        setting.findViewById(R.id.tv_logout).performClick();
        until(() -> "登录".equals(name()));
        assertEquals("登录", name());
        assertEquals("", SpUtils.getString("password"));
    }

    @Test
    public void loggedOutEntriesAskForLoginOthersOpen() throws Exception {
        // Each of these five entries opens LoginActivity while logged out; tap builds each login
        // screen even though it is not used.
        tap(R.id.ll_my_store, LoginActivity.class);
        tap(R.id.ll_my_release, LoginActivity.class);
        tap(R.id.ll_my_comment, LoginActivity.class);
        tap(R.id.tvd_reset_password, LoginActivity.class);
        tap(R.id.ll_view_more, LoginActivity.class);
        Activity about = tap(R.id.tvd_about_us, AboutActivity.class);
        // The about screen's version text must contain "1.0".
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.0"));
        tap(R.id.tvd_common_set, SettingActivity.class);
        Activity agreement = tap(R.id.tvd_ysxy, WebviewActivity.class);
        // The privacy entry opens WebviewActivity with the title passed as an extra.
        assertEquals("隐私协议", agreement.getIntent().getStringExtra("title"));
    }

    @Test
    public void shareTheAppFromTheTab() {
        host.findViewById(R.id.iv_qrcode).performClick();
        shadowOf(getMainLooper()).idle();
        // The share board is taken as the first child fragment of the first fragment in the host,
        // which here is the VIPFragment.
        DialogFragment board = (DialogFragment)
                host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        board.getDialog().findViewById(R.id.iv_wechat).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the WeChat icon must end in a share to WEIXIN and the success toast.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesReleasesAndHistory() throws Exception {
        login();
        String userId = SpUtils.getBean("user_info", User.class).getUser_id();
        // A favourite of item "102" is stored through the API for the logged-in user, so the store
        // list starts with exactly one row.
        RetrofitApi.getService(NewMediaApi.class).store("102", userId).execute();

        Activity store = tap(R.id.ll_my_store, MyStoreActivity.class);
        RecyclerView rv = store.findViewById(com.briravio.common.R.id.rv_data);
        until(() -> rv.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its row views; without this, getChildAt(0)
        // would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        // A row tap shows an item dialog; item 1 removes the favourite, which empties the list and
        // shows the toast.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        until(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        Activity release = tap(R.id.ll_my_release, MyReleaseActivity.class);
        RecyclerView released = release.findViewById(com.briravio.common.R.id.rv_data);
        // The seed reader is expected to have two releases.
        until(() -> released.getAdapter().getItemCount() == 2);
        assertEquals(2, released.getAdapter().getItemCount());

        NewslistBean read = new NewslistBean();
        read.setId("101");
        read.setTitle("读过的新闻");
        read.setDateline("1700000000");
        // History is read from the local database written through DbUtil, with the dateline as a
        // seconds string.
        new DbUtil(host).insertNews(read);
        Activity history = tap(R.id.tvd_browsing_history, HistoryActivity.class);
        RecyclerView rows = history.findViewById(com.briravio.common.R.id.rv_data);
        // Asserted without waiting, since this test expects the history rows to be present as soon
        // as the screen is built.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        assertEquals(NewsDetailsActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // When logged in, this entry opens PointsRecordActivity.
        tap(R.id.ll_my_comment, PointsRecordActivity.class);
    }

    @Test
    public void historyRowsWithoutADateStillShow() {
        String[] titles = {"无日期视频", "无日期新闻", "无日期三图", "无日期图集"};
        // Ids "300" to "303" get one row kind each: a video with a null date, then plain,
        // three-picture and atlas rows with an empty date.
        for (int i = 0; i < titles.length; i++) {
            NewslistBean read = new NewslistBean();
            read.setId("30" + i);
            read.setTitle(titles[i]);
            read.setDateline(i == 0 ? null : "");
            if (i == 0) {
                read.setVideo("http://www.media-portal.example/video/301.mp4");
            } else if (i == 2) {
                read.setPictures(Arrays.asList("http://www.media-portal.example/img/a.png",
                        "http://www.media-portal.example/img/b.png", "http://www.media-portal.example/img/c.png"));
            } else if (i == 3) {
                read.setAtlasif("1");
            }
            new DbUtil(host).insertNews(read);
        }
        Activity history = tap(R.id.tvd_browsing_history, HistoryActivity.class);
        RecyclerView rows = history.findViewById(com.briravio.common.R.id.rv_data);
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        // 4000 px of height gives all four rows a child view, so a child count of 4 shows that
        // every kind inflates without a date.
        rows.layout(0, 0, 1000, 4000);
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void profileAvatarAndPassword() throws Exception {
        login();
        Activity info = tap(R.id.ll_view_more, UserInfoActivity.class);
        info.findViewById(R.id.civ_avatar).performClick();
        // A few bytes are written to a cache file and returned as the picked image.
        File picture = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // receiveResult delivers RESULT_OK and the file's Uri to the intent the avatar tap
        // started, as a picker would.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("头像修改成功"));
        // After the upload, the stored user's avatar path contains "upload".
        assertTrue(SpUtils.getBean("user_info", User.class).getAvatar().contains("upload"));

        type(info, R.id.et_nike_name, "改名读者");
        info.findViewById(R.id.btn_save).performClick();
        // Saving the nickname must update the tab's name and finish UserInfoActivity.
        until(() -> "改名读者".equals(name()));
        assertTrue(info.isFinishing());

        Activity pwd = tap(R.id.tvd_reset_password, UpdatePwdActivity.class);
        type(pwd, R.id.et_old_password, "000000");
        type(pwd, R.id.et_password, "654321");
        type(pwd, R.id.et_verify_password, "654321");
        pwd.findViewById(R.id.btn_sure).performClick();
        // A wrong old password is rejected with a toast and the screen stays open.
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.et_old_password, "123456");
        // Lets pending main-thread work finish before the second attempt.
        shadowOf(getMainLooper()).idle();
        pwd.findViewById(R.id.btn_sure).performClick();
        until(pwd::isFinishing);
        // The new password replaces the stored one once the change succeeds.
        assertEquals("654321", SpUtils.getString("password"));
        // Puts the password and alias back to the seed values that login() and the name checks
        // rely on.
        RetrofitApi.getService(NewMediaApi.class).resetPassword("654321", "123456", "123456", SpUtils.getBean("user_info", User.class).getUser_id()).execute();
        RetrofitApi.getService(NewMediaApi.class).modifyUserInfo(SpUtils.getBean("user_info", User.class).getUser_id(), "示例读者", null, null).execute();
    }

    @Test
    public void standaloneProfileFetchesTheUserAsOneObject() throws Exception {
        login();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        User user = SpUtils.getBean("user_info", User.class);
        // The alias is changed only in local storage; the posted "get_user_info" event must make
        // MineActivity fetch the user again.
        user.setAlias("旧名");
        SpUtils.put("user_info", user);
        LiveDataBus.get().with("get_user_info", Boolean.class).postValue(true);
        TextView name = mine.findViewById(R.id.tv_user_name);
        // The name ends up as the server's alias, not the locally stored "旧名".
        until(() -> "示例读者".equals(name.getText().toString()));
        assertEquals("示例读者", name.getText().toString());
    }
}
