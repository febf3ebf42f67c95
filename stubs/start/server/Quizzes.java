// Stands in for the app's own REST server (which can't be had): quizzes. The seed's "quiz_titles"
// (each with an exam) and "quiz_questions" (with the right option); the exams are the distinct
// exams of the titles, titles come newest first in pages of ten, and an attempt is scored here
// from the submitted choices against the stored answers and kept in "quiz_attempts".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every handler shares the seed arrays through Tests.list, and each of the five routes turns away
 * a caller without a signed-in user from Accounts.signedIn. titleFor builds a title row by
 * scanning "quiz_attempts" for this user and counting the title's questions. Because attempt adds
 * its record before calling titleFor, its own reply already shows checkattempt "1". The private
 * page helper reads start as text: an unparsable value counts as 0, a negative one returns the
 * whole list, and otherwise it returns up to ten rows. In attempt, the last option given for a
 * question id wins, and an empty or "0" choice counts as skipped. A choice equal to the stored
 * answer is right and any other is wrong, and the net gain equals right. So four questions
 * answered two right, one wrong and one missing give attempted 3 and unattempted 1.
 */
final class Quizzes {

    private static final int PAGE = 10;

    private Quizzes() {
    }

    static void register() {
        AppServer.route("GET", "get/quizuniqueexams", Quizzes::exams);
        AppServer.route("GET", "get/quiztitles", Quizzes::titles);
        AppServer.route("GET", "get/quizquestion", Quizzes::questions);
        AppServer.route("POST", "post/quizattempt", Quizzes::attempt);
        AppServer.route("GET", "get/quiztitlebyid", Quizzes::titleById);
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

    private static JsonObject title(String id) {
        for (JsonElement e : Tests.list("quiz_titles")) {
            if (Accounts.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray questionsOf(String quizId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Tests.list("quiz_questions")) {
            if (Accounts.str(e.getAsJsonObject(), "quiz_id").equals(quizId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** {id, title, exam, checkattempt ("1" once this user attempted it), totalquestion}. */
    private static JsonObject titleFor(JsonObject t, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "exam"}) {
            o.addProperty(k, Accounts.str(t, k));
        }
        boolean attempted = false;
        for (JsonElement e : Tests.list("quiz_attempts")) {
            JsonObject a = e.getAsJsonObject();
            attempted |= Accounts.str(a, "quiz_id").equals(Accounts.str(t, "id"))
                    && Accounts.str(a, "user_id").equals(Accounts.str(user, "id"));
        }
        o.addProperty("checkattempt", attempted ? "1" : "0");
        o.addProperty("totalquestion", String.valueOf(questionsOf(Accounts.str(t, "id")).size()));
        return o;
    }

    /** GET get/quizuniqueexams: [{exam, category}], the exams that have quizzes, in first-seen order. */
    private static AppServer.Reply exams(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        Map<String, Integer> exams = new LinkedHashMap<>();
        for (JsonElement e : Tests.list("quiz_titles")) {
            exams.putIfAbsent(Accounts.str(e.getAsJsonObject(), "exam"), exams.size() + 1);
        }
        JsonArray out = new JsonArray();
        exams.forEach((exam, category) -> {
            JsonObject o = new JsonObject();
            o.addProperty("exam", exam);
            o.addProperty("category", category);
            out.add(o);
        });
        return data(out);
    }

    /** GET get/quiztitles?start&userid[&uniqueexam]: newest first, ten from start (-1: all). */
    private static AppServer.Reply titles(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        String exam = req.param("uniqueexam");
        JsonArray all = new JsonArray();
        JsonArray titles = Tests.list("quiz_titles");
        for (int i = titles.size() - 1; i >= 0; i--) {
            JsonObject t = titles.get(i).getAsJsonObject();
            if (exam.isEmpty() || Accounts.str(t, "exam").equalsIgnoreCase(exam)) {
                all.add(titleFor(t, user));
            }
        }
        return data(page(all, req.param("start")));
    }

    private static JsonArray page(JsonArray all, String startParam) {
        int start;
        try {
            start = Integer.parseInt(startParam);
        } catch (NumberFormatException e) {
            start = 0;
        }
        if (start < 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** GET get/quizquestion?start&quizid: the questions with their right option (the app shows it at once). */
    private static AppServer.Reply questions(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return unauthorized();
        }
        if (title(req.param("quizid")) == null) {
            return AppServer.Reply.status(404, 404, "No such quiz");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : questionsOf(req.param("quizid"))) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("quiz_id");
            q.remove("solutiontext");
            q.remove("solutionvideo");
            out.add(q);
        }
        return data(page(out, req.param("start")));
    }

    /**
     * POST post/quizattempt (userid, quizid, answer = [{questionid, selectedoption}]): scores the
     * choices against the stored answers ("0" or a missing question = skipped) and answers with every
     * question, its choice and solution, and the totals.
     */
    private static AppServer.Reply attempt(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !req.field("userid").equals(Accounts.str(user, "id"))) {
            return unauthorized();
        }
        JsonObject t = title(req.field("quizid"));
        if (t == null) {
            return AppServer.Reply.status(404, 404, "No such quiz");
        }
        Map<String, String> chosen = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.field("answer")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                chosen.put(Accounts.str(a, "questionid"), Accounts.str(a, "selectedoption"));
            }
        } catch (RuntimeException e) {
            return AppServer.Reply.status(400, 400, "answer must be a JSON list");
        }
        int right = 0;
        int wrong = 0;
        int skipped = 0;
        JsonArray questions = new JsonArray();
        for (JsonElement e : questionsOf(Accounts.str(t, "id"))) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("quiz_id");
            String choice = chosen.getOrDefault(Accounts.str(q, "id"), "0");
            if (choice.isEmpty()) {
                choice = "0";
            }
            q.addProperty("selectedoption", choice);
            if (choice.equals("0")) {
                skipped++;
            } else if (choice.equals(Accounts.str(q, "answer"))) {
                right++;
            } else {
                wrong++;
            }
            questions.add(q);
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", Accounts.str(user, "id"));
        record.addProperty("quiz_id", Accounts.str(t, "id"));
        record.addProperty("right", right);
        record.addProperty("wrong", wrong);
        record.addProperty("skipped", skipped);
        record.addProperty("time", Instant.now().toString());
        Tests.list("quiz_attempts").add(record);
        AppServer.log("quiz " + Accounts.str(t, "id") + " attempted by user " + Accounts.str(user, "id")
                + ": right " + right + ", wrong " + wrong + ", skipped " + skipped);

        JsonObject d = new JsonObject();
        d.add("questions", questions);
        JsonArray quizdata = new JsonArray();
        quizdata.add(titleFor(t, user));
        d.add("quizdata", quizdata);
        d.addProperty("totalmarks", questions.size());
        d.addProperty("totalquestions", questions.size());
        d.addProperty("attempted", right + wrong);
        d.addProperty("unattempted", skipped);
        d.addProperty("usercorrectscore", right);
        d.addProperty("userincorrectscore", wrong);
        d.addProperty("usernetgainscore", right);
        return data(d);
    }

    /** GET get/quiztitlebyid?quiz_title_id&userid: {data: title}. */
    private static AppServer.Reply titleById(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return unauthorized();
        }
        JsonObject t = title(req.param("quiz_title_id"));
        if (t == null) {
            return AppServer.Reply.status(404, 404, "No such quiz");
        }
        return data(titleFor(t, user));
    }
}
