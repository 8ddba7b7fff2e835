/*
 * Draws four vertical bars across the padded area. While an endlessly repeating ValueAnimator
 * runs, each bar's height follows a sine of one shared phase, shifted a quarter turn per bar;
 * otherwise every bar rests at a quarter of the height. start() builds the animator, and each of
 * its updates stores the phase and redraws. stop() cancels and drops the animator, then redraws so
 * onDraw paints the resting bars. Detaching from the window calls stop().
 */
package com.briravio.jixi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.briravio.jixi.R;

/**
 * Small "sound playing" bars. start() sets the bars bouncing, stop() lets them rest low.
 */
public class BarChartView extends View {

    private static final int BAR_COUNT = 4;
    private static final float REST_LEVEL = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private float phase;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.bar_chart_bar));
    }

    /**
     * True only while an animator exists and is running; onDraw uses this to choose between
     * animated and resting heights.
     */
    public boolean getIsStartAnimtor() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        // Returning here keeps repeated start() calls from stacking a second animator on top of
        // the first.
        if (getIsStartAnimtor()) {
            return;
        }
        // The phase sweeps linearly from 0 to 2π every 800 ms, so each loop is one full sine
        // cycle.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // Dropping the reference after cancelling makes getIsStartAnimtor() false, so the
            // invalidate below draws the resting level.
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first means the animator no longer invalidates a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each bar gets an equal slot and fills 60% of it, centred. For example, w = 100 gives
        // slot 25, bar 15 and a 5 px margin on each side.
        float slot = (float) w / BAR_COUNT;
        float barWidth = slot * 0.6f;
        boolean running = getIsStartAnimtor();
        for (int i = 0; i < BAR_COUNT; i++) {
            // The level ranges from 0.1 to 1.0 (0.55 ± 0.45), and the π/2 shift per bar makes
            // neighbouring bars peak a quarter cycle apart.
            float level = running
                    ? (float) (0.55 + 0.45 * Math.sin(phase + i * Math.PI / 2))
                    : REST_LEVEL;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + h;
            // Bars grow upward from the bottom of the padded area.
            rect.set(left, bottom - h * level, left + barWidth, bottom);
            canvas.drawRect(rect, paint);
        }
    }
}
