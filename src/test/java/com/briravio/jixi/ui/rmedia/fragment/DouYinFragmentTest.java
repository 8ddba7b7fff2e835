package com.briravio.jixi.ui.rmedia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.activity.DYCommentListActivity;
import com.briravio.jixi.ui.home.activity.DYActivity;
import com.briravio.jixi.ui.rmedia.MediaSteps;
import com.briravio.jixi.ui.rmedia.adapter.DouYinAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short-video feed: the shown video's likes, like and unlike after logging in, comments, share, close. */
@RunWith(RobolectricTestRunner.class)
public class DouYinFragmentTest {

    @Test
    public void likeCommentShareAndClose() throws Exception {
        AppTestSupport.startServer();
        DYActivity host = Robolectric.buildActivity(DYActivity.class).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        RecyclerView feed = host.findViewById(R.id.rv_data);
        assertEquals(3, feed.getAdapter().getItemCount());
        View page = feed.findViewHolderForAdapterPosition(0).itemView;
        TextView likes = page.findViewById(R.id.tv_zan_num);
        int before = Integer.parseInt(likes.getText().toString());

        page.findViewById(R.id.iv_xin_zan).performClick();
        MediaSteps.login(host);
        page.findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(before + 1, Integer.parseInt(likes.getText().toString()));
        page.findViewById(R.id.iv_xin_zan).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(before, Integer.parseInt(likes.getText().toString()));

        page.findViewById(R.id.iv_comment).performClick();
        DYCommentListActivity comments = MediaSteps.open(host, DYCommentListActivity.class);
        assertEquals(((DouYinAdapter) feed.getAdapter()).getData().get(0).getId(), comments.getIntent().getStringExtra("intent_param"));

        page.findViewById(R.id.iv_share).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());

        host.findViewById(R.id.iv_close).performClick();
        assertTrue(host.isFinishing());
    }
}
