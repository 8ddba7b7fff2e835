/*
 * Checks the home screen of the oldest screens. Opening it shows the first tab's title and
 * fragment. A click on ll_04 swaps in frg_04, hides frg_01 and shows the tv_hy entry, whose click
 * starts Activity_hy. Two back presses then leave the home: the first only shows a toast, the
 * second finishes the activity.
 */
package com.briravio.jixi;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.briravio.jixi.OldestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The oldest home: four tabs over the fragments of its layout, the member entry on the last tab, double back to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // The server starts only once per JVM because startServer checks the backend.port
        // property, so this call before each test mostly just points the proxies at the server
        // again.
        AppTestSupport.startServer();
    }

    @Test
    public void tabsSwitchTheFragmentsAndTheLastOneOpensTheMemberCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("新  闻", text(main, R.id.tv_title_main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frg_01).isVisible());
        // ll_04 is the fourth tab. Switching to it changes the title and the fragment that is
        // visible.
        main.findViewById(R.id.ll_04).performClick();
        idle();
        assertEquals("拍  客", text(main, R.id.tv_title_main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frg_04).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.frg_01).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_hy).getVisibility());
        main.findViewById(R.id.tv_hy).performClick();
        assertEquals(Activity_hy.class.getName(), next(main).getComponent().getClassName());

        // The first back press must only show the toast and leave the activity open. The second
        // press comes right after it with no idle in between, and that one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
