/*
 * Robolectric tests for the small-video player list and the waterfall fragment. The first test
 * seeds a private backend with ten posts and opens the player on page one. It pulls for more while
 * requests go to a port with nothing listening, then pulls again once the backend is back,
 * expecting the failed page to arrive. The second test hosts the waterfall and checks the post
 * button's composer intent and topics. It then opens the player twice from one intent to like and
 * unlike, shares, and comments through the comment activity's input dialog. Both tests build the
 * player through player and read its screen through page.
 */
package com.briravio.jixi.ui.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.common.Constant;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.DYCommentListActivity;
import com.briravio.jixi.ui.community.activity.PlayVideoListActivity;
import com.briravio.jixi.ui.community.activity.UploadVideoActivity;
import com.briravio.jixi.ui.community.bean.BaoLiaoListBean;
import com.briravio.jixi.ui.community.bean.TopicListBean;
import com.briravio.jixi.ui.community.fragment.SmallVideoFragment;
import com.briravio.jixi.ui.mine.bean.User;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small-video waterfall opens the one-per-page player list: like (a like kept by the server is cancelled on
 * the next tap, whatever the list handed on), comment in the comment sheet, share; the post button opens the video
 * composer with the small-video topics. A load more that fails is asked again for the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    /**
     * The three-second idle lets the player's first requests answer before callers look at its
     * pages.
     */
    private static Activity player(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(PlayVideoListActivity.class, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Child 0 of rv_list is taken as the page on screen, since the player shows one item per page.
     */
    private static View page(Activity player) {
        return ((RecyclerView) player.findViewById(R.id.rv_list)).getChildAt(0);
    }

    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        // The returned user supplies the id for the uploads and the list request below.
        User user = Screens.login("13800000002");
        // A backend of its own: the posts that fill a second page stay out of the other cases.
        BackendServer own = new BackendServer().start();
        // Binding port 0 yields a free port, and the socket closes at once. Nothing in the test
        // listens there afterwards, so requests sent to it fail to connect.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            // The finally block routes requests back to the shared backend from backend.port and
            // stops this server, whether or not an assert fails.
            AppTestSupport.proxyTo(own.port());
            NewMediaApi api = RetrofitApi.getService(NewMediaApi.class);
            // Ten form posts under sv_life, each confirmed with 发布成功, give the list enough items
            // for a second page.
            for (int i = 1; i <= 10; i++) {
                MultipartBody post = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", "随拍" + i).build();
                assertEquals("发布成功", api.uploadBaoLiao(user.getUser_id(), "sv_life", "", post).execute().body().getString("content"));
            }
            // The server reports a total of 2. Later checks show 10 items after page one and 12
            // after page two, so there is a further page to load.
            BaoLiaoListBean first = JSON.parseObject(api.getPaikeCategoryList("xiaoshipin", 1, user.getUser_id()).execute().body().toJSONString(), BaoLiaoListBean.class);
            assertEquals(2, first.getContent().getTotal());
            // The player gets page one's rows as a serializable extra, start index 0, 1 under
            // "intent_param" and the category xiaoshipin.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoListActivity.class)
                    .putExtra(Constant.INTENT_PARAM1, (Serializable) first.getContent().getRslist())
                    .putExtra(Constant.INTENT_PARAM2, 0).putExtra("intent_param", 1).putExtra("cate", "xiaoshipin");
            Activity player = player(intent);
            RecyclerView list = player.findViewById(R.id.rv_list);
            // Scrolls to the tenth item, the last one loaded, before the pulls below.
            list.scrollToPosition(9);
            AppTestSupport.idle(Duration.ofSeconds(1));

            // Pointing at the closed port makes the next load fail. The network toast must show
            // and the list must keep its 10 items.
            AppTestSupport.proxyTo(closed);
            AppTestSupport.pull(player.findViewById(R.id.refreshLayout), false);
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertEquals(10, list.getAdapter().getItemCount());
            // With the backend restored, the second pull must add page two's items: 10 plus 2
            // gives 12.
            AppTestSupport.proxyTo(own.port());
            AppTestSupport.pull(player.findViewById(R.id.refreshLayout), false);
            assertEquals(12, list.getAdapter().getItemCount());
        } finally {
            // The shared backend's port comes from the backend.port system property.
            AppTestSupport.proxyTo(Integer.parseInt(System.getProperty("backend.port")));
            own.stop();
        }
    }

    /**
     * The composer intent carries the topic list as a serializable extra, so reading it needs an
     * unchecked cast.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void playLikeCommentAndPost() throws Exception {
        Screens.login("13800000002");
        // The waterfall is hosted for the category xiaoshipin.
        AppCompatActivity host = Screens.host(SmallVideoFragment.newInstance(true, "xiaoshipin"));
        host.findViewById(R.id.iv_to_upload).performClick();
        Intent compose = shadowOf(host).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), compose.getComponent().getClassName());
        // The composer receives the small-video topics under "intent_param", and the first must be
        // 城市随拍.
        List<TopicListBean.ContentBean.SublistBean> topics = (List<TopicListBean.ContentBean.SublistBean>) compose.getSerializableExtra("intent_param");
        assertEquals("城市随拍", topics.get(0).getTitle());

        ((RecyclerView) host.findViewById(R.id.rv_data)).getChildAt(1).performClick();
        // Clicking row 1 of rv_data starts the player. This one intent is used twice below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVideoListActivity.class.getName(), intent.getComponent().getClassName());

        Activity first = player(intent);
        page(first).findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The second player is built from the same intent, so its item data still predates the
        // like. The tap must still cancel, showing that the like kept by the server decides, not
        // the handed-on list.
        Activity again = player(intent);
        page(again).findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());

        page(again).findViewById(R.id.iv_share).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The shared media title must equal the video title shown on the page.
        assertEquals(((TextView) page(again).findViewById(R.id.tv_video_title)).getText().toString(), ShareAction.getLastShared().getMedia().getTitle());

        page(again).findViewById(R.id.iv_comment).performClick();
        // The comment icon only records an intent for DYCommentListActivity, which is built by
        // hand from it.
        Intent sheet = shadowOf(again).getNextStartedActivity();
        assertEquals(DYCommentListActivity.class.getName(), sheet.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(DYCommentListActivity.class, sheet).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        // ll_comment_edit opens the input dialog. Half a second lets it appear before
        // getLatestDialog reads it.
        comments.findViewById(R.id.ll_comment_edit).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("拍得真好");
        dialog.findViewById(R.id.tv_fs).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }
}
