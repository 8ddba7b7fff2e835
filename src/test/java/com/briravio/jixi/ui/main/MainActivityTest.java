/*
 * Robolectric tests of MainActivity against the started server: the five tabs with their seed
 * content and highlight, the two-step privacy consent, leaving with back pressed twice, and the
 * update download. open builds the activity from an explicit intent and waits two seconds for
 * loads and dialogs. tapInDialog and dialogText work on the latest dialog Robolectric recorded,
 * and texts gathers the text under a view so seed text can be searched in one string. Tests that
 * don't exercise the consent store false under IS_SHOW_YSXY before opening.
 */
package com.briravio.jixi.ui.main;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.community.fragment.CommunityFragment;
import com.briravio.jixi.ui.discover.DiscoverFragment;
import com.briravio.jixi.ui.home.fragment.HomeFragment;
import com.briravio.jixi.ui.matrix.fragment.MatrixFragment;
import com.briravio.jixi.ui.mine.VIPFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab host as the splash screen opens it: the five tabs, the two-step privacy consent, back twice to leave and
 * the update check, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    private static MainActivity open() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The wait lets the first page's network load finish and the consent dialog appear before
        // the caller checks.
        AppTestSupport.idle(Duration.ofSeconds(2));
        return main;
    }

    /** Taps a view of the showing consent dialog. */
    private static void tapInDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // The half-second idle lets the dialog switch steps or close before the next read.
        AppTestSupport.idle(Duration.ofMillis(500));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Every text under a view, one a line. */
    public static String texts(android.view.View view) {
        // Walks the tree depth-first: a TextView's own text comes first, then each child in order,
        // every text ending with a newline.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void eachTabShowsItsPageWithItsSeedContentAndTheHighlight() throws Exception {
        SpUtils.put(Constant.IS_SHOW_YSXY, "false");
        // The two location permissions are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = open();
        int[] tabs = {R.id.rl_home, R.id.rl_rmedia, R.id.rl_matrix, R.id.rl_discover, R.id.rl_community};
        int[] icons = {R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.iv_04, R.id.iv_05};
        Class<?>[] pages = {HomeFragment.class, MatrixFragment.class, DiscoverFragment.class, CommunityFragment.class,
                VIPFragment.class};
        // A seed text of each page; the discover page's weather header comes over https.
        String[][] seed = {{"要闻", "关注", "示例要闻：新公园正式开放"}, {"示例融媒号", "示例文旅号"},
                {"出行服务", "公交查询", "25℃"}, {"路况", "求助"}, {"登录后查看更多"}};
        // The tabs are visited from last to first, so the home tab is the one selected when the
        // text colours are checked after the loop.
        for (int tab = 4; tab >= 0; tab--) {
            main.findViewById(tabs[tab]).performClick();
            AppTestSupport.idle(Duration.ofSeconds(2));
            // The pager index must equal the tab's position in tabs.
            assertEquals(tab, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
            for (int i = 0; i < 5; i++) {
                // Only the tapped tab's icon may be selected; each of the other four must not be.
                assertEquals(i == tab, main.findViewById(icons[i]).isSelected());
            }
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                // pages holds the fragment class shown at each tab position, so only the page of
                // the tapped tab is searched for its seed text.
                if (pages[tab].isInstance(page)) {
                    String shown = texts(page.getView());
                    for (String text : seed[tab]) {
                        assertTrue(text + " on page " + tab, shown.contains(text));
                    }
                }
            }
        }
        TextView home = main.findViewById(R.id.tv_tab_01);
        TextView mine = main.findViewById(R.id.tv_tab_05);
        // After the loop home is selected, so its label has the theme colour while the last tab's
        // label is gray.
        assertEquals(main.getColor(R.color.themeRed), home.getCurrentTextColor());
        assertEquals(main.getColor(R.color.gray_66), mine.getCurrentTextColor());
    }

    @Test
    public void consentDeclinedTwiceClosesTheApp() throws Exception {
        MainActivity main = open();
        // The first dialog step links the privacy agreement; declining switches it to the step
        // saying consent is required.
        assertTrue(dialogText(R.id.tv_click).contains("《隐私协议》"));
        tapInDialog(R.id.tv_cancel);
        assertTrue(dialogText(R.id.tv_content).contains("需先同意《隐私协议》"));
        assertFalse(main.isFinishing());
        tapInDialog(R.id.tv_cancel);
        // Declining the second step closes the activity, and the IS_SHOW_YSXY value is left empty.
        assertTrue(main.isFinishing());
        assertEquals("", SpUtils.getString(Constant.IS_SHOW_YSXY));
    }

    @Test
    public void consentAgreedOnceIsNotAskedAgain() throws Exception {
        open();
        tapInDialog(R.id.tv_sure);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing once closes the dialog and stores is_agree as true.
        assertTrue(SpUtils.getBoolean("is_agree", false));

        // Clearing the recorded dialogs means a null latest dialog after the second open shows no
        // consent dialog was created.
        ShadowDialog.reset();
        open();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTheWindowLeavesOnceDoesNot() throws Exception {
        SpUtils.put(Constant.IS_SHOW_YSXY, "false");
        MainActivity main = open();
        main.onBackPressed();
        // The first press only shows the exit hint and leaves the activity open.
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the window is measured in wall-clock time
        // After the sleep the earlier press no longer counts, so this press is again a first
        // press; the next one, right after it, closes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        SpUtils.put(Constant.IS_SHOW_YSXY, "false");
        // Setting the installed versionCode to 0 makes the server's version count as newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.idle(Duration.ofSeconds(3));

        // Without leave to install unknown apps, the settings screen comes first; its answer installs.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        // The settings intent is started for a result, so it is read from the result queue, not
        // the plain start queue.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Answering RESULT_OK to that request makes the activity go on and hand the downloaded
        // file to the installer.
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent views a package archive whose path ends in _1.apk.
        assertTrue(install.getData().getPath().endsWith("_1.apk"));
    }
}
