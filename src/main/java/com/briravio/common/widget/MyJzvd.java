package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

/**
 * The app's video player: the library's standard player, with switches for the fullscreen button
 * and the progress bar (hidden for live streams), a pause/resume toggle and a callback on the
 * preparing and normal states.
 */
public class MyJzvd extends JzvdStd {

    /**
     * Set by the live TV screen while it is in the foreground.
     */
    public static boolean isAlive = false;

    private PlayCallback mPlayCallback;
    private boolean mProgressVisible = true;

    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The seek bar, the two time labels and the thin bottom progress bar.
     */
    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        progressBar.setVisibility(visibility);
        currentTimeTextView.setVisibility(visibility);
        totalTimeTextView.setVisibility(visibility);
        bottomProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The library shows the bottom progress bar again on each UI state change; it stays hidden
     * while the progress is switched off.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg,
                mProgressVisible ? bottomPro : View.GONE, retryLayout);
    }

    /**
     * Pauses when currentState is playing, resumes when it is paused; other states are left alone.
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

    public void setPlayCallback(PlayCallback playCallback) {
        mPlayCallback = playCallback;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mPlayCallback != null) {
            mPlayCallback.onStatePreparing();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (mPlayCallback != null) {
            mPlayCallback.onStateNormal();
        }
    }

    public interface PlayCallback {
        void onStatePreparing();

        void onStateNormal();
    }
}
