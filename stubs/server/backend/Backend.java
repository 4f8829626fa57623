// Backend stand-in (not part of the app): a small HTTP server that plays the app's API host, its
// web pages and its media host, with in-memory state seeded from stubs/server/seed.json.
// The app reaches it through its test base (Deployment.isRelease = false) and the JVM's proxy
// settings (http.proxyHost / http.proxyPort), so no address is written into the app.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** A route's work: returns a Map or List (JSON), an {@link Html} page, or a {@link Bytes} body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A web page. */
    public static final class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    /** A raw body with its content type. */
    public static final class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final boolean media;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, boolean media, String path, Handler handler) {
            this.method = method;
            this.media = media;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start())));
                re.append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(re.toString());
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private long clockOffset;
    private final java.util.concurrent.atomic.AtomicLong started = new java.util.concurrent.atomic.AtomicLong();
    private final java.util.concurrent.atomic.AtomicLong finished = new java.util.concurrent.atomic.AtomicLong();
    /** Messages the stand-in "sends" (SMS, e-mail): each {kind, to, text, ...}, newest last. */
    public final List<Map<String, Object>> outbox = new ArrayList<>();
    public final Map<String, Object> seed;

    public final Accounts accounts;
    public final Catalog catalog;
    public final Badges badges;
    public final Pages pages;
    public final Products products;
    public final Content content;
    public final Coupons coupons;
    public final Ledger ledger;
    public final Credit credit;
    public final Media media;
    public final Invites invites;

    @SuppressWarnings("unchecked")
    public Backend(int port) throws IOException {
        seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        badges = new Badges(this);
        pages = new Pages(this);
        products = new Products(this);
        content = new Content(this);
        coupons = new Coupons(this);
        ledger = new Ledger(this);
        credit = new Credit(this);
        media = new Media(this);
        invites = new Invites(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a stand-in on the given port (0 = any free one). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Routes the JVM's plain HTTP through this stand-in, as a device's proxy setting would. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on port " + b.port());
    }

    /** Registers a route on the API/web host; {name} takes one path segment, {name*} the rest. */
    public void route(String method, String path, Handler h) {
        routes.add(new Route(method, false, path, h));
    }

    /** Registers a route on the media host. */
    public void mediaRoute(String method, String path, Handler h) {
        routes.add(new Route(method, true, path, h));
    }

    // ---- clock ----

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void advanceDays(int days) {
        clockOffset += days * 86400000L;
    }

    public static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    public static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---- helpers for modules ----

    /** A map built from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The list envelope the app parses (ListModel): count and results. */
    public static Map<String, Object> list(List<?> items) {
        return obj("count", items.size(), "next", null, "previous", null, "results", items);
    }

    /** One page of items, by the request's page (1-based) and page_size (default 20). */
    public static Map<String, Object> page(Req r, List<?> items) {
        int size = r.intParam("page_size", 20);
        int page = r.intParam("page", 1);
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(items.size(), from + size);
        Map<String, Object> m = list(new ArrayList<>(items.subList(from, to)));
        m.put("count", items.size());
        return m;
    }

    /** An image list with one URL, as the app's "images" fields hold. */
    public static Map<String, Object> images(String url) {
        List<Object> l = new ArrayList<>();
        if (url != null) {
            l.add(obj("url", url));
        }
        return list(l);
    }

    public static Map<String, Object> pair(int code, String message) {
        return obj("code", code, "message", message);
    }

    public synchronized void send(String kind, String to, String text) {
        outbox.add(obj("kind", kind, "to", to, "text", text, "time", time(now())));
        System.out.println("[backend " + kind + " to " + to + "] " + text);
    }

    // ---- serving ----

    /** Requests answered so far, counting one still being answered as half done. */
    public long served() {
        return started.get() + finished.get();
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return started.get() != finished.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        started.incrementAndGet();
        try {
            answer(ex);
        } finally {
            finished.incrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Object result;
            synchronized (this) {
                result = dispatch(ex);
            }
            status = 200;
            if (result instanceof Html) {
                body = ((Html) result).text.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (result instanceof Bytes) {
                body = ((Bytes) result).data;
                type = ((Bytes) result).type;
            } else {
                body = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = Json.write(obj("detail", e.detail)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(obj("detail", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The app sends "Connection: close"; answering so keeps the JDK from reusing the closed socket.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        }
        boolean media = host.contains("media");
        String path = ex.getRequestURI().getRawPath();
        byte[] raw = readAll(ex.getRequestBody());
        for (Route route : routes) {
            if (route.media != media || !route.method.equals(ex.getRequestMethod())) {
                continue;
            }
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                Req r = new Req(this, ex, raw);
                for (int i = 0; i < route.names.size(); i++) {
                    r.path.put(route.names.get(i), Req.decode(m.group(i + 1)));
                }
                return route.handler.handle(r);
            }
        }
        throw new HttpError(404, "Not found.");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
