/*
 * Holds one FirebaseDatabase and one FirebaseAuth handle in a lazily created shared helper, and
 * exposes the database paths through getters. Paths with %s are formatted by the caller and then
 * passed to getDataReference. The static topic method reads the stored language from the app's
 * preferences and subscribes to, or unsubscribes from, that topic.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

/**
 * Access to the database, the auth service and the messaging topics, plus the database paths the
 * models read. Paths ending in %s are filled with String.format.
 */
public class FirebaseHelper {
    /**
     * For example, String.format(NEWS_PATH, "es") gives "news/es"; paths without %s, such as
     * "users", are used as they are.
     */
    private static final String NEWS_PATH = "news/%s";
    private static final String PROFILE_PATH = "profiles/%s";
    private static final String PROFILE_DECKS_PATH = "profiles_decks/%s";
    private static final String FMC_PATH = "fcm/%s";
    private static final String TRANSACTIONS_PATH = "transactions/%s";
    private static final String PLAY_LIST_PATH = "sounds/playlists/%s";
    private static final String MUSIC_LIST_PATH = "sounds/categories";
    private static final String USERS_PATH = "users";
    private static final String CHALLENGES_PAID_PATH = "challenges_paid";
    private static final String DECKS_LIST_PATH = "decks_types";
    private static final String DECKS_PATH = "decks";
    private static final String USERS_PLAYERS_FEATURES = "players_featured";
    private static final String USERS_PLAYERS_TOP = "players_top";

    /**
     * Created on the first getInstance call and shared after that; getInstance is synchronized, so
     * two threads cannot both create it.
     */
    private static FirebaseHelper instance;
    private final FirebaseDatabase database;
    private final FirebaseAuth firebaseAuth;

    /**
     * Public, so extra helpers can be created outside getInstance; they still share the default
     * FirebaseDatabase and FirebaseAuth instances that getInstance() returns.
     */
    public FirebaseHelper() {
        database = FirebaseDatabase.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
    }

    public static synchronized FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    public FirebaseAuth getFirebaseAuth() {
        return firebaseAuth;
    }

    /**
     * Paths are relative to the database root, and each call returns a new reference object.
     */
    public DatabaseReference getDataReference(String path) {
        return database.getReference(path);
    }

    /**
     * Subscribes to, or unsubscribes from, the topic prefix + the stored UI language (for example
     * "general_es"). Language changes call this before storing the new language, so the old
     * language's topic is the one dropped.
     */
    public static void subscribeUnsubscribeGeneralTopic(Context context, boolean subscribe, String prefix) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // With no stored language the code falls back to "en", so with the prefix "general_" the
        // topic is "general_en".
        String topic = prefix + preferences.getString(context.getString(R.string.language_settings), "en");
        if (subscribe) {
            // The returned Task is not observed, so this method returns before the subscription
            // completes and never sees a failure.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    public String getNEWS_PATH() {
        return NEWS_PATH;
    }

    public String getPROFILE_PATH() {
        return PROFILE_PATH;
    }

    public String getPROFILE_DECKS_PATH() {
        return PROFILE_DECKS_PATH;
    }

    public String getFMC_PATH() {
        return FMC_PATH;
    }

    public String getTRANSACTIONS_PATH() {
        return TRANSACTIONS_PATH;
    }

    /**
     * Static, unlike the other getters, so it can be read without an instance.
     */
    public static String getPlayListPath() {
        return PLAY_LIST_PATH;
    }

    public static String getMusicListPath() {
        return MUSIC_LIST_PATH;
    }

    public String getUSERS_PATH() {
        return USERS_PATH;
    }

    public String getCHALLENGES_PAID_PATH() {
        return CHALLENGES_PAID_PATH;
    }

    public String getDECKS_LIST_PATH() {
        return DECKS_LIST_PATH;
    }

    public String getDECKS_PATH() {
        return DECKS_PATH;
    }

    public String getUSERS_PLAYERS_FEATURES() {
        return USERS_PLAYERS_FEATURES;
    }

    public String getUSERS_PLAYERS_TOP() {
        return USERS_PLAYERS_TOP;
    }
}
