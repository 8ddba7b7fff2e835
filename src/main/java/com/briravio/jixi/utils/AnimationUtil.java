package com.briravio.jixi.utils;

import android.view.View;

/**
 * Slides a top or bottom bar out of the screen and back. The "to" calls move the view by its own
 * height (up or down), the "reverse" calls bring it back to where the layout put it.
 */
public class AnimationUtil {

    private static final long DURATION = 300L;

    public static void animationToUp(View view) {
        view.animate().translationY(-view.getHeight()).setDuration(DURATION).start();
    }

    public static void animationToDown(View view) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION).start();
    }

    public static void animationUpReverse(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }

    public static void animationDownReverse(View view) {
        view.animate().translationY(0).setDuration(DURATION).start();
    }
}
