// Stands in for the app's own REST server (which can't be had): live and video classes. Featured
// classes (get/live_class) and exam special videos (get/examspecial) paged by start; the live
// classes of the courses (get/live_course_class, checked by the app against get/mycourse); the
// free-preview seconds left per user and class (get/ and post/classtimetable, only ever lowered); and
// the placeholder HLS live streams (live/<id>/index.m3u8 with one tiny MPEG-TS segment; nothing in it
// decodes to a picture).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Video {

    private static final int FEATURED_PAGE = 10;
    private static final int SPECIAL_PAGE = 10;

    private Video() {
    }

    static void register() {
        AppServer.route("GET", "get/live_class", Video::featured);
        AppServer.route("GET", "get/live_course_class", Video::courseLiveClasses);
        AppServer.route("GET", "get/classtimetable", Video::previewLeft);
        AppServer.route("POST", "post/classtimetable", Video::postPreviewLeft);
        AppServer.route("GET", "get/examspecial", Video::examSpecial);
        for (JsonElement e : AppServer.data().getAsJsonArray("hls_streams")) {
            String id = e.getAsString();
            AppServer.route("GET", "live/" + id + "/index.m3u8", req -> playlist(id));
            AppServer.route("GET", "live/" + id + "/seg0.ts", req -> segment());
        }
    }

    private static JsonArray list(String key) {
        return AppServer.data().getAsJsonArray(key);
    }

    private static int start(AppServer.Req req) {
        try {
            return Math.max(0, Integer.parseInt(req.param("start")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray page(JsonArray all, int start, int size) {
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    private static AppServer.Reply data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "success");
        o.add("data", data);
        return AppServer.Reply.ok(o);
    }

    private static AppServer.Reply unauthorized() {
        return AppServer.Reply.status(401, 401, "Unauthorized");
    }

    /** GET get/live_class?start: {"data":[{id,title,video_id,link,live_status}]}, 10 a page. */
    private static AppServer.Reply featured(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        return data(page(list("featured_classes"), start(req), FEATURED_PAGE));
    }

    /** GET get/live_course_class?start=-1: every live class of the courses (ModelLiveClassesData keys). */
    private static AppServer.Reply courseLiveClasses(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        return data(list("live_course_classes").deepCopy());
    }

    private static JsonObject preview() {
        return AppServer.data().getAsJsonObject("live_preview");
    }

    private static int previewSeconds(String userId, String classId) {
        JsonObject left = preview().getAsJsonObject("remaining");
        String k = userId + ":" + classId;
        return left.has(k) ? left.get(k).getAsInt() : preview().get("seconds").getAsInt();
    }

    /** GET get/classtimetable?start=-1&userid&courseid=<class id>: {"data":[{"time":"<seconds of free preview left>"}]}. */
    private static AppServer.Reply previewLeft(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject t = new JsonObject();
        t.addProperty("time", String.valueOf(previewSeconds(Accounts.str(user, "id"), req.param("courseid"))));
        JsonArray arr = new JsonArray();
        arr.add(t);
        return data(arr);
    }

    /** POST post/classtimetable (userid, courseid = class id, time): stores the seconds left; never raises them. */
    private static AppServer.Reply postPreviewLeft(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        int time;
        try {
            time = Integer.parseInt(req.field("time"));
        } catch (NumberFormatException e) {
            return AppServer.Reply.status(200, 400, "time must be a number");
        }
        String userId = Accounts.str(user, "id");
        String classId = req.field("courseid");
        int left = Math.max(0, Math.min(time, previewSeconds(userId, classId)));
        preview().getAsJsonObject("remaining").addProperty(userId + ":" + classId, left);
        return AppServer.Reply.status(200, 200, "Time updated");
    }

    /** GET get/examspecial?start: {status, message, total, data:[{id,link,download_link,title,date_and_time,live_status,...}]}, 10 a page. */
    private static AppServer.Reply examSpecial(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        JsonArray all = list("exam_special");
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "success");
        o.addProperty("total", String.valueOf(all.size()));
        o.add("data", page(all, start(req), SPECIAL_PAGE));
        return AppServer.Reply.ok(o);
    }

    /** A live playlist (no end tag) of one two-second segment. */
    private static AppServer.Reply playlist(String id) {
        AppServer.log("hls: playlist of live stream " + id);
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nseg0.ts\n";
        return AppServer.Reply.bytes("application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.US_ASCII));
    }

    /** Two MPEG-TS null packets (sync byte, PID 0x1FFF, stuffing). */
    private static AppServer.Reply segment() {
        byte[] ts = new byte[188 * 2];
        for (int p = 0; p < 2; p++) {
            int o = p * 188;
            ts[o] = 0x47;
            ts[o + 1] = 0x1F;
            ts[o + 2] = (byte) 0xFF;
            ts[o + 3] = 0x10;
            for (int i = 4; i < 188; i++) {
                ts[o + i] = (byte) 0xFF;
            }
        }
        return AppServer.Reply.bytes("video/mp2t", ts);
    }
}
