package com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.BuildConfig;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.PermitionPopUpFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.StickersPopUpFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.LocaleHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishGetSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Shared helpers: links, language, keyboard, the ad counters and banners, the rewarded counter,
 * permissions, stickers and sound files.
 */
public class Utilities {
    private static final String TAG = "Utilities";
    // Uses counted before an interstitial is shown instead (see AddInterstitialWithCount).
    private static final int COUNT_FOR_INTERSTITIAL = 3;
    // Format of the dateForInterstitial preference that SplashActivity stores.
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    // Permission per hasPermission type: 0 is storage.
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String STICKER_PACK_ID = "1";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }

    /**
     * Starts an activity, from outside an activity as a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToLinks(Context context, String url) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No app opens " + url);
        }
    }

    /**
     * Applies the stored UI language, if one is stored, to the context's strings.
     */
    public static void ChangeLanguage(Context context) {
        if (context == null) {
            return;
        }
        String language = prefs(context).getString(context.getString(R.string.language_settings), "");
        if (!language.isEmpty()) {
            LocaleHelper.setLocale(context, language);
        }
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps only ASCII letters and digits, so " #2pp-q8 " becomes "2ppq8".
     */
    public static String replaceAllNonAlphanumeric(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * Seconds since the epoch.
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The hour of day as shown for the chest reminder, such as "09:00".
     */
    public static String getDisplayHour(int hourOfDay) {
        return String.format(Locale.US, "%02d:00", hourOfDay);
    }

    public static void colorStatusBar(Context context, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the game on the tournament with this tag, or says the game is not installed, as
     * CardsProfileModel.copyDeck does for decks.
     */
    public static void goClash(Context context, String tag) {
        if (context == null) {
            return;
        }
        if (context instanceof MainActivity && ((MainActivity) context).getDialogsHelper() != null) {
            ((MainActivity) context).getDialogsHelper().hideLoading();
        }
        if (isPackageInstalled(context.getString(R.string.clashRoyalPackage), context.getPackageManager())) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.joinTournament) + replaceAllNonAlphanumeric(tag))));
        } else {
            Toast.makeText(context, context.getString(R.string.need_clash_royal), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Whether today is a later day than the dateForInterstitial SplashActivity stored (three days
     * after the first launch). Ads and the free-use limits only apply from then on.
     */
    public static boolean todayMayorRegisterDay(Context context) {
        String stored = prefs(context).getString(context.getString(R.string.dateForInterstitial), null);
        if (stored == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date today = format.parse(format.format(new Date()));
            return today.after(format.parse(stored));
        } catch (ParseException e) {
            return false;
        }
    }

    public static int getCountForInterstitial() {
        return COUNT_FOR_INTERSTITIAL;
    }

    /**
     * Counts one use toward the interstitial, with the scheme of
     * CardsProfileModel.AddInterstitialWithCountForCopyDeck.
     */
    public static void AddInterstitialWithCount(Context context) {
        countForInterstitial(context);
    }

    /**
     * Counts one use and opens the tournament with this tag, unless this use loads the
     * interstitial instead.
     */
    public static void AddInterstitialWithCount(Context context, String tag) {
        if (countForInterstitial(context)) {
            goClash(context, tag);
        }
    }

    /**
     * Before todayMayorRegisterDay, or once the share reward or a purchase took ads away, nothing
     * is counted. Otherwise uses below the limit raise the count, and the use at the limit resets
     * it and loads an interstitial. Returns false only for that use.
     */
    private static boolean countForInterstitial(final Context context) {
        if (context == null || !todayMayorRegisterDay(context)) {
            return true;
        }
        SharedPreferences preferences = prefs(context);
        if (preferences.contains(context.getString(R.string.shareAndRewarded))) {
            return true;
        }
        String key = context.getString(R.string.preferences_interstitial_count);
        int count = preferences.getInt(key, 0);
        if (count < getCountForInterstitial()) {
            preferences.edit().putInt(key, count + 1).commit();
            return true;
        }
        preferences.edit().putInt(key, 0).commit();
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            interstitialAd.show((Activity) context);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                    }
                });
        return false;
    }

    /**
     * The ad test-device id of a device: the upper-case MD5 hex of its ANDROID_ID ("" when it
     * has none).
     */
    public static String TestDevice(String androidId) {
        if (androidId == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Ads are off once the share reward or a purchase is stored (shareAndRewarded), or with the
     * premium flag MainActivity.showAds reads (the same preferences file).
     */
    private static boolean adsOff(Context context) {
        SharedPreferences preferences = prefs(context);
        return preferences.contains(context.getString(R.string.shareAndRewarded))
                || preferences.getBoolean("premium_status_key", false);
    }

    /**
     * Puts a large banner in the container and loads it, or hides the container when ads are off.
     * A banner that fails to load hides the container too.
     */
    public static void checkForBigBanner(Activity activity, final RelativeLayout container) {
        if (activity == null || container == null) {
            return;
        }
        if (adsOff(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                container.setVisibility(View.GONE);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.removeAllViews();
        container.addView(adView, params);
        container.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The rewarded counter for sounds: a watched video (rewarded true) resets it, any other use
     * raises it by one.
     */
    public static void incrementRewardedCont(Context context, boolean rewarded) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = prefs(context);
        String key = context.getString(R.string.rewardedCount);
        preferences.edit().putInt(key, rewarded ? 0 : preferences.getInt(key, 0) + 1).commit();
    }

    /**
     * Whether a sound must be unlocked with a rewarded video: after the first days, without a
     * purchase, once the free uses are spent.
     */
    public static boolean checkVideoRingstone(Context context) {
        if (context == null || !todayMayorRegisterDay(context)) {
            return false;
        }
        SharedPreferences preferences = prefs(context);
        return !preferences.contains(context.getString(R.string.purchaseOrder))
                && preferences.getInt(context.getString(R.string.rewardedCount), 0) >= SingletonInAppBilling.getCountForVideoRewarded();
    }

    /**
     * True when the permission of this type (0: storage) is granted or not needed, so the action
     * can go ahead. From Android 10 files go to the app's own folder, which needs none.
     */
    public static boolean hasPermission(Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, PERMISSIONS[type]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission to change system settings (needed to set a ringtone).
     */
    public static void ShowPermitionPopup(Context context) {
        new PermitionPopUpFragment().show(((FragmentActivity) context).getSupportFragmentManager(), "permition dialog");
    }

    /**
     * Offers the rewarded video; finishVideo hears whether it was watched.
     */
    public static void ShowStickersPopup(FragmentActivity activity, RewardedAd rewardedAd, FinishVideo finishVideo) {
        if (activity == null) {
            return;
        }
        StickersPopUpFragment popup = StickersPopUpFragment.newInstance();
        popup.setRewardedVideoAd(rewardedAd);
        popup.setFinishVideo(finishVideo);
        popup.show(activity.getSupportFragmentManager(), "stickers dialog");
    }

    /**
     * Asks the messaging app to add the app's sticker pack, served by the app's sticker provider.
     */
    public static void PackStickers(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof MainActivity && ((MainActivity) activity).getDialogsHelper() != null) {
            ((MainActivity) activity).getDialogsHelper().hideLoading();
        }
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", STICKER_PACK_ID);
        intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra("sticker_pack_name", activity.getString(R.string.app_name));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.stickers_app_missing), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the downloaded body to fileName in the app's external files folder for ringtones (or
     * its internal files folder), then reports (true, path), or (false, null) on failure.
     */
    public static void saveToDisk(Context context, ResponseBody body, FinishGetSoundListener listener, String fileName) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        File file = new File(folder, new File(fileName).getName());
        String path = null;
        if (body != null && (folder.isDirectory() || folder.mkdirs())) {
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                path = file.getAbsolutePath();
            } catch (IOException e) {
                Log.d(TAG, "Saving " + fileName + " failed: " + e.getMessage());
                file.delete();
            }
        }
        listener.getSound(path != null, path);
    }

    /**
     * Sends the saved sound file to an app that receives audio.
     */
    public static void shareFile(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            start(context, share);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No app receives audio");
        }
    }

    /**
     * The first share is rewarded once: ads go away (shareAndRewarded is stored) and, with
     * showMessage, a snackbar says so. Later shares change nothing.
     */
    public static void shareAndGetRewarded(Context context, CoordinatorLayout coordinator, boolean showMessage) {
        SharedPreferences preferences = prefs(context);
        if (!preferences.contains(context.getString(R.string.shareAndRewarded))) {
            if (showMessage) {
                DialogsHelper.showSnackBar(coordinator, context.getString(R.string.share_success),
                        ContextCompat.getColor(context, R.color.colorAccent));
            }
            preferences.edit().putBoolean(context.getString(R.string.shareAndRewarded), true).commit();
        }
    }
}
