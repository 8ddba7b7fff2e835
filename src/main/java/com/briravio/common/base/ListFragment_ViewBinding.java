/*
 * Binds the views of a ListFragment's layout to its fields and later clears them. The constructor
 * looks up each id under the given root view and assigns it to the matching fragment field. unbind
 * releases the fragment and nulls every field it set. The root must already hold all seven views,
 * so binding can only happen after the layout is inflated.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.R;
import com.melnykov.fab.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is what the second-unbind check tests.
     */
    private ListFragment target;

    @UiThread
    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ivToUpload = Utils.findRequiredViewAsType(source, R.id.iv_to_upload, "field 'ivToUpload'", ImageView.class);
        // fab is the FloatingActionButton class from the com.melnykov.fab library, not the
        // platform's own.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to views of its destroyed hierarchy, and
        // code that touches these fields later finds them null.
        target.mRvData = null;
        target.rlBg = null;
        target.mRefreshLayout = null;
        target.ivToUpload = null;
        target.fab = null;
        target.ivClose = null;
        target.tvNotice = null;
    }
}
