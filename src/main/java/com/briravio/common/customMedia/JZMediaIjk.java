package com.briravio.common.customMedia;

import android.media.MediaPlayer;

import cn.jzvd.JZMediaSystem;

/**
 * The players' media engine, on the platform MediaPlayer (the library's JZMediaSystem).
 * isLoop repeats the video when it ends; isNoRelease keeps the player alive through release
 * calls, until it is set back to false.
 */
public class JZMediaIjk extends JZMediaSystem {

    public boolean isLoop = false;
    public boolean isNoRelease = false;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(isLoop);
        super.onPrepared(mediaPlayer);
    }

    @Override
    public void release() {
        if (isNoRelease) {
            return;
        }
        super.release();
    }
}
