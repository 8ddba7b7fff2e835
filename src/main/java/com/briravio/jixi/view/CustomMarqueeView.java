package com.briravio.jixi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways without end (the framework's marquee), until
 * stopRoll().
 */
public class CustomMarqueeView extends AppCompatTextView {

    public CustomMarqueeView(Context context) {
        super(context);
    }

    public CustomMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows content and starts scrolling it.
     */
    public void setContent(String content) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setText(content);
        setSelected(true);
    }

    public void stopRoll() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
