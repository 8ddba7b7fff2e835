// Stand-in for the iOS-style dialog library's SlideBottomExit (com.sinping.iosdialog, not served here):
// the view slides down out of sight, fading out.
package com.sinping.iosdialog.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.sinping.iosdialog.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    public SlideBottomExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        float to = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, to),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
