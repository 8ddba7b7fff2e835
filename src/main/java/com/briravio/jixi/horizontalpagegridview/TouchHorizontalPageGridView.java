/*
 * Lays out an adapter's cells in pages that are swiped sideways. setAdapter wraps the
 * HorizontalPageAdapter in a PagerAdapter that builds one GridLayout for each page from the slice
 * of positions that page covers. The inner ViewPager takes the height of its tallest page, so this
 * view can wrap its content. numColumns and pageSize are read each time pages are counted or
 * built. A tap on a cell goes to the listener with the cell's index in the whole list.
 */
package com.briravio.jixi.horizontalpagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A grid that pages sideways: pageSize cells a page in numColumns columns, one ViewPager page
 * each.
 */
public class TouchHorizontalPageGridView extends FrameLayout {

    private final ViewPager viewPager;
    private int numColumns = 4;
    private int pageSize = 8;
    private HorizontalPageAdapter adapter;
    private HorizontalPageListener listener;

    public TouchHorizontalPageGridView(Context context) {
        this(context, null);
    }

    public TouchHorizontalPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // A ViewPager does not wrap its pages; take the tallest page's height. The first
                // super.onMeasure adds the pages.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Each page is measured at the given width with no height limit, to learn its
                    // natural height.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                // The second pass fixes the pager to that height; with no pages the height stays
                // 0.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        // ViewPager needs an id to save and restore its state, and generateViewId gives one that
        // does not clash with resource ids.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The setters return this so they can be chained. The defaults are 4 columns and 8 cells a
     * page, and both are read when pages are counted or built, so set them before setAdapter.
     */
    public TouchHorizontalPageGridView setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        return this;
    }

    public TouchHorizontalPageGridView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void setListener(HorizontalPageListener listener) {
        this.listener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(HorizontalPageAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up: 17 cells with pageSize 8 gives (17 + 7) / 8 = 3 pages, and 0 cells
                // gives 0 pages. pageSize must be above 0.
                return (TouchHorizontalPageGridView.this.adapter.getCount() + pageSize - 1) / pageSize;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the grid itself as the page key, so comparing identity
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                GridLayout grid = new GridLayout(getContext());
                grid.setColumnCount(numColumns);
                // The last page may be short: page 2 of 17 cells with pageSize 8 covers positions
                // 16 up to min(17, 24) = 17, which is one cell.
                int end = Math.min(TouchHorizontalPageGridView.this.adapter.getCount(), (page + 1) * pageSize);
                for (int i = page * pageSize; i < end; i++) {
                    final int position = i;
                    View cell = TouchHorizontalPageGridView.this.adapter.getView(position, grid);
                    // Each cell takes the next free slot and a weight of 1 in its row. A width of
                    // 0 lets the weight decide the width, so the columns come out even.
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                            GridLayout.spec(GridLayout.UNDEFINED, 1f));
                    lp.width = 0;
                    grid.addView(cell, lp);
                    // position is captured for each cell, so a tap reports the index in the whole
                    // list rather than on the page. The listener is read when the tap happens, so
                    // one set after setAdapter still gets taps.
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClickListener(TouchHorizontalPageGridView.this.adapter, position);
                            }
                        }
                    });
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                // Removes the page's grid; if the page comes back, its cells are built again.
                container.removeView((View) object);
            }
        });
    }
}
