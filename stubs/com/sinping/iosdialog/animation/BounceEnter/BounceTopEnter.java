// Stand-in for the iOS-style dialog library's BounceTopEnter (com.sinping.iosdialog, not served here):
// the view drops in from above, overshoots and settles, fading in.
package com.sinping.iosdialog.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.sinping.iosdialog.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float from = -250 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator drop = ObjectAnimator.ofFloat(view, "translationY", from, 0);
        drop.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(drop, ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
