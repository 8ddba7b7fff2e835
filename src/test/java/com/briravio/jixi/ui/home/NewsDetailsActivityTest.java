/*
 * Drives the article screen under Robolectric against the test server that AppTestSupport starts
 * before each test. Each test reaches the article the way a user does. tapFeedRow builds a
 * HomeViews host, taps a row in the followed feed and returns the Intent that tap would start.
 * open launches NewsDetailsActivity with that Intent, waits, and fires the web view's
 * page-finished callback so the page counts as loaded. tap checks that a control is visible,
 * clicks it and waits, so later lookups and server(...) queries see the result of the round trip.
 */
package com.briravio.jixi.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.fragment.FocusFragmentTest;
import com.briravio.jixi.ui.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.briravio.jixi.ui.home.HomeViews.find;
import static com.briravio.jixi.ui.home.HomeViews.server;
import static com.briravio.jixi.ui.home.HomeViews.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading an article reached from a news list (the followed feed), and acting on it: favourite, like, comment,
 * follow the source; without a login these actions open the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    /**
     * Set anew by each tapFeedRow call; the tests themselves use only the Intent that tapFeedRow
     * returns.
     */
    private HomeViews.Host host;

    @Before
    public void start() {
        // Runs before every test, so the checks through server(...) read the state of this server.
        AppTestSupport.startServer();
    }

    /** Taps the news row with this title in the followed feed; the Intent it starts. */
    private Intent tapFeedRow(String title) throws Exception {
        // A fresh host on every call, so the feed it shows is loaded from the server again.
        host = Robolectric.buildActivity(HomeViews.Host.class).setup().get();
        HomeViews.row(FocusFragmentTest.showFeed(host), title).performClick();
        // Robolectric records the article Intent rather than starting the screen, so open must
        // launch it from this returned Intent.
        return shadowOf(host).getNextStartedActivity();
    }

    private NewsDetailsActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start and resume; the two-second idle gives the screen's requests to
        // the test server time to complete.
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // the article page has loaded
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.ll)).getChildAt(0);
        // Robolectric loads no pages, so the WebViewClient the activity installed is called by
        // hand with the view's current URL; the short idle then runs work posted from that
        // callback.
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        shadowOf(inner).getWebViewClient().onPageFinished(inner, inner.getUrl());
        AppTestSupport.idle(Duration.ofMillis(300));
        return activity;
    }

    private static void tap(NewsDetailsActivity activity, int id) throws InterruptedException {
        // performClick works on a hidden view too, so visibility is asserted first to limit the
        // test to what a user can actually tap.
        assertTrue(shown(activity.findViewById(id)));
        activity.findViewById(id).performClick();
        // One second covers the server round trip before the caller reads the screen.
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    @Test
    public void readsAnArticleAndActsOnIt() throws Exception {
        // The matching title shows that the tapped row's article opened, and the account bar
        // ll_guanzhu is visible for it.
        NewsDetailsActivity activity = open(tapFeedRow("示例要闻：新公园正式开放"));
        View root = activity.getWindow().getDecorView();
        find(root, "示例要闻：新公园正式开放");
        assertTrue(shown(activity.findViewById(R.id.ll_guanzhu)));
        // the feed lists followed accounts only
        find(root, "已关注");

        // Comment count before posting, read from the screen; the reopened article must show this
        // number plus one.
        int comments = Integer.parseInt(((android.widget.TextView) activity.findViewById(R.id.tv_comment_num)).getText().toString());
        tap(activity, R.id.ll_store);
        find(root, "已收藏");
        // After one like the counter reads (1), so the server data for this article starts without
        // likes.
        tap(activity, R.id.ll_zan);
        find(root, "已点赞");
        find(root, "(1)");
        // The account is followed at this point, so this tap unfollows it and the button label
        // returns to 关注.
        tap(activity, R.id.load_btn_focus);
        find(root, "关注");

        tap(activity, R.id.ll_comment_edit);
        // The comment input is taken as the first fragment in the manager; its send button tv_fs
        // posts the text typed into edit_input.
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("写得好");
        dialog.findViewById(R.id.tv_fs).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The posted text must appear in the server's comment list for article 102, not only on
        // the screen.
        assertTrue(server("apps/index.php?c=comment&f=index&id=102&pageid=1").contains("写得好"));

        tap(activity, R.id.ll_wechat);
        // The share library's last share action records the chosen platform and the web media, and
        // that media's URL carries the article id 102.
        assertEquals(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.ShareAction.getLastShared().getPlatform());
        assertTrue(((com.umeng.socialize.media.UMWeb) com.umeng.socialize.ShareAction.getLastShared().getMedia()).getUrl().contains("id=102"));
        // The bottom comment control opens the full comment list screen.
        tap(activity, R.id.ll_comment_bottom);
        assertEquals(com.briravio.jixi.ui.rmedia.activity.CommentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.ll_guanzhu);
        // The account screen gets the account id and its follow state as it stood at the tap.
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals("21", account.getStringExtra("id"));
        // unfollowed above
        assertEquals("0", account.getStringExtra("focusOn"));
        // The release control opens the upload screen.
        tap(activity, R.id.ll_to_release);
        assertEquals(com.briravio.jixi.ui.community.activity.UploadPaiKeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back on the article later: the saved state comes from the server
        NewsDetailsActivity again = open(new Intent(activity.getIntent()));
        View root2 = again.getWindow().getDecorView();
        find(root2, "已收藏");
        find(root2, "已点赞");
        assertEquals(String.valueOf(comments + 1), ((android.widget.TextView) again.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void actionsWithoutLoginOpenTheLoginScreen() throws Exception {
        // The feed is opened first; the stored user_info is removed only afterwards, so the
        // article screen is created with no user.
        Intent article = tapFeedRow("示例要闻：新公园正式开放");
        SpUtils.remove("user_info");
        NewsDetailsActivity activity = open(article);
        // Each of these controls is clicked in turn, with no wait between clicks.
        for (int id : new int[]{R.id.ll_store, R.id.ll_zan, R.id.ll_comment_edit, R.id.load_btn_focus, R.id.ll_to_release}) {
            activity.findViewById(id).performClick();
            // No idle is needed, because the started Intent is recorded during the click itself.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void thePageGetsTheLocationOnlyWhenTheUserAllowsIt() throws Exception {
        // The loop denies the first location prompt and allows the second, and the callback
        // records each answer in order.
        NewsDetailsActivity activity = open(tapFeedRow("示例要闻：新公园正式开放"));
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.ll)).getChildAt(0);
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        java.util.List<Boolean> answers = new java.util.ArrayList<>();
        android.webkit.GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            shadowOf(inner).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.media-portal.example", callback);
            // nothing is answered until the user chooses
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? 0 : 1, answers.size());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // Runs the work that the click posted to the main looper, so the callback has been
            // called before the next round begins.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The negative button answered false and the positive button true, in that order.
        assertEquals(java.util.List.of(false, true), answers);
    }
}
