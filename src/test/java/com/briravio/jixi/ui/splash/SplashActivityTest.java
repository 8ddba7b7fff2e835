/*
 * Starts the launcher screen through its MAIN/LAUNCHER intent and follows it into MainActivity.
 * The first test times the splash: the skip label stays hidden for the first 1.9 seconds, then
 * shows a four-second countdown. The ad address must be cached in SpUtils, and MainActivity must
 * start only once the countdown has run. The second test seeds SpUtils with a saved phone,
 * password and partial user, waits for the silent login to fill in the stored user, and checks
 * that the skip label starts MainActivity at once.
 */
package com.briravio.jixi.ui.splash;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.main.MainActivity;
import com.briravio.jixi.ui.main.MainActivityTest;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen: the server's splash ad (cached), the countdown and skip, the silent login with a saved
 * account, then the tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Every test needs the server running before the splash screen makes its first request.
        AppTestSupport.startServer();
    }

    /**
     * The intent matches the one the launcher sends, so the activity starts as it would from the
     * home screen.
     */
    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void countsDownFromTheServersAdIntoMainActivity() throws Exception {
        SplashActivity splash = launch();
        TextView jump = splash.findViewById(R.id.tv_jump);

        AppTestSupport.idle(Duration.ofMillis(1900));
        // At 1.9 seconds the countdown has not started yet, so the label is still GONE.
        assertEquals(View.GONE, jump.getVisibility());
        // This polls in 100 ms steps for at most 100 steps, which is 10 seconds, and stops as soon
        // as the label becomes visible.
        for (int i = 0; i < 100 && jump.getVisibility() != View.VISIBLE; i++) {
            AppTestSupport.idle(Duration.ofMillis(100));
        }
        assertEquals("4s 跳过", jump.getText().toString());
        assertTrue(SpUtils.getString("SPLASH_AD").endsWith("/img/splash-ad.png"));
        // Nothing is started while the countdown runs.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Four more seconds run the countdown down to zero, at which point MainActivity is started
        // and the splash finishes.
        AppTestSupport.idle(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home tab shows the seed's channels and news.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // MainActivityTest.texts gathers the view pager's text so that every channel name and the
        // seeded headline can be searched in one string.
        String home = MainActivityTest.texts(main.findViewById(R.id.viewpager));
        for (String text : new String[]{"要闻", "关注", "专题", "视频", "示例要闻：新公园正式开放"}) {
            // The text itself is the assertion message, so a failure names the missing item.
            assertTrue(text, home.contains(text));
        }
    }

    @Test
    public void savedAccountLogsInSilentlyAndSkipGoesOnAtOnce() throws Exception {
        User saved = new User();
        // The saved user has only an id and no alias, so the alias only appears if the silent
        // login replaces the stored user.
        saved.setUser_id("1");
        SpUtils.put("user_phone", "13800000001");
        SpUtils.put("password", "123456");
        SpUtils.put("user_info", saved);

        SplashActivity splash = launch();
        // This polls for up to 50 steps of 100 ms, which is five seconds, until the stored user
        // has an alias.
        for (int i = 0; i < 50 && SpUtils.getBean("user_info", User.class).getAlias() == null; i++) {
            AppTestSupport.idle(Duration.ofMillis(100));
        }
        User user = SpUtils.getBean("user_info", User.class);
        assertEquals("示例读者", user.getAlias());
        assertTrue(user.getAvatar().startsWith("http://www.newsportal.example/"));

        // No idle is needed: the skip click starts MainActivity straight away, cutting the
        // countdown short.
        splash.findViewById(R.id.tv_jump).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
