/*
 * Hosts CommunityFragment in a plain AppCompatActivity and checks its sub-tabs by the texts on
 * screen. The disclosure topics and posts show first, and tapping the small-video row swaps them
 * for the small-video list. The second test adds the fragment by hand through an
 * ActivityController. That lets it recreate the activity after switching tabs and then count the
 * child fragments attached to fl_content.
 */
package com.briravio.jixi.ui.community;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.fragment.CommunityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community tab: the disclosure sub-tab with its topics and posts first; the small-video sub-tab on a tap; a
 * recreated tab keeps one child per sub-tab and opens on the disclosures again.
 */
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
        // The disclosure post's text must be gone, so the small-video list is not shown on top of
        // the disclosure one.
        assertTrue(shown, shown.contains("城市随拍") && shown.contains("城市夜景随拍") && !shown.contains("在公园捡到一串钥匙"));
    }

    @Test
    public void recreatedTabKeepsOneChildPerSubTab() throws Exception {
        AppTestSupport.startServer();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The fragment goes into android.R.id.content with commitNow, so findFragmentById can look
        // it up there after the rebuild.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        AppTestSupport.idle(Duration.ofSeconds(3));
        controller.get().findViewById(R.id.rl_small_video).performClick();
        AppTestSupport.idle(Duration.ofSeconds(3));

        // recreate tears the activity down and builds it again, restoring fragments from saved
        // state as a configuration change does.
        controller.recreate();
        AppTestSupport.idle(Duration.ofSeconds(3));
        Fragment community = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        int children = 0;
        for (Fragment child : community.getChildFragmentManager().getFragments()) {
            // Only children in fl_content are counted. Two means one child per sub-tab and none
            // added again on restore; three would mean a duplicate.
            children += child.getId() == R.id.fl_content ? 1 : 0;
        }
        assertEquals(2, children);
        String shown = Screens.texts(controller.get().getWindow().getDecorView());
        // After the rebuild the disclosure sub-tab is the one showing, though small video was
        // selected before.
        assertTrue(shown, shown.contains("在公园捡到一串钥匙") && !shown.contains("城市夜景随拍"));
    }
}
