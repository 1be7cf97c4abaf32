package com.google.firebase.database;

import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database reference: a path in the tree of the
 * FirebaseDatabase stand-in. Writes happen at once and are saved to the database file.
 */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long pushCount;

    DatabaseReference(String path) {
        super(FirebaseDatabase.normalize(path), null, 0);
    }

    /** The last path segment, null at the root. */
    public String getKey() {
        return key();
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }

    /** A new child whose key sorts after earlier ones: 8 chars of time, then 12 of a counter. */
    public DatabaseReference push() {
        char[] id = new char[20];
        long time = System.currentTimeMillis();
        long count;
        synchronized (DatabaseReference.class) {
            count = pushCount++;
        }
        for (int i = 7; i >= 0; i--, time /= 64) id[i] = PUSH_CHARS.charAt((int) (time % 64));
        for (int i = 19; i >= 8; i--, count /= 64) id[i] = PUSH_CHARS.charAt((int) (count % 64));
        return child(new String(id));
    }

    public void setValue(Object value) {
        FirebaseDatabase.set(path, value);
    }

    public void updateChildren(Map<String, Object> update) {
        FirebaseDatabase.update(path, update);
    }
}
