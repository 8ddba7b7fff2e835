/*
 * Looks up the comment screen's views by id and stores them in DYCommentListActivity's fields;
 * every id must be in the layout. unbind releases the fields so nothing here keeps the views
 * alive, and it may run only once.
 */
package com.briravio.jixi.ui.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DYCommentListActivity_ViewBinding implements Unbinder {
    private DYCommentListActivity target;

    @UiThread
    public DYCommentListActivity_ViewBinding(DYCommentListActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DYCommentListActivity_ViewBinding(DYCommentListActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw, naming the field in the
        // message, so a renamed layout id fails at bind time rather than later.
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // The field llComment is filled from the id ll_comment_edit; the names differ, so renaming
        // either side means changing this line.
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_edit, "field 'llComment'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DYCommentListActivity target = this.target;
        // Calling unbind twice throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFinish = null;
        target.tvCommentNum = null;
        target.llComment = null;
        target.refreshLayout = null;
        target.rvData = null;
    }
}
