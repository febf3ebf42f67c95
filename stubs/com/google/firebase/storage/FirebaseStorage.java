// Stand-in for Cloud Storage for Firebase (not served): objects are files under a "firebase-storage" folder
// in the app's files dir (java.io.tmpdir when no app context is known).
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Context context;
    private final File root;
    private final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "firebase-storage");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseStorage(Context context) {
        this.context = context;
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        root = new File(base, "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(appContext());
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context getContext() {
        return context;
    }

    File getRoot() {
        return root;
    }

    Executor getExecutor() {
        return executor;
    }

    /** The default FirebaseApp's context, as the real SDK uses; else the running application. */
    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return (Context) app;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
