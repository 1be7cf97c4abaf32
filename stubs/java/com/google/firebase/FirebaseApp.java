package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp: the other Firebase stand-ins need no set-up, so this does nothing.
 */
public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
