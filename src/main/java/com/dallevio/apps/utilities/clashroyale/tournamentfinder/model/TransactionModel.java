/*
 * Holds one purchase record (item id, order id, paid flag and token, all strings) and writes
 * purchase data to Firebase. toMap turns the fields into a map whose keys are the lowercase field
 * names. setTransaction takes such a map and stores it as a new child of the current user's
 * transactions path. The user id for that path is read from preferences and deciphered first.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;

import java.util.HashMap;
import java.util.Map;

public class TransactionModel {



        private String itemid;
        private String orderid;
        private String paid;
        private String transtoken;

        public TransactionModel (String itemId, String orderId, String paid, String transToken){
            this.itemid = itemId;
            this.orderid = orderId;
            this.paid = paid;
            this.transtoken = transToken;

        }


        public String getItemid() {
            return itemid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPaid() {
            return paid;
        }

        public String getTranstoken() {
            return transtoken;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }


        /**
         * Writes transactModel as a new child, under a push key, of the transactions node of the
         * current user, whose id is deciphered from preferences.
         */
        public void setTransaction(Context context, Map<String, Object> transactModel, FirebaseHelper firebaseHelper) {
            // Preferences are opened here because the user id is the only input not passed in.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences_name),Context.MODE_PRIVATE);
        try {
            // The deciphered id fills the placeholder of the transactions path pattern.
            String userid = CipherAES.decipher(sharedPreferences.getString(context.getString(R.string.userFirebase), ""));
            // push() generates a unique, time-ordered key on the client without a network round
            // trip. The key is then used to address the new child.
            String key = firebaseHelper.getDataReference(String.format(firebaseHelper.getTRANSACTIONS_PATH(), userid)).getRef().push().getKey();
            // updateChildren merges the map into the new child. Null values in the map would be
            // stored as absent keys.
            firebaseHelper.getDataReference(String.format(firebaseHelper.getTRANSACTIONS_PATH(), userid)).getRef().child(key).updateChildren(transactModel);

        }catch (Exception e){
            // Any failure, from deciphering, the path or the write call, is only logged at debug
            // level, and nothing is written.
            Log.d("Purchase error","" + e.getMessage());
        }

        }

    public void setTranstoken(String transtoken) {
        this.transtoken = transtoken;
    }



    //return the map of transactions

    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("itemid", itemid);
        result.put("orderid", orderid);
        result.put("paid", paid);
        result.put("transtoken", transtoken);


        return result;
    }

}
