/*
 * Fills eight view fields of RegisterActivity from its layout and sends clicks on five views to
 * its single onClick, which must tell them apart by id. Two of those views, iv_flag and
 * tv_get_captcha, are also fields, so each is found twice and both lookups return the same view.
 * unbind clears the eight fields and takes the five listeners off, using the click views saved
 * during binding.
 */
package com.briravio.jixi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private RegisterActivity target;

    /**
     * These are kept only so unbind can remove the listeners; tv_yhxy and tv_ysxy have no field in
     * the target.
     */
    private View viewBtnRegister;
    private View viewIvFlag;
    private View viewTvGetCaptcha;
    private View viewTvYhxy;
    private View viewTvYsxy;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // ivFlag is bound as a field here and again as a click target below.
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
        target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);
        target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);
        // mTvGetCaptcha is the same view that later gets the captcha click listener.
        target.mTvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);

        // Every id of the @OnClick method gets a debouncing listener that calls it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flag image reaches the same onClick as the buttons, so onClick needs a branch for
        // iv_flag.
        view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onClick'");
        viewIvFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "method 'onClick'");
        viewTvGetCaptcha = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_yhxy and tv_ysxy exist only as click targets; the target has no fields for them.
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onClick'");
        viewTvYhxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
        viewTvYsxy = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above fires on any later call.
        this.target = null;

        // After the fields are nulled, any use of these views in the activity after unbind finds
        // null.
        target.mTopBar = null;
        target.mEtMobile = null;
        target.mEtCaptcha = null;
        target.mEtPassword = null;
        target.ivFlag = null;
        target.mEtVerifyPassword = null;
        target.mEtNikeName = null;
        target.mTvGetCaptcha = null;

        // The debouncing listeners hold the activity; removing them lets the views stop referring
        // to it.
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewIvFlag.setOnClickListener(null);
        viewIvFlag = null;
        viewTvGetCaptcha.setOnClickListener(null);
        viewTvGetCaptcha = null;
        viewTvYhxy.setOnClickListener(null);
        viewTvYhxy = null;
        // The last click view is cleared like the others, so no listener set in this class
        // remains.
        viewTvYsxy.setOnClickListener(null);
        viewTvYsxy = null;
    }
}
