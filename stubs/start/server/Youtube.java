// Stands in for the app's own REST server (which can't be had) and for the YouTube Data API v3
// search it fronts: the app server's YouTube key list and quota reports, and GET youtube/v3/search
// over the channel feeds of the seed ("youtube_channels"), paged by pageToken. Each search costs a
// key 100 quota units, as on YouTube; a key without quota, a wrong key or none gets YouTube's error.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Youtube {

    private static final int SEARCH_COST = 100;
    private static final String SEARCH = "youtube/v3/search";

    private Youtube() {
    }

    static void register() {
        AppServer.route("GET", "youtube/get_random_apikeys", Youtube::randomKeys);
        AppServer.route("POST", "youtube/update_apiquota", Youtube::updateQuota);
        AppServer.route("GET", SEARCH, Youtube::search);
    }

    private static JsonArray keys() {
        return AppServer.data().getAsJsonArray("youtube_api_keys");
    }

    private static JsonObject key(String apiKey) {
        for (JsonElement e : keys()) {
            if (Accounts.str(e.getAsJsonObject(), "API_KEY").equals(apiKey)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long quota(JsonObject key) {
        try {
            return Long.parseLong(Accounts.str(key, "API_QUOTA"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GET youtube/get_random_apikeys?start=-1: {"status":200,"data":[{API_ID,API_KEY,API_QUOTA}]}, keys with quota left, shuffled. */
    private static AppServer.Reply randomKeys(AppServer.Req req) {
        List<JsonElement> left = new ArrayList<>();
        for (JsonElement e : keys()) {
            if (quota(e.getAsJsonObject()) > 0) {
                left.add(e.deepCopy());
            }
        }
        Collections.shuffle(left);
        JsonArray data = new JsonArray();
        left.forEach(data::add);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return AppServer.Reply.ok(o);
    }

    /** POST youtube/update_apiquota: api (the key), quota (units left). */
    private static AppServer.Reply updateQuota(AppServer.Req req) {
        JsonObject key = key(req.field("api"));
        if (key == null) {
            return AppServer.Reply.status(200, 404, "Unknown API key");
        }
        long quota;
        try {
            quota = Long.parseLong(req.field("quota"));
        } catch (NumberFormatException e) {
            return AppServer.Reply.status(200, 400, "quota must be a number");
        }
        key.addProperty("API_QUOTA", String.valueOf(Math.max(0, quota)));
        return AppServer.Reply.status(200, 200, "Quota updated");
    }

    /** YouTube's error body: {"error":{"code","message","errors":[{"message","domain","reason"}]}}. */
    private static AppServer.Reply youtubeError(int code, String reason, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("message", message);
        item.addProperty("domain", reason.equals("quotaExceeded") ? "youtube.quota"
                : reason.equals("keyInvalid") || reason.equals("forbidden") ? "global" : "youtube.parameter");
        item.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        err.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return AppServer.Reply.of(code, o);
    }

    /**
     * GET youtube/v3/search?part&key&channelId&order&maxResults[&pageToken]: a searchListResponse
     * (kind, etag, nextPageToken, prevPageToken, regionCode, pageInfo{totalResults,resultsPerPage},
     * items[{kind, etag, id{kind, videoId}, snippet{publishedAt, channelId, title, description,
     * thumbnails{default, medium, high{url, width, height}}, channelTitle, liveBroadcastContent,
     * publishTime}}]). An unknown channel has no results. order "date" is newest first, else the
     * feed's order.
     */
    private static AppServer.Reply search(AppServer.Req req) {
        String apiKey = req.param("key");
        if (apiKey.isEmpty()) {
            return youtubeError(403, "forbidden", "The request is missing a valid API key.");
        }
        JsonObject key = key(apiKey);
        if (key == null) {
            return youtubeError(400, "keyInvalid", "API key not valid. Please pass a valid API key.");
        }
        if (quota(key) < SEARCH_COST) {
            return youtubeError(403, "quotaExceeded", "The request cannot be completed because you have exceeded your quota.");
        }
        String part = req.param("part");
        if (part.isEmpty()) {
            return youtubeError(400, "required", "No filter selected. Expected one of: part");
        }
        int max = 5;
        if (!req.param("maxResults").isEmpty()) {
            try {
                max = Integer.parseInt(req.param("maxResults"));
            } catch (NumberFormatException e) {
                max = -1;
            }
            if (max < 0 || max > 50) {
                return youtubeError(400, "invalidParameter", "Invalid value for maxResults: " + req.param("maxResults"));
            }
        }
        String channelId = req.param("channelId");
        JsonObject channel = AppServer.data().getAsJsonObject("youtube_channels").getAsJsonObject(channelId);
        List<JsonObject> videos = new ArrayList<>();
        if (channel != null) {
            for (JsonElement e : channel.getAsJsonArray("videos")) {
                videos.add(e.getAsJsonObject());
            }
        }
        if ("date".equals(req.param("order"))) {
            videos.sort(Comparator.comparing((JsonObject v) -> Accounts.str(v, "publishedAt")).reversed());
        }
        int offset = 0;
        String token = req.param("pageToken");
        if (!token.isEmpty()) {
            offset = -1;
            // Page tokens here are just "p" plus the item offset, such as "p5" for the second page
            // of five, and the same form is handed back in nextPageToken and prevPageToken;
            // YouTube's tokens are opaque strings.
            if (token.matches("p\\d{1,6}")) {
                offset = Integer.parseInt(token.substring(1));
            }
            if (offset < 0 || offset > videos.size()) {
                return youtubeError(400, "invalidPageToken", "The request specifies an invalid page token.");
            }
        }
        // The quota is a plain counter in the seed data that only this charge and update_apiquota
        // change, so it never resets by itself; YouTube restores a project's quota each day.
        key.addProperty("API_QUOTA", String.valueOf(quota(key) - SEARCH_COST));

        // Only "snippet" among the part values changes the reply, and any other value is ignored
        // here, whereas YouTube rejects a part name that search does not support.
        boolean snippet = List.of(part.split(",")).contains("snippet");
        String channelTitle = channel == null ? "" : Accounts.str(channel, "title");
        JsonArray items = new JsonArray();
        int end = Math.min(videos.size(), offset + max);
        for (JsonObject v : videos.subList(offset, end)) {
            String videoId = Accounts.str(v, "videoId");
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", videoId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.addProperty("etag", "e" + Integer.toHexString(videoId.hashCode()));
            item.add("id", id);
            if (snippet) {
                JsonObject thumbs = new JsonObject();
                thumbs.add("default", thumb(videoId, "default", 120, 90));
                thumbs.add("medium", thumb(videoId, "mqdefault", 320, 180));
                thumbs.add("high", thumb(videoId, "hqdefault", 480, 360));
                JsonObject s = new JsonObject();
                s.addProperty("publishedAt", Accounts.str(v, "publishedAt"));
                s.addProperty("channelId", channelId);
                s.addProperty("title", Accounts.str(v, "title"));
                s.addProperty("description", Accounts.str(v, "description"));
                s.add("thumbnails", thumbs);
                s.addProperty("channelTitle", channelTitle);
                s.addProperty("liveBroadcastContent", v.has("liveBroadcastContent") ? Accounts.str(v, "liveBroadcastContent") : "none");
                s.addProperty("publishTime", Accounts.str(v, "publishedAt"));
                item.add("snippet", s);
            }
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#searchListResponse");
        o.addProperty("etag", "s" + Integer.toHexString((channelId + offset + max).hashCode()));
        if (end < videos.size()) {
            o.addProperty("nextPageToken", "p" + end);
        }
        if (offset > 0) {
            o.addProperty("prevPageToken", "p" + Math.max(0, offset - max));
        }
        o.addProperty("regionCode", "IN");
        o.add("pageInfo", pageInfo);
        o.add("items", items);
        return AppServer.Reply.ok(o);
    }

    private static JsonObject thumb(String videoId, String name, int width, int height) {
        JsonObject t = new JsonObject();
        t.addProperty("url", "https://i.ytimg.com/vi/" + videoId + "/" + name + ".jpg");
        t.addProperty("width", width);
        t.addProperty("height", height);
        return t;
    }
}
