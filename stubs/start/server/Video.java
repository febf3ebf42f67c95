// Stands in for the app's own REST server (which can't be had): live and video classes. Featured
// classes (get/live_class) and exam special videos (get/examspecial) paged by start; the live
// classes of the courses (get/live_course_class) with the purchase check (get/mycourse over the
// seed's "purchases" of the signed-in user), the course list (get/courselist) and the recorded
// classes of a bought course (get/livecourseclassbycoursesubtopconceptapi); the free-preview
// seconds left per user and class (get/ and post/classtimetable, only ever lowered); the app
// configuration (chat blocking per user); leads; and the placeholder HLS live streams
// (live/<id>/index.m3u8 with one tiny MPEG-TS segment; nothing in it decodes to a picture).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;

final class Video {

    private static final int FEATURED_PAGE = 10;
    private static final int SPECIAL_PAGE = 10;

    private Video() {
    }

    static void register() {
        AppServer.route("GET", "get/live_class", Video::featured);
        AppServer.route("GET", "get/live_course_class", Video::courseLiveClasses);
        AppServer.route("GET", "get/courselist", Video::courseList);
        AppServer.route("GET", "get/mycourse", Video::myCourses);
        AppServer.route("GET", "get/classtimetable", Video::previewLeft);
        AppServer.route("POST", "post/classtimetable", Video::postPreviewLeft);
        AppServer.route("GET", "get/examspecial", Video::examSpecial);
        AppServer.route("GET", "get/livecourseclassbycoursesubtopconceptapi", Video::courseRecords);
        AppServer.route("GET", "get/configuration", Video::configuration);
        AppServer.route("POST", "post/insertleadsdata", Video::insertLead);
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

    /** GET get/courselist: every course. */
    private static AppServer.Reply courseList(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        return data(list("courses").deepCopy());
    }

    static boolean bought(String userId, String courseId) {
        for (JsonElement e : list("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (Accounts.str(p, "userid").equals(userId) && Accounts.str(p, "itemid").equals(courseId)
                    && Accounts.str(p, "itemtype").equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** GET get/mycourse?userid: the courses the signed-in user bought (purchases of item type 1). */
    private static AppServer.Reply myCourses(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        String userId = Accounts.str(user, "id");
        JsonArray out = new JsonArray();
        for (JsonElement e : list("courses")) {
            if (bought(userId, Accounts.str(e.getAsJsonObject(), "id"))) {
                out.add(e.deepCopy());
            }
        }
        return data(out);
    }

    /**
     * GET get/livecourseclassbycoursesubtopconceptapi?courseid&subjectid&topicid[&conceptid]: the recorded
     * classes of a bought course under that subject and topic (and concept), AllRecordModel keys.
     */
    private static AppServer.Reply courseRecords(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        String course = req.param("courseid");
        if (!bought(Accounts.str(user, "id"), course)) {
            return AppServer.Reply.status(403, 403, "Course not purchased");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list("course_records")) {
            JsonObject r = e.getAsJsonObject();
            if (Accounts.str(r, "course_id").equals(course) && Accounts.str(r, "subject_id").equals(req.param("subjectid"))
                    && Accounts.str(r, "topic_id").equals(req.param("topicid"))
                    && (req.param("conceptid").isEmpty() || Accounts.str(r, "concept_id").equals(req.param("conceptid")))) {
                out.add(r.deepCopy());
            }
        }
        return data(out);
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

    /** GET get/configuration: {"data":{"discount_enabled","user_blocked"}} for the signed-in user. */
    private static AppServer.Reply configuration(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject config = AppServer.data().getAsJsonObject("configuration");
        boolean blocked = false;
        for (JsonElement e : config.getAsJsonArray("chat_blocked_users")) {
            blocked |= e.getAsString().equals(Accounts.str(user, "id"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("discount_enabled", config.get("discount_enabled").getAsBoolean());
        d.addProperty("user_blocked", blocked);
        return data(d);
    }

    /** POST post/insertleadsdata (userid, itemid, itemtype, remarks): appends to "leads". */
    private static AppServer.Reply insertLead(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("userid", Accounts.str(user, "id"));
        lead.addProperty("itemid", req.field("itemid"));
        lead.addProperty("itemtype", req.field("itemtype"));
        lead.addProperty("remarks", req.field("remarks"));
        lead.addProperty("time", Instant.now().toString());
        if (!AppServer.data().has("leads")) {
            AppServer.data().add("leads", new JsonArray());
        }
        list("leads").add(lead);
        AppServer.log("lead: user " + Accounts.str(user, "id") + " item " + req.field("itemid")
                + " type " + req.field("itemtype") + " " + req.field("remarks"));
        return AppServer.Reply.status(200, 200, "Lead saved");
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
