/* Stand-in for the YouTube player API's YouTubeInitializationResult: whether the player app can be used. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
