// Stands in for the app's own REST server (which can't be had): the main screen's part. Home banners
// ("sliders") and promo pop-ups ("popups") come from the seed, their images made by code in each row's
// colour; the profile (name, phone, password) of the signed-in user is changed in "users"; help
// queries and leads are stored ("help_queries", "leads"); the configuration is the seed's
// "configuration" plus the user's own block flag; the course categories are the seed's
// "course_categories".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

final class Main {

    /** Banners and pop-ups are sent in pages of this many, from "start". */
    private static final int PAGE = 10;

    private Main() {
    }

    static void register() {
        AppServer.route("GET", "get/slider", Main::sliders);
        AppServer.route("GET", "get/popupslider", Main::popups);
        AppServer.route("POST", "post/changename", Main::changeName);
        AppServer.route("POST", "post/update_profile", Main::updateProfile);
        AppServer.route("POST", "post/changesecurity", Main::changeSecurity);
        AppServer.route("GET", "get/get_user_dt", Main::userDetails);
        AppServer.route("POST", "post/help", Main::help);
        AppServer.route("GET", "get/configuration", Main::configuration);
        // The banners' and pop-ups' images (their ImageLink on this server): plain placeholders in
        // each row's "color", banners wide and pop-ups square.
        for (String key : new String[]{"sliders", "popups"}) {
            for (JsonElement e : list(key)) {
                String path = Accounts.str(e.getAsJsonObject(), "ImageLink").replaceFirst("^http://[^/]+/", "");
                String color = Accounts.str(e.getAsJsonObject(), "color");
                int height = key.equals("sliders") ? 240 : 640;
                AppServer.route("GET", path, req -> image(path, color, height));
            }
        }
    }

    private static AppServer.Reply image(String path, String color, int height) throws Exception {
        byte[] png = Reading.png(color, 640, height);
        AppServer.log("served /" + path + " (" + png.length + " bytes)");
        return AppServer.Reply.bytes("image/png", png);
    }

    private static JsonArray list(String key) {
        JsonObject data = AppServer.data();
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static int start(AppServer.Req req) {
        try {
            return Math.max(0, Integer.parseInt(req.param("start")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray page(JsonArray all, int start) {
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && i < start + PAGE; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    /** The signed-in user when the form's or query's userid is that user, else null. */
    private static JsonObject self(AppServer.Req req, String userId) {
        JsonObject u = Accounts.signedIn(req);
        return u != null && Accounts.str(u, "id").equals(userId.trim()) ? u : null;
    }

    private static AppServer.Reply notSignedIn() {
        return AppServer.Reply.status(401, 401, "Not signed in");
    }

    // ---- home

    /** GET get/slider?start&userid: {status, data: [banner]}. */
    private static AppServer.Reply sliders(AppServer.Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", page(list("sliders"), start(req)));
        return AppServer.Reply.ok(o);
    }

    /** GET get/popupslider?start&userid (auth headers): {data: [popup], total}. */
    private static AppServer.Reply popups(AppServer.Req req) {
        if (self(req, req.param("userid")) == null) {
            return notSignedIn();
        }
        JsonArray all = list("popups");
        JsonObject o = new JsonObject();
        o.add("data", page(all, start(req)));
        o.addProperty("total", String.valueOf(all.size()));
        return AppServer.Reply.ok(o);
    }

    // ---- profile

    /** POST post/changename: userid, name. */
    private static AppServer.Reply changeName(AppServer.Req req) {
        JsonObject u = self(req, req.field("userid"));
        if (u == null) {
            return notSignedIn();
        }
        String name = req.field("name");
        if (name.isEmpty()) {
            return AppServer.Reply.status(200, 400, "Please enter your name");
        }
        u.addProperty("name", name);
        AppServer.log("name of user " + Accounts.str(u, "id") + " is now " + name);
        return AppServer.Reply.status(200, 200, "Name updated");
    }

    /** POST post/update_profile: userid, name, phone (a phone no other account uses). */
    private static AppServer.Reply updateProfile(AppServer.Req req) {
        JsonObject u = self(req, req.field("userid"));
        if (u == null) {
            return notSignedIn();
        }
        String name = req.field("name");
        String phone = req.field("phone");
        if (name.isEmpty() || !phone.matches("\\d{10}")) {
            return AppServer.Reply.status(200, 400, "Please enter your name and a 10-digit phone number");
        }
        JsonObject other = Accounts.userByLogin(phone);
        if (other != null && other != u) {
            return AppServer.Reply.status(200, 409, "This phone number is used by another account");
        }
        u.addProperty("name", name);
        u.addProperty("phone", phone);
        AppServer.log("profile of user " + Accounts.str(u, "id") + ": " + name + ", " + phone);
        return AppServer.Reply.status(200, 200, "Profile updated");
    }

    /** POST post/changesecurity: userid, newpassword, currentpassword, confirmpassword. */
    private static AppServer.Reply changeSecurity(AppServer.Req req) {
        JsonObject u = self(req, req.field("userid"));
        if (u == null) {
            return notSignedIn();
        }
        String current = req.f("currentpassword") == null ? "" : req.f("currentpassword");
        String changed = req.f("newpassword") == null ? "" : req.f("newpassword");
        String confirm = req.f("confirmpassword") == null ? "" : req.f("confirmpassword");
        if (!Accounts.str(u, "password").equals(current)) {
            return AppServer.Reply.status(200, 403, "Current password is incorrect");
        }
        if (changed.isEmpty() || !changed.equals(confirm)) {
            return AppServer.Reply.status(200, 400, "New passwords do not match");
        }
        u.addProperty("password", changed);
        AppServer.log("password changed for user " + Accounts.str(u, "id"));
        return AppServer.Reply.status(200, 200, "Password changed");
    }

    /** GET get/get_user_dt?userid: {status, message, data: {user: [account], phone}}. */
    private static AppServer.Reply userDetails(AppServer.Req req) {
        JsonObject u = self(req, req.param("userid"));
        if (u == null) {
            return notSignedIn();
        }
        JsonObject user = new JsonObject();
        for (String k : new String[]{"id", "name", "email", "phone", "username", "state"}) {
            user.addProperty(k, Accounts.str(u, k));
        }
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject d = new JsonObject();
        d.add("user", users);
        d.addProperty("phone", Accounts.str(u, "phone"));
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "OK");
        o.add("data", d);
        return AppServer.Reply.ok(o);
    }

    // ---- help, leads, purchases

    /** POST post/help: email, reason, phone, issue, username, photo (no auth headers). */
    private static AppServer.Reply help(AppServer.Req req) {
        if (req.field("issue").isEmpty()) {
            return AppServer.Reply.status(400, 400, "Please describe the issue");
        }
        JsonObject h = new JsonObject();
        for (String k : new String[]{"email", "reason", "phone", "issue", "username", "photo"}) {
            h.addProperty(k, req.field(k));
        }
        h.addProperty("time", Instant.now().toString());
        list("help_queries").add(h);
        AppServer.log("help query from " + req.field("email") + ": " + req.field("reason"));
        return AppServer.Reply.status(200, 200, "Query submitted");
    }

    // ---- configuration, categories

    /** GET get/configuration (auth headers): {data: {discount_enabled, user_blocked}}. */
    private static AppServer.Reply configuration(AppServer.Req req) {
        JsonObject u = Accounts.signedIn(req);
        if (u == null) {
            return notSignedIn();
        }
        JsonObject d = AppServer.data().getAsJsonObject("configuration").deepCopy();
        d.remove("_about");
        d.addProperty("user_blocked", u.has("blocked") && u.get("blocked").getAsBoolean());
        JsonObject o = new JsonObject();
        o.add("data", d);
        return AppServer.Reply.ok(o);
    }

}
