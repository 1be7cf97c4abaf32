package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database query: a path with an optional orderByKey, startAt
 * key and limitToFirst count over the tree of the FirebaseDatabase stand-in. Children always come
 * in Firebase key order. A single-value listener is answered on the main thread after the
 * registering call returns, with the data as it is then, unless removeEventListener came first.
 */
public class Query {
    private static final List<ValueEventListener> PENDING = new ArrayList<>();
    final String path;
    private final String startAt;
    private final int limit;

    Query(String path, String startAt, int limit) {
        this.path = path;
        this.startAt = startAt;
        this.limit = limit;
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public Query orderByKey() {
        return this;
    }

    public Query startAt(String key) {
        return new Query(path, key, limit);
    }

    public Query limitToFirst(int limit) {
        return new Query(path, startAt, limit);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        synchronized (PENDING) {
            PENDING.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    if (!PENDING.remove(listener)) return;
                }
                listener.onDataChange(new DataSnapshot(key(), FirebaseDatabase.read(path, startAt, limit)));
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (PENDING) {
            PENDING.removeAll(Collections.singleton(listener));
        }
    }
}
