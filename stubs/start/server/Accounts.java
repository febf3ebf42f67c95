// Stands in for the app's own REST server (which can't be had): accounts. Users live in the seed's
// "users" (in memory); sign-up stores one and sends an OTP, sign-in checks the password and issues a
// token, forgot password sends an OTP that unlocks one password change, the device check answers
// maintenance / version / device, sessions are recorded. An OTP is "sent" by writing it to the
// server log: that stands in for the SMS / mail gateway.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Locale;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() {
        AppServer.route("POST", "post/signup", Accounts::signUp);
        AppServer.route("GET", "get/otpverifysignup", Accounts::verifySignUp);
        AppServer.route("POST", "post/login", Accounts::login);
        AppServer.route("GET", "get/checkemailforresetpassword", Accounts::sendResetOtp);
        AppServer.route("GET", "get/otpverify", Accounts::verifyResetOtp);
        AppServer.route("POST", "post/changepassword", Accounts::changePassword);
        AppServer.route("POST", "post/updatedevicetoken", Accounts::updateDeviceToken);
        AppServer.route("POST", "post/user_sessions", Accounts::userSession);
    }

    // ---- users

    static JsonArray users() {
        return AppServer.data().getAsJsonArray("users");
    }

    static JsonObject userById(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : users()) {
            if (str(e.getAsJsonObject(), "id").equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose email (any case) or phone is login. */
    static JsonObject userByLogin(String login) {
        if (login == null || login.trim().isEmpty()) {
            return null;
        }
        String l = login.trim();
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "email").equalsIgnoreCase(l) || str(u, "phone").equals(l)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user that the User-ID and Authorization headers name, when the token is that user's
     * current one; else null. For the routes that take the app's auth headers.
     */
    static JsonObject signedIn(AppServer.Req req) {
        JsonObject u = userById(req.header("User-ID"));
        String token = req.header("Authorization");
        if (u == null || token == null || token.isEmpty() || !token.equals(str(u, "token"))) {
            return null;
        }
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** id, name, email, phone, username (+ token when given): the "data" of sign-in and sign-up. */
    private static JsonObject account(JsonObject u, boolean withToken) {
        JsonObject d = new JsonObject();
        if (withToken) {
            d.addProperty("token", str(u, "token"));
        }
        for (String k : new String[]{"id", "email", "name", "phone", "username"}) {
            d.addProperty(k, str(u, k));
        }
        return d;
    }

    private static String newToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /**
     * The OTPs sent and not yet used, kept with the data as "otps": "signup:<user id>" /
     * "reset:<user id>" → the last OTP; a reset entry holds "ok" once its OTP was checked.
     */
    private static JsonObject otps() {
        JsonObject data = AppServer.data();
        if (!data.has("otps")) {
            data.add("otps", new JsonObject());
        }
        return data.getAsJsonObject("otps");
    }

    private static String otp(String key) {
        return otps().has(key) ? otps().get(key).getAsString() : null;
    }

    private static void sendOtp(String purpose, JsonObject u, String to) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        otps().addProperty(purpose + ":" + str(u, "id"), otp);
        AppServer.log("OTP for " + to + ": " + otp);
    }

    /** error/message(/data) replies of sign-up and sign-in: error 200 means done. */
    private static AppServer.Reply error(int error, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return AppServer.Reply.ok(o);
    }

    // ---- sign-up

    /** POST post/signup: email, password, phone, name, username, state, devicetoken, mydeviceid. */
    private static AppServer.Reply signUp(AppServer.Req req) {
        String email = req.field("email").toLowerCase(Locale.ROOT);
        String password = req.f("password") == null ? "" : req.f("password");
        String phone = req.field("phone");
        String name = req.field("name");
        if (email.isEmpty() || !email.contains("@") || password.isEmpty() || phone.isEmpty() || name.isEmpty()) {
            return error(400, "Please fill in name, email, phone and password", null);
        }
        JsonObject byEmail = userByLogin(email);
        JsonObject byPhone = userByLogin(phone);
        // An account that never confirmed its OTP may sign up again with the same email.
        if (byEmail != null && byEmail.has("verified") && byEmail.get("verified").getAsBoolean()) {
            return error(409, "An account with this email already exists", null);
        }
        if (byPhone != null && byPhone != byEmail) {
            return error(409, "An account with this phone number already exists", null);
        }
        JsonObject u = byEmail;
        if (u == null) {
            int max = 0;
            for (JsonElement e : users()) {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            }
            u = new JsonObject();
            u.addProperty("id", String.valueOf(max + 1));
            users().add(u);
        }
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        u.addProperty("username", req.field("username"));
        u.addProperty("state", req.field("state"));
        u.addProperty("password", password);
        u.addProperty("verified", false);
        u.addProperty("token", "");
        u.addProperty("device_id", req.field("mydeviceid"));
        u.addProperty("device_token", req.field("devicetoken"));
        AppServer.log("signed up " + email + " (user " + str(u, "id") + ")");
        sendOtp("signup", u, email);
        return error(200, "OTP sent to " + email, account(u, false));
    }

    /** GET get/otpverifysignup?useremail&otp: confirms the account and signs it in. */
    private static AppServer.Reply verifySignUp(AppServer.Req req) {
        JsonObject u = userByLogin(req.param("useremail"));
        if (u == null) {
            return error(404, "No account found for " + req.param("useremail"), null);
        }
        String key = "signup:" + str(u, "id");
        String otp = otp(key);
        if (otp == null || !otp.equals(req.param("otp"))) {
            return error(400, "Incorrect OTP", null);
        }
        otps().remove(key);
        u.addProperty("verified", true);
        u.addProperty("token", newToken());
        return error(200, "Account verified", account(u, true));
    }

    // ---- sign-in

    /** POST post/login: email (or phone), password, devicetoken, mydeviceid. */
    private static AppServer.Reply login(AppServer.Req req) {
        JsonObject u = userByLogin(req.field("email"));
        String password = req.f("password") == null ? "" : req.f("password");
        if (u == null || !str(u, "password").equals(password)) {
            return error(401, "Incorrect email/phone or password", null);
        }
        // The newest sign-in owns the account: other devices now fail the device check.
        u.addProperty("token", newToken());
        u.addProperty("device_id", req.field("mydeviceid"));
        u.addProperty("device_token", req.field("devicetoken"));
        AppServer.log("signed in user " + str(u, "id") + " on device " + req.field("mydeviceid"));
        return error(200, "Signed in", account(u, true));
    }

    // ---- forgot password

    /** GET get/checkemailforresetpassword?useremail (email or phone): sends the reset OTP. */
    private static AppServer.Reply sendResetOtp(AppServer.Req req) {
        String login = req.param("useremail");
        if (login.isEmpty()) {
            return AppServer.Reply.status(200, 400, "Please enter your email or phone");
        }
        JsonObject u = userByLogin(login);
        if (u == null) {
            return AppServer.Reply.status(200, 404, "No account found for " + login);
        }
        sendOtp("reset", u, login);
        return AppServer.Reply.status(200, 200, "An OTP has been sent to " + login);
    }

    /** GET get/otpverify?useremail&otp: a right OTP allows one password change. */
    private static AppServer.Reply verifyResetOtp(AppServer.Req req) {
        JsonObject u = userByLogin(req.param("useremail"));
        if (u == null) {
            return AppServer.Reply.status(200, 404, "No account found for " + req.param("useremail"));
        }
        String key = "reset:" + str(u, "id");
        String otp = otp(key);
        if (otp == null || "ok".equals(otp) || !otp.equals(req.param("otp"))) {
            return AppServer.Reply.status(200, 400, "Incorrect OTP");
        }
        otps().addProperty(key, "ok");
        return AppServer.Reply.status(200, 200, "OTP verified");
    }

    /** POST post/changepassword: useremail, newpassword; only after get/otpverify. */
    private static AppServer.Reply changePassword(AppServer.Req req) {
        JsonObject u = userByLogin(req.field("useremail"));
        if (u == null) {
            return AppServer.Reply.status(200, 404, "No account found for " + req.field("useremail"));
        }
        String password = req.f("newpassword") == null ? "" : req.f("newpassword");
        if (password.isEmpty()) {
            return AppServer.Reply.status(200, 400, "Please enter a new password");
        }
        String key = "reset:" + str(u, "id");
        if (!"ok".equals(otp(key))) {
            return AppServer.Reply.status(200, 403, "Please verify the OTP first");
        }
        otps().remove(key);
        u.addProperty("password", password);
        AppServer.log("password changed for user " + str(u, "id"));
        return AppServer.Reply.status(200, 200, "Password changed, please sign in");
    }

    // ---- app start

    /**
     * POST post/updatedevicetoken: userid ("" when signed out), devicetoken, appversion, mydeviceid.
     * data.maintenance "1" while the seed's app.maintenance is "1"; data.versionmatch "0" when
     * appversion is below app.version_code; data.devicematch 0 when the user signed in on another
     * device since (or is unknown), else 1, and the user's FCM token is stored.
     */
    private static AppServer.Reply updateDeviceToken(AppServer.Req req) {
        JsonObject app = AppServer.data().getAsJsonObject("app");
        int current = app.get("version_code").getAsInt();
        int sent;
        try {
            sent = Integer.parseInt(req.field("appversion"));
        } catch (NumberFormatException e) {
            sent = 0;
        }
        int deviceMatch = 1;
        String userId = req.field("userid");
        if (!userId.isEmpty()) {
            JsonObject u = userById(userId);
            String device = req.field("mydeviceid");
            if (u == null || !str(u, "device_id").equals(device)) {
                deviceMatch = 0;
                AppServer.log("device check failed for user " + userId + " on device " + device);
            } else {
                u.addProperty("device_token", req.field("devicetoken"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("maintenance", "1".equals(str(app, "maintenance")) ? "1" : "0");
        d.addProperty("versionmatch", sent >= current ? "1" : "0");
        d.addProperty("devicematch", deviceMatch);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return AppServer.Reply.ok(o);
    }

    /** POST post/user_sessions (User-ID, Authorization headers): user_id, duration in seconds. */
    private static AppServer.Reply userSession(AppServer.Req req) {
        JsonObject u = signedIn(req);
        if (u == null || !str(u, "id").equals(req.field("user_id"))) {
            return AppServer.Reply.status(401, 401, "Not signed in");
        }
        long duration;
        try {
            duration = Long.parseLong(req.field("duration"));
        } catch (NumberFormatException e) {
            return AppServer.Reply.status(400, 400, "duration must be a number of seconds");
        }
        JsonObject s = new JsonObject();
        s.addProperty("user_id", str(u, "id"));
        s.addProperty("duration", duration);
        s.addProperty("time", Instant.now().toString());
        AppServer.data().getAsJsonArray("sessions").add(s);
        AppServer.log("session of user " + str(u, "id") + ": " + duration + " s");
        return AppServer.Reply.status(200, 200, "Session recorded");
    }
}
