// Stands in for the app's own file host (which can't be had): serves the lesson videos and PDFs that
// the seed's "download_files" lists, at GET files/<name>, with HTTP Range support so that a paused
// download goes on where it stopped. The files are made here by code: a PDF with one page per
// "pages" (its title on each), and an MP4 container (ftyp, moov/mvhd, then mdat filler up to
// "size" bytes; it carries no media track). Bytes go out in chunks at a slow link's pace, so progress
// and pause can be seen. An entry with "fail_first": n answers 503 to its first n requests (a
// failing URL that a retry gets past).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Downloads {

    /** Pause between 16 KB chunks. */
    private static final long CHUNK_DELAY_MILLIS = 15;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private Downloads() {
    }

    static void register() {
        for (JsonElement e : AppServer.data().getAsJsonArray("download_files")) {
            String name = Accounts.str(e.getAsJsonObject(), "name");
            AppServer.route("GET", "files/" + name, req -> serve(name, req));
        }
    }

    private static JsonObject entry(String name) {
        for (JsonElement e : AppServer.data().getAsJsonArray("download_files")) {
            if (Accounts.str(e.getAsJsonObject(), "name").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static AppServer.Reply serve(String name, AppServer.Req req) {
        JsonObject f = entry(name);
        if (f == null) {
            return AppServer.Reply.status(404, 404, "No such file: " + name);
        }
        int failFirst = f.has("fail_first") ? f.get("fail_first").getAsInt() : 0;
        int served = f.has("requests") ? f.get("requests").getAsInt() : 0;
        f.addProperty("requests", served + 1);
        if (served < failFirst) {
            AppServer.log("file " + name + ": failing request " + (served + 1) + " of " + failFirst);
            return AppServer.Reply.status(503, 503, "File host busy, try again");
        }
        byte[] all = "pdf".equals(Accounts.str(f, "kind"))
                ? pdf(Accounts.str(f, "title"), f.get("pages").getAsInt())
                : mp4(f.get("size").getAsInt());
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "pdf".equals(Accounts.str(f, "kind")) ? "application/pdf" : "video/mp4");
        headers.put("Accept-Ranges", "bytes");
        String range = req.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) {
            AppServer.log("file " + name + ": " + all.length + " bytes");
            return AppServer.Reply.bytes(200, all, headers, CHUNK_DELAY_MILLIS);
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
        if (from >= all.length || from > to) {
            headers.put("Content-Range", "bytes */" + all.length);
            return AppServer.Reply.bytes(416, new byte[0], headers, 0);
        }
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(all, (int) from, part, 0, part.length);
        headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        AppServer.log("file " + name + ": bytes " + from + "-" + to + " of " + all.length);
        return AppServer.Reply.bytes(206, part, headers, CHUNK_DELAY_MILLIS);
    }

    /** A PDF 1.4 file with one text page per page number, its cross-reference table computed. */
    public static byte[] pdf(String title, int pages) {
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        String[] objects = new String[3 + 2 * pages];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>";
        objects[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + escape(title) + " - page " + (i + 1) + ") Tj ET";
            objects[3 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>";
            objects[4 + 2 * i] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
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

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** ftyp + moov (mvhd only) + mdat filled with a byte pattern, size bytes in all. */
    public static byte[] mp4(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        out.writeBytes(box("ftyp", ByteBuffer.allocate(16).put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).array()));
        ByteBuffer mvhd = ByteBuffer.allocate(100);
        mvhd.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(0); // version/flags, times, timescale, duration
        mvhd.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]); // rate, volume, reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            mvhd.putInt(v);
        }
        mvhd.put(new byte[24]).putInt(1); // pre-defined, next track id
        out.writeBytes(box("moov", box("mvhd", mvhd.array())));
        int left = Math.max(0, size - out.size() - 8);
        byte[] filler = new byte[left];
        for (int i = 0; i < left; i++) {
            filler[i] = (byte) (i * 31 + 7);
        }
        out.writeBytes(box("mdat", filler));
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).putInt(8 + payload.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(payload).array();
    }
}
