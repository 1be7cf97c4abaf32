/*
 * Models the user record kept under the Firebase users path, with helpers that update parts of it.
 * The constructor stamps the creation time, the language and the device's default time zone. toMap
 * selects the fields that CheckFreeUDIDNode merges into users/uid, after which the listener is
 * told false. logoutUser clears the notification fields and the player tag. checkTag sets the
 * player tag. checkFreeFMCTocken records a token with the current timestamp under the token path.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.CheckUDIDListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class UserUdId {
    /**
     * version and os are constants, so every map from toMap carries the same two values.
     */
    private final String version ="2.6.5";
    private double createdtstamp;
    private double expirationtstamp;
    private String expiredate;
    private String language;
    private final String os ="android";
    private String state;
    private String timezone;
    private TransactionModel transaction;
    private HashMap<String,Object> udids;
    private String player_tag;


    /**
     * The long timestamp is widened to double.
     */
    public UserUdId(String language, long currentTimeStamp) {
        this.createdtstamp = currentTimeStamp;
        this.language = language;
        TimeZone tz = TimeZone.getDefault();
        // getID gives a zone name such as "America/New_York", not an offset.
        timezone = tz.getID();
    }

    /**
     * Nothing is written and the listener is not called when userModel or uid is null. Otherwise
     * the merge starts and the listener is told false at once, without waiting for the write to
     * finish.
     */
    public static void CheckFreeUDIDNode(String uid,FirebaseHelper mFirebaseHelper,CheckUDIDListener listener, UserUdId userModel, Context c) {
        if (userModel != null ) {

            if (uid !=null) {

                // updateChildren merges only the keys from toMap, keeping other children such as
                // player_tag or the notification fields.
                mFirebaseHelper.getDataReference(mFirebaseHelper.getUSERS_PATH()).child(uid).updateChildren(userModel.toMap());
                listener.checkUDIDFromFirebase(false);

            }

        }
    }

    public static void logoutUser(Context context, final FirebaseHelper mFirebaseHelper, final SharedPreferences sharedPreferences){
        Map<String, Object> dataMap = new HashMap<>();
            // Null values delete these three children from the user node.
            dataMap.put("notification_day", null);
            dataMap.put("notification_hour", null);
            dataMap.put("player_tag", null);
            String userfirebase = sharedPreferences.getString(context.getString(R.string.userFirebase), "");
            try {
                userfirebase = CipherAES.decipher(userfirebase);
            } catch (Exception e) {
            }


            // Unlike setNotification, an empty id is not filtered out here. Only null skips the
            // write.
            if(userfirebase!=null) {
                mFirebaseHelper.getDataReference(mFirebaseHelper.getUSERS_PATH()).child(userfirebase).updateChildren(dataMap);
            }

    }

    /**
     * The token node is read once. Its contents are ignored, and onDataChange writes the current
     * timestamp under a child named by the token. A cancelled read writes nothing, and a null
     * token skips everything.
     */
    public void checkFreeFMCTocken(final FirebaseHelper firebaseHelper, final String uid, final String token){
        if(token !=null) {

            firebaseHelper.getDataReference(String.format(firebaseHelper.getFMC_PATH(), uid)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (token !=null) {
                        double tstamp = Utilities.getCurrentTimeStamp();
                        Map<String, Object> tokenmap = new HashMap<>();
                        tokenmap.put(token, createdtstamp);
                        firebaseHelper.getDataReference(String.format(firebaseHelper.getFMC_PATH(), uid)).child(token).setValue(tstamp);

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }

    }

    /**
     * Stores playerTag as player_tag on the user node. A null uid writes nothing.
     */
    public void checkTag(FirebaseHelper firebaseHelper, String uidFirebase, SharedPreferences preferences, String playerTag){
        // A null playerTag deletes player_tag from the user node, and a null uid writes nothing.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("player_tag", playerTag);
        if(uidFirebase!=null) {
            firebaseHelper.getDataReference(firebaseHelper.getUSERS_PATH()).child(uidFirebase).updateChildren(dataMap);
        }
    }

    public double getCreatedtstamp() {
        return createdtstamp;
    }

    public double getExpirationtstamp() {
        return expirationtstamp;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlayer_tag() {
        return player_tag;
    }

    public String getState() {
        return state;
    }

    public String getTimezone() {
        return timezone;
    }

    public TransactionModel getTransactionModel() {
        return transaction;
    }

    public HashMap<String, Object> getUdids() {
        return udids;
    }

    public void setCreatedtstamp(double createdtstamp) {
        this.createdtstamp = createdtstamp;
    }

    public void setExpirationtstamp(double expirationtstamp) {
        this.expirationtstamp = expirationtstamp;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlayer_tag(String player_tag) {
        this.player_tag = player_tag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTransactionModel(TransactionModel model) {
        this.transaction = model;
    }

    public void setUdids(HashMap<String, Object> udids) {
        this.udids = udids;
    }

    /**
     * Only these five keys are written. The created and expiration stamps, state, udids and
     * player_tag stay out. The transaction object is converted by the Firebase client through its
     * public getters.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("language", language);
        result.put("os", os);
        result.put("timezone", timezone);
        result.put("transaction", transaction);
        result.put("version", version);


        return result;
    }


}
