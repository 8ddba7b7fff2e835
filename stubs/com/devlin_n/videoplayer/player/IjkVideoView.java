// Stand-in for IjkVideoView (com.devlin_n.videoplayer, not served here; its IJK engine isn't either):
// a FrameLayout playing a URL in an android.widget.VideoView (android.media.MediaPlayer) under a
// StandardVideoController; full screen moves the picture into the activity's content view, and the
// float window shows it in a small overlay window through the WindowManager.
package com.devlin_n.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.devlin_n.videoplayer.controller.StandardVideoController;

/**
 * The picture and its controller sit in one black container that moves between three parents: this
 * view, the activity's content view in full screen, or an overlay window while floating.
 * fullScreen and floating record which, and floating first leaves full screen. setUrl only clears
 * sourceSet, and start hands the URI to the VideoView only when it is clear, so start after pause
 * resumes in place. A player error also clears it, so the next start reloads. start registers this
 * view with VideoViewManager, which releases any other view. release stops playback, returns the
 * container, tells the controller and unregisters. Full screen turns the activity landscape, and
 * back returns it to portrait.
 */
public class IjkVideoView extends FrameLayout {
    private final FrameLayout container;
    private final VideoView videoView;
    private StandardVideoController controller;
    private String url;
    private boolean sourceSet;
    private boolean fullScreen;
    private boolean floating;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        container.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (controller != null) {
                    controller.onPlaying();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (controller != null) {
                    controller.onStopped();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                sourceSet = false;
                if (controller != null) {
                    controller.onStopped();
                }
                return true;
            }
        });
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setMediaPlayer(this);
        container.addView(controller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IjkVideoView setUrl(String url) {
        this.url = url;
        sourceSet = false;
        return this;
    }

    public IjkVideoView setTitle(String title) {
        if (controller != null) {
            controller.setTitle(title);
        }
        return this;
    }

    public void start() {
        if (url == null) {
            return;
        }
        VideoViewManager.instance().setCurrentVideoPlayer(this);
        if (!sourceSet) {
            videoView.setVideoURI(Uri.parse(url));
            sourceSet = true;
        }
        videoView.start();
        if (controller != null) {
            controller.onPlaying();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            if (controller != null) {
                controller.onPaused();
            }
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        if (sourceSet) {
            videoView.stopPlayback();
            sourceSet = false;
        }
        if (floating) {
            stopFloatWindow();
        }
        if (fullScreen) {
            stopFullScreen();
        }
        if (controller != null) {
            controller.onStopped();
        }
        if (VideoViewManager.instance().getCurrentVideoPlayer() == this) {
            VideoViewManager.instance().setCurrentVideoPlayer(null);
        }
    }

    /** Shows the picture in a small window over other apps (needs the overlay permission). */
    public void startFloatWindow() {
        if (floating) {
            return;
        }
        if (fullScreen) {
            stopFullScreen();
        }
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = getResources().getDisplayMetrics().widthPixels * 3 / 5;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, width * 9 / 16,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        removeView(container);
        wm.addView(container, lp);
        floating = true;
    }

    private void stopFloatWindow() {
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        floating = false;
    }

    /** Leaves full screen if the picture is in it; true when it did. */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the picture and its controller over the whole activity, in landscape. */
    public void startFullScreen() {
        Activity activity = activity();
        if (fullScreen || floating || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreen = true;
        if (controller != null) {
            controller.onFullScreenChanged(true);
        }
    }

    public void stopFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) {
            return;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = false;
        if (controller != null) {
            controller.onFullScreenChanged(false);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
