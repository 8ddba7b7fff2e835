package com.briravio.jixi;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.briravio.common.net.RetrofitApi;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What the start command and the tests share: the backend replacement on this machine, reached through the JVM's
 * proxy setting, and running the main looper forward while the replacement answers on its own thread; a pull on a
 * refresh layout.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the backend replacement once per JVM (its port is kept in the system property backend.port, so a test
     * class loaded by another Robolectric sandbox reuses it) and points the JVM's http and https proxies at it. For
     * https it answers CONNECT with certificates made at run time under target/backend-tls, whose CA becomes the
     * JVM's trust store.
     */
    public static synchronized void startServer() {
        if (System.getProperty("backend.port") == null) {
            try {
                BackendServer server = new BackendServer().start();
                int httpsPort = server.startTls(new File("target/backend-tls").getAbsoluteFile());
                System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.TLS_PASSWORD);
                System.setProperty("backend.httpsPort", String.valueOf(httpsPort));
                System.setProperty("backend.port", String.valueOf(server.port()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", System.getProperty("backend.httpsPort"));
    }

    /** Runs the main looper forward by the given time, letting network answers arrive in between (real time too). */
    public static void idle(Duration duration) throws InterruptedException {
        long steps = Math.max(1, duration.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Points the app's Retrofit requests at the given port; pooled connections to the last one are dropped. */
    public static void proxyTo(int port) throws ReflectiveOperationException {
        System.setProperty("http.proxyPort", String.valueOf(port));
        Field retrofit = RetrofitApi.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).connectionPool().evictAll();
    }

    /**
     * Pulls a refresh layout down (refresh) or up (load more) from its lower part (below a banner at the top, which
     * keeps a touch for itself) and lets the answer arrive.
     */
    public static void pull(View layout, boolean down) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 3 / 4f;
        float to = down ? y + 1500 : y - 1500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (y + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
        idle(Duration.ofSeconds(2));
    }
}
