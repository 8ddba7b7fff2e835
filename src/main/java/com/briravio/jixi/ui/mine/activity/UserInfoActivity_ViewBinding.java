/*
 * Binds UserInfoActivity's top bar, avatar image and nickname input, and sends clicks on the
 * avatar and on the save button to the activity's single onClick, which tells them apart by view
 * id. Unbind clears the fields and both listeners.
 */
package com.briravio.jixi.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View viewCivAvatar;
    private View viewBtnSave;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mEtNikeName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNikeName'", EditText.class);

        View view;
        // The avatar is bound twice, once as the mCivAvatar field and once here as a click source
        // kept in viewCivAvatar for unbind.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "method 'onClick'");
        viewCivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save button has no activity field, so viewBtnSave is its only reference.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        viewBtnSave = view;
        // Both listeners forward the clicked view, so the switch on its id in onClick picks the
        // action.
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
        UserInfoActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mCivAvatar = null;
        target.mEtNikeName = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the released activity.
        viewCivAvatar.setOnClickListener(null);
        viewCivAvatar = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}

