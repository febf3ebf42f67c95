// Stands in for the app's own REST server (which can't be had): a JDK HTTP server on the loopback
// port of Constants.BASE_URL, in the same JVM as the start and the tests. Its content is the seed
// file stubs/start/seed.json, kept in memory; handlers change only that copy. One lock serves all
// requests. The routes of each area live in their own class (Accounts, Youtube, ...), which adds
// them with route(...).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class AppServer {

    /** Answers one request; runs under the server's lock. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final String CONSTANTS = "com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants";
    private static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** "METHOD path" (path without the leading slash) → handler. */
    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static final Object LOCK = new Object();
    private static final int RAW_CHUNK = 16 * 1024;
    private static HttpServer server;
    private static JsonObject data;

    private AppServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        synchronized (LOCK) {
            data = loadSeed();
        }
        Accounts.register();
        Youtube.register();
        Downloads.register();
        Search.register();
        Main.register();
        Reading.register();
        Tests.register();
        Courses.register();
        CourseContent.register();
        Video.register();
        int port = port();
        HttpServer[] made = new HttpServer[1];
        IOException[] failed = new IOException[1];
        // The dispatcher thread takes the daemon flag of the thread that starts the server.
        Thread starter = new Thread(() -> {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", AppServer::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "app-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                made[0] = s;
            } catch (IOException e) {
                failed[0] = e;
            }
        }, "app-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failed[0] != null) {
            throw new UncheckedIOException("app server: port " + port, failed[0]);
        }
        server = made[0];
    }

    /** Puts the seed back and empties the log (a test's fresh start). */
    public static void reset() {
        synchronized (LOCK) {
            data = loadSeed();
            LOG.clear();
        }
    }

    /** The lines logged so far, oldest first (OTPs among them). */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** Writes a line to standard output and to the log. */
    public static void log(String line) {
        String l = "[server] " + line;
        LOG.add(l);
        System.out.println(l);
    }

    /** The live data: the seed as loaded, with every change made since. Use under a handler only. */
    static JsonObject data() {
        return data;
    }

    /** Runs f on the live data under the lock and returns its result: how tests read and set the server's state. */
    public static <T> T withData(Function<JsonObject, T> f) {
        synchronized (LOCK) {
            return f.apply(data);
        }
    }

    /** Adds a route; path without the leading slash, e.g. route("POST", "post/login", h). */
    public static synchronized void route(String method, String path, Handler handler) {
        ROUTES.put(method + " " + path, handler);
    }

    /** The port of Constants.BASE_URL when that class is there, else 8089. */
    static int port() {
        try {
            Object url = Class.forName(CONSTANTS).getField("BASE_URL").get(null);
            int p = URI.create(String.valueOf(url)).getPort();
            return p > 0 ? p : DEFAULT_PORT;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return DEFAULT_PORT;
        }
    }

    private static JsonObject loadSeed() {
        File f = new File("stubs/start/seed.json");
        if (!f.isFile()) {
            for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "stubs/start/seed.json");
                if (c.isFile()) {
                    f = c;
                    break;
                }
            }
        }
        try {
            return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("app server: no seed at " + f.getAbsolutePath(), e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Handler h;
            synchronized (AppServer.class) {
                h = ROUTES.get(req.method + " " + req.path);
            }
            if (h == null) {
                reply = Reply.status(404, 404, "No such endpoint: " + req.method + " /" + req.path);
            } else {
                synchronized (LOCK) {
                    reply = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, 500, "Server error: " + e);
        }
        if (reply.raw != null) {
            sendRaw(ex, reply);
            return;
        }
        byte[] body = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends a file's bytes outside the lock, in chunks, at the reply's pace (a slow link). */
    private static void sendRaw(HttpExchange ex, Reply reply) throws IOException {
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.code, reply.raw.length == 0 ? -1 : reply.raw.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = 0; at < reply.raw.length; at += RAW_CHUNK) {
                out.write(reply.raw, at, Math.min(RAW_CHUNK, reply.raw.length - at));
                out.flush();
                if (reply.chunkDelayMillis > 0) {
                    Thread.sleep(reply.chunkDelayMillis);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // The client stopped reading (a paused or removed download).
        }
    }

    /** One request: method, path (no leading slash), query and form fields, headers. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Headers headers;
        public final String body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            query = parse(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = headers.getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : new LinkedHashMap<>();
        }

        /** A query parameter, or null. */
        public String q(String name) {
            return query.get(name);
        }

        /** A form field, or null. */
        public String f(String name) {
            return form.get(name);
        }

        /** A form field, trimmed; "" when absent. */
        public String field(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** A query parameter, trimmed; "" when absent. */
        public String param(String name) {
            String v = query.get(name);
            return v == null ? "" : v.trim();
        }

        /** A header, or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The body read as JSON (for @Body calls). */
        public JsonElement json() {
            return JsonParser.parseString(body);
        }

        private static Map<String, String> parse(String raw) {
            Map<String, String> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return m;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }
    }

    /** HTTP code and JSON body of an answer. */
    public static final class Reply {
        final int code;
        final JsonElement body;
        byte[] raw;
        final Map<String, String> headers = new LinkedHashMap<>();
        long chunkDelayMillis;

        private Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        /** A body that is not JSON (e.g. a media playlist or segment). */
        public static Reply bytes(String contentType, byte[] raw) {
            return bytes(200, raw, Map.of("Content-Type", contentType), 0);
        }

        /** Raw bytes (a file) with the given headers, sent in 16 KB chunks with delayMillis between them. */
        public static Reply bytes(int code, byte[] raw, Map<String, String> headers, long delayMillis) {
            Reply r = new Reply(code, null);
            r.raw = raw;
            r.headers.putAll(headers);
            r.chunkDelayMillis = delayMillis;
            return r;
        }

        public static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        public static Reply of(int code, JsonElement body) {
            return new Reply(code, body);
        }

        /** {"status": status, "message": message} with the given HTTP code. */
        public static Reply status(int code, int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("message", message);
            return new Reply(code, o);
        }
    }
}
