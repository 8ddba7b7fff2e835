/*
 * Connects MineActivity's view fields and its single onClick method to the views in its layout by
 * id, using ButterKnife's Utils lookups. The one-argument constructor searches the window's decor
 * view; the two-argument one takes any root. Views that get a listener are kept in the view*
 * fields so unbind can detach each listener and drop each reference, leaving the activity's fields
 * null. unbind may run only once.
 */
package com.briravio.jixi.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;

public class MineActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; clearing it marks the binding as released.
     */
    private MineActivity target;

    /**
     * Each view* field keeps a view that got a click listener, only so unbind can remove that
     * listener; civ_avatar, ll_my_store, ll_my_release, ll_my_comment and tv_user_name are also
     * bound to target fields.
     */
    private View viewCivAvatar;
    private View viewIvQrcode;
    private View viewLlMyStore;
    private View viewLlMyRelease;
    private View viewLlMyComment;
    private View viewTvUserName;
    private View viewTvdBrowsingHistory;
    private View viewTvdAboutUs;
    private View viewLlViewMore;
    private View viewTvdCommonSet;
    private View viewTvdResetPassword;

    @UiThread
    public MineActivity_ViewBinding(MineActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id below must exist under source, or this constructor throws before the binding is
     * usable.
     */
    @UiThread
    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        // civ_avatar is looked up twice: once here as a typed field and again below for its click
        // listener; both lookups give the same view.
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mTvHonor'", TextView.class);
        target.llMyStore = Utils.findRequiredViewAsType(source, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
        target.llMyRelase = Utils.findRequiredViewAsType(source, R.id.ll_my_release, "field 'llMyRelase'", LinearLayout.class);
        target.llMyComment = Utils.findRequiredViewAsType(source, R.id.ll_my_comment, "field 'llMyComment'", LinearLayout.class);

        // Every id of the @OnClick method gets a debouncing listener that calls it.
        View view;
        // Each listener calls the same target.onClick with the tapped view, so onClick tells the
        // taps apart by that view.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "method 'onClick'");
        viewCivAvatar = view;
        // ButterKnife's debounce flag is shared by all such listeners, so after one tap, a tap on
        // any bound view is dropped until the main thread runs its re-enable task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_qrcode gets a listener but no target field; it is reachable only through the view
        // onClick receives.
        view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
        viewIvQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_store, "method 'onClick'");
        viewLlMyStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_release, "method 'onClick'");
        viewLlMyRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onClick'");
        viewLlMyComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "method 'onClick'");
        viewTvUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvd_browsing_history, "method 'onClick'");
        viewTvdBrowsingHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvd_about_us, "method 'onClick'");
        viewTvdAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_view_more, like the tvd_* views, is bound only for clicks.
        view = Utils.findRequiredView(source, R.id.ll_view_more, "method 'onClick'");
        viewLlViewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvd_common_set, "method 'onClick'");
        viewTvdCommonSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvd_reset_password, "method 'onClick'");
        viewTvdResetPassword = view;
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
        // The target is read into a local before this.target is cleared, so the fields below can
        // still be nulled on it.
        MineActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor set, so the activity holds no bound views after unbind.
        target.mTopBar = null;
        target.mCivAvatar = null;
        target.ivEdit = null;
        target.mTvUserName = null;
        target.mTvHonor = null;
        target.llMyStore = null;
        target.llMyRelase = null;
        target.llMyComment = null;

        // Removing each listener drops that listener's reference to target, so the views no longer
        // keep the activity reachable.
        viewCivAvatar.setOnClickListener(null);
        viewCivAvatar = null;
        viewIvQrcode.setOnClickListener(null);
        viewIvQrcode = null;
        viewLlMyStore.setOnClickListener(null);
        viewLlMyStore = null;
        viewLlMyRelease.setOnClickListener(null);
        viewLlMyRelease = null;
        viewLlMyComment.setOnClickListener(null);
        viewLlMyComment = null;
        viewTvUserName.setOnClickListener(null);
        viewTvUserName = null;
        viewTvdBrowsingHistory.setOnClickListener(null);
        viewTvdBrowsingHistory = null;
        viewTvdAboutUs.setOnClickListener(null);
        viewTvdAboutUs = null;
        viewLlViewMore.setOnClickListener(null);
        viewLlViewMore = null;
        viewTvdCommonSet.setOnClickListener(null);
        viewTvdCommonSet = null;
        viewTvdResetPassword.setOnClickListener(null);
        viewTvdResetPassword = null;
    }
}
