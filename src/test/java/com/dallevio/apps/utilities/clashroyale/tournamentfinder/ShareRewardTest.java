/*
 * Robolectric test that sharing the app through the share dialog is rewarded only once.
 * `shareAndReturn` opens the dialog, picks a target, checks the started intent's package and link
 * text, feeds back RESULT_OK and returns the snackbar text. The test checks the first share's
 * reward, then checks that a second share through Facebook shows no snackbar.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareRewardTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /** Shares through the dialog's choice and comes back; returns the snackbar text, or null. */
    private static String shareAndReturn(MainActivity main, int choice, String app) throws Exception {
        main.findViewById(R.id.linSharerewarded).performClick();
        AppHost.idle(100);
        AppHost.dialog(main, "share dialog").findViewById(choice).performClick();
        AppHost.idle(100);
        // The share is started for a result, so the reward is handled when that result comes back.
        ShadowActivity.IntentForResult shared = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(app, shared.intent.getPackage());
        assertTrue(shared.intent.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.share_link)));
        // Delivers RESULT_OK with no data, as if the target app had finished.
        shadowOf(main).receiveResult(shared.intent, Activity.RESULT_OK, null);
        AppHost.idle(100);
        return AppHost.snackbar(main);
    }

    @Test
    public void shareIsRewardedOnce() throws Exception {
        MainActivity main = AppHost.start(null);
        assertEquals(main.getString(R.string.share_success), shareAndReturn(main, R.id.popUpShareTwitter, "com.twitter.android"));
        assertTrue(main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE)
                .contains(main.getString(R.string.shareAndRewarded)));
        // The reward is stored in preferences and the banner is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        // The snackbar times out; a second share, through the social app, rewards nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // With this package installed, the Facebook choice's intent is aimed at that package, as
        // the helper asserts.
        shadowOf(main.getPackageManager()).installPackage(facebook);
        assertNull(shareAndReturn(main, R.id.popUpShareFacebook, "com.facebook.katana"));
    }
}
