/*
 * Binds three views of a BaseWebFragment's layout to its fields by id, and clears those fields
 * again on unbind. The target is cleared first, so unbind can run only once.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseWebFragment_ViewBinding implements Unbinder {
    private BaseWebFragment target;

    @UiThread
    public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when source lacks the id or the view has another type, so
        // the layout must hold a ProgressBar, a SmartRefreshLayout and a FrameLayout under these
        // ids.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", SmartRefreshLayout.class);
        target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_vedio, "field 'flVedio'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.llWeb = null;
        target.flVedio = null;
    }
}
