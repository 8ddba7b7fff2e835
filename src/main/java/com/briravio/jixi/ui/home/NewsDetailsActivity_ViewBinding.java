/*
 * Connects the views of NewsDetailsActivity's layout to its fields and later releases them. A
 * constructor looks up each view by id under a source view and assigns it straight to the
 * activity's field, so those fields cannot be private. unbind clears the stored target and every
 * one of those fields. Binding must happen after the activity's content view exists, since the
 * lookups search its view tree, and unbind may run only once per binding.
 */
package com.briravio.jixi.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.view.ObservableScrollView;

/**
 * @desc：新闻资讯详情--Binding
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; it is null afterwards and serves as the "already
     * cleared" marker.
     */
    private NewsDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set or the lookups fail.
     */
    @UiThread
    public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of another type makes the Utils call throw,
     * and the quoted field name is what its error message reports.
     */
    @UiThread
    public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pb'", ProgressBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);

        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.llSrcDate = Utils.findRequiredViewAsType(source, R.id.ll_src_date, "field 'llSrcDate'", LinearLayout.class);
        target.tvNewsSrc = Utils.findRequiredViewAsType(source, R.id.tv_news_src, "field 'tvNewsSrc'", TextView.class);
        target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
        // line and bottom are kept as plain View, so no type check applies to them.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.llGZ = Utils.findRequiredViewAsType(source, R.id.ll_guanzhu, "field 'llGZ'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvSrc = Utils.findRequiredViewAsType(source, R.id.tv_src, "field 'tvSrc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.btnGZ = Utils.findRequiredViewAsType(source, R.id.load_btn_focus, "field 'btnGZ'", TextView.class);
        target.llWriterHit = Utils.findRequiredViewAsType(source, R.id.ll_writer_hit, "field 'llWriterHit'", LinearLayout.class);
        target.tvLeftSrc = Utils.findRequiredViewAsType(source, R.id.tv_left_src, "field 'tvLeftSrc'", TextView.class);
        target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);

        // The remaining lookups follow the same pattern; each is independent, so their order does
        // not matter.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
        target.llStoreZan = Utils.findRequiredViewAsType(source, R.id.ll_store_zan, "field 'llStoreZan'", LinearLayout.class);
        target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        target.llToRelease = Utils.findRequiredViewAsType(source, R.id.ll_to_release, "field 'llToRelease'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        target.llFriends = Utils.findRequiredViewAsType(source, R.id.ll_friends, "field 'llFriends'", LinearLayout.class);
        target.llQQ = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQQ'", LinearLayout.class);
        target.llQzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'llQzone'", LinearLayout.class);
        target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailsActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, then the local copy is used to null every field
        // so that the activity keeps no references to its views.
        this.target = null;

        target.topBar = null;
        target.pb = null;
        target.scrollView = null;
        target.tvNewsTitle = null;
        target.llSrcDate = null;
        target.tvNewsSrc = null;
        target.tvNewsDate = null;
        target.line = null;
        target.llGZ = null;
        target.ivIcon = null;
        target.tvSrc = null;
        target.tvDate = null;
        target.btnGZ = null;
        target.llWriterHit = null;
        target.tvLeftSrc = null;
        target.tvHits = null;

        target.ll = null;
        target.bottom = null;
        target.llStore = null;
        target.tvStore = null;
        target.ivStore = null;
        target.llStoreZan = null;
        target.llZan = null;
        target.ivZan = null;
        target.tvZan = null;
        target.tvZanNum = null;
        target.llToRelease = null;
        target.llShare = null;
        target.llWechat = null;
        target.llFriends = null;
        target.llQQ = null;
        target.llQzone = null;
        target.tvCommentTotal = null;

    }
}
