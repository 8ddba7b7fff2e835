// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, not served here; its IJK engine isn't either):
// a FrameLayout playing a URL in an android.widget.VideoView (android.media.MediaPlayer), with a
// TxVideoPlayerController laid over it, full screen by moving the picture into the activity's content
// view, and the last position per URL remembered while the app runs.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    /** The IJK engine is not available; every type plays on android.media.MediaPlayer. */
    public static final int TYPE_IJK = 111;

    /**
     * Positions are kept only in this static map, so they are lost when the process ends, whereas
     * NiceVideoPlayer saves them in SharedPreferences so they survive a restart.
     */
    private static final Map<String, Integer> LAST_POSITIONS = new HashMap<>();

    private final FrameLayout container;
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean continueFromLastPosition = true;
    private boolean sourceSet;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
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
                if (url != null) {
                    LAST_POSITIONS.remove(url);
                }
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

    public void setPlayerType(int playerType) {
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        sourceSet = false;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (!sourceSet) {
            videoView.setVideoURI(Uri.parse(url), headers);
            sourceSet = true;
            Integer last = LAST_POSITIONS.get(url);
            if (continueFromLastPosition && last != null) {
                videoView.seekTo(last);
            }
        }
        videoView.start();
        if (controller != null) {
            controller.onPlaying();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            savePosition();
            if (controller != null) {
                controller.onPaused();
            }
        }
    }

    public void restart() {
        start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void releasePlayer() {
        if (sourceSet) {
            savePosition();
            videoView.stopPlayback();
            sourceSet = false;
        }
        if (fullScreen) {
            exitFullScreen();
        }
        if (controller != null) {
            controller.onStopped();
        }
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }

    boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the picture and its controller over the whole activity, in landscape. */
    void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null) {
            return;
        }
        // Only the picture is moved and the screen turned to landscape; NiceVideoPlayer also hides
        // the action bar and makes the window full screen, which is not done here, nor undone in
        // exitFullScreen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreen = true;
        if (controller != null) {
            controller.onFullScreenChanged(true);
        }
    }

    void exitFullScreen() {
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

    private void savePosition() {
        if (url != null) {
            LAST_POSITIONS.put(url, videoView.getCurrentPosition());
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
