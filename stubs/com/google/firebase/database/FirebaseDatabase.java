// Stand-in for the realtime database client, which no registry here serves. It keeps the server's
// part in memory in this process: one tree of values, no network and no file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // Inner nodes are maps from child key to node; leaves are plain values.
    private Map<String, Object> root = new HashMap<>();
    private final List<DatabaseReference> listenedReferences = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    // Set by a test to play a database whose rules refuse every write.
    boolean writesRefused;

    /**
     * Needs no FirebaseApp, unlike the client, whose getInstance throws when no default app has
     * been initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setWritesRefused(boolean refused) {
        writesRefused = refused;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        // A node whose children were all removed is absent, as is an empty tree.
        return node instanceof Map && ((Map<?, ?>) node).isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = toNode(value);
        if (path.isEmpty()) {
            root = stored instanceof Map ? (Map<String, Object>) stored : new HashMap<String, Object>();
        } else {
            Map<String, Object> parent = root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object child = parent.get(key);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    parent.put(key, child);
                }
                parent = (Map<String, Object>) child;
            }
            String last = path.get(path.size() - 1);
            if (stored == null) {
                parent.remove(last);
            } else {
                parent.put(last, stored);
            }
        }
        // Every listener at, under or above the written path hears the new value.
        for (int i = 0; i < listeners.size(); i++) {
            List<String> listened = listenedReferences.get(i).path;
            int common = Math.min(listened.size(), path.size());
            // Fires even when the listened value did not change, unlike the client, which raises a
            // value event only when the data there changes.
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver(listenedReferences.get(i), listeners.get(i));
            }
        }
    }

    synchronized void listen(DatabaseReference reference, ValueEventListener listener) {
        listenedReferences.add(reference);
        listeners.add(listener);
        deliver(reference, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            listenedReferences.remove(index);
        }
    }

    // Listeners run on the main thread: at once when already there, else posted to it.
    private void deliver(final DatabaseReference reference, final ValueEventListener listener) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read(reference.path)));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    // A map becomes a subtree of its own, so later writes never change the caller's map.
    private static Object toNode(Object value) {
        // A List or any other object is kept as one leaf, unlike the client, which turns a List
        // into children keyed by index and a bean into its properties.
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = toNode(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
