// Stand-in for the Firebase Realtime Database: a read of one path, heard on the main thread.
package com.google.firebase.database;

import java.util.AbstractMap.SimpleEntry;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final String orderBy;

    Query(FirebaseDatabase database, String path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new SimpleEntry<>(this, listener));
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Drops this listener from every path it was added at, unlike Firebase, which removes it
        // only from this query.
        database.listeners.removeIf(entry -> entry.getValue() == listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    void deliver(final ValueEventListener listener) {
        database.handler.post(() -> listener.onDataChange(new DataSnapshot(getKey(), database.get(path), orderBy)));
    }
}
