// Stand-in for FirebaseDatabase (the realtime database): a working in-process tree of values under paths, kept in memory; references write and read it, and listeners hear of it on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** A lasting listener at a path, with the value it was last told of. */
    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastValue;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Replaces the value at the path (null removes it) and tells the listeners whose value changed. */
    synchronized void write(List<String> path, Object stored) {
        root = replace(root, path, 0, stored);
        for (final Registration registration : registrations) {
            Object value = read(registration.path);
            if (!Objects.equals(value, registration.lastValue)) {
                registration.lastValue = value;
                dispatch(registration, value);
            }
        }
    }

    /** Copies the maps along the path, so values handed out earlier never change. */
    private static Object replace(Object node, List<String> path, int depth, Object stored) {
        if (depth == path.size()) return stored;
        TreeMap<String, Object> map = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(depth);
        Object child = replace(map.get(key), path, depth + 1, stored);
        if (child == null) map.remove(key); else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registration.lastValue = read(path);
        registrations.add(registration);
        dispatch(registration, registration.lastValue);
    }

    synchronized void readOnce(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read(path));
        post(() -> listener.onDataChange(snapshot));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Runs the handler on the current value and, when it succeeds, stores what it left. */
    synchronized void runTransaction(List<String> path, final Transaction.Handler handler) {
        MutableData data = new MutableData(read(path));
        DatabaseError error = null;
        boolean committed = false;
        try {
            // Runs the handler exactly once, on the caller's thread and under this lock; the real
            // database runs it off the main thread and may run it several times if the value
            // changes on the server meanwhile.
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                write(path, result.stored);
                committed = true;
            }
        } catch (RuntimeException e) {
            error = new DatabaseError("The transaction handler failed: " + e);
        }
        final DatabaseError finalError = error;
        final boolean finalCommitted = committed;
        final DataSnapshot snapshot = new DataSnapshot(read(path));
        post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    private void dispatch(final Registration registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        post(() -> {
            boolean active;
            synchronized (FirebaseDatabase.this) {
                active = registrations.contains(registration);
            }
            // onCancelled is never called here, while the real database calls it when, for
            // example, security rules deny the read.
            if (active) registration.listener.onDataChange(snapshot);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
