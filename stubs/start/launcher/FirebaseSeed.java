// Stands in for the content of the app's Firebase Realtime Database (its console data, which can't be had):
// puts the seed file's "firebase_database" (database URL -> tree) into the database stand-in, replacing what
// is there. The start calls it once; tests call it for a fresh database.
package launcher;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseSeed {

    private FirebaseSeed() {
    }

    public static void load() {
        JsonObject databases = seed().getAsJsonObject("firebase_database");
        if (databases == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> db : databases.entrySet()) {
            if (!db.getKey().startsWith("_")) {
                FirebaseDatabase.getInstance(db.getKey()).getReference().setValue(plain(db.getValue()));
            }
        }
    }

    /** Maps and leaves as the database stores them: whole numbers as Long. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                m.put(c.getKey(), plain(c.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                m.put(String.valueOf(i), plain(e.getAsJsonArray().get(i)));
            }
            return m;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }

    private static JsonObject seed() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/start/seed.json");
            if (f.isFile()) {
                try {
                    return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("no stubs/start/seed.json above " + System.getProperty("user.dir"));
    }
}
