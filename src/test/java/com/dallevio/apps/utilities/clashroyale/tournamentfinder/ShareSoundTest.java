/*
 * Robolectric tests of sharing a sound from the battle playlist. setUp opens the page through
 * SoundsTest and grants storage, and `nextStarted` polls until an activity is started. The first
 * test checks that the send intent points at a copy in the app's ringtones folder whose bytes
 * match the served file. The second sets an old interstitial date to see the rewardedCount counter
 * allow one free share and then ask for a video.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareSoundTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        SoundsTest.openBattle();
        shadowOf(SoundsTest.main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Polls up to 50 times, 100 ms apart; returns null if nothing starts, which makes callers fail
     * on getAction.
     */
    static Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            AppHost.idle(100);
            intent = shadowOf(SoundsTest.main).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void shareDownloadsSavesAndSends() throws Exception {
        MainActivity main = SoundsTest.main;
        SoundsTest.row(0, R.id.imgShare).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The copy is expected under getExternalFilesDir(DIRECTORY_RINGTONES), named after the
        // sound.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "start.ogg");
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(Files.readAllBytes(new File(AppHost.DATA, "sounds/soundteq/clashroyale/battle/start.ogg").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    /** After the first days one free share, then a rewarded video; a failed ad lets the share go on. */
    @Test
    public void rewardedCounterGatesTheShare() throws Exception {
        MainActivity main = SoundsTest.main;
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.preferences_name), 0);
        // An old date puts the app past its first days, so the counter applies.
        prefs.edit().putString(main.getString(R.string.dateForInterstitial), "01/01/2000").commit();
        SoundsTest.row(1, R.id.imgShare).performClick();
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        // The first share is free and raises the counter to 1.
        assertEquals(1, prefs.getInt(main.getString(R.string.rewardedCount), 0));

        SoundsTest.row(1, R.id.imgShare).performClick();
        RingtoneTest.click("stickers dialog", R.id.popUpViewVideo);
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        // Choosing the video in the stickers dialog lets the share proceed and resets the counter
        // to 0.
        assertEquals(0, prefs.getInt(main.getString(R.string.rewardedCount), -1));
    }
}
