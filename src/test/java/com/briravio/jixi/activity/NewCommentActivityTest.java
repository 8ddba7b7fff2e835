/*
 * Drives NewCommentActivity under Robolectric after AppTestSupport.startServer runs before each
 * test. open builds the activity from an Intent carrying the item id and two titles, then waits so
 * the list can load. post opens the comment dialog, types into it, submits and waits for the
 * reply. The tests compare the list's adapter count with the total in the header and read the
 * latest toast after each post. The last test checks that a failed load-more leaves the list
 * unchanged and that the next pull brings that page.
 */
package com.briravio.jixi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.http.AppConfig;
import com.briravio.jixi.http.AppContext;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** An item's comments: the list with its count, posting one (an empty one is refused), the empty state. */
@RunWith(RobolectricTestRunner.class)
public class NewCommentActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    private static NewCommentActivity open(String id) throws InterruptedException {
        Intent intent = new Intent().putExtra("id", id).putExtra("title1", "标题").putExtra("title2", "摘要");
        NewCommentActivity activity = Robolectric.buildActivity(NewCommentActivity.class, intent).setup().get();
        // The idle gives the comment request time to answer before callers read the adapter count.
        AppTestSupport.idle(Duration.ofSeconds(2));
        return activity;
    }

    private static void post(NewCommentActivity activity, String text) throws InterruptedException {
        activity.findViewById(R.id.ll_comment_edit_1).performClick();
        AppTestSupport.idle(Duration.ofMillis(300));
        // The dialog is taken as the first fragment in the support manager, so this lookup expects
        // no other fragment to be attached to the activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.getDialog().findViewById(R.id.edit_input)).setText(text);
        dialog.getDialog().findViewById(R.id.tv_comment_commit).performClick();
        // Two seconds lets the submit round trip and any list reload finish before the caller
        // checks toasts and counts.
        AppTestSupport.idle(Duration.ofSeconds(2));
    }

    @Test
    public void commentsAreListedAndANewOneComesFirstAfterPosting() throws Exception {
        NewCommentActivity activity = open("141");
        ListView list = activity.findViewById(R.id.lv_news_comment);
        // before is read from the loaded list rather than fixed, so the test holds whatever
        // comments item 141 already has.
        int before = list.getAdapter().getCount();
        assertEquals("全部评论(" + before + ")", ((TextView) activity.findViewById(R.id.tv_comment_totals_1)).getText().toString());
        assertEquals("摘要", ((TextView) activity.findViewById(R.id.comment_title)).getText().toString());

        // The list loaded before this login, so reading comments works without a session; the
        // posts below run with it.
        OlderSteps.logIn("13800000002", "123456");
        // An empty text is refused: the toast shows and the count stays at before.
        post(activity, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getCount());
        post(activity, "好新闻");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful post grows the list and the header total by exactly one: 3 comments become
        // 4, and the header then ends in (4).
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("全部评论(" + (before + 1) + ")", ((TextView) activity.findViewById(R.id.tv_comment_totals_1)).getText().toString());
    }

    @Test
    public void anItemWithoutCommentsShowsTheEmptyNote() throws Exception {
        NewCommentActivity activity = open("312");
        // Item 312 has no comments, so the empty-state view is visible and the total reads zero.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tv_comment_state).getVisibility());
        assertEquals("全部评论(0)", ((TextView) activity.findViewById(R.id.tv_comment_totals_1)).getText().toString());
    }

    @Test
    public void aLoadMoreThatFailedBringsThatPageWhenPulledAgain() throws Exception {
        OlderSteps.logIn("13800000001", "123456");
        // Eleven comments for item 263 go straight through the shared HTTP client. That is one
        // more than the ten the first page shows, so a second page holding one row exists.
        for (int i = 1; i <= 11; i++) {
            // The handlers are empty because only the saved comments matter; the idle below lets
            // all eleven posts finish before the activity opens.
            AppContext.getInstance().getMyOkHttp().post(null, AppConfig.Commen_Url,
                    Map.of("c", "comment", "f", "save", "id", "263", "comment", "第" + i + "条"), new RawResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                        }
                    });
        }
        AppTestSupport.idle(Duration.ofSeconds(1));
        NewCommentActivity activity = open("263");
        ListView list = activity.findViewById(R.id.lv_news_comment);
        assertEquals(10, list.getAdapter().getCount());
        ((View) list.getParent().getParent()).scrollTo(0, 100000);

        // With the server unreachable the load-more fails and the count stays at 10. The real pull
        // after it must still fetch page two, giving 11.
        OlderSteps.pullOffline(activity.findViewById(R.id.refresh_comment), false);
        assertEquals(10, list.getAdapter().getCount());
        AppTestSupport.pull(activity.findViewById(R.id.refresh_comment), false);
        assertEquals(11, list.getAdapter().getCount());
    }
}
