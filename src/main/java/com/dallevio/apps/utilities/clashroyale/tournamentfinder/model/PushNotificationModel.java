/*
 * Stores the chest alert settings of the current user in Firebase and clears the launcher badge.
 * setNotification builds a map that holds either the player tag, day and hour read from
 * preferences, or nulls when the alert is off. It then deciphers the stored Firebase user id and
 * merges the map into that user's node. The class also keeps title, description and poll id in
 * static fields, so every instance and the static getters share one copy for the whole process.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushNotificationModel implements Serializable {


    /**
     * Static state: setIdPoll and setTitle are instance methods, but they overwrite values that
     * every caller of the static getters then reads.
     */
    private static String description;
    private static String Title;
    private static String originator = "-mobile-originator";
    private static String participant = "-mobile-participant";
    private static String IdPoll;
    private static Context context;

    public static void CleanBadges(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putInt(context.getString(R.string.badge_settings), 0);
        // commit writes synchronously, so the stored count is already 0 before the badge is
        // removed from the launcher icon.
        ed.commit();
        ShortcutBadger.removeCount(context);
    }

    private static Context getContext() {
        return context;
    }

    public static String getDescription() {
        return description;
    }

    public static String getIdPoll() {
        return IdPoll;
    }

    public static String getOriginator() {
        return originator;
    }

    public static String getParticipant() {
        return participant;
    }

    public static String getTitle() {
        return Title;
    }

    public static void setDescription(String description) {
        PushNotificationModel.description = description;
    }



    /**
     * checked true turns the alert on with the stored schedule. False sends nulls, and
     * updateChildren deletes keys with null values, which removes the three fields from the user
     * node.
     */
    public static void setNotification(Context context, final FirebaseHelper mFirebaseHelper, final SharedPreferences sharedPreferences, boolean checked){

        Map<String, Object> dataMap = new HashMap<>();
        if(checked){
            String playerTag = sharedPreferences.getString(context.getString(R.string.tagPlayer),"");
            // Missing preferences fall back to 0 here and to "" for the tag, so an unset schedule
            // is sent as day 0, hour 0.
            int notificationDay = sharedPreferences.getInt(context.getString(R.string.preferences_notification_alert_chest_day),0);
            int notificationHour = sharedPreferences.getInt(context.getString(R.string.preferences_notification_alert_chest_hour),0);
            dataMap.put("notification_day", notificationDay);
            dataMap.put("notification_hour", notificationHour);
            dataMap.put("player_tag", playerTag);

        }else{
            dataMap.put("notification_day", null);
            dataMap.put("notification_hour", null);
            dataMap.put("player_tag", null);
        }

        String userfirebase = sharedPreferences.getString(context.getString(R.string.userFirebase), "");
        try {
            userfirebase = CipherAES.decipher(userfirebase);
        } catch (Exception e) {
        }


        // The write is skipped when no user id is stored or deciphering yields null or an empty
        // string.
        if(userfirebase !=null && !userfirebase.isEmpty()) {
            // updateChildren merges, so other children of the user node are left untouched.
            mFirebaseHelper.getDataReference(mFirebaseHelper.getUSERS_PATH()).child(userfirebase).updateChildren(dataMap);
        }

    }

    public void setIdPoll(String idPollGroup) {
        IdPoll = idPollGroup;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
