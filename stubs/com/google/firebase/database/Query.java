// Stand-in for Firebase Realtime Database (not served): a location plus an optional ordering by a child,
// an equalTo filter and a first/last limit, evaluated against the in-memory tree.
package com.google.firebase.database;

import java.util.Objects;

public class Query {
    final Repo repo;
    final String path;
    // null = ordered by key
    final String orderByChild;
    final boolean hasEqualTo;
    final Object equalToValue;
    // 0 = no limit
    final int limit;
    final boolean limitFromLast;

    Query(Repo repo, String path, String orderByChild, boolean hasEqualTo, Object equalToValue, int limit,
          boolean limitFromLast) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasEqualTo = hasEqualTo;
        this.equalToValue = equalToValue;
        this.limit = limit;
        this.limitFromLast = limitFromLast;
    }

    public Query orderByChild(String childPath) {
        return new Query(repo, path, Repo.normalize(childPath), hasEqualTo, equalToValue, limit, limitFromLast);
    }

    public Query equalTo(String value) {
        return new Query(repo, path, orderByChild, true, value, limit, limitFromLast);
    }

    public Query limitToFirst(int limit) {
        return new Query(repo, path, orderByChild, hasEqualTo, equalToValue, limit, false);
    }

    public Query limitToLast(int limit) {
        return new Query(repo, path, orderByChild, hasEqualTo, equalToValue, limit, true);
    }

    /** Persistent: called now with the current value, then after every change of the selected data. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addListener(this, listener, false);
        return listener;
    }

    /** Called once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addListener(this, listener, true);
    }

    /**
     * Removes the listener from this query; called on a plain reference it removes the listener from every
     * query at that same location (listeners at other locations stay).
     */
    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(this, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    boolean isDefault() {
        return orderByChild == null && !hasEqualTo && limit == 0;
    }

    boolean sameSpec(Query other) {
        return path.equals(other.path) && Objects.equals(orderByChild, other.orderByChild)
                && hasEqualTo == other.hasEqualTo && Objects.equals(equalToValue, other.equalToValue)
                && limit == other.limit && limitFromLast == other.limitFromLast;
    }
}
