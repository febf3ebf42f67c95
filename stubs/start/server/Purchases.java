// Stands in for the app's own REST server (which can't be had): post/createorder hands out an order id
// for the checkout. Nothing here takes a payment (purchases are recorded by Reading, leads by Main).
package server;

import com.google.gson.JsonObject;

final class Purchases {

    private Purchases() {
    }

    static void register() {
        AppServer.route("POST", "post/createorder", Purchases::createOrder);
    }

    /** POST post/createorder (amount in paise): {order_id}. */
    private static AppServer.Reply createOrder(AppServer.Req req) {
        if (Accounts.signedIn(req) == null) {
            return AppServer.Reply.status(401, 401, "Please sign in again");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("order_id", "order_" + Long.toString(System.nanoTime(), 36));
        o.addProperty("amount", req.field("amount"));
        return AppServer.Reply.ok(o);
    }
}
