// Stand-in for Cloud Storage for Firebase (not served): a path in the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    // without leading or trailing slash; "" is the root
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** The full path, starting with "/". */
    public String getPath() {
        return "/" + path;
    }

    /** Copies the content at the uri (file: or content:) to this path, in the background. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(storage.getContext(), uri, getFile());
        task.start(storage.getExecutor());
        return task;
    }

    /** Reads the stored object in the background; fails when nothing is stored here or it is too large. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = getFile();
        return Tasks.call(storage.getExecutor(), () -> {
            if (!file.isFile()) throw new FileNotFoundException("Object does not exist at location: " + getPath());
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object at " + getPath() + " is larger than " + maxDownloadSizeBytes + " bytes");
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    File getFile() {
        return new File(storage.getRoot(), path);
    }

    // Glide's memory cache compares models with equals/hashCode.
    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
