package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database error. The stand-in database never fails, so none
 * is ever made; the class exists for ValueEventListener.onCancelled.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
