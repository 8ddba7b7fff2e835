package com.briravio.jixi.dialog_ios;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the dialog animations: a subclass sets duration in its initializer and fills
 * animatorSet with the animators for the target view in setAnimation.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View target);
}
