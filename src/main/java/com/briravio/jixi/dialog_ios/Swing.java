/*
 * Rocks a view through rotation keyframes 0, 10, -10, 6, -6, 3, -3, 0, so the swing shrinks and
 * ends at rest.
 */
package com.briravio.jixi.dialog_ios;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Swing extends BaseAnimatorSet {

    {
        duration = 1000;
    }

    @Override
    public void setAnimation(View target) {
        // Every alpha keyframe is 1, so opacity stays unchanged.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1, 1, 1, 1, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 3, -3, 0)
        );
    }
}
