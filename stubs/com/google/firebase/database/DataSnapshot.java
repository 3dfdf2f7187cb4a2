// Stand-in for the Firebase Realtime Database: the data at one path when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
        this.orderBy = orderBy;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(key, value instanceof Map ? ((Map<?, ?>) value).get(key) : null, null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) for (Object child : ((Map<?, ?>) value).keySet()) children.add(child(child.toString()));
        if (orderBy != null) children.sort((a, b) -> compare(a.child(orderBy).value, b.child(orderBy).value));
        return children;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        // A number and a string compare as text here, whereas Firebase orders every number before
        // any string.
        return a.toString().compareTo(b.toString());
    }
}
