/*
 * Holds app-wide billing and sync state. It keeps static fields for the billing helper, the
 * Firebase database, the three donation SKUs with their flags and display prices, and the reward
 * counters, which can be read without an instance. It also keeps instance fields for the device
 * id, the free/premium flag, the popup flag and the last-seen content markers, which live on the
 * lazily created singleton. getDetailPackageSelected reads price and currency for one SKU out of a
 * SKU-details bundle.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.content.ServiceConnection;
import android.os.Bundle;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SingletonInAppBilling {
    /**
     * Created only by Instance(). It stays null until that is first called, so getInstance()
     * returns null before then.
     */
    private static SingletonInAppBilling instance =null;
    private String UDID;
    private String IS_FREE_OR_PREMIUM;
    private ServiceConnection mServiceConn;
    private static IabHelper mHelper;
    /**
     * Starts at 2 and has only a getter here, so it stays 2 unless it is changed elsewhere in this
     * class.
     */
    private static int countForRewarded = 2;
    private static int COUNT_FOR_VIDEO_REWARDED = 1;
    /**
     * Donation flags start false and are changed only through their static setters.
     */
    private static boolean haveDonationDinner = false;
    private static boolean haveDonationFood = false;
    private static boolean haveDonationCandy = false;

    private static String SKU_PACKAGE_CANDY = "com.dallevio.apps.utilities.clashroyale.tournamentfinder.candy";
    private static String SKU_PACKAGE_FOOD = "com.dallevio.apps.utilities.clashroyale.tournamentfinder.taco";
    private static String SKU_PACKAGE_DINNER = "com.dallevio.apps.utilities.clashroyale.tournamentfinder.dinner";
    /**
     * Display prices start empty and stay empty until the matching setter is called.
     */
    private static String finalPricepackage_DINNER = "";
    private static String finalPricepackage_FOOD = "";
    private static String finalPricepackage_CANDY = "";
    private Bundle skuDetailsProducts;

    private boolean showPopUp;

    /**
     * Last-seen markers start at "0" for news and "-1" for the rest, and resetSingleton() restores
     * exactly these values.
     */
    private String LAST_NEWS_ID_FIREBASE = "0",LAST_TOP_PLAYER="-1",LAST_TOURNAMENT="-1",LAST_FEATURE_PLAYER="-1",LAST_DECK = "-1";
    private boolean isInvalidated;


    // Firebase Stuff
    private static FirebaseDatabase firebaseDatabase;

    public static FirebaseDatabase getFirebaseDatabase() {
        return firebaseDatabase;
    }

    public static void setFirebaseDatabase(FirebaseDatabase firebaseDatabase) {
        SingletonInAppBilling.firebaseDatabase = firebaseDatabase;
    }

    //getters and setters


    public static String getSkuPackageCandy() {
        return SKU_PACKAGE_CANDY;
    }


    public static String getSkuPackageDinner() {
        return SKU_PACKAGE_DINNER;
    }


    public static String getSkuPackageFood() {
        return SKU_PACKAGE_FOOD;
    }


    public static IabHelper getmHelper() {
        return mHelper;
    }

    public static void setmHelper(IabHelper mHelper) {
        SingletonInAppBilling.mHelper = mHelper;
    }

    public static int getCountForRewarded() {
        return countForRewarded;
    }


    public static int getCountForVideoRewarded() {
        return COUNT_FOR_VIDEO_REWARDED;
    }

    public static boolean isHaveDonationDinner() {
        return haveDonationDinner;
    }

    public static boolean isHaveDonationFood() {
        return haveDonationFood;
    }

    public static boolean isHaveDonationCandy() {
        return haveDonationCandy;
    }


    public static void setHaveDonationDinner(boolean haveDonationDinner) {
        SingletonInAppBilling.haveDonationDinner = haveDonationDinner;
    }

    public static void setHaveDonationFood(boolean haveDonationFood) {
        SingletonInAppBilling.haveDonationFood = haveDonationFood;
    }

    public static void setHaveDonationCandy(boolean haveDonationCandy) {
        SingletonInAppBilling.haveDonationCandy = haveDonationCandy;
    }

    public static void setFinalPricepackage_DINNER(String finalPricepackage) {
        SingletonInAppBilling.finalPricepackage_DINNER = finalPricepackage;
    }

    public static void setFinalPricepackage_FOOD(String finalPricepackage_FOOD) {
        SingletonInAppBilling.finalPricepackage_FOOD = finalPricepackage_FOOD;
    }

    public static String getFinalPricepackage_DINNER() {
        return finalPricepackage_DINNER;
    }

    public static String getFinalPricepackage_CANDY() {
        return finalPricepackage_CANDY;
    }

    public static void setFinalPricepackage_CANDY(String finalPricepackage_CANDY) {
        SingletonInAppBilling.finalPricepackage_CANDY = finalPricepackage_CANDY;
    }

    public static String getFinalPricepackage_FOOD() {
        return finalPricepackage_FOOD;
    }

    /**
     * Builds a new list on each call, always in the order candy, food, dinner, so callers may
     * change it freely.
     */
    public static ArrayList<String> getSKUList(){
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(SKU_PACKAGE_CANDY);
        skuList.add(SKU_PACKAGE_FOOD);
        skuList.add(SKU_PACKAGE_DINNER);
        return skuList;
    }

    public boolean isInvalidated() {
        return isInvalidated;
    }

    public void setInvalidated(boolean invalidated) {
        isInvalidated = invalidated;
    }

    public boolean isShowPopUp() {
        return showPopUp;
    }

    public void setShowPopUp(boolean showPopUp) {
        this.showPopUp = showPopUp;
    }




    public ServiceConnection getmServiceConn() {
        return mServiceConn;
    }

    public String getUDID() {
        return UDID;
    }

    public String getIS_FREE_OR_PREMIUM() {
        return IS_FREE_OR_PREMIUM;
    }

    public Bundle getSkuDetailsProducts() {
        return skuDetailsProducts;
    }

    public String getLAST_NEWS_ID_FIREBASE() {
        return LAST_NEWS_ID_FIREBASE;
    }

    public void setLAST_NEWS_ID_FIREBASE(String LAST_NEWS_ID_FIREBASE) {
        this.LAST_NEWS_ID_FIREBASE = LAST_NEWS_ID_FIREBASE;
    }

    public String getLAST_TOP_PLAYER() {
        return LAST_TOP_PLAYER;
    }

    public void setLAST_TOP_PLAYER(String LAST_TOP_PLAYER) {
        this.LAST_TOP_PLAYER = LAST_TOP_PLAYER;
    }

    public String getLAST_TOURNAMENT() {
        return LAST_TOURNAMENT;
    }

    public void setLAST_TOURNAMENT(String LAST_TOURNAMENT) {
        this.LAST_TOURNAMENT = LAST_TOURNAMENT;
    }

    public String getLAST_FEATURE_PLAYER() {
        return LAST_FEATURE_PLAYER;
    }

    public void setLAST_FEATURE_PLAYER(String LAST_FEATURE_PLAYER) {
        this.LAST_FEATURE_PLAYER = LAST_FEATURE_PLAYER;
    }

    public String getLAST_DECK() {
        return LAST_DECK;
    }

    public void setLAST_DECK(String LAST_DECK) {
        this.LAST_DECK = LAST_DECK;
    }

    public void  setIS_FREE_OR_PREMIUM(String IS_FREE_OR_PREMIUM) {
        this.IS_FREE_OR_PREMIUM = IS_FREE_OR_PREMIUM;
    }

    /**
     * Lazy creation with no locking, so the first call creates the instance and later calls reuse
     * it.
     */
    public static SingletonInAppBilling Instance(){
        if(instance==null){
            instance =new SingletonInAppBilling();
        }
        return instance;
    }

    /**
     * Unlike Instance(), this never creates the object and returns null if Instance() has not yet
     * run.
     */
    public static SingletonInAppBilling getInstance() {
        return instance;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }

    /**
     * Resets only the five last-seen markers. The device id, premium flag, popup and invalidated
     * flags keep their values.
     */
    public void resetSingleton(){
        LAST_NEWS_ID_FIREBASE = "0";
        LAST_TOP_PLAYER="-1";
        LAST_TOURNAMENT="-1";
        LAST_FEATURE_PLAYER="-1";
        LAST_DECK = "-1";
    }

    /**
     * Returns a two-slot array holding {price, currency code}. Both slots stay null when the
     * bundle is null, has no "DETAILS_LIST", or has no entry whose "productId" equals skuToSearch.
     */
    public static String[] getDetailPackageSelected(Bundle skuDetails,String skuToSearch){

        String[] details = new String[2];

        if (skuDetails != null && skuDetails.getStringArrayList("DETAILS_LIST") != null) {
            for (String thisResponse : skuDetails.getStringArrayList("DETAILS_LIST")) {
                JSONObject object = null;
                try {
                    object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    // The loop has no break, so if two entries share the SKU, the later one's
                    // values overwrite the earlier one's.
                    if(sku.equals(skuToSearch)){
                        details[0] = object.getString("price");
                        details[1] = object.getString("price_currency_code");
                    }


                } catch (JSONException e) {
                    // A malformed entry, or one lacking any of the three keys, is skipped and the
                    // loop moves on to the next entry.
                    e.printStackTrace();
                }
            }
        }

        return details;
    }


}
