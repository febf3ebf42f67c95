// Stand-in for Firebase Realtime Database (not served): one in-memory tree per database URL, shared by the
// whole process; listeners are told on the main looper when data under their location changes.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final Repo repo;

    private FirebaseDatabase(String url) {
        repo = new Repo(url);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        FirebaseDatabase database = instances.get(key);
        if (database == null) {
            database = new FirebaseDatabase(key);
            instances.put(key, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, "");
    }
}
