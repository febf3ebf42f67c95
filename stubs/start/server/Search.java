// Stands in for the app's own REST server (which can't be had): search. POST get/search with the
// JSON body {text, screen_name, user_id, exam_id, course_id, start} answers the courses, test series,
// paid lessons and free lessons of the seed's "search" whose titles contain every word of the text
// (any case), narrowed to exam_id / course_id when given, ten of each from "start". Paid lessons are
// listed only to a signed-in user who bought their course, and courses / test series the user
// bought come back with is_paid "1"; purchases are the seed's "purchases" rows
// {user_id, item_id, item_type} (item type 1 course, 3 test series).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Search {

    static final int PAGE = 10;

    private Search() {
    }

    static void register() {
        AppServer.route("POST", "get/search", Search::search);
    }

    private static AppServer.Reply search(AppServer.Req req) {
        JsonObject body = req.json().getAsJsonObject();
        String text = Accounts.str(body, "text").trim().toLowerCase(Locale.ROOT);
        String examId = Accounts.str(body, "exam_id").trim();
        String courseId = Accounts.str(body, "course_id").trim();
        int start = body.has("start") ? Math.max(0, body.get("start").getAsInt()) : 0;
        JsonObject user = Accounts.signedIn(req);
        JsonObject index = AppServer.data().getAsJsonObject("search");

        JsonArray courses = new JsonArray();
        JsonArray testSeries = new JsonArray();
        JsonArray paid = new JsonArray();
        JsonArray free = new JsonArray();
        if (!text.isEmpty()) {
            for (JsonElement e : index.getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(c, "course_name", text) && (examId.isEmpty() || examId.equals(Accounts.str(c, "exam_id")))
                        && (courseId.isEmpty() || courseId.equals(Accounts.str(c, "id")))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("is_paid", bought(user, Accounts.str(c, "id"), "1") ? "1" : "0");
                    courses.add(copy);
                }
            }
            for (JsonElement e : index.getAsJsonArray("test_series")) {
                JsonObject t = e.getAsJsonObject();
                if (matches(t, "title", text) && (examId.isEmpty() || examId.equals(Accounts.str(t, "exam_id")))) {
                    JsonObject copy = t.deepCopy();
                    copy.addProperty("is_paid", bought(user, Accounts.str(t, "id"), "3") ? "1" : "0");
                    testSeries.add(copy);
                }
            }
            for (JsonElement e : index.getAsJsonArray("paid_records")) {
                JsonObject r = e.getAsJsonObject();
                if (matches(r, "Title", text) && (courseId.isEmpty() || courseId.equals(Accounts.str(r, "course_id")))
                        && bought(user, Accounts.str(r, "course_id"), "1")) {
                    paid.add(r);
                }
            }
            for (JsonElement e : index.getAsJsonArray("free_records")) {
                JsonObject r = e.getAsJsonObject();
                if (matches(r, "Title", text) && (examId.isEmpty() || examId.equals(Accounts.str(r, "exam_id")))) {
                    free.add(r);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.add("courses", page(courses, start));
        o.add("test_series", page(testSeries, start));
        o.add("paid_records", page(paid, start));
        o.add("free_records", page(free, start));
        AppServer.log("search \"" + text + "\" from " + start + ": " + courses.size() + " courses, " + testSeries.size()
                + " test series, " + paid.size() + " paid and " + free.size() + " free lessons");
        return AppServer.Reply.ok(o);
    }

    private static boolean matches(JsonObject o, String key, String text) {
        String title = Accounts.str(o, key).toLowerCase(Locale.ROOT);
        for (String word : text.split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static boolean bought(JsonObject user, String itemId, String itemType) {
        if (user == null || !AppServer.data().has("purchases")) {
            return false;
        }
        for (JsonElement e : AppServer.data().getAsJsonArray("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (Accounts.str(p, "user_id").equals(Accounts.str(user, "id")) && Accounts.str(p, "item_id").equals(itemId)
                    && Accounts.str(p, "item_type").equals(itemType)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(JsonArray all, int start) {
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
