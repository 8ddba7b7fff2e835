/*
 * Robolectric tests for publishing a post from the community fragment's post button. composer
 * hosts the fragment, clicks the button, checks that the recorded intent targets the composer
 * activity and builds it. The first test fills in text, picks the first topic and publishes. It
 * then checks the toast, that the composer finishes, that a fresh feed shows the post, and that
 * the my-release call returns it. The second test checks the guest redirect to login and then the
 * two rule toasts: empty text first, then a missing topic.
 */
package com.briravio.jixi.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.UploadPaiKeActivity;
import com.briravio.jixi.ui.community.fragment.CommunityFragment;
import com.briravio.jixi.ui.login.LoginActivity;
import com.briravio.jixi.ui.mine.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Composing a post from the disclosure feed's post button; the backend keeps it the feed and "my releases" list it; the rules. */
@RunWith(RobolectricTestRunner.class)
public class UploadPostTest {

    /**
     * A stored login must exist before this is called; publishRules shows that a guest gets the
     * login screen instead.
     */
    private static Activity composer() throws Exception {
        AppCompatActivity feed = Screens.host(new CommunityFragment());
        feed.findViewById(R.id.iv_to_upload).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(UploadPaiKeActivity.class.getName(), intent.getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(UploadPaiKeActivity.class, intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(1));
        return upload;
    }

    @Test
    public void publishedPostIsListed() throws Exception {
        User user = Screens.login("13800000002");
        Activity upload = composer();
        ((EditText) upload.findViewById(R.id.et_paike)).setText("桥下积水请注意");
        GridView topics = upload.findViewById(R.id.gv_topic);
        // performItemClick selects the first topic the way a tap on the grid would.
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        // The publish control is looked up by its shown text 发布 rather than by an id.
        Screens.find(upload.getWindow().getDecorView(), "发布").performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        // A newly hosted feed fetches its list again, so the post must appear together with 热心网友.
        String shown = Screens.texts(Screens.host(new CommunityFragment()).getWindow().getDecorView());
        assertTrue(shown, shown.contains("桥下积水请注意") && shown.contains("热心网友"));
        // Item 0 of page 1 from getMyRelease must be the post just published.
        JSONObject mine = RetrofitApi.getService(NewMediaApi.class).getMyRelease(user.getUser_id(), 1).execute().body();
        assertEquals("桥下积水请注意", mine.getJSONObject("content").getJSONArray("rslist").getJSONObject(0).getString("title"));
    }

    @Test
    public void publishRules() throws Exception {
        // Clearing user_info makes the fragment treat the reader as a guest.
        SpUtils.put("user_info", null);
        AppCompatActivity guest = Screens.host(new CommunityFragment());
        guest.findViewById(R.id.iv_to_upload).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Screens.login("13800000002");
        Activity upload = composer();
        View publish = Screens.find(upload.getWindow().getDecorView(), "发布");
        // No idle follows these clicks: each rule toast is expected right away, first for empty
        // text, then, once text is set, for the missing topic.
        publish.performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et_paike)).setText("没有话题");
        publish.performClick();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
    }
}
