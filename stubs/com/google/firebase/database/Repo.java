// Stand-in for Firebase Realtime Database (not served): the in-memory tree of one database and its
// listener registrations. Inner nodes are maps sorted like Firebase keys; leaves are String, Long, Double
// or Boolean; empty nodes don't exist.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Repo {
    /** Firebase key order: keys that are 32-bit integers first, numerically, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = tryParseInt(a);
        Integer ib = tryParseInt(b);
        if (ia != null && ib != null) {
            int c = Integer.compare(ia, ib);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static Handler mainHandler;

    final String url;
    private Object root;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    Repo(String url) {
        this.url = url;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        volatile boolean active = true;
        boolean delivered;
        Object lastValue;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    private static Integer tryParseInt(String s) {
        if (s.isEmpty() || s.length() > 11 || !s.matches("-?(0|[1-9][0-9]*)") || s.equals("-0")) return null;
        long v = Long.parseLong(s);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    // ---- data ----

    private static Object childOf(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    private Object nodeAt(String path) {
        Object node = root;
        if (path.isEmpty()) return node;
        for (String key : path.split("/")) {
            node = childOf(node, key);
            if (node == null) return null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void setValue(String path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root = value;
            } else {
                String[] keys = path.split("/");
                if (!(root instanceof Map)) {
                    if (value == null) return;
                    root = new TreeMap<String, Object>(KEY_ORDER);
                }
                List<Map<String, Object>> chain = new ArrayList<>();
                Map<String, Object> node = (Map<String, Object>) root;
                chain.add(node);
                for (int i = 0; i < keys.length - 1; i++) {
                    Object next = node.get(keys[i]);
                    if (!(next instanceof Map)) {
                        if (value == null) return;
                        next = new TreeMap<String, Object>(KEY_ORDER);
                        node.put(keys[i], next);
                    }
                    node = (Map<String, Object>) next;
                    chain.add(node);
                }
                if (value == null) {
                    node.remove(keys[keys.length - 1]);
                    // Drop parents that became empty.
                    for (int i = chain.size() - 1; i > 0 && chain.get(i).isEmpty(); i--) {
                        chain.get(i - 1).remove(keys[i - 1]);
                    }
                    if (((Map<String, Object>) root).isEmpty()) root = null;
                } else {
                    node.put(keys[keys.length - 1], value);
                }
            }
        }
        for (Registration registration : registrations) {
            String p = registration.query.path;
            if (related(p, path)) deliver(registration);
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /** The data a query selects, as a deep copy; null when nothing matches. */
    synchronized Object evaluate(Query query) {
        Object node = copy(nodeAt(query.path));
        if (query.isDefault()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        String orderBy = query.orderByChild;
        if (orderBy != null) {
            entries.sort((x, y) -> {
                int c = compareValues(valueAt(x.getValue(), orderBy), valueAt(y.getValue(), orderBy));
                return c != 0 ? c : KEY_ORDER.compare(x.getKey(), y.getKey());
            });
        }
        if (query.hasEqualTo) {
            List<Map.Entry<String, Object>> matching = new ArrayList<>();
            for (Map.Entry<String, Object> entry : entries) {
                // Without orderByChild, this stub compares equalTo against the child's key,
                // whereas real Firebase orders unordered queries by priority and matches equalTo
                // against the priority.
                Object v = orderBy != null ? valueAt(entry.getValue(), orderBy) : entry.getKey();
                if (query.equalToValue == null ? v == null : (v != null && compareValues(v, query.equalToValue) == 0)) {
                    matching.add(entry);
                }
            }
            entries = matching;
        }
        if (query.limit > 0 && entries.size() > query.limit) {
            entries = query.limitFromLast
                    ? entries.subList(entries.size() - query.limit, entries.size())
                    : entries.subList(0, query.limit);
        }
        if (entries.isEmpty()) return null;
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private static Object valueAt(Object node, String childPath) {
        for (String key : childPath.split("/")) {
            node = childOf(node, key);
            if (node == null) return null;
        }
        return node;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    // ---- listeners ----

    void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        deliver(registration);
    }

    void removeListener(Query query, ValueEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener && registration.query.path.equals(query.path)
                    && (query.isDefault() || registration.query.sameSpec(query))) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    private void deliver(Registration registration) {
        Object value = evaluate(registration.query);
        synchronized (registration) {
            if (registration.delivered && (registration.once || Objects.equals(value, registration.lastValue))) {
                return;
            }
            registration.delivered = true;
            registration.lastValue = value;
        }
        DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), value);
        mainHandler().post(() -> {
            if (!registration.active) return;
            if (registration.once) {
                registration.active = false;
                registrations.remove(registration);
            }
            registration.listener.onDataChange(snapshot);
        });
    }
}
