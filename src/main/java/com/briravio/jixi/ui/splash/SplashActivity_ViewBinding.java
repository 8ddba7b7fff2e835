/*
 * Binds the splash screen with Butterknife: it fills the activity's splash image and jump text
 * fields from a view tree and clears them on unbind().
 */
package com.briravio.jixi.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a missing id or a wrong view type throws with the field's
        // name.
        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.ic_splash, "field 'mIvSplash'", ImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind() throws at the check above.
        this.target = null;

        target.mIvSplash = null;
        target.tvJump = null;
    }
}
