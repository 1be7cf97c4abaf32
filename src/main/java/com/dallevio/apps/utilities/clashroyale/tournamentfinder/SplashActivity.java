/*
 * Seeds the app's private SharedPreferences with first-launch defaults, bumps a rating counter,
 * commits them all at once, then opens MainActivity. The defaults are an encrypted device id, a
 * language taken from the device locale, notification and ad counters, a random chest-alert day
 * and hour, and an interstitial date. Each default is written only when its key is missing, so
 * values changed later survive restarts. A launch whose extras carry a "tag" goes to MainActivity
 * at once, forwarding the tag only if the "minute" extra is close to now. Any other launch first
 * waits two seconds on a background thread.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.LocaleHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PushNotificationModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class SplashActivity  extends Activity {

    /**
     * Holds the thread started by processSplashTread that does the timed wait before navigation.
     */
    private Thread splashTread;
    protected int splashDelay = 2000; // this is the 2 seconds
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor ed;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLovinSdk.initializeSdk(this);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PushNotificationModel.CleanBadges(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        sharedPrefs = this.getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
        // One editor collects every default below, and the single commit near the end writes them
        // together.
        ed = sharedPrefs.edit();

        //Save UDID
        if(!sharedPrefs.contains(getString(R.string.udidAndroid)))
        {
            String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                // If encryption throws, nothing is stored under this key, so the id is tried again
                // on the next launch.
                ed.putString(getString(R.string.udidAndroid), CipherAES.cipher(android_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

      //Save Language using device Language
       if (!sharedPrefs.contains(getString(R.string.language_settings)))
        {
            Configuration config = this.getResources().getConfiguration();
            Locale locale = config.locale;
            // Only Spanish, French and Russian are recognised; any other device language falls
            // back to "en". UI language and news language always start out equal.
            if (locale.getLanguage().toLowerCase().equals("es")) {
                ed.putString(getString(R.string.language_settings), "es");
                ed.putString(getString(R.string.language_news_settings), "es");
                LocaleHelper.setLocale(this, "es");
            } else if (locale.getLanguage().toLowerCase().equals("fr")) {
                ed.putString(getString(R.string.language_settings), "fr");
                ed.putString(getString(R.string.language_news_settings), "fr");
                LocaleHelper.setLocale(this, "fr");
            } else if (locale.getLanguage().toLowerCase().equals("ru")) {
                ed.putString(getString(R.string.language_settings), "ru");
                ed.putString(getString(R.string.language_news_settings), "ru");
                LocaleHelper.setLocale(this, "ru");
            } else {
                ed.putString(getString(R.string.language_settings), "en");
                ed.putString(getString(R.string.language_news_settings), "en");
                LocaleHelper.setLocale(this, "en");
            }
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_interstitial_count))) {
            // Both notification switches start on and the interstitial counter starts at zero.
            ed.putInt(getString(R.string.preferences_interstitial_count),0);        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert))) {
            ed.putBoolean(getString(R.string.preferences_notification_alert),true);
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest_hour))) {
            Random random = new Random();
            // nextInt(13) returns 0 to 12, so the stored hour falls between 10 and 22, e.g. 4
            // becomes 14.
            int hour = random.nextInt(13) + 10;

            ed.putInt(getString(R.string.preferences_notification_alert_chest_hour),hour);
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest_day))) {
            Random random = new Random();
            // The day is an index from 0 to 6.
            int day = random.nextInt(7);

            ed.putInt(getString(R.string.preferences_notification_alert_chest_day),day);
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest))) {
            ed.putBoolean(getString(R.string.preferences_notification_alert_chest),true);
        }

        //Interstitial
        if (!sharedPrefs.contains(getString(R.string.dateForInterstitial))) {
            Calendar interst = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // The stored date is three days after the first launch, as a "dd/MM/yyyy" string.
            interst.add(Calendar.DAY_OF_MONTH, 3);
            String dateHoy = sdf.format(interst.getTime());

            ed.putString(getString(R.string.dateForInterstitial), dateHoy);
        }

        //Rewarded
        if (!sharedPrefs.contains(getString(R.string.rewardedCount))) {
            ed.putInt(getString(R.string.rewardedCount),0);
        }

        // On first launch the counter starts at 0 with rate false; every later launch adds one
        // while rate stays false, e.g. the third launch stores 2.
        if (!sharedPrefs.contains(getString(R.string.preferences_count_some_love))) {
            ed.putInt(getString(R.string.preferences_count_some_love),0);
            ed.putBoolean(getString(R.string.preferences_rate),false);
        }else{
            if(!sharedPrefs.getBoolean(getString(R.string.preferences_rate),false)){
                int someLoveCount = sharedPrefs.getInt(getString(R.string.preferences_count_some_love),0);
                someLoveCount++;
                ed.putInt(getString(R.string.preferences_count_some_love),someLoveCount);
            }
        }

        // commit writes synchronously, so every value above is stored before either navigation
        // path below starts.
        ed.commit();

        if(getIntent().getExtras()!=null){

            String title = getIntent().getExtras().getString("tag");
            String minute = getIntent().getExtras().getString("minute");

            // With no minute extra the value stays -100, so the difference is 100 to 159 and the
            // tag is never forwarded.
            int minutReal = -100;
            if(minute!=null && !minute.isEmpty())
            {
                // The extra must be a decimal integer string; otherwise Integer.valueOf throws
                // NumberFormatException.
                minutReal =Integer.valueOf(minute);
            }

            if (title != null)
            {
                int actualMinute = Calendar.getInstance().get(Calendar.MINUTE);
                Intent mainIntent = new Intent();

                mainIntent.setClass(SplashActivity.this, MainActivity.class);
                // Only minutes are compared, not hours, wrapping at the hour. Sent at :15 and
                // opened at :20 gives 5, so the tag is forwarded; sent at :58 and opened at :03
                // gives -55, which wraps to 5.
                int result = actualMinute-minutReal;
                if (result < -10) result += 60;

                if(Math.abs(result) <= 10 && Math.abs(result) >= 0)
                    mainIntent.putExtra("tag",title);

                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so back from MainActivity does
                // not return here.
                SplashActivity.this.finish();
            }
            else{
                processSplashTread();
            }
        }else{
            processSplashTread();
        }
    }

    /**
     * Waits splashDelay ms on a background thread. The finally block then always resets
     * LAST_TOURNAMENT to "-1" and, unless the user left the splash, opens MainActivity, even if
     * the wait was interrupted.
     */
    private void processSplashTread() {

        // thread for displaying the SplashScreen
        splashTread = new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        // Waiting on the thread object itself serves as a timed pause of
                        // splashDelay milliseconds.
                        wait(splashDelay);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    SingletonInAppBilling.Instance().setLAST_TOURNAMENT("-1");

                    Intent mainIntent = new Intent();

                    mainIntent.setClass(SplashActivity.this, MainActivity.class);
                    // Left with back during the wait: the app stays closed.
                    if (!isFinishing())
                        startActivity(mainIntent);
                    SplashActivity.this.finish();
                }
            }
        };

        splashTread.start();
    }

}
