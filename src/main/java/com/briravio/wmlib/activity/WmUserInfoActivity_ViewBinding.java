/*
 * Connects a WmUserInfoActivity to its layout. The constructor fills the title bar and the
 * nickname field from source by id, and sends clicks on both the save button and the logout text
 * to the one onClick. unbind clears the fields and both listeners. A lookup whose id is absent
 * fails with an exception carrying its description.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUserInfoActivity_ViewBinding implements Unbinder {
    private WmUserInfoActivity target;

    private View viewBtnSave;
    private View viewTvLogout;

    @UiThread
    public WmUserInfoActivity_ViewBinding(WmUserInfoActivity target) {
        // The decor view is the lookup root, so the content view has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUserInfoActivity_ViewBinding(final WmUserInfoActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        viewBtnSave = view;
        // Each debouncing listener drops repeat clicks that arrive before the first is handled.
        // The shared onClick tells the two views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        viewTvLogout = view;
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
        WmUserInfoActivity target = this.target;
        // After the first unbind target is null, so unbinding again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtNikeName = null;

        // Each listener is detached so the views stop referring to listeners that hold the
        // activity.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewTvLogout.setOnClickListener(null);
        viewTvLogout = null;
    }
}

