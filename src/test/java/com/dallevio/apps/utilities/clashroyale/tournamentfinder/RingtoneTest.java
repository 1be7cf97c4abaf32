/*
 * Robolectric test of setting a sound as the device ringtone from the battle playlist that
 * SoundsTest.openBattle opens. `click` waits, finds a dialog fragment by tag in SoundsTest.main,
 * presses a view in it and waits again; ShareSoundTest also uses it. The test first refuses
 * WRITE_SETTINGS to see the permission popup send the user to the system screen. It then allows
 * the setting, grants storage, chooses ringtone, and checks the inserted media row, the default
 * ringtone and the bytes of the saved file.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    /**
     * Idles before the lookup so the dialog fragment has been added; an absent tag yields null and
     * a NullPointerException.
     */
    static void click(String dialogTag, int id) throws InterruptedException {
        AppHost.idle(300);
        DialogFragment popup = (DialogFragment) SoundsTest.main.getSupportFragmentManager().findFragmentByTag(dialogTag);
        popup.getDialog().findViewById(id).performClick();
        AppHost.idle(300);
    }

    @Test
    public void permissionsTypePopupThenDefaultRingtone() throws Exception {
        AppHost.prepare();
        SoundsTest.openBattle();
        MainActivity main = SoundsTest.main;

        // Without WRITE_SETTINGS the popup sends the user to the system screen that grants it.
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE));
        // Marks WRITE_SETTINGS as refused for this app, so the ringtone button has to go through
        // the permission popup.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        SoundsTest.row(0, R.id.imgRingstone).performClick();
        click("permition dialog", R.id.popUpYes);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());

        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The second attempt needs both conditions: the app op allowed and the storage permission
        // granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SoundsTest.row(0, R.id.imgRingstone).performClick();
        click("type sound dialog", R.id.linRingstone);
        Uri ringtone = null;
        // Polls up to 50 times, 100 ms apart, until a default ringtone URI is set.
        for (int i = 0; i < 50 && ringtone == null; i++) {
            AppHost.idle(100);
            ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // The last insert is the row made by this action.
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        // The default ringtone URI is the inserted table's URI with the new row's id appended as
        // the last path segment.
        assertEquals(Uri.withAppendedPath(row.getUri(), ringtone.getLastPathSegment()), ringtone);
        ContentValues values = row.getContentValues();
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(main.getString(R.string.SETSOUNDS_SUCCESS_TOAST), ShadowToast.getTextOfLatestToast());
        File saved = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        // The saved file keeps the sound's name, and its bytes must equal the served file under
        // AppHost.DATA.
        assertEquals("start.ogg", saved.getName());
        assertArrayEquals(Files.readAllBytes(new File(AppHost.DATA, "sounds/soundteq/clashroyale/battle/start.ogg").toPath()),
                Files.readAllBytes(saved.toPath()));
    }
}
