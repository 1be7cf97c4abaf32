/*
 * Robolectric tests of how the app starts. The splash seeds preferences from the device locale,
 * opens MainActivity on its first page, and forwards a tag extra only when its minute extra
 * matches the clock. MainActivity turns that tag into a game join link. It also signs in through
 * FirebaseAuth, keeps the user id enciphered in preferences, and writes a user record and its
 * messaging token to the database JSON file. It holds its sign-in listener once across returns
 * from the background. Every test calls AppHost.prepare first, then builds its own activities.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void splashSeedsPreferencesAndOpensMain() throws Exception {
        MainActivity main = AppHost.start(null);
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // No locale qualifier is set here, so the start with the default locale must store
        // English.
        assertEquals("en", prefs.getString(main.getString(R.string.language_settings), null));
        assertTrue(prefs.contains(main.getString(R.string.udidAndroid)));
        assertTrue(prefs.contains(main.getString(R.string.dateForInterstitial)));
        // Item 0 of the home pager is the page shown after the splash.
        assertEquals(0, main.getViewpagerHome().getCurrentItem());
    }

    /**
     * The ru qualifier makes Russian the device language for the first start, and it should be
     * copied into both the app and the news language settings.
     */
    @Test
    @Config(qualifiers = "ru")
    public void deviceLanguageSeedsBothLanguagesAndAnOtherFallsBackToEnglish() throws Exception {
        MainActivity main = AppHost.start(null);
        SharedPreferences prefs = main.getSharedPrefs();
        assertEquals("ru", prefs.getString(main.getString(R.string.language_settings), null));
        assertEquals("ru", prefs.getString(main.getString(R.string.language_news_settings), null));
        // Clearing with commit writes at once, so the next start finds no stored language and
        // seeds again instead of keeping "ru".
        prefs.edit().clear().commit();
        // German is then expected to fall back to English for both settings.
        RuntimeEnvironment.setQualifiers("de");
        main = AppHost.start(null);
        assertEquals("en", prefs.getString(main.getString(R.string.language_settings), null));
        assertEquals("en", prefs.getString(main.getString(R.string.language_news_settings), null));
    }

    @Test
    public void tagExtraOpensMainAtOnceAndForwardsOnlyARecentTag() throws Exception {
        // The splash compares minutes only: keep clear of the turn of the hour.
        if (Calendar.getInstance().get(Calendar.SECOND) > 57) Thread.sleep(3000);
        // The minute is read once and reused for both splashes. Adding 30 always gives a value the
        // clock can't show: at minute 45 the second call sends "75", so its tag must be dropped
        // while MainActivity still starts.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        Intent main = splashWith("#2PPQ8LCV", minute);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("#2PPQ8LCV", main.getStringExtra("tag"));
        assertNull(splashWith("#2PPQ8LCV", minute + 30).getStringExtra("tag"));
        // MainActivity takes the forwarded tag to the game's tournament.
        AppHost.installGame(RuntimeEnvironment.getApplication());
        // setup drives create, start and resume with the forwarded Intent, as when the splash
        // hands off.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The leading # is dropped: the tag "#2PPQ8LCV" becomes id=2PPQ8LCV in the clashroyale
        // URI.
        assertEquals("clashroyale://joinTournament?id=2PPQ8LCV", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The activity the splash started right away, without waiting for its delay. */
    private Intent splashWith(String tag, int minute) {
        Intent intent = new Intent().putExtra("tag", tag).putExtra("minute", String.valueOf(minute));
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // The start is read from the application's shadow, and getNextStartedActivity removes what
        // it returns, so each call yields the Intent of its own splash.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainSignsInAndRegistersTheUser() throws Exception {
        MainActivity main = AppHost.start(null);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The stored user id is kept enciphered; deciphering it must give the signed-in user's
        // uid.
        assertEquals(uid, CipherAES.decipher(main.getSharedPrefs().getString(main.getString(R.string.userFirebase), null)));
        // The database is read back as a UTF-8 JSON file whose path comes from the
        // stubs.database.file system property.
        JSONObject db = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("stubs.database.file")).toPath()), "UTF-8"));
        JSONObject user = db.getJSONObject("users").getJSONObject(uid);
        assertEquals("en", user.getString("language"));
        assertEquals("android", user.getString("os"));
        assertEquals(TimeZone.getDefault().getID(), user.getString("timezone"));
        assertEquals(BuildConfig.VERSION_NAME, user.getString("version"));
        // The fcm entry for the user must have the current instance token as one of its keys.
        assertTrue(db.getJSONObject("fcm").getJSONObject(uid).has(FirebaseInstanceId.getInstance().getToken()));

        // Back from the background three times: the sign-in listener is held once, and let go at stop.
        Field field = MainActivity.class.getDeclaredField("mAuthListener");
        field.setAccessible(true);
        Object listener = field.get(main);
        field = FirebaseAuth.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // This is the live list field of the FirebaseAuth instance, so it shows the changes made
        // by the lifecycle calls below.
        List<?> listeners = (List<?>) field.get(FirebaseAuth.getInstance());
        // Three background round trips. A count of four below would mean each return added the
        // listener again.
        for (int i = 0; i < 3; i++) AppHost.mainController.pause().stop().restart().resume();
        AppHost.idle(100);
        assertEquals(1, Collections.frequency(listeners, listener));
        AppHost.mainController.pause().stop().destroy();
        // Destroy must leave no copy of the listener registered.
        assertEquals(0, Collections.frequency(listeners, listener));
    }
}
