package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

/**
 * The app's video player: JzvdStd with a switchable progress bar and fullscreen button,
 * pause/resume from code, and a callback for the preparing and normal states.
 */
public class MyJzvd extends JzvdStd {

    /**
     * Set by the live TV screen: true while it is shown (onResume to onStop).
     */
    public static boolean isAlive;

    private boolean progressVisible = true;
    private PlayCallback playCallback;

    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the seek bar, both time texts and the thin bottom progress bar (live streams
     * have no length).
     */
    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        progressBar.setVisibility(visibility);
        currentTimeTextView.setVisibility(visibility);
        totalTimeTextView.setVisibility(visibility);
        if (!visible) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses when playing, resumes when paused; any other state is left alone.
     */
    public void pauseOrResume() {
        if (currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            JZMediaManager.start();
            onStatePlaying();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg,
                progressVisible ? bottomPro : View.GONE, retryLayout);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (playCallback != null) {
            playCallback.onStatePreparing();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (playCallback != null) {
            playCallback.onStateNormal();
        }
    }

    public interface PlayCallback {
        void onStatePreparing();

        void onStateNormal();
    }
}
