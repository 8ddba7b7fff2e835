/*
 * Robolectric tests for the full-screen picture pager. open starts it through actionStar with
 * three paths and index 1, then builds the activity from the recorded intent. The delete test
 * registers this instance on the default EventBus, so each DeleteImgMsg uri lands in deleted.
 */
package com.briravio.jixi.ui.community.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.jixi.R;
import com.briravio.jixi.ui.community.bean.DeleteImgMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen pictures: from the tapped one, "i/N", closing on a tap, and deleting a picked
 * picture, which tells the posting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImgActivityTest {

    /**
     * A fresh list per test, since JUnit creates a new instance for each test method.
     */
    private final List<String> deleted = new ArrayList<>();

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the list is filled
     * during the delete click.
     */
    @Subscribe
    public void onDeleted(DeleteImgMsg msg) {
        deleted.add(msg.getUri());
    }

    private ShowBigImgActivity open(boolean canDelete) {
        ArrayList<String> imgs = new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // Index 1 is the second of three pictures, so the counter reads 2/3.
        ShowBigImgActivity.actionStar(RuntimeEnvironment.getApplication(), imgs, 1, canDelete);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShowBigImgActivity.class, intent).setup().get();
    }

    @Test
    public void showsFromTheTappedPictureAndClosesOnATap() {
        ShowBigImgActivity activity = open(false);
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_img_index)).getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.tv_delete).getVisibility());
        ViewPager pager = activity.findViewById(R.id.vp_big_img);
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAPickedPictureTellsThePostingScreen() {
        // Registration spans only the delete click and is undone before the asserts, so the
        // default bus keeps no reference to this test.
        EventBus.getDefault().register(this);
        ShowBigImgActivity activity = open(true);
        activity.findViewById(R.id.tv_delete).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("/sdcard/b.jpg"), deleted);
        // After b.jpg is deleted two pictures remain, and the pager stays at index 1, now showing
        // c.jpg, so the counter reads 2/2.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_img_index)).getText().toString());
    }
}
