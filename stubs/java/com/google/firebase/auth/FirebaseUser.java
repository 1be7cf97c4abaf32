package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Authentication user: just the uid.
 */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
