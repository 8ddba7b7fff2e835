// Stands in for the app's servers (the news CMS behind apps/index.php, its older member API, the volunteer gateway,
// the weather and phone-number look-ups): a small in-process HTTP server on 127.0.0.1. The app reaches it through the
// JVM proxy setting (http.proxyHost/http.proxyPort), so it answers by path and query whatever host a request names;
// https requests come as CONNECT to a second port (https.proxyHost/https.proxyPort, see TlsTunnel).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The backend replacement: {@code new BackendServer().start()}, then {@link #port()}. */
public final class BackendServer {

    private final Store store = new Store();
    private final Router router = new Router(store);
    private HttpServer server;
    private ExecutorService executor;
    private TlsTunnel tunnel;
    private int tlsPort;

    /** Starts listening on 127.0.0.1 on a free port. */
    public synchronized BackendServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /**
     * Also answers CONNECT (https through the proxy) on a second port, with certificates made by keytool in dir; the
     * returned port is that one. The trust store that accepts them is {@link #trustStore()} (PKCS12,
     * password {@link #TLS_PASSWORD}).
     */
    public synchronized int startTls(File dir) throws IOException {
        if (tunnel == null) {
            tunnel = new TlsTunnel(dir, port());
            tlsPort = tunnel.start();
        }
        return tlsPort;
    }

    public static final String TLS_PASSWORD = TlsTunnel.PASSWORD;

    public synchronized File trustStore() {
        return tunnel.trustStore();
    }

    public synchronized void stop() {
        if (tunnel != null) {
            tunnel.stop();
            tunnel = null;
        }
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Reply reply = router.route(request);
            if (request.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", Request.SESSION_COOKIE + "=" + request.newSession
                        + "; Path=/" + (request.newSession.isEmpty() ? "; Max-Age=0" : ""));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
