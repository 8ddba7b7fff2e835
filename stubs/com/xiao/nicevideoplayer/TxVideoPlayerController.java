// Stand-in for NiceVideoPlayer's TxVideoPlayerController (com.xiao.nicevideoplayer, not served here):
// a view over the picture with the cover image, a title, a play/pause button and a full-screen button,
// driving the NiceVideoPlayer it is set on.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only play/pause and full screen are offered here; the library's controller also has a seek bar,
 * played and total time, a loading view and gestures for brightness, volume and seeking, none of
 * which exist in this class.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final TextView title;
    private final TextView playPause;
    private final TextView fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(dp(12), dp(10), dp(12), dp(10));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setBackgroundColor(0x66000000);
        playPause = button(context, "播放");
        bottom.addView(playPause, new LinearLayout.LayoutParams(0, dp(40), 1));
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
                    player.restart();
                }
            }
        });
        cover.setOnClickListener(new OnClickListener() {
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
                    player.exitFullScreen();
                } else {
                    player.enterFullScreen();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setFullIconVisible(boolean visible) {
        fullScreen.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The cover shown until the video plays. */
    public ImageView imageView() {
        return cover;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlaying() {
        cover.setVisibility(GONE);
        playPause.setText("暂停");
    }

    void onPaused() {
        playPause.setText("播放");
    }

    void onStopped() {
        cover.setVisibility(VISIBLE);
        playPause.setText("播放");
    }

    void onFullScreenChanged(boolean isFullScreen) {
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
