// Stand-in for Firebase Realtime Database (not served): a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(Repo repo, String path) {
        super(repo, path, null, false, null, 0, false);
    }

    public DatabaseReference child(String pathString) {
        String child = Repo.normalize(pathString);
        return new DatabaseReference(repo, path.isEmpty() ? child : path + "/" + child);
    }

    /** A child with a new chronologically ordered unique key; nothing is written until setValue. */
    public DatabaseReference push() {
        return child(PushIdGenerator.next());
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Writes the value (null removes it). Objects are stored through their public getters and fields; the
     * write is applied at once and the returned task is already complete.
     */
    public Task<Void> setValue(Object value) {
        try {
            repo.setValue(path, CustomClassMapper.convertToPlainJavaTypes(value));
        } catch (DatabaseException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return path.isEmpty() ? repo.url : repo.url + "/" + path;
    }
}
