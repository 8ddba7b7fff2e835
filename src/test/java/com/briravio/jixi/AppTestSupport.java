package com.briravio.jixi;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What the start command and the tests share: the backend replacement on this machine, reached through the JVM's
 * proxy setting, and running the main looper forward while the replacement answers on its own thread.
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
}
