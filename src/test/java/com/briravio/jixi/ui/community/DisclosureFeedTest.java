/*
 * Robolectric tests that drive the disclosure feed fragment and the topic post-list activity
 * against the test backend. The first test logs a seed reader in and hosts the feed. It then works
 * on the second shown row: like, comment, unlike, reply to the new comment, share, and finally
 * opens the first topic. Along the way it checks the counter, the toasts, the shared title and the
 * opened screen's texts. The second test builds the topic list from an intent, recreates it and
 * counts the fragments in its content container. After each click a fixed idle lets the backend's
 * answers land before the asserts.
 */
package com.briravio.jixi.ui.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.ui.community.activity.BaoLiaoListActivity;
import com.briravio.jixi.ui.community.fragment.GogoTalkFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The disclosure feed: like, comment, reply and share on a post; a topic opens its own post list with its notice,
 * which keeps one list when the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class DisclosureFeedTest {

    /**
     * Child 1 counts laid-out row views, not adapter positions. It is looked up afresh on each
     * call, because a row view can be rebound or replaced after an action.
     */
    private static View row(AppCompatActivity host) {
        return ((RecyclerView) host.findViewById(R.id.rv_data)).getChildAt(1);
    }

    /**
     * Half a second lets the input dialog from the preceding click appear. That click must come
     * just before, or getLatestDialog returns an older dialog. The two seconds after tapping tv_fs
     * cover the server answer and its toast.
     */
    private static void send(String text) throws InterruptedException {
        AppTestSupport.idle(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText(text);
        dialog.findViewById(R.id.tv_fs).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
    }

    @Test
    public void likeCommentReplyShareAndTopic() throws Exception {
        // The like, comment and reply calls need a stored user, so the login comes before the feed
        // is hosted.
        Screens.login("13800000001");
        AppCompatActivity host = Screens.host(GogoTalkFragment.newInstance(true, ""));
        String title = ((TextView) row(host).findViewById(R.id.tv_title)).getText().toString();
        // The count is read first so the checks stay relative, e.g. 7 shown gives 8 after the
        // first tap and 7 again after the second.
        int likes = Integer.parseInt(((TextView) row(host).findViewById(R.id.tv_zan_num)).getText().toString());

        row(host).findViewById(R.id.ll_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertEquals(String.valueOf(likes + 1), ((TextView) row(host).findViewById(R.id.tv_zan_num)).getText().toString());

        row(host).findViewById(R.id.tv_comment).performClick();
        send("说得对");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the same row cancels the like, so the count must return to exactly its
        // starting value.
        row(host).findViewById(R.id.ll_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));
        assertEquals(String.valueOf(likes), ((TextView) row(host).findViewById(R.id.tv_zan_num)).getText().toString());
        LinearLayout comments = row(host).findViewById(R.id.ll_comments);
        assertTrue(Screens.texts(comments), Screens.texts(comments).contains("说得对"));

        // Child 0 of ll_comments is clicked as a reply target. A hint starting with 回复 shows the
        // dialog opened in reply mode rather than for a new comment.
        comments.getChildAt(0).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        assertTrue(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).getHint().toString().startsWith("回复"));
        send("谢谢");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        row(host).findViewById(R.id.tv_share).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        // Item 0 of the share chooser is picked. The recorded UMWeb title must equal the row title
        // read before any action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(title, ((UMWeb) ShareAction.getLastShared().getMedia()).getTitle());

        RecyclerView topics = host.findViewById(R.id.rv_topic);
        topics.getChildAt(0).performClick();
        // getNextStartedActivity only hands back the recorded intent; the topic activity is built
        // from it by hand below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BaoLiaoListActivity.class.getName(), intent.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(BaoLiaoListActivity.class, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));
        String shown = Screens.texts(topic.getWindow().getDecorView());
        // The topic screen must show its name, its notice and the share text together.
        assertTrue(shown, shown.contains("路况") && shown.contains("请如实发布路况信息") && shown.contains("分享"));
    }

    @Test
    public void recreatedTopicListKeepsOneList() throws Exception {
        // The backend is started here because this test neither logs in nor uses Screens.host.
        AppTestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoListActivity.class)
                .putExtra(Constant.INTENT_PARAM1, "路况").putExtra(Constant.INTENT_PARAM2, "bl_road").putExtra("intent_param", 0);
        ActivityController<BaoLiaoListActivity> controller = Robolectric.buildActivity(BaoLiaoListActivity.class, intent).setup();
        AppTestSupport.idle(Duration.ofSeconds(3));

        // recreate destroys and rebuilds the activity from saved state, and the fragment manager
        // restores its fragments. A list added again on top would show up as a second fragment in
        // fl_content.
        controller.recreate();
        AppTestSupport.idle(Duration.ofSeconds(3));
        // Only fragments whose container id is fl_content are counted. Exactly one must remain,
        // still showing the notice.
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            lists += fragment.getId() == R.id.fl_content ? 1 : 0;
        }
        assertEquals(1, lists);
        assertTrue(Screens.texts(controller.get().getWindow().getDecorView()).contains("请如实发布路况信息"));
    }
}
