/*
 * Checks the drawer's outside links and what the app does when ads fail. Each link click is read
 * back as the data of the intent it started; a failed banner leaves its place hidden, an
 * interstitial at its limit still lets the bell toggle go through, and a rewarded popup whose
 * activity is recreated while its video loads calls its listener never.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Popup;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksAdsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /**
     * Idles the main looper once so a posted start lands, then reads the data of the one intent it
     * consumes.
     */
    private static String open(MainActivity main, int item) {
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void menuLinksOpen() throws Exception {
        MainActivity main = AppHost.start(null);
        // The store link is built from the package id in link_DeckFinder.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getString(R.string.link_DeckFinder), open(main, R.id.linDeckFinder));
        assertEquals(main.getString(R.string.privacy_policy_url), open(main, R.id.linPrivacyPolicy));
        assertEquals(main.getString(R.string.follow_us_facebook_profile), open(main, R.id.iconFacebook));
        assertEquals(main.getString(R.string.follow_us_instagram), open(main, R.id.iconInstagram));
        // Only the prefix is checked, so anything the app appends to the profile URL still passes.
        assertTrue(open(main, R.id.iconTwitter).startsWith(main.getString(R.string.follow_us_twitter)));
    }

    /** A banner that fails to load leaves its place; an interstitial that fails lets the tap go on. */
    @Test
    public void failedAdsLetTheUserGoOn() throws Exception {
        MainActivity main = AppHost.start(null);
        // Page 0's banner container holds the AdView, and with no ad loaded it stays GONE.
        ViewGroup banner = ((FragmentPagerAdapter) main.getViewpagerHome().getAdapter()).getItem(0).getView().findViewById(R.id.adView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());

        SharedPreferences prefs = main.getSharedPrefs();
        // An old date and a count of 3 put the interstitial at its limit for the bell tap.
        prefs.edit().putString(main.getString(R.string.dateForInterstitial), "01/01/2020")
                .putInt(main.getString(R.string.preferences_interstitial_count), 3).commit();
        main.findViewById(R.id.imgNotificationAlert).performClick();
        AppHost.idle(100);
        // The ad load resets the count to 0, and the failed ad still lets the tap turn alerts off
        // and show the snackbar.
        assertEquals(0, prefs.getInt(main.getString(R.string.preferences_interstitial_count), -1));
        assertFalse(prefs.getBoolean(main.getString(R.string.preferences_notification_alert), true));
        assertEquals(main.getString(R.string.notifications_off_message), AppHost.snackbar(main));

        // A rewarded popup closed by a rotation while its video loads: no crash, nothing goes on.
        final boolean[] wentOn = {false};
        Popup.VideoRewardedPopup(main, new ProcessVideoListener() {
            @Override
            public void processVideo(boolean doThing) {
                wentOn[0] = true;
            }
        });
        AppHost.idle(100);
        AppHost.dialog(main, "video rewarded dialog").findViewById(R.id.linShowVideo).performClick();
        // Recreating the activity, as a rotation does, closes the popup while its video is still
        // loading.
        AppHost.mainController.recreate();
        AppHost.idle(100);
        // Neither the closed popup nor the recreated activity hands the result to the listener.
        assertFalse(wentOn[0]);
    }
}
