/*
 * Robolectric tests for the matrix page and the account screen it opens. The first test hosts
 * MatrixFragment in a bare FragmentActivity and checks its three rows. It then feeds the intent
 * from a row tap into a newly built MatrixDetailsActivity, whose news rows must open
 * TvDetailsActivity or NewsDetailsActivity. The second test logs in through the row's follow
 * label, follows, and then unfollows from the details top bar, checking that the row's label
 * changes too. It ends with a details screen built from a hand-made intent whose follow state the
 * server refuses. The helpers text, focusText and find read labels out of list rows and out of the
 * top bar's view tree.
 */
package com.briravio.jixi.ui.matrix.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.NewsDetailsActivity;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.activity.TvDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The matrix page lists the followable accounts; a tap opens the account's page with its news. Following and
 * unfollowing (after logging in) works from the row and from the account's page, and the page's change reaches
 * the list; a follow state the server does not share is refused and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixFragmentTest {

    @Test
    public void listsTheAccountsAndOpensOneWithItsNews() throws Exception {
        // Started before any screen exists, so the fragment's list and the details screen both
        // load from it.
        AppTestSupport.startServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatrixFragment fragment = new MatrixFragment();
        // commitNow attaches the fragment at once, so mRvData is set when the next lines read it;
        // the idle then gives the account list time to arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(2));

        RecyclerView list = fragment.mRvData;
        // Row 0 is not yet followed, so its follow label still reads "关注"; row 2 is checked only
        // by title.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("示例融媒号", text(list, 0, R.id.tv_title));
        assertEquals("关注", text(list, 0, R.id.tv_focus));
        assertEquals("示例文旅号", text(list, 2, R.id.tv_title));

        // Robolectric does not launch the started screen, so getNextStartedActivity pops its
        // intent and the test reads the id "21" and focusOn "0" that the row put in it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MatrixDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("id"));
        assertEquals("0", next.getStringExtra("focusOn"));

        MatrixDetailsActivity details = Robolectric.buildActivity(MatrixDetailsActivity.class, next).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(2, details.mRvData.getAdapter().getItemCount());
        // The row order is not assumed: the video row is told apart by its title, so either order
        // of the two rows passes.
        for (int i = 0; i < 2; i++) {
            boolean video = text(details.mRvData, i, R.id.tv_news_title).equals("示例视频：夜间灯光秀");
            details.mRvData.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each click's intent is popped inside the loop, so the next pass never reads the
            // previous row's intent.
            Intent opened = shadowOf(details).getNextStartedActivity();
            assertEquals((video ? TvDetailsActivity.class : NewsDetailsActivity.class).getName(), opened.getComponent().getClassName());
            if (!video) {
                // Plain news rows hand on a NewsBean whose project id is the opened account's id,
                // 21.
                assertEquals("21", ((NewsBean) opened.getSerializableExtra("intent_param")).getProject_id());
            }
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out row, so this
        // only works for rows on screen and throws otherwise.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void followAndUnfollow() throws Exception {
        AppTestSupport.startServer();
        MatrixFragment fragment = new MatrixFragment();
        FragmentActivity host = MediaSteps.host(fragment);
        RecyclerView list = fragment.mRvData;
        // Logged out, this tap starts LoginActivity instead of following, which MediaSteps.login
        // then opens; the label is still "关注" afterwards.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_focus).performClick();
        MediaSteps.login(host);
        assertEquals("关注", text(list, 1, R.id.tv_focus));

        // Only this second tap, made after login, follows: it gives the success toast and the
        // label "已关注".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_focus).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(list, 1, R.id.tv_focus));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MatrixDetailsActivity details = MediaSteps.open(host, MatrixDetailsActivity.class);
        // Finding "已关注" in the top bar shows the row handed its follow state to the details
        // screen; the tap unfollows.
        focusText(details.mTopBar, "已关注").performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        focusText(details.mTopBar, "关注");
        // The unfollow made on the details screen must also show in the list row it came from.
        assertEquals("关注", text(list, 1, R.id.tv_focus));

        // Hand-made intent for account 23 that claims a follow ("focusOn" "1") the server does not
        // hold.
        Intent stale = new Intent().putExtra("title", "示例文旅号").putExtra("url", "").putExtra("id", "23").putExtra("focusOn", "1");
        details = Robolectric.buildActivity(MatrixDetailsActivity.class, stale).setup().get();
        focusText(details.mTopBar, "已关注").performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The server refuses to unfollow, and the label stays "已关注" rather than flipping.
        assertEquals("尚未关注", ShadowToast.getTextOfLatestToast());
        focusText(details.mTopBar, "已关注");
    }

    /** The top bar's follow text showing the given word. */
    private static TextView focusText(View bar, String text) {
        // The word itself is the assertion message, so a failure names the missing label.
        TextView found = find(bar, text);
        assertNotNull(text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        // Depth first: the view is checked before its children and the first match in child order
        // wins; a ViewGroup that is also a TextView is matched on its own text first.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView in this subtree shows exactly the given text.
        return null;
    }
}
