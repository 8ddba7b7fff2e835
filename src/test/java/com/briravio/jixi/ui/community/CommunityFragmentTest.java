package com.briravio.jixi.ui.community;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.fragment.CommunityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/** The community tab: the disclosure sub-tab with its topics and posts first; the small-video sub-tab on a tap. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @Test
    public void showsDisclosuresThenSmallVideos() throws Exception {
        AppCompatActivity host = Screens.host(new CommunityFragment());
        View root = host.getWindow().getDecorView();
        String shown = Screens.texts(root);
        assertTrue(shown, shown.contains("路况") && shown.contains("在公园捡到一串钥匙"));

        host.findViewById(R.id.rl_small_video).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));
        shown = Screens.texts(root);
        assertTrue(shown, shown.contains("城市随拍") && shown.contains("城市夜景随拍") && !shown.contains("在公园捡到一串钥匙"));
    }
}
