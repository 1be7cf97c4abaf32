/*
 * Stand-in for the YouTube player API's YouTubeStandalonePlayer: createVideoIntent builds an
 * intent that opens the video in the YouTube app (the start time, autoplay and lightbox options
 * of the real player are not passed on).
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.setPackage(YOUTUBE_PACKAGE);
        return intent;
    }
}
