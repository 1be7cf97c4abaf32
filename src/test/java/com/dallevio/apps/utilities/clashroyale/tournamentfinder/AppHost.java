package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.StandInBillingService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubs.servers.ApiServer;
import stubs.servers.SoundsServer;

/**
 * The host's part, shared by the start command and the tests: the stand-ins' settings pointed at
 * this machine (a fresh copy of the sample database, the two stand-in servers on localhost), the
 * stand-in billing service registered for the store's billing intent, and the launcher activity
 * started as Android starts it.
 */
public class AppHost {

    static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));
    static File feedbackFile;
    private static String apiBase, soundsBase;

    /** Points the settings at this machine; the servers start once a JVM. */
    public static void prepare() throws Exception {
        File database = File.createTempFile("database", ".json");
        database.deleteOnExit();
        Files.copy(new File(DATA, "database.json").toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("stubs.database.file", database.getAbsolutePath());
        if (apiBase == null) {
            feedbackFile = new File("target/feedback.jsonl");
            apiBase = ApiServer.start(0, database, feedbackFile);
            soundsBase = SoundsServer.start(0, new File(DATA, "sounds"));
        }
        System.setProperty("api.base.url", apiBase);
        System.setProperty("sounds.base.url", soundsBase);
        registerBilling(new StandInBillingService());
        // Android creates the manifest's providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
    }

    public static void registerBilling(StandInBillingService service) {
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billing.setPackage("com.android.vending");
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
    }

    /** Starts SplashActivity and, once it hands over, the MainActivity it asked for. */
    public static MainActivity start(Intent splashIntent) throws Exception {
        Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        if (next == null) throw new IllegalStateException("the splash did not hand over");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        return main;
    }

    /** Runs the main looper for about the given time, so posted and background work lands. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
