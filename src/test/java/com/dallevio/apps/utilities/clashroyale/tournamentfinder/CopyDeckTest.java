/*
 * Checks the copy buttons on the profile's details tab, the profile's deck list and the deck
 * finder page: without the game installed a toast asks for it and nothing starts, with it each
 * button starts an activity on a clashroyale copyDeck link of eight card ids. A second test sets
 * the interstitial and rewarded counters so that both ad gates are due and checks that each holds
 * back one copy.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopyDeckTest {

    /**
     * Link for the profile's current deck; DECK_1 holds the next eight ids, each one higher.
     */
    private static final String DECK_0 = "clashroyale://copyDeck?deck=26000000;26000001;26000002;26000003;26000004;26000005;26000006;26000007";
    private static final String DECK_1 = "clashroyale://copyDeck?deck=26000001;26000002;26000003;26000004;26000005;26000006;26000007;26000008";
    /**
     * Started fresh in setUp for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        main = AppHost.start(null);
    }

    /** Lays the list out (Robolectric draws no frames) and clicks the copy button of a row. */
    private static void copy(View page, int row) {
        RecyclerView list = page.findViewById(R.id.rvDecks);
        // Width 480 exactly and an unspecified height let the list lay out all its rows, so the
        // row asked for has a child view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.getChildAt(row).findViewById(R.id.imgCopyDeck).performClick();
    }

    private String opened() {
        // Each call consumes one started intent, so an assertion sees only what the latest click
        // started, and null when it started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getData().toString();
    }

    @Test
    public void copyOpensTheGameOrSaysItIsMissing() throws Exception {
        View profile = ProfileTest.search(main, "2PPQ8LCV");
        View details = ProfileTest.tab(profile, 0);
        details.findViewById(R.id.imgCopyDeck).performClick();
        // Without the game the copy only shows this toast.
        assertEquals(main.getString(R.string.need_clash_royal), ShadowToast.getTextOfLatestToast());
        assertNull(opened());
        // With the game's package registered, the same click now starts the copy link.
        AppHost.installGame(main);
        details.findViewById(R.id.imgCopyDeck).performClick();
        assertEquals(DECK_0, opened());
        // Row 1 of the profile's deck list on tab 1 carries DECK_1.
        copy(ProfileTest.tab(profile, 1), 1);
        assertEquals(DECK_1, opened());
        main.findViewById(R.id.linMenuDecks).performClick();
        // The scroll runs the pager's animation frames so the decks page becomes current before
        // its list is read.
        AppHost.scroll(main.getViewpagerHome());
        AppHost.idle(500);
        // Page 3 is the deck finder; its first row copies DECK_1 as well.
        copy(((Fragment) main.getViewpagerHome().getAdapter().instantiateItem(main.getViewpagerHome(), 3)).getView(), 0);
        assertEquals(DECK_1, opened());
    }

    @Test
    public void countersGateCopiesOnceAdsAreDue() throws Exception {
        AppHost.installGame(main);
        View profile = ProfileTest.search(main, "2PPQ8LCV");
        View details = ProfileTest.tab(profile, 0);
        View decks = ProfileTest.tab(profile, 1);
        SharedPreferences prefs = main.getSharedPrefs();
        String count = main.getString(R.string.preferences_interstitial_count);
        // An old date with these counts makes both ads due: the next details copy meets the
        // interstitial, the next deck-list copy the rewarded popup.
        prefs.edit().putString(main.getString(R.string.dateForInterstitial), "01/01/2020").putInt(count, 3)
                .putInt(main.getString(R.string.rewardedCount), 2).commit();
        // Details: the use at the interstitial limit loads the ad instead of copying.
        details.findViewById(R.id.imgCopyDeck).performClick();
        assertNull(opened());
        // Loading the interstitial resets its count to 0, so the second click copies at once.
        assertEquals(0, prefs.getInt(count, -1));
        details.findViewById(R.id.imgCopyDeck).performClick();
        assertEquals(DECK_0, opened());
        // Decks: past the free copies the rewarded popup comes first; a video that fails to load
        // lets the copy go on.
        copy(decks, 0);
        // Idling lets the popup fragment be shown before it is looked up by its tag.
        AppHost.idle(200);
        assertNull(opened());
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("video rewarded dialog");
        popup.getView().findViewById(R.id.linShowVideo).performClick();
        AppHost.idle(300);
        assertEquals(DECK_0, opened());
    }
}
