/*
 * Turns a RecyclerView into a pager that moves one page at a time, and turns RecyclerView
 * callbacks into OnViewPagerListener events. A PagerSnapHelper snaps each scroll to a single item.
 * onAttachedToWindow installs the snap helper and a child attach listener, and
 * onDetachedFromWindow removes that listener and drops the RecyclerView. The two scroll overrides
 * store the last scroll delta in mDrift. The child listener reads mDrift to spot the first layout
 * and to tell which way a released page left. onScrollStateChanged reports the snapped page once
 * scrolling has stopped.
 */
package com.briravio.common.widget.douyin;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one full-size item per page, like a ViewPager, and reports the
 * page events to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Scroll distance of the last scroll; its sign says which way the list moved. */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // PagerSnapHelper.attachToRecyclerView throws when some other OnFlingListener is already
        // set, so the helper is attached only when none is present. On a later attach to the same
        // view, the helper itself is already the fling listener, so it is not attached again.
        if (view.getOnFlingListener() == null) {
            mSnapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        // Cleared so that the detach callback's null check stops reporting page releases once the
        // view is gone.
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A selection is reported only when the list has settled. For example, with 5 items,
        // landing on position 4 reports isBottom as true.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mSnapHelper.findSnapView(this);
            // findSnapView finds nothing when there are no children, for example with an empty
            // adapter, so nothing is reported.
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dy, not the distance actually consumed; a positive value means the
        // list scrolls towards later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // The first page to appear before any scroll completes the initial layout.
                    if (mOnViewPagerListener != null && getChildCount() == 1 && mDrift == 0) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener == null || mRecyclerView == null) {
                        return;
                    }
                    // The adapter position is NO_POSITION when the item left the adapter before
                    // its view detached; such views are skipped.
                    int position = mRecyclerView.getChildAdapterPosition(view);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A zero drift counts as moving forward. A negative last scroll means the list
                    // moved back, so isNext is false.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, position);
                }
            };
}
