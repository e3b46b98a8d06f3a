package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (not the real service): a small JDK HTTP server that keeps users,
 * sessions, records and the rest in memory (State, seeded from seed.json and the areas' data files) and
 * answers each path the app calls from the request and that state. The app reaches it as an HTTP proxy (the JVM's
 * http.proxyHost/http.proxyPort), so requests arrive with absolute URIs; it routes on the path and
 * ignores the host. https URLs come as CONNECT tunnels (https.proxyHost/https.proxyPort, same port) and
 * are answered with the certificate in standin.p12 (password "standin"), which the client trusts through
 * javax.net.ssl.trustStore. Routes are case-insensitive; the remaining path segments after a route are read
 * as ThinkPHP-style name/value pairs ("/banner_set/type/1" gives type=1).
 */
public final class StandInServer {
    /** A route's answer: a Map or List (sent as JSON), a String (text), byte[] (PNG), or null (404). */
    public interface Route {
        Object answer(Req r) throws Exception;
    }

    /** One area's routes; each area class registers its own. */
    public interface Routes {
        void register(StandInServer server);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final State state = new State();
    private final byte[] placeholderPng = placeholderPng();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;

    public StandInServer() {
        state.load("/standin/server/seed.json");
        for (Routes area : Arrays.asList(new AccountRoutes(), new HomeRoutes(), new PersonalRoutes(),
                new InquiryRoutes(), new RecordRoutes(), new InsuranceRoutes(), new SourceRoutes(),
                new CommonRoutes(), new OldRoutes(), new OldFragmentRoutes())) {
            area.register(this);
        }
    }

    /** Registers a route for a path such as "/index.php/User/login" or "/car/api/v1/pay/query". */
    public void route(String path, Route route) {
        if (routes.put(normalize(path), route) != null) System.err.println("stand-in server: route registered twice: " + path);
    }

    public State state() {
        return state;
    }

    public int port() {
        return front.getLocalPort();
    }

    /**
     * Starts listening on the port (0 = any free port). The port is a proxy front: CONNECT tunnels go to
     * an HTTPS server, everything else to an HTTP server; both run the same handler on one thread.
     */
    public StandInServer start(int port) throws IOException {
        ExecutorService one = Executors.newSingleThreadExecutor(r -> daemon(r, "stand-in-server"));
        InetSocketAddress local = new InetSocketAddress("127.0.0.1", 0);
        http = HttpServer.create(local, 0);
        http.createContext("/", this::handle);
        http.setExecutor(one);
        http.start();
        https = HttpsServer.create(local, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(one);
        https.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    daemon(() -> tunnel(client), "stand-in-proxy").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "stand-in-front").start();
        return this;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/server/standin.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Reads the first request head: a CONNECT is answered and piped to the HTTPS server, the rest to HTTP. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
                if (connect) c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                else server.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> pipe(server, c), "stand-in-pipe");
                back.start();
                pipe(c, server);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // connection dropped
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StandInServer().start(port);
        System.out.println("Stand-in server on 127.0.0.1:" + port + ". Point the app's JVM at it as its proxy:");
        System.out.println("  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
                + port + " -Djavax.net.ssl.trustStore=stubs/standin/server/standin.p12 -Djavax.net.ssl.trustStorePassword=standin");
        Thread.currentThread().join();
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            Map<String, String> query = new HashMap<>();
            parseForm(uri.getRawQuery(), query);
            if (path.equalsIgnoreCase("/index.php") && query.containsKey("s")) path += "/" + query.get("s");
            Req r = new Req(path, host, state);
            r.params.putAll(query);
            parseBody(ex, r);
            Object answer;
            synchronized (state) { // tests read the state from their own thread
                answer = dispatch(r);
            }
            if (answer == null) {
                System.err.println("stand-in server: no route for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "application/json; charset=utf-8",
                        Json.write(Json.obj("status", 0, "msg", "no route: " + path)).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) throws Exception {
        List<String> segments = Arrays.asList(normalize(r.path).split("/"));
        List<String> original = Arrays.asList(r.path.replaceAll("/+", "/").split("/"));
        for (int end = segments.size(); end > 1; end--) {
            Route route = routes.get(String.join("/", segments.subList(0, end)));
            if (route != null) {
                for (int k = end; k + 1 < original.size(); k += 2) r.params.putIfAbsent(original.get(k), original.get(k + 1));
                return route.answer(r);
            }
        }
        return r.path.toLowerCase().matches(".*\\.(png|jpe?g|gif)$") ? placeholderPng : null;
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) parseMultipart(body, b.group(1), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.matcher(head).find()) r.files.put(n.group(1), bytes);
            else r.params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The picture behind every image URL the server hands out: a plain grey square. */
    private static byte[] placeholderPng() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, Color.GRAY.getRGB());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
