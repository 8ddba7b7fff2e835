/*
 * Robolectric tests for TvDetailsActivity, on a 1000dp-tall screen so more rows lay out. The first
 * test opens a video and checks its hits, hidden cover and related list. It then logs in through
 * the comment bar, sends a comment, opens the comment list, shares to WeChat and switches to a
 * related video in place. The second test logs a user in through the API, passes one related
 * video, switches to it, and reads the user's points from the server to see which video earned the
 * viewing credit. video builds the NewsBean both tests start from.
 */
package com.briravio.jixi.ui.rmedia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.home.bean.NewsBean;
import com.briravio.jixi.ui.mine.bean.User;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.bean.RecommendVideoListBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Watching a video: hits, related videos, comment count, writing a comment (after logging in), the comment
 * list, sharing and switching to a related video; the viewing credit goes to the video watched long enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TvDetailsActivityTest {

    /**
     * Base of every image, page and media URL the test beans carry.
     */
    private static final String HOST = "http://www.media-portal.example/";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    private static NewsBean video(String id, String title, int viewingTime) {
        // The id appears in the image, page and media URLs, and the same page URL is passed twice;
        // the page URL is what the share test expects.
        NewsBean bean = new NewsBean(id, title, "1700120000", "示例电视台", HOST + "img/tv-" + id + ".png",
                HOST + "apps/index.php?c=show&id=" + id, HOST + "apps/index.php?c=show&id=" + id, HOST + "media/tv-" + id + ".mp4", "");
        // With 3000 here, the second test shows that about one second of watching earns no credit.
        bean.setViewingTime(viewingTime);
        return bean;
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void watchCommentShareAndSwitch() throws Exception {
        ActivityController<TvDetailsActivity> controller = Robolectric.buildActivity(TvDetailsActivity.class,
                new Intent().putExtra("intent_param", video("171", "电视：本地新闻", 10000))).setup();
        TvDetailsActivity details = controller.get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // The hits label must be digits followed by "阅".
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_hits).getText().toString().matches("\\d+阅"));
        assertEquals(View.GONE, details.findViewById(R.id.rl_cover).getVisibility());
        RecyclerView related = details.findViewById(R.id.rv_list);
        assertTrue(related.getAdapter().getItemCount() > 1);

        // The first tap, made while logged out, starts LoginActivity for MediaSteps.login; only
        // the second tap opens the comment dialog.
        details.findViewById(R.id.ll_comment_edit).performClick();
        MediaSteps.login(details);
        details.findViewById(R.id.ll_comment_edit).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_fs).performClick();
        // Sending an empty comment is refused with this toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("好节目");
        dialog.findViewById(R.id.tv_fs).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the screen show the comment count, which the next check
        // expects to be visible.
        controller.pause().resume();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_comment_num).getVisibility());

        details.findViewById(R.id.ll_comment_bottom).performClick();
        CommentListActivity comments = MediaSteps.open(details, CommentListActivity.class);
        RecyclerView list = comments.mRvData;
        // The comment list's first row is the comment just sent.
        assertEquals("好节目", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_comment_content).getText().toString());

        details.findViewById(R.id.ll_share_wechat).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
        // The shared link is the page URL from the bean, built from HOST and id 171.
        assertEquals(HOST + "apps/index.php?c=show&id=171", ((UMWeb) ShareAction.getLastShared().getMedia()).getUrl());

        // The related row's title is read before the click, because the switch replaces the
        // screen's content in place.
        String other = text(related.findViewHolderForAdapterPosition(1).itemView, R.id.tv_news_title).getText().toString();
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // No new screen starts: the same activity now shows the related video's title.
        assertEquals(other, text(details.getWindow().getDecorView(), R.id.tv_news_title).getText().toString());
    }

    @Test
    public void switchingVideosCreditsOnlyTheVideoWatchedLongEnough() throws Exception {
        // Log in as LoginActivity does: its test covers the screen; here the stored user is what counts.
        User user = RetrofitApi.getService(NewMediaApi.class).login("13800000002", "123456").execute().body()
                .getObject("user", User.class);
        // Storing the user makes the screen treat this user as logged in.
        SpUtils.put("user_info", user);
        int before = points(user);
        RecommendVideoListBean.ContentBean next = new RecommendVideoListBean.ContentBean();
        next.setId("172");
        next.setTitle("电视：文化之窗");
        next.setVideo(HOST + "media/tv-172.mp4");
        // Video 172 also needs 3000, so whether it earns the credit depends only on how long it is
        // watched.
        next.setViewingTime(3000);
        ArrayList<RecommendVideoListBean.ContentBean> relatedList = new ArrayList<>();
        relatedList.add(next);
        TvDetailsActivity details = Robolectric.buildActivity(TvDetailsActivity.class, new Intent()
                .putExtra("intent_param", video("171", "电视：本地新闻", 3000))
                .putExtra(Constant.INTENT_PARAM1, relatedList)).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(1));

        ((RecyclerView) details.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Video 171 was watched about 1 s, below its 3000, so the switch must not credit it. After
        // 2.5 s on 172 the points are unchanged; after 3.5 s they rise.
        AppTestSupport.idle(Duration.ofMillis(2500));
        assertEquals(before, points(user));
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertTrue(points(user) > before);
    }

    private static int points(User user) throws Exception {
        // Reads the user's current points from the server; parseInt throws if the point field is
        // not a whole number.
        return Integer.parseInt(RetrofitApi.getService(NewMediaApi.class).getUserInfo(user.getUser_id()).execute().body()
                .getObject("content", User.class).getPoint());
    }
}
