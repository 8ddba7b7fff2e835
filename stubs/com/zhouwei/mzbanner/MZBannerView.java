// Stand-in for MZBannerView (com.zhouwei.mzbanner, not served here): a ViewPager banner whose pages are
// built by the holders of an MZHolderCreator; start() turns pages every few seconds (wrapping to the
// first), pause() stops; a row of dots drawn with the two indicator drawables marks the current page,
// and a tap on a page goes to the BannerPageClickListener.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages sit in a plain ViewPager, unlike MZBannerView, whose Meizu mode shows scaled neighbour
 * pages and whose loop mode gives an endlessly large page count; here the turn from the last page
 * jumps back to the first without animation.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final int DELAY_MILLIS = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean indicatorVisible = true;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) {
                return;
            }
            int next = (viewPager.getCurrentItem() + 1) % pages.size();
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        // Attributes from XML reach only FrameLayout; the library's own banner attributes, such as
        // its Meizu mode and loop switch, are not read here.
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        pages.clear();
        if (datas != null) {
            pages.addAll(datas);
        }
        holderCreator = mzHolderCreator;
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorUnselectedRes = unSelectRes;
        indicatorSelectedRes = selectRes;
        buildIndicator();
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void start() {
        pause();
        playing = true;
        handler.postDelayed(turnPage, DELAY_MILLIS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, DELAY_MILLIS);
        }
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        indicatorLayout.setVisibility(indicatorVisible ? VISIBLE : GONE);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            int res = i == position ? indicatorSelectedRes : indicatorUnselectedRes;
            if (res != 0) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
