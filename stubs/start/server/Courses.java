// Stands in for the app's own REST server (which can't be had): the course catalogue and buying.
// Courses, combos and coupons come from the seed's "courses", "combos" and "coupons". A purchase is
// first recorded as initiated (post/purchaseapiv5 with transaction id "0", kept in
// "purchase_attempts"); a real transaction id makes it bought (a row {user_id, item_id, item_type,
// transaction_id, amount} in "purchases"). Bought courses come back with is_paid "1" and in
// get/mycourse; a bought combo (item type 4) counts as buying each of its courses. A demo request
// "sends" an OTP to the phone by writing it to the server log (the SMS gateway's part).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Courses {

    static final String COURSE = "1";
    static final String COMBO = "4";
    static final int PAGE = 10;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The merchant key the checksum is made with (stands in for Paytm's). */
    private static final String MERCHANT_KEY = "local-merchant-key";

    private Courses() {
    }

    static void register() {
        AppServer.route("GET", "get/coursecategories", Courses::categories);
        AppServer.route("GET", "get/courselist", Courses::courseList);
        AppServer.route("GET", "get/mycourse", Courses::myCourses);
        AppServer.route("GET", "get/course_by_id", Courses::courseById);
        AppServer.route("GET", "get/getcombo", Courses::combos);
        AppServer.route("POST", "post/request_demo", Courses::requestDemo);
        AppServer.route("POST", "post/request_demo_verification", Courses::verifyDemo);
        AppServer.route("GET", "get/discount_coupon", Courses::coupon);
        AppServer.route("POST", "post/createorder", Courses::createOrder);
        AppServer.route("POST", "post/purchaseapiv5", Courses::purchase);
        AppServer.route("POST", "post/insertleadsdata", Courses::insertLead);
        AppServer.route("POST", "generateChecksum.php", Courses::checksum);
    }

    // ---- data

    static JsonArray array(String key) {
        JsonObject data = AppServer.data();
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    static JsonObject find(String key, String idKey, String id) {
        for (JsonElement e : array(key)) {
            if (Accounts.str(e.getAsJsonObject(), idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user bought the item (for a course: directly or through a combo). */
    static boolean bought(JsonObject user, String itemType, String itemId) {
        if (user == null) {
            return false;
        }
        String uid = Accounts.str(user, "id");
        for (JsonElement e : array("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (!Accounts.str(p, "user_id").equals(uid)) {
                continue;
            }
            String type = Accounts.str(p, "item_type");
            String id = Accounts.str(p, "item_id");
            if (type.equals(itemType) && id.equals(itemId)) {
                return true;
            }
            if (COURSE.equals(itemType) && COMBO.equals(type) && comboCourses(find("combos", "id", id)).contains(itemId)) {
                return true;
            }
        }
        return false;
    }

    static List<String> comboCourses(JsonObject combo) {
        List<String> ids = new ArrayList<>();
        if (combo != null) {
            for (String id : Accounts.str(combo, "courseitems").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The course as the app reads it, with is_paid for that user. */
    static JsonObject courseFor(JsonObject course, JsonObject user) {
        JsonObject c = course.deepCopy();
        c.addProperty("is_paid", bought(user, COURSE, Accounts.str(course, "id")) ? "1" : "0");
        return c;
    }

    static AppServer.Reply data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return AppServer.Reply.ok(o);
    }

    static AppServer.Reply notSignedIn() {
        return AppServer.Reply.status(401, 401, "Not signed in");
    }

    /** Items from start (a page of PAGE), or all of them when start is -1 or absent. */
    static JsonArray page(JsonArray all, String start) {
        int from;
        try {
            from = start == null || start.trim().isEmpty() ? -1 : Integer.parseInt(start.trim());
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- catalogue

    /** GET get/coursecategories: the exam categories of the courses, in their order. */
    private static AppServer.Reply categories(AppServer.Req req) {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : array("courses")) {
            seen.add(Accounts.str(e.getAsJsonObject(), "exam_category"));
        }
        JsonArray list = new JsonArray();
        for (String c : seen) {
            JsonObject o = new JsonObject();
            o.addProperty("exam_category", c);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Categories");
        o.add("data", list);
        return AppServer.Reply.ok(o);
    }

    /** GET get/courselist: every course, is_paid for the signed-in user. */
    private static AppServer.Reply courseList(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        JsonArray list = new JsonArray();
        for (JsonElement e : array("courses")) {
            list.add(courseFor(e.getAsJsonObject(), user));
        }
        return data(list);
    }

    /** GET get/mycourse?userid: the courses that user bought. */
    private static AppServer.Reply myCourses(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !Accounts.str(user, "id").equals(req.param("userid"))) {
            return notSignedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("courses")) {
            JsonObject c = courseFor(e.getAsJsonObject(), user);
            if ("1".equals(Accounts.str(c, "is_paid"))) {
                list.add(c);
            }
        }
        return data(list);
    }

    /** GET get/course_by_id?id: that course in a one-item list. */
    private static AppServer.Reply courseById(AppServer.Req req) {
        JsonObject course = find("courses", "id", req.param("id"));
        if (course == null) {
            return AppServer.Reply.status(404, 404, "No course " + req.param("id"));
        }
        JsonArray list = new JsonArray();
        list.add(courseFor(course, Accounts.signedIn(req)));
        return data(list);
    }

    /** GET get/getcombo?start&user_id: the active combos, paged by start (-1: all). */
    private static AppServer.Reply combos(AppServer.Req req) {
        JsonArray active = new JsonArray();
        for (JsonElement e : array("combos")) {
            if ("1".equals(Accounts.str(e.getAsJsonObject(), "active"))) {
                active.add(e);
            }
        }
        return data(page(active, req.param("start")));
    }

    // ---- demo request

    /** POST post/request_demo: userid, itemid, itemtype, phone; sends an OTP to the phone. */
    private static AppServer.Reply requestDemo(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return notSignedIn();
        }
        String phone = req.field("phone");
        if (!phone.matches("\\d{10}")) {
            return AppServer.Reply.status(400, 400, "Please enter a 10 digit phone number");
        }
        if (find("courses", "id", req.field("itemid")) == null) {
            return AppServer.Reply.status(404, 404, "No course " + req.field("itemid"));
        }
        // Four digits: the OTP field of dialog_otp_check takes four.
        String otp = String.format("%04d", RANDOM.nextInt(10_000));
        JsonObject r = new JsonObject();
        r.addProperty("user_id", Accounts.str(user, "id"));
        r.addProperty("item_id", req.field("itemid"));
        r.addProperty("item_type", req.field("itemtype"));
        r.addProperty("phone", phone);
        r.addProperty("otp", otp);
        r.addProperty("verified", false);
        array("demo_requests").add(r);
        AppServer.log("OTP for " + phone + ": " + otp);
        return AppServer.Reply.status(200, 200, "OTP sent to " + phone);
    }

    /** POST post/request_demo_verification: userid, itemid, itemtype, democode (the OTP). */
    private static AppServer.Reply verifyDemo(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return notSignedIn();
        }
        JsonObject last = null;
        for (JsonElement e : array("demo_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (Accounts.str(r, "user_id").equals(Accounts.str(user, "id")) && Accounts.str(r, "item_id").equals(req.field("itemid"))) {
                last = r;
            }
        }
        if (last == null || last.get("verified").getAsBoolean() || !Accounts.str(last, "otp").equals(req.field("democode"))) {
            return AppServer.Reply.status(400, 400, "Incorrect OTP");
        }
        last.addProperty("verified", true);
        AppServer.log("demo requested by user " + Accounts.str(user, "id") + " for course " + req.field("itemid") + ", phone " + Accounts.str(last, "phone"));
        return AppServer.Reply.status(200, 200, "Thank you, our team will call you for the demo");
    }

    // ---- coupons and payment

    /**
     * GET get/discount_coupon?coupon_code&user_id&item_type&item_id: 200 with the discount when the
     * code is active and meant for that item type (an empty item_type: any), else 404.
     */
    private static AppServer.Reply coupon(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return notSignedIn();
        }
        JsonObject c = null;
        for (JsonElement e : array("coupons")) {
            if (Accounts.str(e.getAsJsonObject(), "coupon_code").equalsIgnoreCase(req.param("coupon_code"))) {
                c = e.getAsJsonObject();
            }
        }
        String type = c == null ? "" : Accounts.str(c, "item_type");
        if (c == null || !"1".equals(Accounts.str(c, "active")) || !(type.isEmpty() || type.equals(req.param("item_type")))) {
            return AppServer.Reply.status(404, 404, "Invalid coupon");
        }
        JsonObject discount = new JsonObject();
        discount.addProperty("coupon_code", Accounts.str(c, "coupon_code"));
        discount.addProperty("percent_off", Accounts.str(c, "percent_off"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.add("discount", discount);
        return AppServer.Reply.ok(o);
    }

    /** POST post/createorder: amount (paise); answers a new order id. */
    private static AppServer.Reply createOrder(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return notSignedIn();
        }
        int amount;
        try {
            amount = Integer.parseInt(req.field("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return AppServer.Reply.status(400, 400, "amount must be a positive number of paise");
        }
        JsonArray orders = array("orders");
        String id = "order_local_" + (orders.size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("user_id", Accounts.str(user, "id"));
        o.addProperty("amount", amount);
        orders.add(o);
        AppServer.log("order " + id + " for user " + Accounts.str(user, "id") + ": " + amount + " paise");
        return AppServer.Reply.ok(o);
    }

    /**
     * POST post/purchaseapiv5: userid, itemid, transactionid, itemtype, amount. Transaction id "0"
     * records an initiated purchase; any other id marks the item bought for that user.
     */
    private static AppServer.Reply purchase(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !Accounts.str(user, "id").equals(req.field("userid"))) {
            return notSignedIn();
        }
        String type = req.field("itemtype");
        String id = req.field("itemid");
        if ((COURSE.equals(type) && find("courses", "id", id) == null) || (COMBO.equals(type) && find("combos", "id", id) == null)) {
            return AppServer.Reply.status(404, 404, "No item " + id + " of type " + type);
        }
        String transaction = req.field("transactionid");
        JsonObject p = new JsonObject();
        p.addProperty("user_id", Accounts.str(user, "id"));
        p.addProperty("item_id", id);
        p.addProperty("item_type", type);
        p.addProperty("transaction_id", transaction);
        p.addProperty("amount", req.field("amount"));
        if (transaction.isEmpty() || "0".equals(transaction)) {
            array("purchase_attempts").add(p);
            AppServer.log("purchase initiated: user " + Accounts.str(user, "id") + ", item " + id + " type " + type + ", amount " + req.field("amount"));
            return AppServer.Reply.status(200, 200, "Purchase initiated");
        }
        if (!bought(user, type, id)) {
            array("purchases").add(p);
        }
        AppServer.log("purchase recorded: user " + Accounts.str(user, "id") + ", item " + id + " type " + type + ", transaction " + transaction);
        return AppServer.Reply.status(200, 200, "Purchase recorded");
    }

    /** POST post/insertleadsdata: userid, itemid, itemtype, remarks (an interest or a failed payment). */
    private static AppServer.Reply insertLead(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return notSignedIn();
        }
        JsonObject l = new JsonObject();
        l.addProperty("user_id", Accounts.str(user, "id"));
        l.addProperty("item_id", req.field("itemid"));
        l.addProperty("item_type", req.field("itemtype"));
        l.addProperty("remarks", req.field("remarks"));
        array("leads").add(l);
        AppServer.log("lead: user " + Accounts.str(user, "id") + ", item " + req.field("itemid") + " type " + req.field("itemtype") + ": " + req.field("remarks"));
        return AppServer.Reply.status(200, 200, "Lead recorded");
    }

    /** POST generateChecksum.php: the order's fields; answers CHECKSUMHASH over them and the merchant key. */
    private static AppServer.Reply checksum(AppServer.Req req) throws Exception {
        if (req.field("ORDER_ID").isEmpty() || req.field("TXN_AMOUNT").isEmpty()) {
            return AppServer.Reply.status(400, 400, "ORDER_ID and TXN_AMOUNT are required");
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.form).entrySet()) {
            s.append(e.getValue()).append('|');
        }
        s.append(MERCHANT_KEY);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(s.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        JsonObject o = new JsonObject();
        o.addProperty("CHECKSUMHASH", hex.toString());
        o.addProperty("ORDER_ID", req.field("ORDER_ID"));
        return AppServer.Reply.ok(o);
    }
}
