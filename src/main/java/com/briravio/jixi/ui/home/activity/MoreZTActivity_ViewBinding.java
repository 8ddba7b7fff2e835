/*
 * Binds the single topBar field of a MoreZTActivity from a given root view and nulls it again on
 * unbind. A missing top_bar id, or a view there that is not a TopBar, throws during binding.
 */
package com.briravio.jixi.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class MoreZTActivity_ViewBinding implements Unbinder {
    private MoreZTActivity target;

    @UiThread
    public MoreZTActivity_ViewBinding(MoreZTActivity target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreZTActivity target = this.target;
        // Once unbind has run, target is null, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
    }
}
