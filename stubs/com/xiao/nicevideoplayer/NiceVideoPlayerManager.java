// Stand-in for NiceVideoPlayer's manager (com.xiao.nicevideoplayer, not served here): remembers the
// player that started last, releases it, and leaves its full screen on back.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    /** A newly started player stops the one that played before it. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player && player != null) {
            NiceVideoPlayer old = current;
            current = null;
            old.releasePlayer();
        }
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer old = current;
            current = null;
            old.releasePlayer();
        }
    }

    /** True when back was used to leave the current player's full screen. */
    public boolean onBackPressd() {
        if (current != null && current.isFullScreen()) {
            current.exitFullScreen();
            return true;
        }
        return false;
    }
}
