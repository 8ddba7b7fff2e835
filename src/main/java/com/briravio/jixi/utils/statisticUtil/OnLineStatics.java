package com.briravio.jixi.utils.statisticUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.briravio.common.utils.AppUtils;

/**
 * Watches whether the app is in the foreground (any of its activities started) and reports it
 * to the listener: alive when it comes to the front and every ALIVE_INTERVAL while it stays
 * there, the shown time in seconds when it leaves. Events arrive on the main thread.
 */
public class OnLineStatics {

    private static final long ALIVE_INTERVAL = 5 * 60 * 1000L;

    private static OnLineStatics instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLineImpl listener;
    private boolean registered;
    private int startedCount;
    private long foregroundSince;

    private final Runnable aliveTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReportAlive();
            }
            handler.postDelayed(this, ALIVE_INTERVAL);
        }
    };

    public static synchronized OnLineStatics getInstance() {
        if (instance == null) {
            instance = new OnLineStatics();
        }
        return instance;
    }

    /**
     * Sets the listener and starts watching the app's activities (once).
     */
    public void setOnLineListener(OnLineImpl listener) {
        this.listener = listener;
        if (registered) {
            return;
        }
        Context context = AppUtils.getAppContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Callbacks());
            registered = true;
        }
    }

    private void onForeground() {
        foregroundSince = System.currentTimeMillis();
        handler.removeCallbacks(aliveTask);
        handler.post(aliveTask);
    }

    private void onBackground() {
        handler.removeCallbacks(aliveTask);
        if (listener != null) {
            listener.onReportDuration(String.valueOf((System.currentTimeMillis() - foregroundSince) / 1000));
        }
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount == 0) {
                // Started before the listener was set; not counted.
                return;
            }
            startedCount--;
            if (startedCount == 0) {
                onBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
