// Stands in for the app's own REST server (which can't be had): what a bought course holds, the time
// table, the list of purchases, and the free YouTube course. A paid course's classes are the seed's
// "course_classes" (live_status "1" live now, "0" upcoming, "2" over; subject / topic / concept
// name rows of "course_subjects", "course_topics", "course_concepts"), served only to a user who
// bought that course (Courses.bought). The free course is "free_exams" and "free_classes" (with
// "free_subjects", "free_topics", "free_concepts"), open to anyone. Subjects, topics and concepts are
// listed as they occur among the classes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CourseContent {

    private static final String LIVE = "1";
    private static final String UPCOMING = "0";

    private CourseContent() {
    }

    static void register() {
        AppServer.route("GET", "get/live_course_class_by_courseid", req -> paid(req, c -> LIVE.equals(s(c, "live_status"))));
        AppServer.route("GET", "get/upcomingcourse_class_by_courseid", req -> paid(req, c -> UPCOMING.equals(s(c, "live_status"))));
        AppServer.route("GET", "get/live_upcoming_course_class", CourseContent::liveAndUpcoming);
        AppServer.route("GET", "get/allsubjectfrmlivecourseclass", req -> paidNames(req, "subject", "course_subjects", "subjectid"));
        AppServer.route("GET", "get/alltopicfrmlivecourseclass", req -> paidNames(req, "topic", "course_topics", "topicid"));
        AppServer.route("GET", "get/allconceptfrmlivecourseclass", req -> paidNames(req, "concept", "course_concepts", "conceptid"));
        AppServer.route("GET", "get/livecourseclassbycoursesubtopconceptapi", req -> paid(req, c -> !UPCOMING.equals(s(c, "live_status"))));
        AppServer.route("GET", "get/purchasedlivecourseclassbytype", CourseContent::timeTable);
        AppServer.route("GET", "get/get_all_purchases", CourseContent::purchases);

        AppServer.route("GET", "get/examslist", req -> Courses.data(Courses.array("free_exams")));
        AppServer.route("GET", "get/youtubeclassbyexamandtype", CourseContent::freeByType);
        AppServer.route("GET", "get/youtubeclassstudyapi", req -> freeNames(req, "subject", "free_subjects", "subjectid"));
        AppServer.route("GET", "get/youtubeclasstopicapi", req -> freeNames(req, "topic", "free_topics", "topicid"));
        AppServer.route("GET", "get/youtubeclassconceptapi", req -> freeNames(req, "concept", "free_concepts", "conceptid"));
        AppServer.route("GET", "get/youtubeclassbyexamsubtopconceptapi", req -> Courses.data(free(req, c -> !UPCOMING.equals(s(c, "live_status")))));
    }

    private interface Test {
        boolean ok(JsonObject c);
    }

    private static String s(JsonObject o, String key) {
        return Accounts.str(o, key);
    }

    /**
     * The classes of "key" that match the request's filters (courseid/examid, subjectid, topicid,
     * conceptid, each when given) and the test; dated order.
     */
    private static JsonArray classes(String key, String owner, String ownerId, AppServer.Req req, Test test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Courses.array(key)) {
            JsonObject c = e.getAsJsonObject();
            if (!s(c, owner).equals(ownerId)
                    || !req.param("subjectid").isEmpty() && !s(c, "subject").equals(req.param("subjectid"))
                    || !req.param("topicid").isEmpty() && !s(c, "topic").equals(req.param("topicid"))
                    || !req.param("conceptid").isEmpty() && !s(c, "concept").equals(req.param("conceptid"))
                    || !test.ok(c)) {
                continue;
            }
            out.add(c);
        }
        out.sort(Comparator.comparing(c -> s(c, "date_and_time")));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    /** The rows of "rows" whose idKey occurs as "field" among the classes, in the rows' order. */
    private static JsonArray names(JsonArray classes, String field, String rows, String idKey) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : classes) {
            ids.add(s(e.getAsJsonObject(), field));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Courses.array(rows)) {
            if (ids.contains(s(e.getAsJsonObject(), idKey))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- a bought course

    /** Null when the signed-in user bought the request's courseid, else the refusal. */
    private static AppServer.Reply refusal(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return Courses.notSignedIn();
        }
        if (!Courses.bought(user, Courses.COURSE, req.param("courseid"))) {
            return AppServer.Reply.status(403, 403, "Course " + req.param("courseid") + " is not bought");
        }
        return null;
    }

    private static AppServer.Reply paid(AppServer.Req req, Test test) {
        AppServer.Reply no = refusal(req);
        if (no != null) {
            return no;
        }
        return Courses.data(Courses.page(classes("course_classes", "course_id", req.param("courseid"), req, test), req.param("start")));
    }

    private static AppServer.Reply paidNames(AppServer.Req req, String field, String rows, String idKey) {
        AppServer.Reply no = refusal(req);
        if (no != null) {
            return no;
        }
        return Courses.data(names(classes("course_classes", "course_id", req.param("courseid"), req, c -> true), field, rows, idKey));
    }

    /** GET get/live_upcoming_course_class?courseid: {message, data: {live, upcoming}}. */
    private static AppServer.Reply liveAndUpcoming(AppServer.Req req) {
        AppServer.Reply no = refusal(req);
        if (no != null) {
            return no;
        }
        JsonObject d = new JsonObject();
        d.add("live", classes("course_classes", "course_id", req.param("courseid"), req, c -> LIVE.equals(s(c, "live_status"))));
        d.add("upcoming", classes("course_classes", "course_id", req.param("courseid"), req, c -> UPCOMING.equals(s(c, "live_status"))));
        JsonObject o = new JsonObject();
        o.addProperty("message", "Live and upcoming classes");
        o.add("data", d);
        return AppServer.Reply.ok(o);
    }

    /**
     * GET get/purchasedlivecourseclassbytype?userid&type: type 1 = the live and upcoming classes of
     * every course the user bought, in time order.
     */
    private static AppServer.Reply timeTable(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !s(user, "id").equals(req.param("userid"))) {
            return Courses.notSignedIn();
        }
        if (!"1".equals(req.param("type"))) {
            return AppServer.Reply.status(400, 400, "Unknown type " + req.param("type"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Courses.array("course_classes")) {
            JsonObject c = e.getAsJsonObject();
            String status = s(c, "live_status");
            if ((LIVE.equals(status) || UPCOMING.equals(status)) && Courses.bought(user, Courses.COURSE, s(c, "course_id"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing(c -> s(c, "date_and_time")));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return Courses.data(a);
    }

    // ---- purchases

    /**
     * GET get/get_all_purchases?userid: one row per bought item, with the item's details under
     * coursedt / testseriesdt / studymaterialdt; a combo is listed as its courses.
     */
    private static AppServer.Reply purchases(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !s(user, "id").equals(req.param("userid"))) {
            return Courses.notSignedIn();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Courses.array("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (!s(p, "user_id").equals(s(user, "id"))) {
                continue;
            }
            String type = s(p, "item_type");
            if (Courses.COMBO.equals(type)) {
                for (String courseId : Courses.comboCourses(Courses.find("combos", "id", s(p, "item_id")))) {
                    out.add(row(p, Courses.COURSE, courseId));
                }
            } else if (!Courses.COURSE.equals(type) || Courses.find("courses", "id", s(p, "item_id")) != null) {
                out.add(row(p, type, s(p, "item_id")));
            }
        }
        return Courses.data(out);
    }

    private static JsonObject row(JsonObject p, String type, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("purchaseid", s(p, "transaction_id"));
        r.addProperty("transactionid", s(p, "transaction_id"));
        r.addProperty("itemid", id);
        r.addProperty("itemtypeid", type);
        JsonArray course = new JsonArray();
        JsonArray tests = new JsonArray();
        JsonArray material = new JsonArray();
        JsonObject items = AppServer.data().getAsJsonObject("purchase_items");
        if (Courses.COURSE.equals(type)) {
            r.addProperty("itemtype", "Course");
            JsonObject c = Courses.find("courses", "id", id);
            if (c != null) {
                JsonObject d = c.deepCopy();
                d.addProperty("exam", s(c, "exam_name"));
                course.add(d);
            }
        } else if ("3".equals(type)) {
            r.addProperty("itemtype", "Test Series");
            JsonObject t = byId(items.getAsJsonArray("test_series"), id);
            if (t != null) {
                tests.add(t);
            }
        } else if ("2".equals(type)) {
            r.addProperty("itemtype", "Study Material");
            JsonObject m = byId(items.getAsJsonArray("study_material"), id);
            if (m != null) {
                material.add(m);
            }
        }
        r.add("coursedt", course);
        r.add("testseriesdt", tests);
        r.add("studymaterialdt", material);
        return r;
    }

    private static JsonObject byId(JsonArray a, String id) {
        for (JsonElement e : a) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- free YouTube course

    private static JsonArray free(AppServer.Req req, Test test) {
        return classes("free_classes", "exam_id", req.param("examid"), req, test);
    }

    /** GET get/youtubeclassbyexamandtype?examid&type&start: type 1 live now, 2 upcoming. */
    private static AppServer.Reply freeByType(AppServer.Req req) {
        String status = "1".equals(req.param("type")) ? LIVE : "2".equals(req.param("type")) ? UPCOMING : null;
        if (status == null) {
            return AppServer.Reply.status(400, 400, "Unknown type " + req.param("type"));
        }
        return Courses.data(Courses.page(free(req, c -> status.equals(s(c, "live_status"))), req.param("start")));
    }

    private static AppServer.Reply freeNames(AppServer.Req req, String field, String rows, String idKey) {
        return Courses.data(names(free(req, c -> true), field, rows, idKey));
    }
}
