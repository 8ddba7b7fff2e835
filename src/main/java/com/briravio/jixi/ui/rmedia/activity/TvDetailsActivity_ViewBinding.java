/*
 * Binds the layout's views into TvDetailsActivity's fields and clears them again, the ButterKnife
 * binder pattern. A constructor looks up each required view by id and type and assigns it.
 * unbind() nulls the same fields and drops the target, after which the binder refuses a second
 * call. The activity's fields and the layout ids must stay in step, because each lookup fails at
 * bind time rather than later.
 */
package com.briravio.jixi.ui.rmedia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.jixi.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * Writes straight into the activity's fields, so those fields must not be private.
 */
public class TvDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that null is how a repeated unbind is detected.
     */
    private TvDetailsActivity target;

    @UiThread
    public TvDetailsActivity_ViewBinding(TvDetailsActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view, so the views can be looked up under something other than the decor
     * view.
     */
    @UiThread
    public TvDetailsActivity_ViewBinding(TvDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The message names
        // the field.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.llShareFriends = Utils.findRequiredViewAsType(source, R.id.ll_share_friends, "field 'llShareFriends'", LinearLayout.class);
        target.llShareWechat = Utils.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'llShareWechat'", LinearLayout.class);
        target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
        target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
        // The layout must hold a NiceVideoPlayer under video_player, or binding fails here.
        target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", NiceVideoPlayer.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // The field name and the id differ: tvCommentTotal is bound from tv_comment_num.
        target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentTotal'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        // Bound as a plain View with no type check, so any view type with this id is accepted.
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        // A RecyclerView is required here; the binder only assigns it, and the adapter is set
        // elsewhere.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvDetailsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is cleared, so the activity no longer holds its views after
        // unbind.
        target.ivLeft = null;
        target.llShareFriends = null;
        target.llShareWechat = null;
        target.llShareQq = null;
        target.tvNewsTitle = null;
        target.tvNewsDate = null;
        target.tvHits = null;
        target.ivCover = null;
        target.rlCover = null;
        target.player = null;
        target.ivRight = null;
        target.tvCommentTotal = null;
        target.llContent = null;
        target.llTitle = null;
        target.bottom = null;
        target.rvList = null;
    }
}
