// Stands in for the app's own REST server (which can't be had): purchases and leads. A purchase
// (post/purchaseapiv5) is recorded in the seed's "purchases" for the signed-in user; the app first
// records it with transaction "0" before paying, which unlocks nothing, and again with the payment
// id once paid. post/createorder hands out an order id for the checkout, post/insertleadsdata keeps
// a lead in "leads". Nothing here takes a payment.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;

final class Purchases {

    private Purchases() {
    }

    static void register() {
        AppServer.route("POST", "post/purchaseapiv5", Purchases::purchase);
        AppServer.route("POST", "post/createorder", Purchases::createOrder);
        AppServer.route("POST", "post/insertleadsdata", Purchases::insertLead);
    }

    /** POST post/purchaseapiv5 (userid, itemid, transactionid, itemtype, amount). */
    private static AppServer.Reply purchase(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null || !req.field("userid").equals(Accounts.str(user, "id"))) {
            return AppServer.Reply.status(401, 401, "Please sign in again");
        }
        if (req.field("itemid").isEmpty() || req.field("itemtype").isEmpty() || req.field("transactionid").isEmpty()) {
            return AppServer.Reply.status(400, 400, "itemid, itemtype and transactionid are needed");
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", Accounts.str(user, "id"));
        p.addProperty("item_id", req.field("itemid"));
        p.addProperty("item_type", req.field("itemtype"));
        p.addProperty("transaction_id", req.field("transactionid"));
        p.addProperty("amount", req.field("amount"));
        p.addProperty("time", Instant.now().toString());
        Tests.list("purchases").add(p);
        AppServer.log("purchase: user " + Accounts.str(user, "id") + " item " + req.field("itemid") + " type "
                + req.field("itemtype") + " transaction " + req.field("transactionid"));
        return AppServer.Reply.status(200, 200, "Purchase recorded");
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

    /** POST post/insertleadsdata (userid, itemid, itemtype, remarks): appends to "leads". */
    private static AppServer.Reply insertLead(AppServer.Req req) {
        JsonObject user = Accounts.signedIn(req);
        if (user == null) {
            return AppServer.Reply.status(401, 401, "Please sign in again");
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("userid", Accounts.str(user, "id"));
        lead.addProperty("itemid", req.field("itemid"));
        lead.addProperty("itemtype", req.field("itemtype"));
        lead.addProperty("remarks", req.field("remarks"));
        lead.addProperty("time", Instant.now().toString());
        Tests.list("leads").add(lead);
        AppServer.log("lead: user " + Accounts.str(user, "id") + " item " + req.field("itemid")
                + " type " + req.field("itemtype") + " " + req.field("remarks"));
        return AppServer.Reply.status(200, 200, "Lead saved");
    }
}
