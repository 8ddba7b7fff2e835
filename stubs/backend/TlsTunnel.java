// Stands in for the https side of the app's outside services (e.g. the weather API): the backend replacement as an
// https proxy. It answers CONNECT for any host, terminates TLS with a certificate for that host signed by a CA that
// the JDK's keytool makes at run time in a given folder (ca.p12 there is the trust store), and hands the decrypted
// requests on to the plain HTTP server, which answers by path and query whatever the host.
package backend;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** CONNECT host:port on its own port; TLS per host; the inner requests go to the HTTP server's port. */
final class TlsTunnel {

    static final String PASSWORD = "backend";

    private final File dir;
    private final int httpPort;
    private final Map<String, SSLContext> contexts = new HashMap<>();
    private ServerSocket listener;

    TlsTunnel(File dir, int httpPort) {
        this.dir = dir;
        this.httpPort = httpPort;
    }

    /** Makes the CA and the server key once (kept in the folder), then listens on 127.0.0.1. Returns the port. */
    synchronized int start() throws IOException {
        dir.mkdirs();
        if (!new File(dir, "ca.p12").exists()) {
            keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=backend replacement CA",
                    "-ext", "bc:c", "-validity", "3650", "-keystore", "ca.p12");
        }
        if (!new File(dir, "host.csr").exists()) {
            keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-dname", "CN=backend replacement",
                    "-validity", "3650", "-keystore", "host.p12");
            keytool("-certreq", "-alias", "host", "-keystore", "host.p12", "-file", "host.csr");
        }
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-tls");
        accept.setDaemon(true);
        accept.start();
        return listener.getLocalPort();
    }

    File trustStore() {
        return new File(dir, "ca.p12");
    }

    synchronized void stop() {
        try {
            if (listener != null) {
                listener.close();
            }
        } catch (IOException e) {
            // Already closed.
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            String head = readHead(socket.getInputStream());
            String[] line = head.split("\r\n", 2)[0].split(" ");
            OutputStream out = socket.getOutputStream();
            if (line.length < 2 || !line[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host = line[1].contains(":") ? line[1].substring(0, line[1].lastIndexOf(':')) : line[1];
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket tls = (SSLSocket) context(host).getSocketFactory()
                    .createSocket(socket, host, socket.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            try (Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), httpPort)) {
                daemon(() -> pipe(tls, plain));
                pipe(plain, tls);
            }
        } catch (Exception e) {
            // The client went away or refused the handshake; nothing to answer.
        }
    }

    /** The TLS context for one host: its certificate is made (once, kept in the folder) on first use. */
    private synchronized SSLContext context(String host) throws Exception {
        SSLContext context = contexts.get(host);
        if (context != null) {
            return context;
        }
        String file = host.replaceAll("[^A-Za-z0-9.-]", "_") + ".cer";
        if (!new File(dir, file).exists()) {
            String san = host.matches("[0-9.]+|.*:.*") ? "ip:" + host : "dns:" + host;
            keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-infile", "host.csr", "-outfile", file,
                    "-ext", "SAN=" + san, "-validity", "3650");
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate leaf;
        try (InputStream in = new FileInputStream(new File(dir, file))) {
            leaf = factory.generateCertificate(in);
        }
        KeyStore hostStore = load("host.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("host", (PrivateKey) hostStore.getKey("host", PASSWORD.toCharArray()), PASSWORD.toCharArray(),
                new Certificate[]{leaf, load("ca.p12").getCertificate("ca")});
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        contexts.put(host, context);
        return context;
    }

    private KeyStore load(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + ": " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The request line and headers of the CONNECT request, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) != -1) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // One side closed.
        } finally {
            try {
                to.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-tls");
        thread.setDaemon(true);
        thread.start();
    }
}
