package com.briravio.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.common.R;

/**
 * The screens' title bar: a background picture, a left back image (or text, or added views), a
 * centred title, views added on the right, and a thin line at the bottom. By default the
 * background is the theme colour with a white title and a white back arrow, and the back arrow
 * finishes the activity. Setters return the bar so calls can be chained.
 */
public class TopBar extends FrameLayout {

    private ImageView mIvBg;
    private LinearLayout mLlContent;
    private LinearLayout mLlLeft;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvTitle;
    private LinearLayout mLlRight;
    private View mSpace;
    private OnLeftClickListener mLeftClickListener;
    private boolean mStatusBarHeightAdded;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cm_layout_top_bar, this, true);
        mIvBg = findViewById(R.id.cm_iv_top_bg);
        mLlContent = findViewById(R.id.cm_ll_top_content);
        mLlLeft = findViewById(R.id.cm_ll_left);
        mIvLeft = findViewById(R.id.cm_iv_left);
        mTvLeft = findViewById(R.id.cm_tv_left);
        mTvTitle = findViewById(R.id.cm_tv_title);
        mLlRight = findViewById(R.id.cm_ll_right);
        mSpace = findViewById(R.id.cm_v_space);

        OnClickListener leftClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onLeftClick();
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        };
        mIvLeft.setOnClickListener(leftClick);
        mTvLeft.setOnClickListener(leftClick);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public TopBar setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public TopBar setTitleVisible(boolean visible) {
        mTvTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public TopBar setTitleColor(int colorRes) {
        mTvTitle.setTextColor(color(colorRes));
        return this;
    }

    public TopBar setTitleTxtColor(int colorRes) {
        return setTitleColor(colorRes);
    }

    /**
     * White background, dark title and dark back arrow (true), or the default look (false).
     */
    public TopBar setWhiteModel(boolean white) {
        if (white) {
            mIvBg.setImageResource(R.color.cm_white);
            mIvBg.setVisibility(View.VISIBLE);
            mTvTitle.setTextColor(color(R.color.cm_text_dark));
            mTvLeft.setTextColor(color(R.color.cm_text_dark));
            mIvLeft.setImageResource(R.mipmap.cm_ic_arrow_back);
        } else {
            mIvBg.setImageResource(R.color.cm_top_bar_bg);
            mTvTitle.setTextColor(color(R.color.cm_white));
            mTvLeft.setTextColor(color(R.color.cm_white));
            mIvLeft.setImageResource(R.mipmap.cm_ic_arrow_white);
        }
        return this;
    }

    /**
     * No background at all, so what lies behind the bar shows through; white title and arrow.
     */
    public TopBar setTransparentModel(boolean transparent) {
        if (transparent) {
            mIvBg.setVisibility(View.GONE);
            setBackgroundColor(Color.TRANSPARENT);
            mTvTitle.setTextColor(color(R.color.cm_white));
            mTvLeft.setTextColor(color(R.color.cm_white));
            mIvLeft.setImageResource(R.mipmap.cm_ic_arrow_white);
        } else {
            mIvBg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A plain background colour replaces the background picture.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (mIvBg != null) {
            mIvBg.setVisibility(View.GONE);
        }
    }

    public TopBar setBgIvVisible(boolean visible) {
        mIvBg.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows the drawable as the bar's background picture.
     */
    public TopBar setBgDrawable(int drawableRes) {
        mIvBg.setImageResource(drawableRes);
        mIvBg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows or hides the back image and the left text; views added with addLeftView stay.
     */
    public TopBar setLeftVisibility(int visibility) {
        mIvLeft.setVisibility(visibility);
        if (mTvLeft.length() > 0) {
            mTvLeft.setVisibility(visibility);
        }
        return this;
    }

    public TopBar setLeftImage(int mipmapRes) {
        mIvLeft.setImageResource(mipmapRes);
        mIvLeft.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A text in place of the back image, with the same click.
     */
    public TopBar setLeftText(String text) {
        mTvLeft.setText(text);
        mTvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setVisibility(View.GONE);
        return this;
    }

    public TopBar setLeftTxtColor(int colorRes) {
        mTvLeft.setTextColor(color(colorRes));
        return this;
    }

    public TopBar addLeftView(View view) {
        mLlLeft.addView(view);
        return this;
    }

    /**
     * Replaces the left click, which otherwise finishes the activity.
     */
    public TopBar setLeftClickListener(OnLeftClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    /**
     * Moves the bar's content down by the status bar height, for screens drawn under a
     * transparent status bar. Only the first call has an effect.
     */
    public TopBar addStatusBarHeight() {
        if (!mStatusBarHeightAdded) {
            mStatusBarHeightAdded = true;
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            mLlContent.setPadding(mLlContent.getPaddingLeft(), mLlContent.getPaddingTop() + height,
                    mLlContent.getPaddingRight(), mLlContent.getPaddingBottom());
        }
        return this;
    }

    /**
     * Hides the line at the bottom of the bar.
     */
    public TopBar hideSpace() {
        mSpace.setVisibility(View.GONE);
        return this;
    }

    /**
     * A text on the right, in the title's colour.
     */
    public TopBar addRightText(String text, OnClickListener listener) {
        TextView tv = newRightText(text, listener);
        tv.setTextColor(mTvTitle.getCurrentTextColor());
        mLlRight.addView(tv);
        return this;
    }

    public TopBar addRightText(String text, int colorRes, OnClickListener listener) {
        TextView tv = newRightText(text, listener);
        tv.setTextColor(color(colorRes));
        mLlRight.addView(tv);
        return this;
    }

    private TextView newRightText(String text, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.cm_top_bar_right_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.cm_top_bar_item_padding);
        tv.setPadding(padding, padding, padding, padding);
        tv.setOnClickListener(listener);
        return tv;
    }

    public TopBar addRightImage(int mipmapRes, OnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(mipmapRes);
        int padding = getResources().getDimensionPixelSize(R.dimen.cm_top_bar_item_padding);
        iv.setPadding(padding, padding, padding, padding);
        iv.setOnClickListener(listener);
        int size = getResources().getDimensionPixelSize(R.dimen.cm_top_bar_height);
        mLlRight.addView(iv, new LinearLayout.LayoutParams(size, size));
        return this;
    }

    public TopBar clearRight() {
        mLlRight.removeAllViews();
        return this;
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }
}
