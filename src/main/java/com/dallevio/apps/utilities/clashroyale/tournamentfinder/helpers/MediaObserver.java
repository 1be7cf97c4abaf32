/*
 * Polls a MediaPlayer from a background thread and shows its progress on a bar and two text views.
 * run() posts the update Runnable to the UI thread every 200 ms, so the views are only touched
 * there. The loop ends on stop(), on an interrupt, or once the activity is finishing. The volatile
 * stopped flag is shared by the polling thread, the UI runnable and callers of stop().
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Run on its own thread: every 200 ms it shows the player's position and duration as mm:ss and
 * on the progress bar, on the UI thread, until stop() is called or the player is released.
 */
public class MediaObserver implements Runnable {
    private static final long INTERVAL_MS = 200;
    private final Activity activity;
    private final MediaPlayer mediaPlayer;
    private final TextView durationText;
    private final TextView progressText;
    private final ProgressBar progressBar;
    private volatile boolean stopped = false;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Checked again on the UI thread because updates posted before stop() can still run
            // after it.
            if (stopped) {
                return;
            }
            try {
                int duration = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                // A duration of zero or less, while it is not yet known, leaves the bar and total
                // untouched, but the position is still shown.
                if (duration > 0) {
                    progressBar.setMax(duration);
                    progressBar.setProgress(position);
                    durationText.setText(format(duration));
                }
                progressText.setText(format(position));
            } catch (IllegalStateException e) {
                // The player was stopped or released under us.
                stop();
            }
        }
    };

    public MediaObserver(Activity activity, MediaPlayer mediaPlayer, TextView durationText, TextView progressText, ProgressBar progressBar) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.durationText = durationText;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(update);
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                // Setting the flag ends the loop, so an interrupt stops polling for good.
                stop();
            }
        }
    }

    private static String format(int millis) {
        // Integer division drops partial seconds, so 125400 ms gives 125 s and "02:05"; minutes
        // past 99 print with more digits.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
