/*
 * Robolectric tests of the followed channel: with a stored user it lists the followed accounts and
 * their news and opens an account screen, and without one it shows an empty view whose tap posts a
 * tab switch. login writes a User under the user_info key before the fragment loads. showFeed logs
 * in as user 2, makes the two attention requests, then attaches the fragment and scrolls its list
 * so every row is bound. It is public and static, so other tests can reuse the same feed.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.HomeViews;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.row;
import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.server;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The followed channel as HomeFragment makes it: the followed accounts and their news, or its
 * empty view without a login.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    /**
     * Feed address handed to the fragment, the same for the logged-in and the logged-out test.
     */
    static final String FEED = "http://www.media-portal.example/apps/index.php?c=matrix&f=focus_news";
    private HomeViews.Host host;

    @Before
    public void start() {
        AppTestSupport.startServer();
        host = Robolectric.buildActivity(HomeViews.Host.class).setup().get();
    }

    /** The followed feed of a user following the two seed accounts, shown in host. */
    public static View showFeed(HomeViews.Host host) throws Exception {
        // The user and both attention requests, for accounts 21 and 22, must come before the
        // fragment attaches, so the feed it loads already holds both accounts.
        login("2");
        server("apps/index.php?c=matrix&f=attentionmatrix&pid=21&user_id=2");
        server("apps/index.php?c=matrix&f=attentionmatrix&pid=22&user_id=2");
        FocusFragment fragment = FocusFragment.newInstance(FEED);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // Called for its scrolling only, so later row lookups find rows below the first screen;
        // the returned texts are dropped.
        scrollTexts((RecyclerView) fragment.getView().findViewById(R.id.rv_data));
        return fragment.getView();
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void followedFeedShowsTheFollowedAccountsAndTheirNews() throws Exception {
        View page = showFeed(host);
        List<String> shown = scrollTexts((RecyclerView) page.findViewById(R.id.rv_data));
        assertTrue(shown.toString(), shown.containsAll(List.of("示例融媒号", "示例民生号", "示例视频：夜间灯光秀", "示例民生：社区食堂开业", "示例要闻：新公园正式开放")));
        // a text-only item after a video item is a text row, not a video card
        View text = row(page, "示例民生：社区食堂开业");
        // Only the video and thumbnail views are checked to be absent, which tells a plain text
        // row from the video card before it.
        assertNull(text.findViewById(R.id.video_player));
        assertNull(text.findViewById(R.id.iv_thumb));

        tap(page, "示例融媒号");
        Intent account = started();
        assertEquals(MatrixDetailsActivity.class.getName(), account.getComponent().getClassName());
        // The account id is 21, the first followed pid, and focusOn is "1" because the user
        // follows it.
        assertEquals("21", account.getStringExtra("id"));
        assertEquals("1", account.getStringExtra("focusOn"));
    }

    @Test
    public void followedFeedWithoutLoginShowsItsEmptyViewThatSwitchesTab() throws InterruptedException {
        // Removing the stored user makes the fragment load as logged out and show its empty view.
        SpUtils.remove("user_info");
        FocusFragment fragment = FocusFragment.newInstance(FEED);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));
        View page = fragment.getView();
        View empty = find(page, "还没有关注的栏目，去看看吧");
        List<Object> switched = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every value posted to switch_tab, so
        // the list must end up holding exactly the single value 1.
        LiveDataBus.get().with("switch_tab").observeForever(switched::add);
        empty.performClick();
        // The short idle lets the posted value reach the observer on the main looper before the
        // check.
        AppTestSupport.idle(Duration.ofMillis(300));
        assertEquals(List.of(1), switched);
    }

    /**
     * Only the user id is set and the rest of the User keeps its defaults; put stores the bean
     * under the same key the logged-out test removes.
     */
    static void login(String id) {
        User user = new User();
        user.setUser_id(id);
        SpUtils.put("user_info", user);
    }
}
