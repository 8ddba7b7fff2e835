/*
 * Holds one ViewPager, built in code and stretched over the whole view, so no layout file is
 * needed; setAdapter hands the adapter straight to that pager.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner: a ViewPager filling the view, paged by a LoopPagerAdapter.
 */
public class RollPagerView extends RelativeLayout {

    private ViewPager mViewPager;

    /**
     * Passes a null attribute set to the two-argument constructor, so the pager is built there in
     * both cases.
     */
    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }
}
