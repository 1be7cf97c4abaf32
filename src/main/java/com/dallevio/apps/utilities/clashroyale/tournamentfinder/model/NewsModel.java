/*
 * Holds one news item and loads a page of news items from a per-language Firebase path, sorted
 * with the largest key first. getNews picks its query from a key cursor kept in the
 * SingletonInAppBilling instance: the first page when the cursor is "0", otherwise a page that
 * starts at the cursor. It reads the query once, builds a NewsModel from each child's short-keyed
 * map, stores the last key it kept as the next cursor and passes the sorted list to the listener.
 * A Timer started alongside the read calls the activity's noInternet after the global timeout,
 * unless onDataChange has set the shared flag by then.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishNewsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewsModel {
    private String channelThumbnail = "";
    private String channelTitle="";
    private String description="";
    private long keyFirebase;
    /**
     * Filled from the "p" field, so it stays 0 when an item has no such field.
     */
    private double publishedAt =0;
    private String thumbnail="";
    private String title="";
    private String videoId="";


    /**
     * Page size, used by both query shapes in getNews.
     */
    private static int ITEMS_NEWS=5;
    public static int getITEMS_NEWS() {
        return ITEMS_NEWS;
    }


    /**
     * The context must be the MainActivity, because it is cast to one for the loading dialog, the
     * timeout and noInternet. The listener is called once, from onDataChange or onCancelled, with
     * the page or an empty list.
     */
    public static void getNews(final Context context, SharedPreferences preferences, final FinishNewsListener listener, FirebaseHelper firebaseHelper){
        String language = context.getString(R.string.language_news_settings);
        String lang = preferences.getString( language,"en");

        // Only these news languages are supported; anything else falls back to English
        if(lang.compareTo("en") == 0 || lang.compareTo("es") == 0 || lang.compareTo("fr") == 0 || lang.compareTo("ru") == 0){

        } else{
            lang = "en";
        }
        // First page: up to ITEMS_NEWS children of the news path, with the language code filled
        // into the path format.
        Query query = firebaseHelper.getDataReference(String.format(firebaseHelper.getNEWS_PATH(), lang)).getRef().limitToFirst(getITEMS_NEWS());

        // A cursor other than "0" means a page was read before. startAt is inclusive, so the
        // cursor item comes back again; asking for one extra item and skipping it in the loop
        // still yields up to ITEMS_NEWS new ones. For example, with cursor 120 the keys 120 to 125
        // come back, 121 to 125 are kept and 125 is stored.
        if(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") != 0){
            query = firebaseHelper.getDataReference(String.format(firebaseHelper.getNEWS_PATH(), lang)).getRef()
                    .orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE()).limitToFirst(getITEMS_NEWS() + 1);

        }

        // Atomic so both the listener and the timer, on its own thread, share the flag.
        final AtomicBoolean isResponseReceived = new AtomicBoolean(false);

        // Keeps this query's data synced in the Firebase local cache.
        query.keepSynced(true);

        final MainActivity mainActivity = (MainActivity) context;
        // The loading dialog is shown only when the activity already has a dialogs helper.
        if(mainActivity.getDialogsHelper() != null){
            mainActivity.getDialogsHelper().showLoading();
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        isResponseReceived.set(true);
                        if(snapshot.getValue() != null){

                            List<NewsModel> newsList = new ArrayList<>();
                            String lastItem = "";
                            NewsModel model = new NewsModel();
                            for (DataSnapshot dataSnapshot: snapshot.getChildren()){
                                // Skips the cursor item that the inclusive startAt returned again.
                                if(dataSnapshot.getKey().compareTo(SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE()) != 0){
                                    model = new NewsModel();
                                    // Each key must be numeric text, because it is parsed as a
                                    // long and later used by ItemByKey to sort.
                                    model.setKeyFirebase(Long.parseLong(dataSnapshot.getKey()));
                                    Map<String, Object> jsonObjectNew = (Map<String, Object>) dataSnapshot.getValue();
                                    if(jsonObjectNew.containsKey("ch")){
                                        model.setChannelTitle(String.valueOf(jsonObjectNew.get("ch")));
                                    }
                                    if(jsonObjectNew.containsKey("ct")){
                                        // The stored value is only a fragment, and the full URL is
                                        // the string resource prefix followed by that fragment.
                                        model.setChannelThumbnail(context.getString(R.string.url_channel_thumb) + jsonObjectNew.get("ct"));
                                    }
                                    if(jsonObjectNew.containsKey("d")){
                                        model.setDescription(String.valueOf(jsonObjectNew.get("d")));
                                    }
                                    if(jsonObjectNew.containsKey("p")){
                                        // Goes through the value's text form, so a stored Long and
                                        // a stored Double both end up as a double.
                                        model.setPublishedAt(Double.valueOf(String.valueOf(jsonObjectNew.get("p"))));
                                    }
                                    if(jsonObjectNew.containsKey("t")){
                                        model.setTitle(String.valueOf(jsonObjectNew.get("t")));
                                    }
                                    if(jsonObjectNew.containsKey("th")){
                                        model.setThumbnail(context.getString(R.string.url_thumb_news) + jsonObjectNew.get("th"));
                                    }
                                    if(jsonObjectNew.containsKey("v")){
                                        model.setVideoId(String.valueOf(jsonObjectNew.get("v")));
                                    }
                                    // Ends up as the last kept key in the order the snapshot
                                    // returned its children, which becomes the next cursor.
                                    lastItem = dataSnapshot.getKey();
                                    newsList.add(model);
                                }
                            }
                            // Sorting happens after the cursor key was taken, so it changes only
                            // the order handed to the listener.
                            Collections.sort(newsList, ItemByKey);
                            // An empty lastItem means no item was kept, so the cursor stays as it
                            // was and the next call asks from the same point.
                            if(lastItem.compareTo("") != 0){
                                SingletonInAppBilling.Instance().setLAST_NEWS_ID_FIREBASE(lastItem);
                            }
                            listener.finishFirebaseNews(newsList);
                        }else{
                            // A null value means the path or page holds no data.
                            listener.finishFirebaseNews(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        listener.finishFirebaseNews(new ArrayList<>());
                    }
                });
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancels the Timer inside its only run, so its thread ends. A response that
                // arrived in time has set the flag and suppresses noInternet.
                timer.cancel();
                if(!(isResponseReceived.get()) && context != null){
                    mainActivity.noInternet();
                }
            }
        }, mainActivity.getGLOBAL_TIMEOUT());
    }

    public String getChannelThumbnail() {
        return channelThumbnail;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDescription() {
        return description;
    }

    public long getKeyFirebase() {
        return keyFirebase;
    }

    public double getPublishedAt() {
        return publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyFirebase(long keyFirebase) {
        this.keyFirebase = keyFirebase;
    }

    public void setPublishedAt(double publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }



    /**
     * Passes the keys to Float.compare in swapped order, so larger keys sort first. For example,
     * keys 3 and 7 give compare(7, 3) > 0, and the list becomes 7, 3.
     */
    public static Comparator<NewsModel> ItemByKey
            = new Comparator<NewsModel>() {
        @Override
        public int compare(NewsModel objectNewsModel1, NewsModel objectNewsModel2) {
            //descending order of id
            float id1 = objectNewsModel1.getKeyFirebase();
            float id2 = objectNewsModel2.getKeyFirebase();
            return Float.compare(id2,id1);
        }
    };
}
