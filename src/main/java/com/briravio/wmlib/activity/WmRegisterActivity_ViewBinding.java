/*
 * Connects a WmRegisterActivity to its layout. The constructor looks up the title bar, the three
 * input fields and the register button by id, stores the views into the activity's fields, and
 * routes button clicks to onClick. unbind undoes all of this. A lookup whose id is absent from
 * source fails with an exception naming the field or method in its description.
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

public class WmRegisterActivity_ViewBinding implements Unbinder {
    private WmRegisterActivity target;

    private View viewBtnRegister;

    @UiThread
    public WmRegisterActivity_ViewBinding(WmRegisterActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmRegisterActivity_ViewBinding(final WmRegisterActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
        viewBtnRegister = view;
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap sends one register request.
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
        WmRegisterActivity target = this.target;
        // Clearing this.target first makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtPhone = null;
        target.mEtNikeName = null;
        target.mEtPassword = null;

        // Detaching the listener lets the button drop the anonymous listener, which holds the
        // activity.
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}

