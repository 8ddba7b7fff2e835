/*
 * Robolectric tests of HomeFragment in a bare host activity: server channel tabs, the row kinds of
 * the first channel, taps on the grid and rows, the live channel's status handling, daily sign-in,
 * the channel editor with its stored selection, and the web channel's web view. start builds a new
 * fragment for each test, waits three seconds for the channels and first page, and keeps the first
 * child fragment's view as list. tabs reads the tab strip, and started takes the next started
 * activity's class name. The editor tests find ChannelDialogFragment by its "CHANNEL" tag, tap
 * inside it, then read both the tab strip and the stored selected_channel_json.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.HomeViews;
import com.briravio.jixi.ui.IntegralMall.activity.IntegralHomeActivity;
import com.briravio.jixi.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.jixi.ui.home.activity.PaperWeChatActivity;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.home.activity.ZzListActivity;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;
import com.briravio.jixi.ui.tvLive.activity.TVLiveActivity;
import com.briravio.wmlib.activity.WMHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.row;
import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.server;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static com.briravio.jixi.ui.home.HomeViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as MainActivity hosts it: the channel tabs from the server, the first channel's
 * news list with its header blocks and the taps on its rows, the daily sign-in and the channel
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeViews.Host host;
    private HomeFragment fragment;
    /**
     * View of the first child page, the first channel's news list; it is read once in start, so
     * tests that switch tabs look up their page again.
     */
    private View list;

    @Before
    public void start() throws InterruptedException {
        AppTestSupport.startServer();
        host = Robolectric.buildActivity(HomeViews.Host.class).setup().get();
        fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(3));
        // The first child fragment is taken as the first channel's page; this holds only after the
        // idle above has let the pager create its pages.
        list = fragment.getChildFragmentManager().getFragments().get(0).getView();
    }

    private List<String> tabs() {
        return texts(fragment.getView().findViewById(R.id.title_tab));
    }

    /**
     * Returns null when nothing was started, which lets a test assert that a tap opened no screen;
     * each call uses up one recorded start.
     */
    private String started() {
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsChannelTabsAndFirstChannelNews() throws InterruptedException {
        assertEquals(List.of("要闻", "关注", "专题", "视频", "直播", "民生", "网页"), tabs());
        // The list mixes header blocks, such as the grid labels, with the news titles and the
        // pinned marker, so containsAll checks both in one pass.
        List<String> shown = scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        assertTrue(shown.toString(), shown.containsAll(List.of("电视直播", "微博", "示例置顶：便民服务指南发布", "置顶",
                "示例视频：夜间灯光秀", "示例要闻：新公园正式开放", "示例要闻：社区开展文明宣传活动")));

        tap(fragment.getView().findViewById(R.id.title_tab), "民生");
        AppTestSupport.idle(Duration.ofSeconds(1));
        // 民生 is the sixth of the seven tabs, so the pager must move to index 5.
        assertEquals(5, ((ViewPager) fragment.getView().findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void eachNewsKindGetsItsRow() {
        // Scrolling first binds rows below the first screen so row can find every kind.
        scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        assertNotNull(row(list, "示例视频：夜间灯光秀").findViewById(R.id.video_player));
        assertNotNull(row(list, "示例要闻：新公园正式开放").findViewById(R.id.iv_thumb));
        assertNotNull(row(list, "示例要闻：图说城市新貌").findViewById(R.id.iv_03));
        View gallery = row(list, "示例图集：秋日风光");
        assertNotNull(gallery.findViewById(R.id.iv_big));
        // The gallery row must show its picture count; the same gallery hands three images to its
        // detail screen in newsRowsOpenTheirScreens.
        find(gallery, "共3张");
        View text = row(list, "示例要闻：社区开展文明宣传活动");
        assertNull(text.findViewById(R.id.iv_thumb));
        assertNull(text.findViewById(R.id.video_player));
    }

    @Test
    public void columnGridOpensTheColumnsScreens() {
        View grid = list.findViewById(R.id.page_grid_view);
        // Each pair is a grid label and the activity class its tap must start; the label is the
        // assertion message, so a failure names the column.
        String[][] columns = {
                {"电视直播", TVLiveActivity.class.getName()},
                {"数字报", PaperWeChatActivity.class.getName()},
                {"积分商城", IntegralHomeActivity.class.getName()},
                {"自在专栏", ZzListActivity.class.getName()},
        };
        for (String[] column : columns) {
            tap(grid, column[0]);
            // started is called once for each tap, so no intent from one column is left over for
            // the next check.
            assertEquals(column[0], column[1], started());
        }
        tap(grid, "微信精选");
        // The default of -1 makes a missing INTENT_PARAM2 extra fail the check instead of passing
        // as 1.
        assertEquals(1, shadowOf(host).getNextStartedActivity().getIntExtra(Constant.INTENT_PARAM2, -1));
        tap(grid, "广播");
        Intent radio = shadowOf(host).getNextStartedActivity();
        assertEquals(WGBActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("http://www.county-media.example/apps/index.php?id=audio&cate=gb", radio.getStringExtra(Constant.INTENT_PARAM1));
        tap(grid, "微博");
        Intent weibo = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), weibo.getComponent().getClassName());
        // The default of false means the test passes only if the tap set isCanRefresh to true.
        assertTrue(weibo.getBooleanExtra("isCanRefresh", false));
    }

    @Test
    public void newsRowsOpenTheirScreens() {
        scrollTexts((RecyclerView) list.findViewById(R.id.rv_data));
        row(list, "示例视频：夜间灯光秀").performClick();
        assertEquals(TvDetailsActivity.class.getName(), started());
        row(list, "示例图集：秋日风光").performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        assertEquals(ImgNewsDetailActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's three images travel as one serializable list under intent_param.
        assertEquals(3, ((List<?>) gallery.getSerializableExtra("intent_param")).size());
        RecyclerView rv = list.findViewById(R.id.rv_data);
        // the entrance rows under the column grid: a column list, then the volunteer service
        rv.scrollToPosition(0);
        scrollTexts(rv);
        View entrance = null;
        View wm = null;
        // The first attached row with iv_to_wm becomes entrance and any later one overwrites wm,
        // so with three such rows the last one wins; with fewer than two, a null variable makes
        // performClick throw.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View img = rv.getChildAt(i).findViewById(R.id.iv_to_wm);
            if (img != null && entrance == null) entrance = img; else if (img != null) wm = img;
        }
        entrance.performClick();
        assertEquals(ZzListActivity.class.getName(), started());
        wm.performClick();
        assertEquals(WMHomeActivity.class.getName(), started());
    }

    @Test
    public void liveChannelRowsOpenByTheirStatus() throws InterruptedException {
        tap(fragment.getView().findViewById(R.id.title_tab), "直播");
        AppTestSupport.idle(Duration.ofSeconds(2));
        // Index 4 is the live channel's page, the fifth tab, whose view exists after the tab tap
        // and the idle.
        View live = fragment.getChildFragmentManager().getFragments().get(4).getView();
        List<String> shown = scrollTexts((RecyclerView) live.findViewById(R.id.rv_data));
        assertTrue(shown.toString(), shown.containsAll(List.of("直播", "筹划", "回放")));
        row(live, "示例直播：新年音乐会").performClick();
        // A row still in planning only shows a toast and starts nothing, which started confirms by
        // returning null.
        assertEquals("直播筹划中", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        row(live, "示例直播：运动会回顾").performClick();
        // A replay row opens a page with isLive set and the stream file's address as url.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertTrue(web.getBooleanExtra("isLive", false));
        assertEquals("http://www.media-portal.example/media/live-123.mp4", web.getStringExtra("url"));
    }

    @Test
    public void dailySignInNeedsLoginAndCountsOncePerDay() throws Exception {
        // Removing the stored user makes the first tap send the user to the login screen.
        SpUtils.remove("user_info");
        tap(fragment.getView().findViewById(R.id.top_bar), "签到");
        assertEquals(LoginActivity.class.getName(), started());

        User user = new User();
        user.setUser_id("1");
        SpUtils.put("user_info", user);
        tap(fragment.getView().findViewById(R.id.top_bar), "签到");
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The sign-in result dialog is taken as the last child fragment shown, and must hold the
        // success text.
        List<androidx.fragment.app.Fragment> shownNow = fragment.getChildFragmentManager().getFragments();
        find(shownNow.get(shownNow.size() - 1).getView(), "签到成功");
        // The log is read after the first sign-in, so comparing it after the second tap shows
        // whether that tap added anything.
        String log = server("apps/index.php?c=wealth&f=log&user_id=1");
        // a second tap the same day is refused by the server and shows no dialog again
        tap(fragment.getView().findViewById(R.id.top_bar), "签到");
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(log, server("apps/index.php?c=wealth&f=log&user_id=1"));
    }

    @Test
    public void channelEditorMovesChannelsAndRebuildsTheTabs() throws InterruptedException {
        // ll_add opens the editor; the half-second idle lets the dialog fragment be added and
        // inflated before it is looked up by tag.
        fragment.getView().findViewById(R.id.ll_add).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        ChannelDialogFragment dialog = (ChannelDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CHANNEL");
        View editor = dialog.getView();
        // Tapping a selected channel moves it to the unselected list, which is checked before 完成
        // is tapped.
        tap(editor.findViewById(R.id.rv_selected), "民生");
        AppTestSupport.idle(Duration.ofMillis(300));
        find(editor.findViewById(R.id.rv_unselected), "民生");
        tap(editor, "完成");
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The rebuilt tabs drop only 民生 and keep the rest in their order, and the stored selection
        // no longer names it.
        assertEquals(List.of("要闻", "关注", "专题", "视频", "直播", "网页"), tabs());
        assertFalse(SpUtils.getString("selected_channel_json").contains("民生"));
    }

    @Test
    public void columnGridShownAfterTheChannelEditor() throws InterruptedException {
        fragment.getView().findViewById(R.id.ll_add).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        tap(((ChannelDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CHANNEL")).getView(), "完成");
        AppTestSupport.idle(Duration.ofSeconds(1));
        // A positive height means the grid is laid out again after the editor closes, even with no
        // channel changed.
        assertTrue(fragment.getView().findViewById(R.id.page_grid_view).getHeight() > 0);
    }

    @Test
    public void editedChannelsStayAfterARestart() throws InterruptedException {
        fragment.getView().findViewById(R.id.ll_add).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        View editor = ((ChannelDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CHANNEL")).getView();
        tap(editor.findViewById(R.id.rv_selected), "民生");
        AppTestSupport.idle(Duration.ofMillis(300));
        tap(editor, "完成");
        AppTestSupport.idle(Duration.ofSeconds(1));

        // the app starts again and loads the server's channels
        HomeViews.Host again = Robolectric.buildActivity(HomeViews.Host.class).setup().get();
        HomeFragment home = new HomeFragment();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertEquals(List.of("要闻", "关注", "专题", "视频", "直播", "网页"), texts(home.getView().findViewById(R.id.title_tab)));
        home.getView().findViewById(R.id.ll_add).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        editor = ((ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL")).getView();
        assertFalse(texts(editor.findViewById(R.id.rv_selected)).contains("民生"));
        assertEquals(List.of("民生"), texts(editor.findViewById(R.id.rv_unselected)));
    }

    @Test
    public void webChannelGivesTheLocationToItsOwnSiteOnly() {
        android.webkit.WebView web = webChannelView();
        List<Boolean> answers = new java.util.ArrayList<>();
        // The callback records each allow answer, so a single false proves the prompt for another
        // origin was refused once.
        android.webkit.GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://other-site.example", callback);
        assertEquals(List.of(false), answers);
    }

    @Test
    public void leavingTheHomeTabReleasesTheWebChannelPage() {
        android.webkit.WebView web = webChannelView();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the home fragment must reach its child web page and destroy the web view, read
        // from the shadow's flag.
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    /** The system web view inside the web channel's page. */
    private android.webkit.WebView webChannelView() {
        // If several children are web fragments the last one found is used; with none, page stays
        // null and List.of then throws.
        View page = null;
        for (androidx.fragment.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof com.briravio.common.base.BaseWebFragment) {
                page = child.getView();
            }
        }
        // Breadth-first walk: children are appended as each group is reached and i moves forward,
        // so the first WebView found by depth order is returned; if there is none, i runs past the
        // end and get throws.
        List<View> views = new java.util.ArrayList<>(List.of(page));
        android.webkit.WebView web = null;
        for (int i = 0; web == null; i++) {
            if (views.get(i) instanceof android.webkit.WebView) {
                web = (android.webkit.WebView) views.get(i);
            } else if (views.get(i) instanceof android.view.ViewGroup) {
                for (int j = 0; j < ((android.view.ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((android.view.ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        return web;
    }
}
