/*
 * Exercises ListActivity and ListFragment through subclasses that count requestData and
 * onRefreshAndLoadComplete calls, then reads page, isRefresh, totalPage and the loading state
 * straight from the screens. The fragment subclass makes the first load itself in lazyLoad, so
 * fragment request counts start at 1 while activity counts start at 0. Two helpers find which
 * state view the LoadingLayout shows and whether a view is visible through all its parents.
 */
package com.briravio.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.R;
import com.briravio.common.widget.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paging rules of ListActivity and ListFragment: refresh starts again from page 1, load more
 * goes to the next page until totalPage and then says there is no more, and a tap on the error or
 * the empty state shows loading and requests again. Driven through small subclasses that count
 * their requests, as the app's list screens override requestData.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /**
     * The toast loadMore shows when the next page would pass totalPage.
     */
    private static final String NO_MORE = "没有更多数据了";

    public static class TestListActivity extends ListActivity {
        int requests;
        int completions;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base layout inflates with the app's
            // styles.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void requestData() {
            super.requestData();
            requests++;
        }

        @Override
        protected void onRefreshAndLoadComplete() {
            // Counts every call, including the one a refused load more makes without any request.
            completions++;
            super.onRefreshAndLoadComplete();
        }
    }

    public static class TestListFragment extends ListFragment {
        int requests;
        int completions;

        @Override
        public void lazyLoad() {
            super.lazyLoad();
            // isLoaded guards the request, so a lazyLoad on a screen already loaded shows no
            // loading and requests nothing.
            if (!isLoaded) {
                mLoading.showLoading();
                requestData();
            }
        }

        @Override
        protected void requestData() {
            super.requestData();
            requests++;
        }

        @Override
        protected void onRefreshAndLoadComplete() {
            completions++;
            super.onRefreshAndLoadComplete();
        }
    }

    private static TestListActivity startActivity() {
        return Robolectric.buildActivity(TestListActivity.class).setup().get();
    }

    private static TestListFragment startFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestListFragment fragment = new TestListFragment();
        // Added into the activity's content view so the fragment gets a view; commitNow plus idle
        // runs its creation and the first lazyLoad before returning.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    /**
     * Taps the state view the loading layout shows now (not the list it wraps).
     */
    private static void tapShownState(LoadingLayout loading, View content) {
        // The content view is skipped; the first other visible child is the state view shown now.
        for (int i = 0; i < loading.getChildCount(); i++) {
            View child = loading.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                // performClick returns true only when a click listener ran, so a state view
                // without one fails here.
                assertTrue(child.performClick());
                return;
            }
        }
        throw new AssertionError("no state view is shown");
    }

    private static boolean isShown(View view) {
        // Walks up through the parents; one hidden ancestor hides the view, as happens to the list
        // when the LoadingLayout hides the refresh layout.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    // ListActivity

    @Test
    public void activityLoadMoreGoesToNextPageAndRefreshStartsAgainFromPageOne() {
        TestListActivity activity = startActivity();
        // Five pages: loadMore from page 1 goes to 2, then 3, each with one request.
        activity.totalPage = 5;

        activity.loadMore();
        activity.loadMore();
        assertEquals(3, activity.page);
        assertFalse(activity.isRefresh);
        assertEquals(2, activity.requests);

        // Refresh resets page to 1 and sets isRefresh; the activity made no request on start, so
        // this is the third.
        activity.refresh();
        assertEquals(1, activity.page);
        assertTrue(activity.isRefresh);
        assertEquals(3, activity.requests);
    }

    @Test
    public void activityLoadMorePastTotalPageSaysNoMoreWithoutRequesting() {
        TestListActivity activity = startActivity();
        activity.totalPage = 2;

        activity.loadMore();
        assertEquals(2, activity.page);
        assertEquals(1, activity.requests);

        // page would become 3, past totalPage 2, so no request is made and the toast shows.
        activity.loadMore();
        assertEquals(1, activity.requests);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
        // The load-more spinner is stopped even though nothing was requested.
        assertEquals(1, activity.completions);

        // A refresh after the end starts again from page 1 and may page on.
        activity.refresh();
        assertEquals(1, activity.page);
        assertEquals(2, activity.requests);
        activity.loadMore();
        assertEquals(2, activity.page);
        assertEquals(3, activity.requests);
    }

    @Test
    public void activityLoadMoreBeforeTotalPageIsKnownSaysNoMore() {
        TestListActivity activity = startActivity();

        // totalPage is left at its start value, which page 2 already passes, so even the first
        // loadMore is refused.
        activity.loadMore();
        assertEquals(0, activity.requests);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityTapOnErrorShowsLoadingAndRequestsAgain() {
        TestListActivity activity = startActivity();
        // showError hides the refresh layout, leaving only the error view to tap.
        activity.mLoading.showError();
        assertFalse(isShown(activity.mRefreshLayout));

        tapShownState(activity.mLoading, activity.mRefreshLayout);
        // The tap switches to loading and calls requestData once.
        assertEquals(LoadingLayout.LOADING, activity.mLoading.getLoadinStatus());
        assertEquals(1, activity.requests);

        // After showContent the list inside the refresh layout is visible again through every
        // parent.
        activity.mLoading.showContent();
        assertTrue(isShown(activity.mRvData));
    }

    @Test
    public void activityTapOnEmptyShowsLoadingAndRequestsAgain() {
        TestListActivity activity = startActivity();
        // showEmpty sets the EMPTY status and hides the list the same way the error does.
        activity.mLoading.showEmpty();
        assertEquals(LoadingLayout.EMPTY, activity.mLoading.getLoadinStatus());
        assertFalse(isShown(activity.mRefreshLayout));

        tapShownState(activity.mLoading, activity.mRefreshLayout);
        assertEquals(LoadingLayout.LOADING, activity.mLoading.getLoadinStatus());
        assertEquals(1, activity.requests);
    }

    // ListFragment

    @Test
    public void fragmentLoadMoreGoesToNextPageAndRefreshStartsAgainFromPageOne() {
        TestListFragment fragment = startFragment();
        // The first show loaded page 1.
        assertEquals(1, fragment.requests);
        // Three pages, with page 1 already loaded by the first show.
        fragment.totalPage = 3;

        fragment.loadMore();
        fragment.loadMore();
        assertEquals(3, fragment.page);
        assertFalse(fragment.isRefresh);
        // Two loads more plus the first load.
        assertEquals(3, fragment.requests);

        fragment.refresh();
        assertEquals(1, fragment.page);
        assertTrue(fragment.isRefresh);
        // The refresh is the fourth request.
        assertEquals(4, fragment.requests);
    }

    @Test
    public void fragmentLoadMorePastTotalPageSaysNoMoreWithoutRequesting() {
        TestListFragment fragment = startFragment();
        // One page only, so the first loadMore is already past the end.
        fragment.totalPage = 1;

        fragment.loadMore();
        // Still only the first load.
        assertEquals(1, fragment.requests);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.completions);

        fragment.refresh();
        assertEquals(1, fragment.page);
        // Refresh requests page 1 again even after the end was reached.
        assertEquals(2, fragment.requests);
    }

    @Test
    public void fragmentTapOnErrorShowsLoadingAndRequestsAgain() {
        TestListFragment fragment = startFragment();
        fragment.mLoading.showError();
        assertFalse(isShown(fragment.mRefreshLayout));

        tapShownState(fragment.mLoading, fragment.mRefreshLayout);
        assertEquals(LoadingLayout.LOADING, fragment.mLoading.getLoadinStatus());
        // The first load plus the one the tap made.
        assertEquals(2, fragment.requests);
    }

    @Test
    public void fragmentTapOnEmptyShowsLoadingAndRequestsAgain() {
        TestListFragment fragment = startFragment();
        // Empty behaves like error: the tap shows loading and adds one request.
        fragment.mLoading.showEmpty();
        assertFalse(isShown(fragment.mRefreshLayout));

        tapShownState(fragment.mLoading, fragment.mRefreshLayout);
        assertEquals(LoadingLayout.LOADING, fragment.mLoading.getLoadinStatus());
        assertEquals(2, fragment.requests);
    }
}
