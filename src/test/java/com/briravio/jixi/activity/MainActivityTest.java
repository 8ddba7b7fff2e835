/*
 * Robolectric tests for the older five-tab home screen, run against the server started in setUp.
 * Each test builds the screen through start, which waits three seconds for the first lists to
 * load. It then switches tabs by clicking the bottom bar and checks titles, list counts, label
 * colours and the intents started from list rows and grid cells. Services-tab tests wait again
 * after switching, because that tab loads its own sections.
 */
package com.briravio.jixi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older five-tab home: news channels with their lists, the services directory, the tab labels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /**
     * Gives the first tab's channel and news requests time to return before the test looks at
     * lists.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Same as OldestSupport.text, kept here for this package.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsChannelsListTheirNewsAndOpenTheItem() throws Exception {
        MainActivity activity = start();
        // The titles carry two spaces between their characters and must match exactly.
        assertEquals("新  闻", text(activity, R.id.tv_title_main));
        ViewPager pager = activity.findViewById(R.id.news_view_pager);
        assertEquals("要闻", pager.getAdapter().getPageTitle(0).toString());
        ListView news = activity.findViewById(R.id.lv_news);
        assertTrue(news.getAdapter().getCount() > 0);

        // Clicks position 0 without a row view, and the opened detail must carry the channel's
        // title.
        news.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("要闻", detail.getStringExtra("title"));
    }

    @Test
    public void servicesListFourSectionsAndACellOpensItsList() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_03).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertEquals("服  务", text(activity, R.id.tv_title_main));
        ListView sections = activity.findViewById(R.id.lv_fuwu);
        assertEquals(4, sections.getAdapter().getCount());
        // Builds the third section's row straight from the adapter, without using the list's
        // laid-out children.
        View row = sections.getAdapter().getView(2, null, sections);
        assertEquals("魅力绩溪", ((TextView) row.findViewById(R.id.tv_fuwu_head_title)).getText().toString());
        GridView cells = row.findViewById(R.id.gv_fuwu);
        // Clicking the first cell's layout must open the list screen with that cell's key, mlyx.
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.ll_item_gridview_fuwulist).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FUWULISTActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("mlyx", list.getStringExtra("key"));
    }

    @Test
    public void aSectionRowShownAgainForTheFirstSectionTakesOnlyItsCells() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_03).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));
        ListView sections = activity.findViewById(R.id.lv_fuwu);
        // The row made for the fourth section is passed back as the recycled view for the first.
        // The first section's three cells must then replace, not add to, what the row held.
        View row = sections.getAdapter().getView(0, sections.getAdapter().getView(3, null, sections), sections);
        GridView cells = row.findViewById(R.id.gv_fuwu);
        assertEquals(3, cells.getAdapter().getCount());
        // Empties the queue of started intents, so the null check below refers only to the item
        // click.
        shadowOf(activity).clearNextStartedActivities();
        // The grid's own item click, as a keyboard's Enter on the third cell gives it.
        cells.performItemClick(cells.getAdapter().getView(2, null, cells), 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clicking the cell view itself is what opens FUWULISTActivity2.
        cells.getAdapter().getView(2, null, cells).performClick();
        assertEquals(FUWULISTActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsRefreshThatFailedLetsGoOfTheList() throws Exception {
        MainActivity activity = start();
        View refresh = activity.findViewById(R.id.refresh_news);
        // Passes only if the failed refresh returns the pull-to-refresh view from its refreshing
        // label.
        OlderSteps.pullOffline(refresh, true);
        assertFalse(OlderSteps.shows(refresh, "正在刷新..."));
    }

    @Test
    public void eachTabLightsItsOwnLabel() throws Exception {
        MainActivity activity = start();
        // The selected label colour, while unselected labels use rgb(100, 101, 103) as checked
        // next.
        int lit = Color.rgb(40, 169, 208);
        activity.findViewById(R.id.ll_04).performClick();
        assertEquals("点  播", text(activity, R.id.tv_title_main));
        assertEquals(lit, ((TextView) activity.findViewById(R.id.tv_04)).getCurrentTextColor());
        assertEquals(Color.rgb(100, 101, 103), ((TextView) activity.findViewById(R.id.tv_05)).getCurrentTextColor());
        activity.findViewById(R.id.ll_05).performClick();
        assertEquals(lit, ((TextView) activity.findViewById(R.id.tv_05)).getCurrentTextColor());
        // The fifth tab shows its upload entry once selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_paike_upload).getVisibility());

        // The member entry starts Activity_hy as its own screen instead of switching tab.
        activity.findViewById(R.id.ll_hy).performClick();
        assertEquals(Activity_hy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
