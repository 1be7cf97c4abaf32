/*
 * Stand-in for facebook-core's FacebookSdk: keeps the application context; the application id is
 * not needed, as nothing talks to the real service.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void setApplicationId(String applicationId) {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
