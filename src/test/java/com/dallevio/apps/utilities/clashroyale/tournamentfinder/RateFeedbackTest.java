/*
 * Robolectric tests of the rate and feedback dialogs opened from MainActivity. The first test
 * presets the launch counter so the rate dialog appears at start, dismisses it, reopens it from
 * the menu and submits a rating. The second fills in the feedback dialog, waits for the
 * confirmation toast and then finds the message in the file the feedback API writes to.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RateFeedbackTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /** Shown at start after enough launches and from the menu; a rating is stored and opens the store page. */
    @Test
    public void rateDialogAtStartAndFromMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // The counter is set to 2 before launch; the launch shows the dialog and resets the
        // counter to 0, as checked below.
        prefs.edit().putInt(app.getString(R.string.preferences_count_some_love), 2).commit();
        MainActivity main = AppHost.start(null);
        assertEquals(0, prefs.getInt(app.getString(R.string.preferences_count_some_love), -1));
        // Dialogs are found by their fragment tags exactly as the app spells them.
        AppHost.dialog(main, "rateus dialog").findViewById(R.id.popUpNoThanks).performClick();
        AppHost.idle(100);

        main.findViewById(R.id.linRateUs).performClick();
        AppHost.idle(100);
        Dialog rate = AppHost.dialog(main, "rateus dialog");
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.popUpAction).performClick();
        AppHost.idle(100);
        assertTrue(prefs.getBoolean(app.getString(R.string.preferences_rate), false));
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store URL is the build's store prefix followed by the application id.
        assertEquals(BuildConfig.URL_STORE + BuildConfig.APPLICATION_ID, store.getDataString());
        // The dialog fragment is removed after the action.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("rateus dialog"));
    }

    /** The message and e-mail reach the feedback API, and the user is told. */
    @Test
    public void feedbackIsSentThroughTheApi() throws Exception {
        MainActivity main = AppHost.start(null);
        main.findViewById(R.id.linFeedback).performClick();
        AppHost.idle(100);
        Dialog dialog = AppHost.dialog(main, "feedbak dialog");
        // nanoTime makes the message unique, so a line left in the feedback file by an earlier run
        // cannot match.
        String message = "Great app " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.txtMail)).setText("player@example.com");
        ((EditText) dialog.findViewById(R.id.txtContentMail)).setText(message);
        dialog.findViewById(R.id.popUpFeedbackBoton).performClick();
        // Polls up to 50 times, 100 ms apart (about 5 s), until the sent toast appears.
        for (int i = 0; i < 50 && !main.getString(R.string.feedback_sent).equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.idle(100);
        }
        assertEquals(main.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        String sent = "";
        // Keeps the last line containing this message, and the e-mail is then checked in that same
        // line.
        for (String line : Files.readAllLines(AppHost.feedbackFile.toPath())) {
            if (line.contains("\"message\":\"" + message + "\"")) sent = line;
        }
        assertTrue(sent.contains("\"email\":\"player@example.com\""));
    }
}
