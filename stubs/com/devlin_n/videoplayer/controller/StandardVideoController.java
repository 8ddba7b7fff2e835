// Stand-in for the devlin_n video player's StandardVideoController (com.devlin_n.videoplayer, not served
// here): a view over the picture with the thumb image, a title, a "live" mark, a play/pause button
// and a full-screen button, driving the IjkVideoView it is set on.
package com.devlin_n.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devlin_n.videoplayer.player.IjkVideoView;

/**
 * This stub draws no seek bar and no played or total time, unlike the player library's
 * StandardVideoController, which shows both; playback can only be started, paused and moved in or
 * out of full screen from here.
 */
public class StandardVideoController extends FrameLayout {
    private final ImageView thumb;
    private final TextView title;
    private final TextView live;
    private final TextView playPause;
    private final TextView fullScreen;
    private IjkVideoView player;

    public StandardVideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(dp(12), dp(10), dp(12), dp(10));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setBackgroundColor(0x66000000);
        playPause = button(context, "播放");
        bottom.addView(playPause, new LinearLayout.LayoutParams(dp(64), dp(40)));
        live = button(context, "直播");
        live.setVisibility(GONE);
        bottom.addView(live, new LinearLayout.LayoutParams(0, dp(40), 1));
        fullScreen = button(context, "全屏");
        bottom.addView(fullScreen, new LinearLayout.LayoutParams(dp(64), dp(40)));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        thumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
            }
        });
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isFullScreen()) {
                    player.stopFullScreen();
                } else {
                    player.startFullScreen();
                }
            }
        });
    }

    /** A live stream: the bar shows the live mark. */
    public void setLive(boolean isLive) {
        live.setVisibility(isLive ? VISIBLE : GONE);
    }

    /** The image shown until the video plays. */
    public ImageView getThumb() {
        return thumb;
    }

    public void setMediaPlayer(IjkVideoView player) {
        this.player = player;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void onPlaying() {
        thumb.setVisibility(GONE);
        playPause.setText("暂停");
    }

    public void onPaused() {
        playPause.setText("播放");
    }

    public void onStopped() {
        thumb.setVisibility(VISIBLE);
        playPause.setText("播放");
    }

    public void onFullScreenChanged(boolean isFullScreen) {
        fullScreen.setText(isFullScreen ? "退出" : "全屏");
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
