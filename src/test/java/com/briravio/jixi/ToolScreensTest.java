/*
 * Robolectric tests for the oldest utility screens, each run against the server that setUp starts.
 * Each test builds a screen, acts on it by clicks, typing, item clicks or sensor events, and
 * checks the views, toasts, started intents or files left behind. The theme tests share a folder
 * under external storage and remove what they create. The tests that post as a member log in first
 * through OldestSupport.login, so the screen they build finds a logged-in user.
 */
package com.briravio.jixi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import http.AppConfig;

import static com.briravio.jixi.OldestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cache, about page, themes, shake, on-demand grid, video comments, comment and phone look-up of the oldest screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Theme folders live here. Each subfolder, such as theme1 or broken, holds a
     * ThemeConfig.plist, and the tests create and delete these folders themselves.
     */
    private final String THEMES = Environment.getExternalStorageDirectory().getPath() + "/data/data/com.briravio.jixi/";

    @Before
    public void setUp() {
        // Runs before every test, so each one has the server available.
        AppTestSupport.startServer();
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cache file must exist before SetActivity is built, because the label is read at
        // setup. 2048 bytes is 2048 / 1024 = 2.00 KB, which is the label asserted next.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("2.00KB", text(set, R.id.tv_garbage));
        // Clearing must leave the cache empty, which the screen shows as 0K rather than a KB
        // figure.
        set.findViewById(R.id.ll_clear).performClick();
        assertEquals("0K", text(set, R.id.tv_garbage));
    }

    @Test
    public void aboutDecodesTheQrCodeAndSavesThePicture() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A long click on the picture opens a popup window. Its content view is searched for the
        // option's text.
        about.findViewById(R.id.about_iv).performLongClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "识别二维码");
        // Consumes the started intent, which must open the web page for about.html.
        Intent web = next(about);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.mainUrl + "about.html", web.getStringExtra("url"));

        // The popup is opened again, because picking the first option closes it.
        about.findViewById(R.id.about_iv).performLongClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "保存图片");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        // Exactly one picture is expected in this folder. It is deleted afterwards so the count
        // starts from nothing on the next run.
        File saved = new File(Environment.getExternalStorageDirectory(), "test_jixi");
        assertEquals(1, saved.list().length);
        deleteAll(saved);
    }

    @Test
    public void themeIsDownloadedUnzippedAndAppliedOnEveryScreen() throws Exception {
        // Removing any earlier copy makes the first click take the download-and-unzip path instead
        // of applying a theme already on disk.
        deleteAll(new File(THEMES + "theme1"));
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        idle();
        GridView grid = (GridView) theme.findViewById(R.id.theme_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // The second of the three theme cells is chosen, and its confirm dialog is answered with
        // 是.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        clickText(dialogView(), "是");
        // The download and unzip get three seconds, and the unpacked ThemeConfig.plist shows it
        // finished.
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertTrue(new File(THEMES + "theme1/ThemeConfig.plist").exists());

        // With the theme now on disk, the same cell and confirmation apply it, and the title turns
        // white.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        clickText(dialogView(), "是");
        idle();
        assertEquals(Color.WHITE, ((TextView) theme.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Screens built afterwards read the chosen theme at setup, so their titles are white too.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(Color.WHITE, ((TextView) set.findViewById(R.id.tv_title)).getCurrentTextColor());
        GiftViewActivity gift = Robolectric.buildActivity(GiftViewActivity.class).setup().get();
        assertEquals(Color.WHITE, ((TextView) gift.findViewById(R.id.tv_title)).getCurrentTextColor());

        // The default-theme button restores black titles at once on the theme screen.
        theme.findViewById(R.id.theme_hfmr).performClick();
        assertEquals(Color.BLACK, ((TextView) theme.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Deletes both the unpacked folder and the downloaded zip, so the next run downloads
        // again.
        deleteAll(new File(THEMES + "theme1"));
        deleteAll(new File(Environment.getExternalStorageDirectory(), "theme_color_02.zip"));
    }

    @Test
    public void aBrokenThemeColourLeavesTheTitlesBlack() throws Exception {
        File theme = new File(THEMES + "broken");
        theme.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(theme, "ThemeConfig.plist"))) {
            // The title colour is two comma-separated parts, and the cell colour is a name instead
            // of numbers. Neither is a full colour value.
            out.write(("<plist><dict><key>kNavigationBarTitleColor</key><string>0xFF,0xFF</string>"
                    + "<key>kTableViewCellTextLabelTextColorNormal</key><string>white</string></dict></plist>").getBytes("UTF-8"));
        }
        // Setting the name in jixiuser selects the folder written above as the current theme.
        RuntimeEnvironment.getApplication().getSharedPreferences("jixiuser", Context.MODE_PRIVATE).edit().putString("name", "broken").commit();
        try {
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            assertEquals(Color.BLACK, ((TextView) set.findViewById(R.id.tv_title)).getCurrentTextColor());
            Activity_hy hy = Robolectric.buildActivity(Activity_hy.class).setup().get();
            assertEquals(Color.BLACK, ((TextView) hy.findViewById(R.id.tv_title)).getCurrentTextColor());
        } finally {
            // Runs even when an assertion fails, so the broken theme does not reach other tests.
            deleteAll(theme);
        }
    }

    @Test
    public void shakeGivesAResult() throws Exception {
        // Shaking needs a logged-in member, so the fixed test account logs in first.
        login("13800000002", "123456");
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        idle();
        SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must be registered with the shadow SensorManager before the start
        // button is clicked, so the screen's listener attaches to it.
        shadowOf(sensors).addSensor(accelerometer);
        clickText(dialogView(), "开始摇一摇");
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 20f, 9.8f}).build());
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, shake.findViewById(R.id.shake_result_layout).getVisibility());
        String result = text(shake, R.id.shake_result_txt_name);
        // The server picks the prize, so either the points text or the try-again text is accepted.
        assertTrue(result, result.matches("恭喜您获得：\\d+积分|哎哟,再试一次吧"));
    }

    @Test
    public void onDemandGridOpensTheVideoWithItsComments() throws Exception {
        // The extras give the grid its title, its list URL with typeid=dy, and flag 0.
        CenterInfoActivity grid = Robolectric.buildActivity(CenterInfoActivity.class, new Intent()
                .putExtra("title", "点播").putExtra("url", AppConfig.request_video + "?typeid=dy").putExtra("flag", 0)).setup().get();
        idle();
        GridView cells = (GridView) grid.findViewById(R.id.gv_dianbo);
        assertTrue(cells.getAdapter().getCount() > 0);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        // The first cell's intent must carry a media URL under mainUrl. The same intent then
        // starts the player below.
        Intent play = next(grid);
        assertTrue(play.getStringExtra("url").startsWith(AppConfig.mainUrl + "media/"));

        // Comments are posted as a member, so the login happens before the player screen is built.
        login("13800000002", "123456");
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        idle();
        type(video, R.id.edd_comment, "视频不错");
        video.findViewById(R.id.edd_fs).performClick();
        idle();
        ListView comments = (ListView) video.findViewById(R.id.lv_com);
        // The new comment must come back as the first item of the refreshed list.
        assertEquals("视频不错", ((entity.CommentInfoList.ListBean) comments.getAdapter().getItem(0)).getMsg());
    }

    @Test
    public void commentIsPostedOnAnItem() throws Exception {
        login("13800000002", "123456");
        // Id 999999 is expected to be rejected by the server, and the screen then shows the error
        // tip icon.
        Intent missing = new Intent().putExtra("id", "999999").putExtra("arctitle", "标题").putExtra("typeid", "yaowen");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, missing).setup().get();
        type(comment, R.id.ed_com_c, "写得好");
        comment.findViewById(R.id.tv_com_c).performClick();
        idle();
        assertEquals(R.mipmap.tips_error, tipIcon());

        // Id 101 is an item the comment can be posted on. Success shows a toast and closes the
        // screen.
        Intent news = new Intent().putExtra("id", "101").putExtra("arctitle", "标题").putExtra("typeid", "yaowen");
        comment = Robolectric.buildActivity(CommentActivity.class, news).setup().get();
        type(comment, R.id.ed_com_c, "写得好");
        comment.findViewById(R.id.tv_com_c).performClick();
        idle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
    }

    @Test
    public void phoneNumberIsLookedUp() throws Exception {
        Phone_SearchActivity search = Robolectric.buildActivity(Phone_SearchActivity.class).setup().get();
        // Only ten digits are typed, so the screen refuses the number before any request. That is
        // why no idle is needed.
        type(search, R.id.etValue, "1380000000");
        search.findViewById(R.id.stvSubmit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Eleven digits are accepted, and the look-up reply fills tvInfo once idle lets it arrive.
        type(search, R.id.etValue, "13800000001");
        search.findViewById(R.id.stvSubmit).performClick();
        idle();
        assertTrue(text(search, R.id.tvInfo).contains("运营商: 示例移动"));
    }
}
