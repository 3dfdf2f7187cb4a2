// Stand-in for the Firebase Realtime Database: a path in the tree, to read and write.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    private static long lastPushId;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** A new child whose key sorts after every key made before it. */
    public DatabaseReference push() {
        // Keys are "-" plus a microsecond count, not Firebase's twenty-character push ids.
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return child("-" + lastPushId);
    }

    /** Null, strings, numbers, JSON objects, and model objects by their getters. */
    public void setValue(Object value) {
        database.set(path, tree(value));
    }

    static Object tree(Object value) {
        // Booleans and lists fall through to the getter scan and become empty maps, unlike
        // Firebase, which keeps booleans as values and lists by index.
        if (value == null || value instanceof String || value instanceof Number) return value;
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof JSONObject) {
                for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, tree(((JSONObject) value).get(key)));
                }
            } else {
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    if (name.startsWith("get") && method.getParameterCount() == 0 && method.getDeclaringClass() != Object.class) {
                        Object field = method.invoke(value);
                        if (field != null) map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), tree(field));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }
}
