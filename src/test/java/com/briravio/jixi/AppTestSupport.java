package com.briravio.jixi;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What the start command and the tests share: the backend replacement on this machine, reached through the JVM's
 * proxy setting, and running the main looper forward while the replacement answers on its own thread.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static synchronized void startServer() {
    }

    /** Runs the main looper forward by the given time, letting network answers arrive in between. */
    public static void idle(Duration duration) throws InterruptedException {
        long steps = Math.max(1, duration.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
