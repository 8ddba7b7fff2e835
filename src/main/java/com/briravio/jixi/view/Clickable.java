package com.briravio.jixi.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text that hands the click to a ClickView. The text keeps the link colour;
 * underline says whether it is underlined.
 */
public class Clickable extends ClickableSpan {

    private final ClickView clickView;
    private final boolean underline;

    public Clickable(ClickView clickView, boolean underline) {
        this.clickView = clickView;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        clickView.toClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(underline);
    }

    public interface ClickView {
        void toClick();
    }
}
