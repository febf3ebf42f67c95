// Stands in for the app's own REST server (which can't be had): test series. Series of the seed's
// "test_series" (kind paid, live or free = previous-year papers) with their "test_titles",
// "test_pdfs", "test_sections" and "test_questions"; a series counts as bought when the signed-in
// user has a paid row for it (item type 3) in "purchases". Questions of a title that is not free
// are served only to a buyer. Attempts live in "test_attempts": start, save, submit (scored here
// from the submitted paper against the stored answers: right, wrong, skipped, marks, rank among
// the users' attempts), re-attempt (reset), and the result with the solutions once submitted. A
// bought course's tests are the titles of its "test_series_id".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

final class Tests {

    private Tests() {
    }

    static void register() {
        AppServer.route("GET", "get/test_series", req -> seriesList(req, "paid"));
        AppServer.route("GET", "get/test_series_free", req -> seriesList(req, "free"));
        AppServer.route("GET", "get/test_series_live", req -> seriesList(req, "live"));
        AppServer.route("GET", "get/purchasedtest_series", Tests::mySeries);
        AppServer.route("GET", "Test_Series/test_series_by_id", Tests::seriesById);
        AppServer.route("GET", "get/test_titleV2", req -> titles(req, req.param("testseriesid")));
        AppServer.route("GET", "get/test_titlebycourseidv2", Tests::courseTitles);
        AppServer.route("GET", "get/get_test_termsv2", Tests::terms);
        AppServer.route("GET", "Test_Series/test_section", Tests::sections);
        AppServer.route("GET", "Test_Series/test_question", Tests::questions);
        AppServer.route("POST", "Test_Series/start_test", Tests::startAttempt);
        AppServer.route("POST", "Test_Series/update_test_attempt", req -> saveAttempt(req, false));
        AppServer.route("POST", "Test_Series/end_test_attempt", req -> saveAttempt(req, true));
        AppServer.route("GET", "Test_Series/test_attempt", Tests::attempt);
        AppServer.route("POST", "Test_Series/reattempt_test", Tests::reattempt);
        AppServer.route("POST", "Test_Series/report_question", Tests::report);
        // The same area's quizzes, and the purchases and leads that both rest on.
        Quizzes.register();
    }

    // ---- data

    static JsonArray list(String key) {
        JsonObject data = AppServer.data();
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static JsonObject byId(String key, String idKey, String id) {
        for (JsonElement e : list(key)) {
            if (Accounts.str(e.getAsJsonObject(), idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray where(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            if (Accounts.str(e.getAsJsonObject(), field).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A paid purchase (transaction other than the "0" pre-record) of the item by the user. */
    static boolean bought(JsonObject user, String itemId, String itemType) {
        for (JsonElement e : list("purchases")) {
            JsonObject p = e.getAsJsonObject();
            String tx = Accounts.str(p, "transaction_id");
            if (Accounts.str(p, "user_id").equals(Accounts.str(user, "id")) && Accounts.str(p, "item_id").equals(itemId)
                    && Accounts.str(p, "item_type").equals(itemType) && !tx.isEmpty() && !tx.equals("0")) {
                return true;
            }
        }
        return false;
    }

    private static AppServer.Reply unauthorized() {
        return AppServer.Reply.status(401, 401, "Please sign in again");
    }

    private static AppServer.Reply data(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", d);
        return AppServer.Reply.ok(o);
    }

    private static JsonObject body(AppServer.Req req) {
        JsonElement b = req.json();
        return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    // ---- series

    /** A series as the lists show it to this user: counts of titles and PDFs, is_paid "1" when bought. */
    private static JsonObject seriesFor(JsonObject s, JsonObject user) {
        JsonObject o = s.deepCopy();
        String id = Accounts.str(s, "id");
        int titles = 0;
        int freeTitles = 0;
        for (JsonElement e : where("test_titles", "test_series_id", id)) {
            titles++;
            freeTitles += "1".equals(Accounts.str(e.getAsJsonObject(), "free_flag")) ? 1 : 0;
        }
        int pdfs = 0;
        int freePdfs = 0;
        for (JsonElement e : where("test_pdfs", "test_series_id", id)) {
            pdfs++;
            freePdfs += "1".equals(Accounts.str(e.getAsJsonObject(), "free_flag")) ? 1 : 0;
        }
        o.addProperty("total_test_title", String.valueOf(titles));
        o.addProperty("free_test", String.valueOf(freeTitles));
        o.addProperty("total_test_pdf", String.valueOf(pdfs));
        o.addProperty("free_test_pdf", String.valueOf(freePdfs));
        o.addProperty("paid_test_pdf", String.valueOf(pdfs - freePdfs));
        o.addProperty("is_paid", bought(user, id, "3") ? "1" : "0");
        return o;
    }

    /** GET get/test_series | test_series_free | test_series_live ?start: the series of that kind. */
    private static AppServer.Reply seriesList(AppServer.Req req, String kind) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : where("test_series", "kind", kind)) {
            out.add(seriesFor(e.getAsJsonObject(), user));
        }
        return data(out);
    }

    /** GET get/purchasedtest_series?userid: the series the signed-in user bought. */
    private static AppServer.Reply mySeries(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !req.param("userid").equals(Accounts.str(user, "id"))) {
            return unauthorized();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list("test_series")) {
            if (bought(user, Accounts.str(e.getAsJsonObject(), "id"), "3")) {
                out.add(seriesFor(e.getAsJsonObject(), user));
            }
        }
        return data(out);
    }

    /** GET Test_Series/test_series_by_id?id. */
    private static AppServer.Reply seriesById(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject s = byId("test_series", "id", req.param("id"));
        if (s == null) {
            return AppServer.Reply.status(404, 404, "No such test series");
        }
        return data(seriesFor(s, user));
    }

    // ---- titles

    /** The title with its question count, total marks and this user's attempt flags. */
    private static JsonObject titleFor(JsonObject t, JsonObject user) {
        JsonObject o = t.deepCopy();
        String id = Accounts.str(t, "id");
        BigDecimal marks = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement e : where("test_questions", "test_title_id", id)) {
            count++;
            marks = marks.add(new BigDecimal(Accounts.str(e.getAsJsonObject(), "positive_marks")));
        }
        o.addProperty("questions", String.valueOf(count));
        o.addProperty("marks", marks.stripTrailingZeros().toPlainString());
        JsonObject a = latestAttempt(id, Accounts.str(user, "id"));
        o.addProperty("is_test_attempted", a != null);
        o.addProperty("is_completed", a != null && a.get("is_completed").getAsBoolean());
        o.remove("terms_url");
        return o;
    }

    /** GET get/test_titleV2?start&testseriesid&userid: {test_titles, test_pdf} of the series, free flags as stored. */
    private static AppServer.Reply titles(AppServer.Req req, String seriesId) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonArray titles = new JsonArray();
        for (JsonElement e : where("test_titles", "test_series_id", seriesId)) {
            titles.add(titleFor(e.getAsJsonObject(), user));
        }
        JsonArray pdfs = new JsonArray();
        for (JsonElement e : where("test_pdfs", "test_series_id", seriesId)) {
            pdfs.add(e.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Test titles");
        o.addProperty("total", String.valueOf(titles.size()));
        o.add("test_titles", titles);
        o.add("test_pdf", pdfs);
        return AppServer.Reply.ok(o);
    }

    /** GET get/test_titlebycourseidv2?start&courseid&userid: as test_titleV2 for the course's test_series_id, to its buyer. */
    private static AppServer.Reply courseTitles(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject course = Courses.find("courses", "id", req.param("courseid"));
        if (course == null || !Courses.bought(user, Courses.COURSE, req.param("courseid"))) {
            return AppServer.Reply.status(403, 403, "Course " + req.param("courseid") + " is not bought");
        }
        return titles(req, Accounts.str(course, "test_series_id"));
    }

    /** Whether the user may take the title: a free one, or one of a series they bought. */
    private static boolean open(JsonObject title, JsonObject user) {
        return "1".equals(Accounts.str(title, "free_flag"))
                || bought(user, Accounts.str(title, "test_series_id"), "3");
    }

    /** GET get/get_test_termsv2?testtitleid: {data: {id, test_id, terms, terms_url}}. */
    private static AppServer.Reply terms(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        JsonObject t = byId("test_titles", "id", req.param("testtitleid"));
        if (t == null) {
            return AppServer.Reply.status(404, 404, "No such test");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", Accounts.str(t, "id"));
        d.addProperty("test_id", Accounts.str(t, "id"));
        d.addProperty("terms", "");
        d.addProperty("terms_url", Accounts.str(t, "terms_url"));
        return data(d);
    }

    /** GET Test_Series/test_section?test_title_id: [{section_id, section_title, section_image_link}]. */
    private static AppServer.Reply sections(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : where("test_sections", "test_title_id", req.param("test_title_id"))) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"section_id", "section_title", "section_image_link"}) {
                o.addProperty(k, Accounts.str(s, k));
            }
            out.add(o);
        }
        return data(out);
    }

    private static final Set<String> SOLUTION_KEYS = new HashSet<>(Arrays.asList(
            "test_title_id", "solution_heading", "solution_text", "solution_video", "solution_image_1", "solution_image_2"));

    /** GET Test_Series/test_question?test_id&test_series_id: the questions (no solutions), to a user who may take it. */
    private static AppServer.Reply questions(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject t = byId("test_titles", "id", req.param("test_id"));
        if (t == null) {
            return AppServer.Reply.status(404, 404, "No such test");
        }
        if (!open(t, user)) {
            return AppServer.Reply.status(403, 403, "Buy the test series to take this test");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : where("test_questions", "test_title_id", Accounts.str(t, "id"))) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            SOLUTION_KEYS.forEach(q::remove);
            out.add(q);
        }
        return data(out);
    }

    // ---- attempts

    private static JsonObject latestAttempt(String testId, String userId) {
        JsonObject last = null;
        for (JsonElement e : list("test_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (Accounts.str(a, "test_id").equals(testId) && Accounts.str(a, "user_id").equals(userId)) {
                last = a;
            }
        }
        return last;
    }

    /** POST Test_Series/start_test {test_id, user_id, time_remaining, answer}: {test_attempt_id}. */
    private static AppServer.Reply startAttempt(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject b = body(req);
        JsonObject t = byId("test_titles", "id", Accounts.str(b, "test_id"));
        if (t == null) {
            return AppServer.Reply.status(404, 404, "No such test");
        }
        if (!open(t, user)) {
            return AppServer.Reply.status(403, 403, "Buy the test series to take this test");
        }
        String userId = Accounts.str(user, "id");
        JsonObject last = latestAttempt(Accounts.str(t, "id"), userId);
        if (last != null && last.get("is_completed").getAsBoolean()) {
            return AppServer.Reply.status(409, 409, "Test already submitted; re-attempt it first");
        }
        if (last != null) {
            list("test_attempts").remove(last);
        }
        JsonObject a = new JsonObject();
        String id = String.valueOf(nextAttemptId());
        a.addProperty("id", id);
        a.addProperty("test_id", Accounts.str(t, "id"));
        a.addProperty("user_id", userId);
        a.addProperty("answer", Accounts.str(b, "answer"));
        a.addProperty("time_remaining", Accounts.str(b, "time_remaining"));
        a.addProperty("is_completed", false);
        list("test_attempts").add(a);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("test_attempt_id", id);
        return AppServer.Reply.ok(o);
    }

    private static long nextAttemptId() {
        long max = 0;
        for (JsonElement e : list("test_attempts")) {
            max = Math.max(max, Long.parseLong(Accounts.str(e.getAsJsonObject(), "id")));
        }
        return max + 1;
    }

    /**
     * POST Test_Series/update_test_attempt | end_test_attempt {id, answer, time_remaining}: saves the
     * paper of the user's open attempt; the end call also scores it and closes it.
     */
    private static AppServer.Reply saveAttempt(AppServer.Req req, boolean end) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject b = body(req);
        JsonObject a = byId("test_attempts", "id", Accounts.str(b, "id"));
        if (a == null || !Accounts.str(a, "user_id").equals(Accounts.str(user, "id"))) {
            return AppServer.Reply.status(404, 404, "No such attempt");
        }
        if (a.get("is_completed").getAsBoolean()) {
            return AppServer.Reply.status(409, 409, "Test already submitted");
        }
        a.addProperty("answer", Accounts.str(b, "answer"));
        a.addProperty("time_remaining", Accounts.str(b, "time_remaining"));
        if (!end) {
            return AppServer.Reply.status(200, 200, "Saved");
        }
        score(a);
        a.addProperty("is_completed", true);
        AppServer.log("test " + Accounts.str(a, "test_id") + " submitted by user " + Accounts.str(a, "user_id")
                + ": right " + a.get("right") + ", wrong " + a.get("wrong") + ", skipped " + a.get("skipped")
                + ", marks " + Accounts.str(a, "marks"));
        return data(result(a));
    }

    /**
     * Scores the paper (sections → questions → options with option_number and selected) against the
     * stored answers and marks: the chosen option numbers must equal the answer's set; none chosen is
     * skipped; a wrong choice costs the negative marks.
     */
    static void score(JsonObject attempt) {
        int right = 0;
        int wrong = 0;
        int skipped = 0;
        BigDecimal marks = BigDecimal.ZERO;
        Set<String> seen = new HashSet<>();
        JsonObject paper = paper(attempt);
        if (paper.has("sections")) {
            for (JsonElement s : paper.getAsJsonArray("sections")) {
                JsonArray qs = s.getAsJsonObject().getAsJsonArray("questions");
                for (JsonElement qe : qs == null ? new JsonArray() : qs) {
                    JsonObject q = qe.getAsJsonObject();
                    JsonObject stored = byId("test_questions", "id", Accounts.str(q, "question_id"));
                    if (stored == null || !Accounts.str(stored, "test_title_id").equals(Accounts.str(attempt, "test_id"))
                            || !seen.add(Accounts.str(stored, "id"))) {
                        continue;
                    }
                    Set<Integer> chosen = new TreeSet<>();
                    JsonArray options = q.getAsJsonArray("options");
                    for (JsonElement oe : options == null ? new JsonArray() : options) {
                        JsonObject o = oe.getAsJsonObject();
                        if (o.has("selected") && o.get("selected").getAsBoolean()) {
                            chosen.add(o.get("option_number").getAsInt());
                        }
                    }
                    Set<Integer> answer = new TreeSet<>();
                    for (String part : Accounts.str(stored, "answer").split(",")) {
                        answer.add(Integer.parseInt(part.trim()));
                    }
                    if (chosen.isEmpty()) {
                        skipped++;
                    } else if (chosen.equals(answer)) {
                        right++;
                        marks = marks.add(new BigDecimal(Accounts.str(stored, "positive_marks")));
                    } else {
                        wrong++;
                        marks = marks.subtract(new BigDecimal(Accounts.str(stored, "negative_marks")));
                    }
                }
            }
        }
        // Questions the paper leaves out count as skipped.
        skipped += where("test_questions", "test_title_id", Accounts.str(attempt, "test_id")).size() - seen.size();
        attempt.addProperty("right", right);
        attempt.addProperty("wrong", wrong);
        attempt.addProperty("skipped", skipped);
        attempt.addProperty("marks", marks.stripTrailingZeros().toPlainString());
    }

    private static JsonObject paper(JsonObject attempt) {
        try {
            JsonElement p = JsonParser.parseString(Accounts.str(attempt, "answer"));
            return p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** 1 + the number of other users whose submitted attempt at the test scored more. */
    private static int rank(JsonObject attempt) {
        BigDecimal mine = new BigDecimal(Accounts.str(attempt, "marks"));
        int rank = 1;
        for (JsonElement e : list("test_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (a != attempt && a.get("is_completed").getAsBoolean()
                    && Accounts.str(a, "test_id").equals(Accounts.str(attempt, "test_id"))
                    && !Accounts.str(a, "user_id").equals(Accounts.str(attempt, "user_id"))
                    && new BigDecimal(Accounts.str(a, "marks")).compareTo(mine) > 0) {
                rank++;
            }
        }
        return rank;
    }

    /** {test_attempt: {...}, questions: solutions once submitted}. */
    private static JsonObject result(JsonObject a) {
        JsonObject attempt = a.deepCopy();
        JsonArray solutions = new JsonArray();
        if (a.get("is_completed").getAsBoolean()) {
            attempt.addProperty("rank", rank(a));
            for (JsonElement e : where("test_questions", "test_title_id", Accounts.str(a, "test_id"))) {
                JsonObject q = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                s.addProperty("id", Accounts.str(q, "id"));
                for (String k : SOLUTION_KEYS) {
                    if (!k.equals("test_title_id")) {
                        s.addProperty(k, Accounts.str(q, k));
                    }
                }
                solutions.add(s);
            }
        }
        JsonObject d = new JsonObject();
        d.add("test_attempt", attempt);
        d.add("questions", solutions);
        return d;
    }

    /** GET Test_Series/test_attempt?test_id&user_id: the user's latest attempt (to resume, or its result). */
    private static AppServer.Reply attempt(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !req.param("user_id").equals(Accounts.str(user, "id"))) {
            return unauthorized();
        }
        JsonObject a = latestAttempt(req.param("test_id"), Accounts.str(user, "id"));
        if (a == null) {
            return AppServer.Reply.status(404, 404, "No attempt");
        }
        return data(result(a));
    }

    /** POST Test_Series/reattempt_test {test_id, user_id}: drops the user's attempts at the test. */
    private static AppServer.Reply reattempt(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        String testId = Accounts.str(body(req), "test_id");
        JsonArray attempts = list("test_attempts");
        for (int i = attempts.size() - 1; i >= 0; i--) {
            JsonObject a = attempts.get(i).getAsJsonObject();
            if (Accounts.str(a, "test_id").equals(testId) && Accounts.str(a, "user_id").equals(Accounts.str(user, "id"))) {
                attempts.remove(i);
            }
        }
        return AppServer.Reply.status(200, 200, "Test reset");
    }

    /** POST Test_Series/report_question {user_id, question_id, test_id, issue}: kept in "test_reports". */
    private static AppServer.Reply report(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject b = body(req);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Accounts.str(user, "id"));
        for (String k : new String[]{"question_id", "test_id", "issue"}) {
            r.addProperty(k, Accounts.str(b, k));
        }
        list("test_reports").add(r);
        return AppServer.Reply.status(200, 200, "Report saved");
    }
}
