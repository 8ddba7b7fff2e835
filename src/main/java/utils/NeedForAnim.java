/*
 * Builds the shake screen's animations from one shared instance. tell attaches a listener that
 * turns the start and end of an animation into Handler messages, so the screen follows the timing
 * through its Handler. Each call makes a new Animation, so every view gets its own.
 */
package utils;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the shake screen: the upper half moves up and back (telling the handler when it
 * starts, 102, and ends, 103), the lower half down and back, and the result pops in (100 at the
 * end) or fades out (101 at the end).
 */
public class NeedForAnim {

    private static final int RESULT_ANIM_VISIBLE_END = 100;
    private static final int RESULT_ANIM_GONE_END = 101;
    private static final int HAND_ANIM_START = 102;
    private static final int HAND_ANIM_END = 103;
    private static NeedForAnim instance;

    public static NeedForAnim getInstance() {
        if (instance == null) {
            instance = new NeedForAnim();
        }
        return instance;
    }

    public Animation getUpAnim(Handler handler) {
        // Only the upper half reports its timing. The lower half runs the same 500 ms out and
        // back, so one pair of messages covers both halves.
        return tell(apart(-0.5f), handler, HAND_ANIM_START, HAND_ANIM_END);
    }

    public Animation getDownAnim() {
        return apart(0.5f);
    }

    public Animation getResultVisibleAnim(Handler handler) {
        AnimationSet set = new AnimationSet(true);
        // Grows from 20% to full size around its own centre while fading in. Both take 300 ms,
        // because the set applies its duration to each child.
        set.addAnimation(new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(300);
        // A start code of 0 means no start message is sent.
        return tell(set, handler, 0, RESULT_ANIM_VISIBLE_END);
    }

    public Animation getResultGoneAnim(Handler handler) {
        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(300);
        return tell(anim, handler, 0, RESULT_ANIM_GONE_END);
    }

    /** Moves by the share of its height and back. */
    private static Animation apart(float share) {
        // Moves from its place by share times its own height; a negative share moves it up, so
        // -0.5 lifts it by half its height.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, share);
        anim.setDuration(500);
        // One repeat in REVERSE mode plays the move backwards, so the whole run takes 1000 ms and
        // ends where it began.
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    private static Animation tell(Animation anim, final Handler handler, final int start, final int end) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A start code of zero is skipped, so 0 cannot serve as a real message code.
                if (start != 0) {
                    handler.sendEmptyMessage(start);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end message is sent once, after the reversed repeat has finished as well.
                handler.sendEmptyMessage(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return anim;
    }
}
