/*
 * Shakes a view up and down by animating its translationY through a cyclic interpolator over the
 * duration set below.
 */
package com.briravio.jixi.dialog_ios;

import android.view.View;
import android.view.animation.CycleInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class ShakeVertical extends BaseAnimatorSet {

    {
        duration = 1000;
    }

    @Override
    public void setAnimation(View target) {

        ObjectAnimator translationY =ObjectAnimator.ofFloat(target, "translationY", -10, 10);

        // Five sine cycles share the duration of 1000, so each up-and-down swing takes 200 of it.
        translationY.setInterpolator(new CycleInterpolator(5f));

        animatorSet.playTogether(
                translationY
        );
    }
}
