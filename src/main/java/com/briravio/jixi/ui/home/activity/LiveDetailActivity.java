/*
 * Plays one scenic live stream taken from a ScenicLiveListBean entry. actionStar puts the entry
 * into the Intent under "intent_param", and initView reads it back to set the title, the cover
 * image and the player source. The IJK media engine is set on Jzvd before the source. onStop
 * releases every video, and Back first gives the player a chance to handle it.
 */
package com.briravio.jixi.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.jixi.R;
import com.briravio.jixi.ui.home.bean.ScenicLiveListBean;

/**
 * One scenic live stream: its title above the player, which shows the cover and plays the
 * stream's url.
 */
public class LiveDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;

    /**
     * The entry travels as a Serializable extra and initView casts it back with
     * getSerializableExtra, so its type must stay Serializable.
     */
    public static void actionStar(Context context, ScenicLiveListBean.ContentBean.RslistBean bean) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("intent_param", bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        ScenicLiveListBean.ContentBean.RslistBean bean =
                (ScenicLiveListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        topBar.setTitle(bean.getTitle());
        // setMediaInterface is static, so it switches the engine for every Jzvd player in the app,
        // not just this one.
        Jzvd.setMediaInterface(new JZMediaIjk());
        videoPlayer.setFullscreenButtonVisible(true);
        // The cover is loaded into the player's own thumb view from the entry's thumb.
        imageLoader.displayImage(bean.getThumb(), videoPlayer.thumbImageView);
        // The player is set up at its normal size in the layout; the fullscreen button shown above
        // lets the user switch to full screen.
        videoPlayer.setUp(new JZDataSource(bean.getUrl(), bean.getTitle()), Jzvd.SCREEN_WINDOW_NORMAL);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // releaseAllVideos is static and stops every Jzvd player, so the stream does not keep
        // playing once the screen is hidden.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled Back itself, for example by leaving full
        // screen; the activity then stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
}
