/*
 * Checks BaseFragment's event routing through a subclass that records every hook call in order,
 * posting events on the default EventBus while the fragment is attached to a Robolectric activity.
 * Each test idles the main looper after posting, so deliveries queued for the main thread run
 * before the recorded list is compared.
 */
package com.briravio.common.base;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.LoginMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseFragment's event routing: while the fragment lives, a LoginMsgEvent goes to the login or
 * logout hook of its way (type 0 login, any other type logout), a login event of another way is
 * dropped, and any other event goes to refreshViews. After onDestroy nothing arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentEventTest {

    public static class RecordingFragment extends BaseFragment {
        /**
         * Hook names as strings and refreshViews events as the objects themselves, in arrival
         * order.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        protected void refreshViews(Object o) {
            calls.add(o);
        }

        @Override
        protected void rmLoginSuccess() {
            calls.add("rmLoginSuccess");
        }

        @Override
        protected void rmLogout() {
            calls.add("rmLogout");
        }

        @Override
        protected void wmLoginSuccess() {
            calls.add("wmLoginSuccess");
        }

        @Override
        protected void wmLogout() {
            calls.add("wmLogout");
        }
    }

    private static RecordingFragment start(FragmentActivity host) {
        RecordingFragment fragment = new RecordingFragment();
        // commitNow attaches the fragment at once; the idle then runs any work the attach posted,
        // so the fragment is ready to receive before the test posts.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "recording").commitNow();
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void loginEventsGoToTheHookOfTheirWayAndType() {
        RecordingFragment fragment = start(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.RM_WAY, 0));
        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.RM_WAY, 1));
        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.WM_WAY, 0));
        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.WM_WAY, 2));
        shadowOf(getMainLooper()).idle();

        // Type 1 and type 2 both end in a logout hook, showing that any type other than 0 counts
        // as logout.
        assertEquals(Arrays.<Object>asList("rmLoginSuccess", "rmLogout", "wmLoginSuccess", "wmLogout"), fragment.calls);
    }

    @Test
    public void loginEventOfAnotherWayIsDropped() {
        RecordingFragment fragment = start(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        EventBus.getDefault().post(new LoginMsgEvent("other_way", 0));
        shadowOf(getMainLooper()).idle();

        // An empty list also shows the event did not fall through to refreshViews.
        assertEquals(Collections.emptyList(), fragment.calls);
    }

    @Test
    public void otherEventsGoToRefreshViews() {
        RecordingFragment fragment = start(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Any object that is not a LoginMsgEvent; it must arrive as the same object.
        Integer event = 42;

        EventBus.getDefault().post(event);
        shadowOf(getMainLooper()).idle();

        assertEquals(Collections.<Object>singletonList(event), fragment.calls);
    }

    @Test
    public void nothingArrivesAfterTheFragmentIsDestroyed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingFragment fragment = start(host);
        // Removing the fragment destroys it; the events after that must reach neither a hook nor
        // refreshViews.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        EventBus.getDefault().post(new LoginMsgEvent(LoginMsgEvent.RM_WAY, 0));
        // A String checks the refreshViews path after removal as well.
        EventBus.getDefault().post("refresh");
        shadowOf(getMainLooper()).idle();

        assertEquals(Collections.emptyList(), fragment.calls);
    }
}
