/*
 * Launches the home area's list screens under Robolectric against the test server and checks their
 * rows and where taps lead. The static helpers and HOST are shared with the other screen tests in
 * this package. open binds the Intent to the screen class, runs setup and idles two seconds so the
 * first page can load. extras puts a title under intent_param and a URL under INTENT_PARAM1. rows
 * scrolls a RecyclerView to collect the text of all its rows. The before method starts the server
 * and clears the player library's static players.
 */
package com.briravio.jixi.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.row;
import static com.briravio.jixi.ui.home.HomeViews.server;
import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list screens of the home area that open from a column, a video topic or by Intent: live
 * programmes, audio broadcasts, government affairs, education and the specialties.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Base address of the test server; the expected URLs are built from it, and some screens get
     * their URLs relative to it.
     */
    static final String HOST = "http://www.media-portal.example/";

    @Before
    public void startServer() {
        AppTestSupport.startServer();
        // The player library keeps the last player in statics; a player of an earlier test's
        // screen would be completed through the library's support-library path.
        cn.jzvd.JzvdMgr.setFirstFloor(null);
        cn.jzvd.JzvdMgr.setSecondFloor(null);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setClass replaces any component already set in the Intent, so an Intent captured from
        // another screen can be opened as the given class.
        T activity = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Title goes under the raw key intent_param and the URL under INTENT_PARAM1; callers can add
     * further extras to the returned Intent.
     */
    static Intent extras(String title, String url) {
        return new Intent().putExtra("intent_param", title).putExtra(Constant.INTENT_PARAM1, url);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static List<String> rows(Activity activity, int listId) {
        return scrollTexts((RecyclerView) activity.findViewById(listId));
    }

    @Test
    public void liveProgrammesShowStatusesAndOpenByStatus() throws InterruptedException {
        ZhiBoActivity activity = open(ZhiBoActivity.class, new Intent());
        // Statuses and play counts are separate texts in the same rows, so they appear in the list
        // alongside their titles.
        List<String> shown = rows(activity, R.id.rv_data);
        assertTrue(shown.toString(), shown.containsAll(List.of("现场直播：社区运动会", "直播", "80次播放",
                "现场直播：迎新晚会", "筹划", "现场直播：集市回放", "回放")));

        // a channel cell plays its stream in the player above the list
        GridView channels = activity.findViewById(R.id.gv_pindao);
        assertEquals(2, channels.getAdapter().getCount());
        // The cell is built by the adapter outside the grid's layout; performItemClick then calls
        // the grid's item listener for position 0 with it.
        View cell = channels.getAdapter().getView(0, null, channels);
        channels.performItemClick(cell, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player).getVisibility());

        tap(root(activity), "现场直播：迎新晚会");
        // A programme still in planning only shows a toast; live and replay rows open the web
        // screen with their stream URL or file URL.
        assertEquals("直播筹划中", ShadowToast.getTextOfLatestToast());
        tap(root(activity), "现场直播：社区运动会");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(HOST + "media/xc-211.m3u8", live.getStringExtra("url"));
        tap(root(activity), "现场直播：集市回放");
        assertEquals(HOST + "media/xc-213.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void audioBroadcastPlaysAndStops() throws InterruptedException {
        // Every media source reports a 60000 ms duration with no preparation delay, so preparing
        // any broadcast URL succeeds at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        WGBActivity activity = open(WGBActivity.class, extras("微广播", HOST + "apps/index.php?id=audio&cate=gb"));
        assertEquals(List.of("微广播：节目预告", "示例广播", "微广播：晚间故事", "微广播：早间新闻"), rows(activity, R.id.rv_data));
        row(root(activity), "微广播：早间新闻").findViewById(R.id.iv_to_play).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        // rows is called again only for its scrolling, so that after the adapter refreshes the row
        // with this title is bound and can be found again.
        rows(activity, R.id.rv_data);
        View playing = row(root(activity), "微广播：早间新闻");
        assertEquals(View.VISIBLE, playing.findViewById(R.id.bcv_voice).getVisibility());
        // The visible voice animation and the pause icon mark the playing row; the second tap
        // below must bring back the play icon.
        assertEquals(R.mipmap.icon_simple_pause, shadowOf(((ImageView) playing.findViewById(R.id.iv_to_play)).getDrawable()).getCreatedFromResId());
        row(root(activity), "微广播：早间新闻").findViewById(R.id.iv_to_play).performClick();
        AppTestSupport.idle(Duration.ofMillis(300));
        rows(activity, R.id.rv_data);
        ImageView play = row(root(activity), "微广播：早间新闻").findViewById(R.id.iv_to_play);
        assertEquals(R.mipmap.icon_simple_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void audioRowWithoutAudioKeepsItsPlayButton() throws InterruptedException {
        WGBActivity activity = open(WGBActivity.class, extras("微广播", HOST + "apps/index.php?id=audio&cate=gb"));
        // This row has no audio; after the click the button must stay enabled so it can be tapped
        // again.
        View play = row(root(activity), "微广播：节目预告").findViewById(R.id.iv_to_play);
        play.performClick();
        assertTrue(play.isEnabled());
    }

    @Test
    public void webVideoCountsTheViewAndAwardsPointsAfterTheViewingTime() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Marks the player library's Wi-Fi warning as already shown, so pressing start begins
        // playback instead of opening that dialog.
        cn.jzvd.Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        // A stored user with id 2 gives the screen a login, and the points log below is queried
        // for that same id.
        User user = new User();
        user.setUser_id("2");
        SpUtils.put("user_info", user);
        WSPActivity activity = open(WSPActivity.class, extras("网视频", HOST + "apps/index.php?id=video&cate=wsp"));
        View item = row(root(activity), "网视频：手工艺人");
        TextView hits = item.findViewById(R.id.tv_read_hits);
        assertEquals("45次", hits.getText().toString());
        item.findViewById(cn.jzvd.R.id.start).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Starting playback raises the shown hit count by one, from 45 to 46, within one second.
        assertEquals("46次", hits.getText().toString());
        // No points after one second but an entry naming the video after eleven, so the award
        // waits for a viewing time between those two marks.
        assertFalse(server("apps/index.php?c=wealth&f=log&user_id=2").contains("网视频：手工艺人"));
        AppTestSupport.idle(Duration.ofSeconds(10));
        assertTrue(server("apps/index.php?c=wealth&f=log&user_id=2").contains("网视频：手工艺人"));
    }

    @Test
    public void shortVideoFeedHostsTheShortVideos() throws InterruptedException {
        DYActivity activity = open(DYActivity.class, new Intent());
        // The short-video list is hosted as the screen's first fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof com.briravio.jixi.ui.rmedia.fragment.DouYinFragment);
        assertTrue(com.briravio.jixi.ui.home.HomeViews.texts(root(activity)).toString(),
                com.briravio.jixi.ui.home.HomeViews.texts(root(activity)).contains("短视频：雨后彩虹"));
    }

    @Test
    public void governmentListOpensTheItemLink() throws InterruptedException {
        // The URL extra here is the bare word wenzheng, not an address.
        ZWActivity activity = open(ZWActivity.class, extras("问政", "wenzheng"));
        RecyclerView list = activity.findViewById(R.id.rv_data);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row; its link opens with the item's title and the
        // show URL for id 222.
        list.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("问政：停车位规划", web.getStringExtra("title"));
        assertEquals(HOST + "apps/index.php?c=show&id=222", web.getStringExtra("url"));
    }

    @Test
    public void educationCategoriesLeadToTheirList() throws InterruptedException {
        // Only a title is passed in; the categories themselves come from the server.
        EducationActivity categories = open(EducationActivity.class, new Intent().putExtra("intent_param", "七彩教育"));
        RecyclerView list = categories.findViewById(R.id.rv_data);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("edu1", next.getStringExtra(Constant.INTENT_PARAM1));

        // The category Intent is reused as it is: open swaps its target class and keeps the edu1
        // extra.
        EducationListActivity items = open(EducationListActivity.class, next);
        assertEquals(List.of("幼儿安全知识", "亲子阅读课堂"), rows(items, R.id.rv_data));
        tap(root(items), "幼儿安全知识");
        Intent web = shadowOf(items).getNextStartedActivity();
        assertEquals("232", web.getStringExtra("id"));
    }

    @Test
    public void scenicLiveOpensOnlyWhileLive() throws InterruptedException {
        ScenicLiveBroadcastActivity activity = open(ScenicLiveBroadcastActivity.class,
                new Intent().putExtra("intent_param", HOST + "apps/index.php?id=scenic&cate=jqzb").putExtra(Constant.INTENT_PARAM1, "景区直播"));
        // Each row gives its title and then its status; tapping the paused spot must start no
        // screen at all.
        assertEquals(List.of("景区直播：湖边", "直播暂停", "景区直播：山顶", "直播中"), rows(activity, R.id.rv_data));
        tap(root(activity), "景区直播：湖边");
        assertEquals("直播已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(root(activity), "景区直播：山顶");
        // The started Intent is opened directly as LiveDetailActivity, which must show the spot's
        // title.
        LiveDetailActivity live = open(LiveDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        find(root(live), "景区直播：山顶");
    }

    @Test
    public void specialtiesShowAsGalleryAndCards() throws InterruptedException {
        // With an empty URL the gallery pager still fills with items.
        YXSpecialtyActivity gallery = open(YXSpecialtyActivity.class, extras("特产", ""));
        androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.viewpager_gallery);
        assertTrue(pager.getAdapter().getCount() > 0);
        SpecialtyGalleryActivity cards = open(SpecialtyGalleryActivity.class, new Intent());
        // The card screen gets no extras, yet it must show as many items as the gallery pager.
        assertEquals(pager.getAdapter().getCount(), ((RecyclerView) cards.findViewById(R.id.srv)).getAdapter().getItemCount());
    }

    @Test
    public void refusedSpecialtiesCloseTheLoadingDialog() throws InterruptedException {
        // The server refuses cate=none with a message; the screen shows it as a toast, and the
        // loading dialog must be closed afterwards.
        open(YXSpecialtyActivity.class, extras("特产", HOST + "apps/index.php?id=lanmu&cate=none"));
        assertEquals("栏目不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
