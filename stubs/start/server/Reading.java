// Stands in for the app's own REST server (which can't be had): reading. Current affairs (daily and
// monthly, each with a PDF), current-affairs bytes paged by start and filtered by language, study material (class notes and e-books) with the signed-in user's purchases, the
// purchase record (post/purchaseapiv5), exam notes by category and job notifications by category,
// both paged in tens. The PDFs, byte images and job pages are made from the seed data by code and
// served by a small file server of this class on a free loopback port (the app server answers JSON
// only).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class Reading {

    private static final int PAGE = 10;
    private static HttpServer files;

    private Reading() {
    }

    static void register() {
        AppServer.route("GET", "get/currentaffairs", Reading::currentAffairs);
        AppServer.route("GET", "get/current_affairs_byte", Reading::bytes);
        AppServer.route("GET", "get/studymaterialbytype", Reading::studyMaterial);
        AppServer.route("GET", "get/exam_notes", Reading::examNotes);
        AppServer.route("GET", "get/distinctexamnotes", Reading::distinctExamNotes);
        AppServer.route("GET", "get/job_notifications", Reading::jobNotifications);
    }

    private static JsonArray seed(String key) {
        JsonObject data = AppServer.data();
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return Accounts.str(o, key);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    private static AppServer.Reply notSignedIn() {
        return AppServer.Reply.status(401, 401, "Not signed in");
    }

    private static AppServer.Reply data(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", rows);
        return AppServer.Reply.ok(o);
    }

    /** The rows matching the filter, from start (-1 or absent: all of them) PAGE at a time. */
    private static JsonArray page(JsonArray all, Predicate<JsonObject> filter, int start, boolean paged) {
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : all) {
            if (filter.test(e.getAsJsonObject())) {
                matched.add(e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        int from = paged ? Math.max(start, 0) : 0;
        int to = paged ? Math.min(from + PAGE, matched.size()) : matched.size();
        for (int i = from; i < to; i++) {
            out.add(matched.get(i));
        }
        return out;
    }

    // ---- current affairs

    /** GET get/currentaffairs?start (HM): id, title, type (1 daily, 2 monthly), pdf_link; start -1 gives all. */
    private static AppServer.Reply currentAffairs(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return notSignedIn();
        }
        int start = number(req.param("start"), -1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(seed("current_affairs"), o -> true, start, start >= 0)) {
            JsonObject ca = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("id", str(ca, "id"));
            r.addProperty("title", str(ca, "title"));
            r.addProperty("type", str(ca, "type"));
            r.addProperty("pdf_link", fileUrl("pdf/ca/" + str(ca, "id") + ".pdf"));
            rows.add(r);
        }
        return data(rows);
    }

    /** GET get/current_affairs_byte?start&language (HM): image_url of ten bytes in that language from start. */
    private static AppServer.Reply bytes(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return notSignedIn();
        }
        String language = req.param("language").isEmpty() ? "en" : req.param("language");
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(seed("current_affair_bytes"), o -> language.equals(str(o, "language")),
                number(req.param("start"), 0), true)) {
            JsonObject r = new JsonObject();
            r.addProperty("image_url", fileUrl("img/byte/" + str(e.getAsJsonObject(), "id") + ".png"));
            rows.add(r);
        }
        return data(rows);
    }

    // ---- study material and its purchase

    private static boolean bought(String userId, String itemType, String itemId) {
        for (JsonElement e : seed("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "user_id").equals(userId) && str(p, "item_type").equals(itemType)
                    && str(p, "item_id").equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET get/studymaterialbytype?start&type (HM): type 1 class notes, 2 e-books; id, title, pdf_link,
     * price, free_status, purchased_status (for the signed-in user), save_flag. start -1 gives all.
     */
    private static AppServer.Reply studyMaterial(AppServer.Req req) {
        JsonObject u = Accounts.signedIn(req);
        if (u == null) {
            return notSignedIn();
        }
        String type = req.param("type");
        int start = number(req.param("start"), -1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(seed("study_materials"), o -> str(o, "type").equals(type), start, start >= 0)) {
            JsonObject m = e.getAsJsonObject();
            String id = str(m, "id");
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("title", str(m, "title"));
            r.addProperty("pdf_link", fileUrl("pdf/study/" + id + ".pdf"));
            r.addProperty("price", str(m, "price"));
            r.addProperty("free_status", str(m, "free"));
            r.addProperty("purchased_status", bought(str(u, "id"), "2", id) ? "1" : "0");
            r.addProperty("save_flag", str(m, "save_flag"));
            rows.add(r);
        }
        return data(rows);
    }

    // ---- exam notes and job notifications (no auth headers)

    /** GET get/exam_notes?start&examcat: title, link of ten notes of that category from start. */
    private static AppServer.Reply examNotes(AppServer.Req req) {
        String category = req.param("examcat");
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(seed("exam_notes"), o -> str(o, "exam_category").equals(category),
                number(req.param("start"), 0), true)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("title", str(n, "title"));
            r.addProperty("link", fileUrl("pdf/notes/" + str(n, "id") + ".pdf"));
            rows.add(r);
        }
        return data(rows);
    }

    /** GET get/distinctexamnotes: exam_category of each category that has notes, in seed order. */
    private static AppServer.Reply distinctExamNotes(AppServer.Req req) {
        Set<String> categories = new LinkedHashSet<>();
        for (JsonElement e : seed("exam_notes")) {
            categories.add(str(e.getAsJsonObject(), "exam_category"));
        }
        JsonArray rows = new JsonArray();
        for (String c : categories) {
            JsonObject r = new JsonObject();
            r.addProperty("exam_category", c);
            rows.add(r);
        }
        return data(rows);
    }

    /** GET get/job_notifications?start&category (1 vacancy, 2 results, 3 admit card): title, link; ten from start. */
    private static AppServer.Reply jobNotifications(AppServer.Req req) {
        String category = req.param("category");
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(seed("job_notifications"), o -> str(o, "category").equals(category),
                number(req.param("start"), 0), true)) {
            JsonObject j = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("title", str(j, "title"));
            r.addProperty("link", fileUrl("page/job/" + str(j, "id") + ".html"));
            rows.add(r);
        }
        return data(rows);
    }

    // ---- files made from the data

    /** The file server's URL of a path, starting the server on first use. */
    static synchronized String fileUrl(String path) {
        if (files == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", Reading::serveFile);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "app-files");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                files = s;
            } catch (IOException e) {
                throw new UncheckedIOException("app files server", e);
            }
        }
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/" + path;
    }

    private static void serveFile(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        byte[] body = null;
        String type = null;
        // /kind/area/<id>.<ext>
        if (p.length == 4) {
            String id = p[3].replaceFirst("\\.[a-z]+$", "");
            synchronized (Reading.class) {
                JsonObject row;
                switch (p[1] + "/" + p[2]) {
                    case "pdf/ca":
                        row = find("current_affairs", id);
                        body = row == null ? null : pdf(str(row, "title"), str(row, "summary"));
                        break;
                    case "pdf/study":
                        row = find("study_materials", id);
                        body = row == null ? null : pdf(str(row, "title"), str(row, "summary"));
                        break;
                    case "pdf/notes":
                        row = find("exam_notes", id);
                        body = row == null ? null : pdf(str(row, "title"), str(row, "exam_category") + " notes");
                        break;
                    case "img/byte":
                        row = find("current_affair_bytes", id);
                        body = row == null ? null : png(str(row, "color"), 64, 96);
                        break;
                    case "page/job":
                        row = find("job_notifications", id);
                        body = row == null ? null : ("<html><body><h1>" + str(row, "title") + "</h1><p>"
                                + str(row, "details") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                        break;
                    default:
                        break;
                }
            }
            type = p[1].equals("pdf") ? "application/pdf" : p[1].equals("img") ? "image/png" : "text/html; charset=utf-8";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        AppServer.log("served /" + String.join("/", List.of(p).subList(1, p.length)) + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject find(String key, String id) {
        JsonObject data = AppServer.data();
        if (data == null || !data.has(key)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A one-page PDF 1.4 showing the title and a line of text in Helvetica over ruled lines, over 1 KB as any real
     * PDF is (the app takes a download under 1 KB for a failed one).
     */
    static byte[] pdf(String title, String text) {
        StringBuilder ruled = new StringBuilder();
        for (int y = 720; y > 60; y -= 24) {
            ruled.append("50 ").append(y).append(" m 545 ").append(y).append(" l S\n");
        }
        String content = "BT /F1 18 Tf 50 780 Td (" + pdfText(title) + ") Tj ET\n"
                + "BT /F1 12 Tf 50 750 Td (" + pdfText(text) + ") Tj ET\n" + ruled;
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\');
            }
            b.append(c < 128 ? c : '?');
        }
        return b.toString();
    }

    /** A PNG of one colour ("#rrggbb"), width by height pixels. */
    static byte[] png(String color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color.startsWith("#") ? Color.decode(color) : Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
