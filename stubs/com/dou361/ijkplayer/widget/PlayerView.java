// Stand-in for the dou361 ijkplayer PlayerView (com.dou361.ijkplayer, not served here; its IJK engine
// isn't either): plays a URL in an android.widget.VideoView (android.media.MediaPlayer) put into the
// screen's root view: into the ViewGroup with id "app_video_box" when the layout has one, else at the
// top of the root view. The last created player is kept for getInstance().
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class PlayerView {
    private static PlayerView instance;

    /** The view the player was built on (the screen's root view). */
    public View rootView;

    private final Activity activity;
    private final VideoView videoView;
    private String playSource;
    private int currentPosition;
    private boolean sourceSet;
    private boolean playing;

    public PlayerView(Activity activity, View rootView, int unused) {
        this.activity = activity;
        this.rootView = rootView;
        videoView = new VideoView(activity);
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = id != 0 ? rootView.findViewById(id) : null;
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rootView instanceof ViewGroup) {
            int height = (int) (200 * activity.getResources().getDisplayMetrics().density);
            ((ViewGroup) rootView).addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        instance = this;
    }

    public static PlayerView getInstance() {
        return instance;
    }

    /** Called when the screen turns; a subclass shows or hides its own bars here. */
    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Where the time text sits (0 portrait, 1 landscape); this player shows no time text. */
    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    /** Scaling is left to VideoView, which keeps the aspect ratio. */
    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        videoView.setEnabled(!forbidTouch);
        return this;
    }

    /** This player has no stream (quality) list to hide. */
    public PlayerView hideSteam(boolean hideSteam) {
        return this;
    }

    /** This player has no centre play button to hide. */
    public PlayerView hideCenterPlayer(boolean hideCenterPlayer) {
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.playSource = url;
        currentPosition = 0;
        sourceSet = false;
        return this;
    }

    public PlayerView startPlay() {
        if (playSource != null) {
            if (!sourceSet) {
                videoView.setVideoURI(Uri.parse(playSource));
                sourceSet = true;
            }
            videoView.start();
            playing = true;
        }
        return this;
    }

    public PlayerView stopPlay() {
        videoView.stopPlayback();
        sourceSet = false;
        playing = false;
        currentPosition = 0;
        return this;
    }

    public PlayerView onPause() {
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
        return this;
    }

    public PlayerView onResume() {
        if (playing) {
            videoView.seekTo(currentPosition);
            videoView.start();
        }
        return this;
    }

    public PlayerView onDestroy() {
        stopPlay();
        if (instance == this) {
            instance = null;
        }
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        toggleProcessDurationOrientation();
        return this;
    }

    /** In landscape, back turns the screen to portrait and is used up; otherwise it is not. */
    public boolean onBackPressed() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
