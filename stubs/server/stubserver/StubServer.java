// Backend stand-in (stubs/server): a small working replacement of the app's https://service.example/api/...
// and /Home/... pages, on the JDK HttpsServer with Gson. Data lives in memory, seeded from stubs/server/seed.json.
// StubServer.start() starts it once per JVM on 127.0.0.1:443, with the key the build makes in target/stubserver.p12
// (the store the tests trust), and plain HTTP on :80 for the image and file links in its data
// (-Dstubserver.port, -Dstubserver.tlsPort, -Dstubserver.seed);
// reset() reloads the seed. This file: lifecycle, request parsing, router and JSON helpers; routes in Api and Catalog.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject db;
    static final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Random RND = new Random();
    static final List<Object[]> ROUTES = new ArrayList<>();
    static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    static String seedPath = "stubs/server/seed.json";
    private static StubServer running;
    final HttpServer http, https;

    /** Loads the seed and listens on port and tlsPort (0 = any free port) of the address service.example has in stubs/hosts. */
    public StubServer(int port, int tlsPort, String seed) throws IOException {
        synchronized (StubServer.class) {
            if (ROUTES.isEmpty()) { Api.routes(); Catalog.routes(); }
            seedPath = seed;
            load(seed);
        }
        http = listen(HttpServer.create(new InetSocketAddress(InetAddress.getByName("service.example"), port), 0));
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("service.example"), tlsPort), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https = listen(secure);
        System.out.println("[stubserver] listening on " + http.getAddress() + " and https " + https.getAddress() + ", seed " + seed);
    }

    HttpServer listen(HttpServer server) {
        server.createContext("/", this::serve);
        // Several connections at once, as a real backend takes them; dispatch itself is synchronized.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** The TLS context of the key in javax.net.ssl.trustStore (target/stubserver.p12, made by the build). */
    static javax.net.ssl.SSLContext tls() throws IOException {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubserver").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubserver.p12"))) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, pass);
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Made once now, before a Robolectric sandbox puts Conscrypt first among the JVM's providers:
            // the JDK's TLS classes, which this server uses, can't set themselves up on Conscrypt's EC parameters.
            context.createSSLEngine();
            return context;
        } catch (java.security.GeneralSecurityException e) { throw new IOException(e); }
    }

    /** Starts the server once per JVM (ports from -Dstubserver.port and -Dstubserver.tlsPort, default 80 and 443) and returns it. */
    public static synchronized StubServer start() {
        return start(Integer.getInteger("stubserver.port", 80), Integer.getInteger("stubserver.tlsPort", 443),
                System.getProperty("stubserver.seed", seedPath));
    }

    public static synchronized StubServer start(int port, int tlsPort, String seed) {
        if (running == null) try { running = new StubServer(port, tlsPort, seed); } catch (IOException e) { throw new UncheckedIOException(e); }
        return running;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        synchronized (StubServer.class) { if (running == this) running = null; }
    }

    /** Drops all state (users made, tokens, codes, orders, uploads...) and reloads the seed. */
    public static synchronized void reset() { load(seedPath); }

    /** The last verification code sent to this phone, or null. */
    public static synchronized String lastCode(String phone) { return codes.get(phone); }

    /** A fresh login token for the user with this phone (as if logged in), or null. */
    public static synchronized String login(String phone) {
        JsonObject u = find("users", "phone", phone);
        return u == null ? null : token(u);
    }

    /** Sets an order's status as the payment/back office would ("20" paid, "22", "25", "40"). */
    public static synchronized void setOrderStatus(String orderId, String status) {
        get("orders", orderId).addProperty("status", status);
    }

    /** The live data (one array per kind, as in seed.json); change it only under synchronized (StubServer.class). */
    public static synchronized JsonObject data() { return db; }

    static void load(String path) {
        try { db = JsonParser.parseString(Files.readString(Path.of(path), UTF_8)).getAsJsonObject(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        codes.clear(); tokens.clear(); uploads.clear();
        // plan end times from the JVM clock (Robolectric's when loaded in a sandbox), so countdowns match the app's
        for (JsonObject p : all("plans"))
            p.addProperty("end_time", time(System.currentTimeMillis() + p.get("hours").getAsLong() * 3600000L));
    }

    void serve(HttpExchange x) {
        busy.incrementAndGet();
        try {
            Req r = new Req(x);
            Object out;
            // The API takes sessions and passwords, so it answers only over TLS; plain HTTP serves the data's links.
            if (!(x instanceof HttpsExchange) && r.path.startsWith("api/")) { r.status = 403; out = env(403, "https only", null); }
            else synchronized (StubServer.class) { out = dispatch(r); }
            String type = "application/json; charset=utf-8";
            byte[] b;
            if (out instanceof byte[]) { b = (byte[]) out; type = "application/octet-stream"; }
            else if (out instanceof String) { b = ((String) out).getBytes(UTF_8); type = "text/html; charset=utf-8"; }
            else b = GSON.toJson((JsonElement) out).getBytes(UTF_8);
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
            if (b.length > 0) x.getResponseBody().write(b);
        } catch (Exception e) {
            e.printStackTrace();
            try { x.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally { x.close(); busy.decrementAndGet(); }
    }

    /** How many requests it is answering now. */
    public static int busy() { return busy.get(); }

    // ---- router ----
    interface H { Object run(Req r); }

    static void on(String method, String pattern, H h) { ROUTES.add(new Object[]{method, pattern.split("/"), h}); }

    static Object dispatch(Req r) {
        String[] s = r.path.split("/", -1);
        for (Object[] rt : ROUTES) {
            String[] p = (String[]) rt[1];
            if (!rt[0].equals(r.method) || p.length != s.length) continue;
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++)
                if (p[i].startsWith("{")) r.vars.put(p[i].substring(1, p[i].length() - 1), s[i]);
                else ok = p[i].equalsIgnoreCase(s[i]); // paths match in any case: the app asks for Home/... and home/...
            if (!ok) { r.vars.clear(); continue; }
            try { return ((H) rt[2]).run(r); } catch (Fail f) { return env(f.code, f.getMessage(), null); }
        }
        System.out.println("[stubserver] no route for " + r.method + " /" + r.path);
        r.status = 404;
        return env(404, "no such endpoint", null);
    }

    /** One request: path without the leading "/", query, form body (also on PUT), multipart parts. */
    static final class Req {
        final String method, path;
        final Headers headers;
        final Map<String, String> q = new HashMap<>(), form = new HashMap<>(), vars = new HashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {part name, file name, bytes}
        int status = 200;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            headers = x.getRequestHeaders();
            path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            decode(x.getRequestURI().getRawQuery(), q);
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(headers.getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else decode(new String(body, UTF_8), form);
        }

        /** A parameter: path variable, then form field, then query; "" when absent. */
        String p(String k) {
            String v = vars.containsKey(k) ? vars.get(k) : form.containsKey(k) ? form.get(k) : q.get(k);
            return v == null ? "" : v.trim();
        }

        String header(String k) { return String.valueOf(headers.getFirst(k)); }

        static void decode(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = recode(part.substring(0, h), UTF_8), data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file == null) form.put(name, recode(data, UTF_8));
                else files.add(new Object[]{name, file, data.getBytes(ISO_8859_1)});
            }
        }

        static String recode(String latin1, Charset cs) { return new String(latin1.getBytes(ISO_8859_1), cs); }

        static String attr(String head, String a) {
            Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    // ---- errors and envelope ----
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(1, msg); }

    static JsonObject env(int code, String msg, Object data) { return o("code", code, "msg", msg, "data", data); }

    static JsonObject ok(Object data) { return env(0, "", data); }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject pick(JsonObject src, String... ks) {
        JsonObject o = new JsonObject();
        for (String k : ks) o.addProperty(k, s(src, k));
        return o;
    }

    static List<JsonObject> all(String kind) {
        JsonArray a = db.getAsJsonArray(kind);
        if (a == null) db.add(kind, a = new JsonArray());
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static JsonObject find(String kind, String k, String v) {
        for (JsonObject o : all(kind)) if (s(o, k).equals(v)) return o;
        return null;
    }

    static JsonObject get(String kind, String id) {
        JsonObject o = find(kind, "id", id);
        if (o == null) throw fail("内容不存在");
        return o;
    }

    static JsonObject add(String kind, JsonObject o) { all(kind); db.getAsJsonArray(kind).add(o); return o; }

    static String nextId(String kind, String k) {
        int m = 0;
        for (JsonObject o : all(kind)) m = Math.max(m, (int) d(s(o, k)));
        return "" + (m + 1);
    }

    static <T> List<JsonElement> map(List<T> l, Function<T, ? extends JsonElement> f) {
        List<JsonElement> out = new ArrayList<>();
        for (T t : l) out.add(f.apply(t));
        return out;
    }

    static boolean inArr(JsonObject o, String k, String v) {
        JsonArray a = o.getAsJsonArray(k);
        return a != null && a.contains(new JsonPrimitive(v));
    }

    static void inc(JsonObject o, String k, int by) { o.addProperty(k, "" + ((int) d(s(o, k)) + by)); }

    static double d(String v) {
        try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
    }

    static String money(double v) { return v == Math.rint(v) ? "" + (long) v : String.format("%.2f", v); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** Wall-clock time (new Date(), which Robolectric does not fake), for expiry and order times. */
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---- users and tokens ----
    static String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "user_id"));
        return t;
    }

    static JsonObject user(Req r) {
        String id = tokens.get(r.p("token"));
        return id == null ? null : find("users", "user_id", id);
    }

    static JsonObject me(Req r) {
        JsonObject u = user(r);
        if (u == null) throw fail("请先登录");
        return u;
    }

    // ---- lists: filter, sort, page ----
    /** Keeps items whose fields equal the given non-empty params (region_id "0" = everywhere). */
    static List<JsonObject> where(Req r, List<JsonObject> l, String... ks) {
        for (String k : ks) {
            String v = r.p(k);
            if (!v.isEmpty() && !(k.equals("region_id") && v.equals("0"))) l.removeIf(o -> !s(o, k).equals(v));
        }
        return l;
    }

    /** Sorts by the sortby param (or def) and order ASC|DESC (default DESC); numbers as numbers. */
    static List<JsonObject> sorted(Req r, List<JsonObject> l, String def) {
        String k = r.p("sortby").isEmpty() ? def : r.p("sortby");
        if (k.isEmpty()) return l;
        Comparator<JsonObject> c = (a, b) -> {
            String x = s(a, k), y = s(b, k);
            return isNum(x) && isNum(y) ? Double.compare(d(x), d(y)) : x.compareTo(y);
        };
        l.sort("ASC".equalsIgnoreCase(r.p("order")) ? c : c.reversed());
        return l;
    }

    static boolean isNum(String v) { return v.matches("-?\\d+(\\.\\d+)?"); }

    /** One page by limit/offset as data.list; code 201 "没有更多了" when the page is empty. */
    static JsonObject page(Req r, List<JsonObject> l, Function<JsonObject, ? extends JsonElement> view) {
        int off = (int) d(r.p("offset")), lim = r.p("limit").isEmpty() ? 10 : (int) d(r.p("limit"));
        List<JsonObject> sub = off >= l.size() || off < 0 ? List.of() : l.subList(off, Math.min(l.size(), off + lim));
        JsonObject data = o("total", "" + l.size(), "list", map(sub, view));
        return sub.isEmpty() ? env(201, "没有更多了", data) : ok(data);
    }

    /** Whether category cate is want or lies under it. */
    static boolean inCate(String cate, String want) {
        for (int i = 0; i < 5 && !cate.isEmpty() && !cate.equals("0"); i++) {
            if (cate.equals(want)) return true;
            cate = s(find("categories", "id", cate), "pid");
        }
        return false;
    }

    static String fileUrl(String id) { return "http://service.example/upload/" + id; }

    /** [{key: url}] from an item's "images" array. */
    static JsonArray images(JsonObject o, String key) {
        JsonArray a = new JsonArray(), src = o.getAsJsonArray("images");
        if (src != null) src.forEach(e -> a.add(o(key, e.getAsString())));
        return a;
    }
}
