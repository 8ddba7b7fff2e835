// Stand-in for the devlin_n video player's VideoViewManager (com.devlin_n.videoplayer, not served
// here): remembers the view that started last and hands it back presses.
package com.devlin_n.videoplayer.player;

public class VideoViewManager {
    private static VideoViewManager instance;
    private IjkVideoView current;

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (instance == null) {
            instance = new VideoViewManager();
        }
        return instance;
    }

    IjkVideoView getCurrentVideoPlayer() {
        return current;
    }

    /** A newly started view stops the one that played before it. */
    void setCurrentVideoPlayer(IjkVideoView player) {
        if (current != null && current != player && player != null) {
            IjkVideoView old = current;
            current = null;
            old.release();
        }
        current = player;
    }

    /** True when the current view used the back press (it left full screen). */
    public boolean onBackPressed() {
        return current != null && current.onBackPressed();
    }
}
