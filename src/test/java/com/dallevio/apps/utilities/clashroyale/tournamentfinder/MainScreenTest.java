/*
 * Checks the main screen's drawer, header, bell and language switch. Each drawer item moves the
 * pager to its page and sets the header title and subtitle, the item's active icon and the bell's
 * visibility; the bell flips the tournament alert preference, its icon, a snackbar and the English
 * tournament topic. Picking a language goes through LanguageSettingsActivity, whose result is
 * passed back by hand through Robolectric's shadows, and MainActivity restarts with Spanish
 * preferences, texts and topics.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        main = AppHost.start(null);
    }

    /**
     * The scroll runs the pager's animation frames so a page change settles, then idling lets
     * posted work land before anything is read.
     */
    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        AppHost.scroll(main.getViewpagerHome());
        AppHost.idle(100);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the resource id the drawable was made from, so icons are compared with R.drawable
        // ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerItemsMoveThePagerAndTheHeaderFollows() throws Exception {
        // The arrays run in parallel, indexed by page 0 to 6; an empty subtitle means the page
        // shows none.
        int[] items = {R.id.linMenuNews, R.id.linMenuTournament, R.id.linMenuProfile, R.id.linMenuDecks,
                R.id.linMenuSounds, R.id.linMenuTops, R.id.linMenuDonateUs};
        int[] icons = {R.id.imgMenuNews, R.id.imgMenuTournament, R.id.imgMenuProfile, R.id.imgMenuDecks,
                R.id.imgSounds, R.id.imgMenuTops, R.id.imgMenuDonateus};
        int[] active = {R.drawable.news_icon_active, R.drawable.tournament_icon_active, R.drawable.profile_icon_active,
                R.drawable.decks_icon_active, R.drawable.music_icon_active, R.drawable.tops_icon_active, R.drawable.donate_us_icon_active};
        String[] titles = {"News", "Tournaments", "Player", "Decks", "Sounds", "Tops", "Premium"};
        String[] subtitles = {"", "", "Profile", "", "", "Players", ""};
        // Each round opens the drawer first, then taps the item for the page under test.
        for (int page = 6; page >= 0; page--) {
            click(R.id.imgOpenMenu);
            click(items[page]);
            assertEquals(page, main.getViewpagerHome().getCurrentItem());
            assertEquals(titles[page], text(R.id.mainTitle));
            assertEquals(subtitles[page], text(R.id.subTitle));
            assertEquals(active[page], icon(icons[page]));
            // The bell shows only on the tournaments page, index 1.
            assertEquals(page == 1 ? View.VISIBLE : View.GONE, main.findViewById(R.id.imgNotificationAlert).getVisibility());
        }
    }

    @Test
    public void bellTogglesTournamentAlerts() throws Exception {
        click(R.id.linMenuTournament);
        // The same set is checked after each toggle, so it must follow later subscribes and
        // unsubscribes.
        Set<String> topics = FirebaseMessaging.getSubscribedTopics();
        // English is the starting language, so the English tournament topic is the one toggled.
        assertTrue(topics.contains("tournaments_en"));
        assertEquals(R.drawable.notifications_on, icon(R.id.imgNotificationAlert));
        click(R.id.imgNotificationAlert);
        // Each bell tap flips the preference, the icon, the snackbar text and the topic together.
        assertFalse(main.getSharedPrefs().getBoolean(main.getString(R.string.preferences_notification_alert), true));
        assertEquals(R.drawable.notifications_off, icon(R.id.imgNotificationAlert));
        assertEquals("Tournament alerts off", AppHost.snackbar(main));
        assertFalse(topics.contains("tournaments_en"));
        click(R.id.imgNotificationAlert);
        assertTrue(main.getSharedPrefs().getBoolean(main.getString(R.string.preferences_notification_alert), false));
        assertEquals(R.drawable.notifications_on, icon(R.id.imgNotificationAlert));
        assertEquals("Tournament alerts on", AppHost.snackbar(main));
        assertTrue(topics.contains("tournaments_en"));
    }

    @Test
    public void pickedLanguageRestartsMainInIt() throws Exception {
        // Dropping the Spanish topics first makes the final check prove the restart subscribed
        // them.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("general_es");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("tournaments_es");
        click(R.id.linLanguage);
        // The language item starts the settings activity; its intent is kept to build that
        // activity and to route the result back.
        Intent request = shadowOf(main).getNextStartedActivity();
        LanguageSettingsActivity settings = Robolectric.buildActivity(LanguageSettingsActivity.class, request).setup().get();
        AppHost.idle(200);
        RecyclerView list = settings.findViewById(R.id.recyclerview);
        // Row 1 picks Spanish, as the stored es values below show.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(settings.isFinishing());
        // Hands the settings activity's result code and intent back to main, as the system does
        // when an activity started for a result finishes.
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Main finishes so it can start again in the picked language.
        assertTrue(main.isFinishing());
        // The restarted MainActivity is built from the intent the finishing one started.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.idle(300);
        assertEquals("es", restarted.getSharedPrefs().getString(main.getString(R.string.language_settings), null));
        assertEquals("es", restarted.getSharedPrefs().getString(main.getString(R.string.language_news_settings), null));
        // The news title now comes from Spanish resources.
        assertEquals("Noticias", ((TextView) restarted.findViewById(R.id.mainTitle)).getText().toString());
        Set<String> topics = FirebaseMessaging.getSubscribedTopics();
        assertTrue(topics.contains("general_es") && topics.contains("tournaments_es"));
        // The English topics are dropped, so alerts arrive in one language only.
        assertFalse(topics.contains("general_en") || topics.contains("tournaments_en"));
    }
}
