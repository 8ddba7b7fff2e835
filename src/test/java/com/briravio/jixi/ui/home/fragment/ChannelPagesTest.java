/*
 * Robolectric tests that put the topic-grid and video-topic channel fragments into a bare host
 * activity, read their list rows, tap them, and check which activity each tap starts and with
 * which extras. Each test calls show to attach a fragment and wait for its load, then started to
 * take the next recorded start from the host's shadow. The topic screens are then built from those
 * same intents, so their own lists load and can be read. The server started in start must be up
 * before any fragment is shown.
 */
package com.briravio.jixi.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.HomeViews;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.home.activity.DYActivity;
import com.briravio.jixi.ui.home.activity.MoreZTActivity;
import com.briravio.jixi.ui.home.activity.WGBActivity;
import com.briravio.jixi.ui.home.activity.WSPActivity;
import com.briravio.jixi.ui.home.activity.ZTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.briravio.jixi.ui.home.HomeViews.scrollTexts;
import static com.briravio.jixi.ui.home.HomeViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The special home channels as HomeFragment makes them: the topic grid with the topic news list,
 * and the video topics.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest {

    /**
     * Base address that the topic-grid request and the expected radio extra are built from; the
     * extra must equal it plus the audio path exactly.
     */
    static final String HOST = "http://www.media-portal.example/";
    private HomeViews.Host host;

    @Before
    public void start() {
        AppTestSupport.startServer();
        host = Robolectric.buildActivity(HomeViews.Host.class).setup().get();
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists at once; the two-second
     * idle then lets its network load and row binding finish before any row is read.
     */
    private View show(Fragment fragment) throws InterruptedException {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));
        return fragment.getView();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so calls must follow their
     * taps one for one; a call with no new tap gets null.
     */
    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void topicGridOpensTheTopicNewsListOrTheMoreTopics() throws InterruptedException {
        View page = show(ZTFragment.getInstance(HOST + "apps/index.php?id=zhuanti", "zhuanti"));
        assertEquals(List.of("示例专题一", "示例专题二", "更多专题"), scrollTexts((RecyclerView) page.findViewById(R.id.rv_data)));
        tap(page, "示例专题一");
        Intent topic = started();
        assertEquals(ZTActivity.class.getName(), topic.getComponent().getClassName());
        // Building the topic screen from the intent the tap produced makes it load the list that
        // this grid row points at.
        ZTActivity news = Robolectric.buildActivity(ZTActivity.class, topic).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        List<String> rows = scrollTexts((RecyclerView) news.findViewById(R.id.rv_data));
        assertTrue(rows.toString(), rows.containsAll(List.of("专题报道：志愿者风采", "专题报道：志愿服务在身边")));
        assertNotNull(news.findViewById(R.id.iv_head));

        // The grid page is still attached after the topic screen is built, so it can be tapped
        // again for the last grid row.
        tap(page, "更多专题");
        Intent more = started();
        assertEquals(MoreZTActivity.class.getName(), more.getComponent().getClassName());
        MoreZTActivity moreTopics = Robolectric.buildActivity(MoreZTActivity.class, more).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(List.of("往期专题：志愿服务"), scrollTexts((RecyclerView) moreTopics.findViewById(R.id.rv_data)));
    }

    @Test
    public void videoTopicsOpenShortVideosBroadcastsOrWebVideos() throws InterruptedException {
        View page = show(HomeVideoFragment.getInstance("shipinzhuanti"));
        assertEquals(List.of("短视频", "微广播", "网视频"), scrollTexts((RecyclerView) page.findViewById(R.id.rv_data)));
        tap(page, "短视频");
        assertEquals(DYActivity.class.getName(), started().getComponent().getClassName());
        tap(page, "微广播");
        Intent radio = started();
        assertEquals(WGBActivity.class.getName(), radio.getComponent().getClassName());
        // The broadcast tile must pass the audio list address with cate=gb as INTENT_PARAM1.
        assertEquals(HOST + "apps/index.php?id=audio&cate=gb", radio.getStringExtra(Constant.INTENT_PARAM1));
        tap(page, "网视频");
        assertEquals(WSPActivity.class.getName(), started().getComponent().getClassName());
    }
}
