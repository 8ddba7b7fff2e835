/*
 * Fills the six view fields of FindPwdActivity from its layout and routes clicks on tv_get_captcha
 * and btn_sure to the activity's single onClick, which tells them apart by id. unbind reverses
 * both: it clears the fields and removes the two listeners whose views it kept.
 */
package com.briravio.jixi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
    private FindPwdActivity target;

    private View viewTvGetCaptcha;
    private View viewBtnSure;

    @UiThread
    public FindPwdActivity_ViewBinding(FindPwdActivity target) {
        // Uses the whole window as the search root, so the layout has to be in place before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here and names the field, rather than
        // leaving it null.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);
        // tv_get_captcha is both a field and a click target, so it is looked up twice and both
        // lookups reach the same view.
        target.mTvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "method 'onClick'");
        viewTvGetCaptcha = view;
        // The debouncing listener drops a click that comes too soon after another, then calls
        // onClick with the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        FindPwdActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtMobile = null;
        target.mEtCaptcha = null;
        target.mEtPassword = null;
        target.mEtVerifyPassword = null;
        target.mTvGetCaptcha = null;

        // The listeners hold the activity, so removing them drops that reference from the views.
        viewTvGetCaptcha.setOnClickListener(null);
        viewTvGetCaptcha = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}

