/*
 * Robolectric tests of the profile page. `search` opens the page from the drawer, types a tag and
 * presses search; `tab` switches between the Details and Decks pages; `user` reads this device's
 * node from the JSON database file named by stubs.database.file. setUp starts a fresh MainActivity
 * for each test, and the tag saved in preferences shows whether a search was kept. The tests cover
 * a found player, an unknown tag, a lost connection, refresh, sign-out, and answers that arrive
 * after the activity is destroyed.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.servers.ApiServer;

import java.io.FileReader;
import java.io.File;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        main = AppHost.start(null);
    }

    /** Opens the profile page from the drawer and searches the tag; returns the page's view. */
    static View search(MainActivity main, String tag) throws Exception {
        main.findViewById(R.id.linMenuProfile).performClick();
        // Lets the pager settle on the profile page so its fragment has a view before the fragment
        // is looked up.
        AppHost.scroll(main.getViewpagerHome());
        // Index 2 is the profile page; its view is read only after the pager has moved to it.
        View profile = ((Fragment) main.getViewpagerHome().getAdapter().instantiateItem(main.getViewpagerHome(), 2)).getView();
        ((EditText) profile.findViewById(R.id.txtEditPlayer)).setText(tag);
        profile.findViewById(R.id.searhProfile).performClick();
        // Gives the API request time to answer before the result is read.
        AppHost.idle(1500);
        return profile;
    }

    /** Selects the Details (0) or Decks (1) tab and returns its view. */
    static View tab(View profile, int index) throws Exception {
        ViewPager pager = profile.findViewById(R.id.pagerProfile);
        ((TabLayout) profile.findViewById(R.id.tabsProfile)).getTabAt(index).select();
        AppHost.scroll(pager);
        AppHost.idle(300);
        // Asks the adapter for the fragment at the selected index after the pager has settled, and
        // returns that fragment's view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** This device's user node in the database file. */
    static JsonObject user() throws Exception {
        // Opens the file on each call, so writes made by the app since the last read are seen.
        JsonObject users = new Gson().fromJson(new FileReader(System.getProperty("stubs.database.file")), JsonObject.class).getAsJsonObject("users");
        // Takes the first entry under users as this device's node, which holds only while the file
        // has one user.
        return users.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    private String tag() {
        return main.getSharedPrefs().getString(main.getString(R.string.tagPlayer), null);
    }

    @Test
    public void searchShowsHeaderDetailsAndDecks() throws Exception {
        // Spaces, the hash and the hyphen are removed before the tag is saved: " #2PPQ8-LCV "
        // becomes 2PPQ8LCV.
        View profile = search(main, " #2PPQ8-LCV ");
        assertEquals("2PPQ8LCV", tag());
        // The header shows the tag with its hash restored, between the name and the trophies.
        assertEquals("Sample Player #2PPQ8LCV 5120 Sample Clan", AppHost.text(profile, R.id.txtName) + " " + AppHost.text(profile, R.id.txtTagHeader)
                + " " + AppHost.text(profile, R.id.txtTrophies) + " " + AppHost.text(profile, R.id.txtClanName));
        View details = tab(profile, 0);
        // The win rate is shown with two decimals and a percent sign.
        assertEquals("60.00%", AppHost.text(details, R.id.txtWinRatePercentage));
        assertEquals("Lvl 9", AppHost.text(details, R.id.txtLevelCard1));
        // Five chests on the Details tab and, on the next line, four decks on the Decks tab.
        assertEquals(5, ((RecyclerView) details.findViewById(R.id.rvChests)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) tab(profile, 1).findViewById(R.id.rvDecks)).getAdapter().getItemCount());
    }

    @Test
    public void unknownTagAndNoConnectionSaySo() throws Exception {
        View profile = search(main, "#NOTAPLAYER");
        assertEquals(main.getString(R.string.no_player_founded), AppHost.snackbar(main));
        // An unknown tag is not saved in preferences.
        assertEquals(null, tag());
        // Stopping the API server makes the next search fail at the connection.
        ApiServer.stop();
        try {
            profile.findViewById(R.id.searhProfile).performClick();
            AppHost.idle(1500);
            assertEquals(main.getString(R.string.error_internet), AppHost.snackbar(main));
        } finally {
            // Restarts on the port from api.base.url with the same database and feedback files,
            // inside finally so later tests get a server even when an assertion above fails.
            ApiServer.start(URI.create(System.getProperty("api.base.url")).getPort(),
                    new File(System.getProperty("stubs.database.file")), AppHost.feedbackFile);
        }
    }

    @Test
    public void refreshReloadsAndSignOutForgets() throws Exception {
        View profile = search(main, "2PPQ8LCV");
        // A successful search also writes the tag under this device's user node.
        assertEquals("2PPQ8LCV", user().get("player_tag").getAsString());
        // Renaming the player in the database between loads shows that refresh fetches again
        // rather than reusing the first answer.
        FirebaseDatabase.getInstance().getReference("profiles/2PPQ8LCV/n").setValue("Renamed Player");
        main.getImgRefreshProfile().performClick();
        AppHost.idle(1500);
        assertEquals("Renamed Player", AppHost.text(profile, R.id.txtName));
        profile.findViewById(R.id.linSignOut).performClick();
        AppHost.idle(300);
        // Sign-out forgets the saved tag, shows the search part again, hides the result part and
        // the refresh button, and removes the tag and notification fields from the user node.
        assertEquals(null, tag());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linPart1).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.linPart2).getVisibility());
        assertEquals(View.GONE, main.getImgRefreshProfile().getVisibility());
        JsonObject user = user();
        assertFalse(user.has("player_tag") || user.has("notification_day") || user.has("notification_hour"));
    }

    @Test
    public void answersAfterLeavingTheScreenAreDropped() throws Exception {
        // A main screen of its own, so the user can leave it while the profile and decks load.
        ActivityController<MainActivity> own = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        View profile = search(own.get(), "2PPQ8LCV");
        own.get().getImgRefreshProfile().performClick();
        ((TabLayout) profile.findViewById(R.id.tabsProfile)).getTabAt(1).select();
        // The activity is destroyed before idling, so the profile, refresh and decks answers all
        // arrive with no screen; the test passes if handling them throws nothing.
        own.destroy();
        AppHost.idle(1500);
    }
}
