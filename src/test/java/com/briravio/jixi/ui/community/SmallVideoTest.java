package com.briravio.jixi.ui.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.activity.DYCommentListActivity;
import com.briravio.jixi.ui.community.activity.PlayVideoListActivity;
import com.briravio.jixi.ui.community.activity.UploadVideoActivity;
import com.briravio.jixi.ui.community.bean.TopicListBean;
import com.briravio.jixi.ui.community.fragment.SmallVideoFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small-video waterfall opens the one-per-page player list: like (a like kept by the server is cancelled on
 * the next tap, whatever the list handed on), comment in the comment sheet, share; the post button opens the video
 * composer with the small-video topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    private static Activity player(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(PlayVideoListActivity.class, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(3));
        return activity;
    }

    private static View page(Activity player) {
        return ((RecyclerView) player.findViewById(R.id.rv_list)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void playLikeCommentAndPost() throws Exception {
        Screens.login("13800000002");
        AppCompatActivity host = Screens.host(SmallVideoFragment.newInstance(true, "xiaoshipin"));
        host.findViewById(R.id.iv_to_upload).performClick();
        Intent compose = shadowOf(host).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), compose.getComponent().getClassName());
        List<TopicListBean.ContentBean.SublistBean> topics = (List<TopicListBean.ContentBean.SublistBean>) compose.getSerializableExtra("intent_param");
        assertEquals("城市随拍", topics.get(0).getTitle());

        ((RecyclerView) host.findViewById(R.id.rv_data)).getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVideoListActivity.class.getName(), intent.getComponent().getClassName());

        Activity first = player(intent);
        page(first).findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        Activity again = player(intent);
        page(again).findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());

        page(again).findViewById(R.id.iv_share).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(((TextView) page(again).findViewById(R.id.tv_video_title)).getText().toString(), ShareAction.getLastShared().getMedia().getTitle());

        page(again).findViewById(R.id.iv_comment).performClick();
        Intent sheet = shadowOf(again).getNextStartedActivity();
        assertEquals(DYCommentListActivity.class.getName(), sheet.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(DYCommentListActivity.class, sheet).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        comments.findViewById(R.id.ll_comment_edit).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("拍得真好");
        dialog.findViewById(R.id.tv_fs).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }
}
