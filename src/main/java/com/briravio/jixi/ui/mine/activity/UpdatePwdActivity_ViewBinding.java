/*
 * Binds UpdatePwdActivity's top bar and three password inputs, and sends clicks on the confirm
 * button to the activity's onClick; unbind clears the fields and the listener.
 */
package com.briravio.jixi.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    private UpdatePwdActivity target;

    private View viewBtnSure;

    @UiThread
    public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
        // The activity's decor view is the search root, so every id must be in the inflated layout
        // or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);

        View view;
        // The button has no field of its own in the activity, so its view is kept in viewBtnSure
        // only for unbind.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        viewBtnSure = view;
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
        UpdatePwdActivity target = this.target;
        // After one unbind target is null, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtOldPassword = null;
        target.mEtPassword = null;
        target.mEtVerifyPassword = null;

        // The listener is cleared before the reference is dropped; otherwise the button would
        // still call into the finished activity.
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}

