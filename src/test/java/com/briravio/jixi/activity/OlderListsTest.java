/*
 * Opens each older list activity with the Intent extras it reads, waits for its first load, and
 * checks row counts and what a row tap starts. Taps are checked by reading the next started Intent
 * from the Robolectric shadow, so the started screen mostly never runs. The title helper renders a
 * row through the adapter to read its title view without laying it out. pullOffline runs one
 * refresh against an unreachable server per list. It expects the refreshing label gone and exactly
 * one new toast.
 */
package com.briravio.jixi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.dialog_ios.ActionSheetDialog1;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.ui.community.activity.PlayVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older lists started by Intent: a service entry's items, on-demand videos and my uploaded clips. */
@RunWith(RobolectricTestRunner.class)
public class OlderListsTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /**
     * getView with a null convertView inflates a fresh row, so this works for rows that are not on
     * screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_news_title)).getText().toString();
    }

    @Test
    public void serviceEntryListsItsItemsAndOpensTheItemPage() throws Exception {
        // key picks the service entry's items; the title extra must appear unchanged in the
        // header.
        Intent intent = new Intent().putExtra("key", "mlyx").putExtra("title", "风采展示");
        FUWULISTActivity activity = Robolectric.buildActivity(FUWULISTActivity.class, intent).setup().get();
        AppTestSupport.idle(java.time.Duration.ofSeconds(2));
        assertEquals("风采展示", ((TextView) activity.findViewById(R.id.tv_title_fuwulist)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_fuwulist);
        // The mlyx entry lists one item.
        assertEquals(1, list.getAdapter().getCount());

        // performItemClick with a null view and position 0 runs the list's item-click listener as
        // a tap on the first row.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        // The url extra must be the common url with id= and the item id appended: id 7 gives
        // Commen_Url + "id=7".
        assertEquals(AppConfig.Commen_Url + "id=" + detail.getStringExtra("id"), page.getIntent().getStringExtra("url"));
        // The detail title is not the header title passed to the list.
        assertEquals("魅力风采", detail.getStringExtra("title"));
    }

    @Test
    public void serviceEntryWithoutItemsShowsAnEmptyList() throws Exception {
        Intent intent = new Intent().putExtra("key", "").putExtra("title", "公交查询");
        FUWULISTActivity2 activity = Robolectric.buildActivity(FUWULISTActivity2.class, intent).setup().get();
        AppTestSupport.idle(java.time.Duration.ofSeconds(2));
        // With an empty key the adapter ends at zero rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_fuwulist2)).getAdapter().getCount());
    }

    @Test
    public void onDemandListPlaysAVideo() throws Exception {
        Intent intent = new Intent().putExtra("key", "wsp").putExtra("title", "网视频");
        DianBoActivity activity = Robolectric.buildActivity(DianBoActivity.class, intent).setup().get();
        AppTestSupport.idle(java.time.Duration.ofSeconds(2));
        ListView list = activity.findViewById(R.id.lv_dianbolist);
        // The wsp entry lists two videos.
        assertEquals(2, list.getAdapter().getCount());
        // The first row's title is read before the tap so it can be compared with the title the
        // player receives.
        String first = title(list, 0);


        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, play.getStringExtra(Constant.INTENT_PARAM1));
        // The video address travels in the intent_param extra and must start with http.
        assertTrue(play.getStringExtra("intent_param").startsWith("http"));
    }

    @Test
    public void myClipsNeedTheSessionPlayFromTheSheetAndRefreshFromPageOne() throws Exception {
        // My clips need a logged-in session, so the login runs before the activity is built.
        OlderSteps.logIn("13800000001", "123456");
        MyPaikeActivity activity = Robolectric.buildActivity(MyPaikeActivity.class).setup().get();
        AppTestSupport.idle(java.time.Duration.ofSeconds(2));
        ListView list = activity.findViewById(R.id.lv_mypaike);
        assertEquals(2, list.getAdapter().getCount());
        TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mypaike_time);
        // Each row's time must be a four-digit year, then two-digit month, day, hour and minute,
        // with no seconds.
        assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Tapping a clip opens an action sheet instead of the player; the player starts from the
        // sheet's first item.
        list.performItemClick(null, 0, 0);
        ActionSheetDialog1 sheet = (ActionSheetDialog1) ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        // The sheet's item list is found by position: the content view's first child, its first
        // child, then that one's second child. A change to ActionSheetDialog1's layout breaks this
        // lookup.
        ListView items = (ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        // The divider color must equal color_xian from the app's resources.
        assertEquals(activity.getResources().getColor(R.color.color_xian), ((ColorDrawable) items.getDivider()).getColor());
        items.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
    }

    /** A refresh that can't reach the server ends: the list lets go, says why and can be pulled again. */
    private static void pullOffline(Activity activity, int refreshId) throws InterruptedException {
        // Waiting for the first load first keeps it from mixing with the offline refresh.
        AppTestSupport.idle(java.time.Duration.ofSeconds(2));
        // The toast count before the pull lets the check below demand exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        OlderSteps.pullOffline(activity.findViewById(refreshId), true);
        // The refreshing label must be gone, showing the refresh ended instead of staying active.
        assertFalse(OlderSteps.shows(activity.findViewById(refreshId), "正在刷新..."));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedRefreshEndsAndIsReported() throws Exception {
        Intent intent = new Intent().putExtra("key", "wsp").putExtra("title", "网视频");
        pullOffline(Robolectric.buildActivity(DianBoActivity.class, intent).setup().get(), R.id.refresh_dianbolist);
        intent = new Intent().putExtra("key", "mlyx").putExtra("title", "风采展示");
        pullOffline(Robolectric.buildActivity(FUWULISTActivity.class, intent).setup().get(), R.id.refresh_fuwulist);
        // FUWULISTActivity2 and FUWULISTActivity3 reuse the mlyx Intent, so both open with the
        // same key and title.
        pullOffline(Robolectric.buildActivity(FUWULISTActivity2.class, intent).setup().get(), R.id.refresh_fuwulist2);
        pullOffline(Robolectric.buildActivity(FUWULISTActivity3.class, intent).setup().get(), R.id.refresh_fuwulist3);
        // Login comes last because only MyPaikeActivity needs the session.
        OlderSteps.logIn("13800000001", "123456");
        pullOffline(Robolectric.buildActivity(MyPaikeActivity.class).setup().get(), R.id.refresh_mypaike);
    }
}
