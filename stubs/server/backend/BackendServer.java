/*
 * Each connection carries one request. serve reads it, and for CONNECT it sends 200, turns the
 * same socket into the server side of a TLS session, and reads a single request inside that
 * session. answer then replies with Connection: close and the reason OK whatever the status, so a
 * 404 or 500 shows only in the status code and the JSON body. dispatch tries routes in the order
 * they were registered, and the first route whose method and whole path match wins.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine.
 * The app keeps its own (fake) URLs; the JVM's proxy settings point every request at this server
 * ({@link #pointJvmAtThis()}): plain http arrives with an absolute URI, https arrives as CONNECT and
 * is answered over TLS with a certificate this server makes for the app's hosts. Requests are routed
 * by path alone (the hosts differ from file to file). Replies are {code, msg, data}.
 */
public class BackendServer {
    /** The https hosts the app names (a wildcard on a top-level name is refused by clients). */
    private static final String HOSTS = "dns:api-cn.faceplusplus.com,dns:api.app.example,dns:api.appservice.example,"
            + "dns:api.autorepair.example,dns:api.carservice.example,dns:api.courseapp.example,"
            + "dns:api.courses.example,dns:api.diagnosis-service.example,dns:api.diagnostics.example,"
            + "dns:api.emission-service.example,dns:api.ordercenter.example,dns:api.repairshop.example,"
            + "dns:api.sample-service.example,dns:api.service.example,dns:api.shop.example,"
            + "dns:api.store-service.example,dns:api.store.example,dns:api.vendor.example,dns:apis.map.qq.com,"
            + "dns:h5.shop.example,dns:localhost,dns:pv.sohu.com,dns:video.example";

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private SSLContext tls;
    private final Store store;

    public BackendServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        store = Store.seeded();
        Api.register(this, store);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        server.start();
        System.out.println("backend stand-in on 127.0.0.1:" + server.port() + " (http and https proxy)");
        Thread.currentThread().join();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public Store store() {
        return store;
    }

    public BackendServer start() {
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The setting: every http and https request of this JVM goes through this server. */
    public void pointJvmAtThis() throws Exception {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    public static void clearJvmSetting() {
        for (String k : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"}) {
            System.clearProperty(k);
        }
    }

    interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-zA-Z]+}", "([^/]+)"));
            this.handler = handler;
        }
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(Socket s) {
        try (Socket client = s) {
            InputStream in = client.getInputStream();
            Request r = Request.read(in);
            if (r == null) {
                return;
            }
            if ("CONNECT".equals(r.method)) {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                try (SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    Request inner = Request.read(ssl.getInputStream());
                    if (inner != null) {
                        answer(inner, ssl.getOutputStream());
                    }
                }
                return;
            }
            answer(r, client.getOutputStream());
        } catch (Exception e) {
            System.err.println("backend: " + e);
        }
    }

    private void answer(Request r, OutputStream out) throws IOException {
        Object reply;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            reply = dispatch(r);
            if (reply == null) {
                status = 404;
                reply = Api.reply(404, "no such path: " + r.path, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Api.reply(500, String.valueOf(e), null);
        }
        if (reply instanceof byte[]) {
            type = "application/octet-stream";
        }
        byte[] body = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    Object dispatch(Request r) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches()) {
                r.vars = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) {
                    r.vars.add(URLDecoder.decode(m.group(i), "UTF-8"));
                }
                System.out.println("backend: " + r.method + " " + r.path);
                return route.handler.handle(r);
            }
        }
        System.out.println("backend: no route for " + r.method + " " + r.path);
        return null;
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore(), PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        }
        return tls;
    }

    private static final char[] PASSWORD = "backend".toCharArray();

    /** A self-signed certificate for the app's hosts, made once per machine with the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "evvibex-backend-" + Math.abs(HOSTS.hashCode()) + ".p12");
        if (!file.exists()) {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    /** One HTTP request: request line, headers, body (by Content-Length or chunked). */
    static final class Request {
        String method;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        List<String> vars;

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request r = new Request();
            String[] parts = line.split(" ");
            r.method = parts[0];
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) {
                    r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            if ("CONNECT".equals(r.method)) {
                r.path = parts[1];
                return r;
            }
            URI uri = URI.create(parts[1]);
            r.path = uri.getRawPath().replaceAll("//+", "/");
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                    r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String length = r.headers.get("content-length");
            if (length != null) {
                r.body = in.readNBytes(Integer.parseInt(length));
            } else if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                    all.write(in.readNBytes(n));
                    readLine(in);
                }
                readLine(in);
                r.body = all.toByteArray();
            }
            return r;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) {
                if (c == '\n') {
                    return b.toString("ISO-8859-1").replaceAll("\r$", "");
                }
                b.write(c);
            }
            return b.size() == 0 ? null : b.toString("ISO-8859-1");
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String var(int i) {
            return vars.get(i);
        }

        String token() {
            String t = headers.get("authorization");
            return t == null ? "" : t;
        }
    }
}
