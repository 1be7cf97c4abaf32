package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.StandInBillingService;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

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
            feedbackFile = File.createTempFile("feedback", ".jsonl");
            feedbackFile.deleteOnExit();
            apiBase = ApiServer.start(0, database, feedbackFile);
            soundsBase = SoundsServer.start(0, new File(DATA, "sounds"));
            // Retrofit answers on the main thread only on Android's VM, told by this property; on
            // the JVM its callbacks would run on OkHttp's threads. Its platform is chosen once.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
        }
        System.setProperty("api.base.url", apiBase);
        System.setProperty("sounds.base.url", soundsBase);
        registerBilling(new StandInBillingService());
        // A new process starts with fresh statics; the paging cursors live in this singleton.
        SingletonInAppBilling.Instance().resetSingleton();
        // So does the snackbar queue. Robolectric drops the queued messages between tests, so an
        // earlier test's snackbar would stay current and hold back this test's first one.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // Android creates the manifest's providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The app (targetSdk 29) enters sounds in the media store as a row naming its file by
        // _data; Robolectric's media store follows the later rules that refuse such rows, so the
        // resolver's own record of inserts stands in for it.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", null);
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
    }

    public static void registerBilling(StandInBillingService service) {
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billing.setPackage("com.android.vending");
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
    }

    /** The last MainActivity that start made, to move it through its lifecycle. */
    static ActivityController<MainActivity> mainController;

    /** Starts SplashActivity and, once it hands over, the MainActivity it asked for. */
    public static MainActivity start(Intent splashIntent) throws Exception {
        Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        if (next == null) throw new IllegalStateException("the splash did not hand over");
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainController.get();
        idle(300);
        return main;
    }

    /** Has the page's view made again for the kept fragment, as a pager does when it lets a page go. */
    static void remakeView(MainActivity main, Fragment page) {
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** The dialog of the dialog fragment shown under this tag. */
    public static Dialog dialog(MainActivity main, String tag) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown on the main screen, or null when none is. */
    static String snackbar(MainActivity main) {
        TextView snack = main.getCoordinator().findViewById(com.google.android.material.R.id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    /** Makes the game count as installed. */
    static void installGame(Context context) {
        PackageInfo game = new PackageInfo();
        game.packageName = context.getString(R.string.clashRoyalPackage);
        Shadows.shadowOf(context.getPackageManager()).installPackage(game);
    }

    /** Robolectric draws no frames: scrolls the pager as the frames of its animation would. */
    public static void scroll(ViewPager pager) {
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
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
