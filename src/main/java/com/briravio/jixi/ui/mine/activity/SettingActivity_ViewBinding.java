/*
 * Binds SettingActivity's top bar and logout text, and routes clicks on the logout view to the
 * activity's onClick; unbind undoes all of it.
 */
package com.briravio.jixi.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewTvLogout;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", TextView.class);

        View view;
        // The logout view is looked up a second time for the click and kept in viewTvLogout so
        // that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        viewTvLogout = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a quick
        // double tap starts only one logout request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvLogout = null;

        // Clearing the listener drops the click handler's reference to the activity along with the
        // field.
        viewTvLogout.setOnClickListener(null);
        viewTvLogout = null;
    }
}

