// Stand-in for the Firebase Realtime Database (not served here): a small in-memory tree, called members only.
// The tree is immutable maps (TreeMap, so children come in key order) and leaf values; each write
// copies the maps along its path, so a snapshot never changes. Listeners hear on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final List<String> listenedAt = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object root;
    private long lastPushTime;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Unique keys that sort in the order they were made. */
    synchronized String pushKey() {
        // Keys here are a dash and milliseconds times 1000 in base 36, raised by one when the
        // clock has not moved, unlike Firebase's 20-character push IDs of timestamp and random
        // characters; two pushes in the same millisecond still get different, ordered keys.
        lastPushTime = Math.max(System.currentTimeMillis() * 1000, lastPushTime + 1);
        return "-" + Long.toString(lastPushTime, 36);
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listenedAt.add(path);
        listeners.add(listener);
        post(listener, new DataSnapshot(read(root, path)));
    }

    synchronized void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listenedAt.remove(i);
            listeners.remove(i);
        }
    }

    synchronized void write(String path, Object value) {
        Object before = root;
        root = write(root, segments(path), 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            String at = listenedAt.get(i);
            Object now = read(root, at);
            if (!Objects.equals(read(before, at), now)) {
                post(listeners.get(i), new DataSnapshot(now));
            }
        }
    }

    private static void post(ValueEventListener listener, DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static Object read(Object node, String path) {
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    private static Object write(Object node, String[] path, int depth, Object value) {
        if (depth == path.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = write(map.get(path[depth]), path, depth + 1, value);
        if (child == null) {
            map.remove(path[depth]);
        } else {
            map.put(path[depth], child);
        }
        return map.isEmpty() ? null : map;
    }
}
