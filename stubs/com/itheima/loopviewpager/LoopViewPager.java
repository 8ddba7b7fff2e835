// Stand-in for LoopViewPager (com.itheima.loopviewpager, not served here): an image banner. A ViewPager
// of ImageViews loads the given URLs with Glide; the title of the current page shows in a strip at the
// bottom; after start() the pages turn every few seconds and wrap round; a tap reports the page index.
package com.itheima.loopviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.itheima.loopviewpager.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The URL and title lists are copies, and the adapter answers POSITION_NONE so
 * notifyDataSetChanged rebuilds every page. turnPage reposts itself every three seconds while
 * playing and there are at least two images, going back to page 0 without animation after the
 * last. With fewer it stops until start or a reattach. Detaching cancels it and attaching reposts
 * it. Titles match pages by index, are blank past the list's end and are hidden when none are set.
 * A tap reports its page index.
 */
public class LoopViewPager extends FrameLayout {

    private static final int DELAY_MILLIS = 3000;

    private final ViewPager viewPager;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || imageUrls.size() < 2) {
                return;
            }
            int next = (viewPager.getCurrentItem() + 1) % imageUrls.size();
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        titleView.setPadding(padding * 2, padding, padding * 2, padding);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setImgData(List<String> imgData) {
        imageUrls.clear();
        imageUrls.addAll(imgData);
        viewPager.getAdapter().notifyDataSetChanged();
        showTitle(viewPager.getCurrentItem());
    }

    public void setTitleData(List<String> titleData) {
        titles.clear();
        titles.addAll(titleData);
        showTitle(viewPager.getCurrentItem());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void start() {
        handler.removeCallbacks(turnPage);
        playing = true;
        handler.postDelayed(turnPage, DELAY_MILLIS);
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

    private void showTitle(int position) {
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        titleView.setVisibility(titles.isEmpty() ? GONE : VISIBLE);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView).load(imageUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
