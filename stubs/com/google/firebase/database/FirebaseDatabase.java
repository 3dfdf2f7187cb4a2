// Stand-in for the Firebase Realtime Database: one tree in memory for the process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance = new FirebaseDatabase();
    final Map<String, Object> root = new TreeMap<>();
    final List<SimpleEntry<Query, ValueEventListener>> listeners = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** Starts a new tree, without listeners, from a JSON export of nested objects. */
    @SuppressWarnings("unchecked")
    public static void load(String json) throws Exception {
        instance = new FirebaseDatabase();
        instance.root.putAll((Map<String, Object>) DatabaseReference.tree(new JSONObject(json)));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "/" + path);
    }

    Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        Map<String, Object> parent = root;
        String[] keys = path.substring(1).split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof Map)) parent.put(keys[i], new TreeMap<String, Object>());
            parent = (Map<String, Object>) parent.get(keys[i]);
        }
        // Writing null keeps the key with a null value, so getChildren still lists it, whereas
        // Firebase deletes the child.
        parent.put(keys[keys.length - 1], value);
        for (SimpleEntry<Query, ValueEventListener> listener : listeners) {
            String other = listener.getKey().path;
            // Every write notifies each overlapping listener, changed or not; Firebase fires only
            // when data changes.
            if ((path + "/").startsWith(other + "/") || (other + "/").startsWith(path + "/")) {
                listener.getKey().deliver(listener.getValue());
            }
        }
    }
}
