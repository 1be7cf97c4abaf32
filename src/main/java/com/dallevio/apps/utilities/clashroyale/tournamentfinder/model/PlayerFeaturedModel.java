/*
 * Holds one featured player and loads a page of featured players from Firebase in the same way as
 * the other list loaders. A key cursor in the SingletonInAppBilling instance, where "-1" means
 * none, chooses between a first-page query and a query starting at the cursor. A one-time read
 * builds one model per child from short keys, saves the last key it kept as the next cursor and
 * hands the list to the listener. A Timer started with the read calls the activity's noInternet
 * after the global timeout, unless onDataChange has set the shared flag first.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PlayersFeaturedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerFeaturedModel {
    private int arena_id = 0;
    private int clan_badgeId = 0;
    private String clan_name = "";
    private int expLevel = 0;
    private String name = "";
    private String tag="";
    private int trophies = 0;

    /**
     * Page size. The cursor query adds one for the repeated cursor item.
     */
    private static int LIMIT_ITEMS = 10;

    public int getArena_id() {
        return arena_id;
    }

    public int getClan_badgeId() {
        return clan_badgeId;
    }

    public String getClan_name() {
        return clan_name;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getTrophies() {
        return trophies;
    }

    public void setArena_id(int arena_id) {
        this.arena_id = arena_id;
    }

    public void setClan_badgeId(int clan_badgeId) {
        this.clan_badgeId = clan_badgeId;
    }

    public void setClan_name(String clan_name) {
        this.clan_name = clan_name;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }



    /**
     * The context must be the MainActivity, because it is cast to one for the timeout and
     * noInternet. The listener receives the page, or an empty list on cancel.
     */
    public static void getPlayerFeature(Context context,  PlayersFeaturedListener listener,
                                        FirebaseHelper firebaseHelper ){

        final AtomicBoolean timeOutSnapReceived = new AtomicBoolean(false);
        ValueEventListener valueEventListener = (new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Setting the flag first tells the pending timer that an answer arrived.
                        timeOutSnapReceived.set(true);
                        List<PlayerFeaturedModel> list = new ArrayList<>();
                        if(snapshot.getChildren() != null){
                            String lastItem = "";
                            for(DataSnapshot data : snapshot.getChildren()){
                                // Skips the cursor child, which the inclusive startAt returns
                                // again.
                                if(SingletonInAppBilling.Instance().getLAST_FEATURE_PLAYER().compareTo(data.getKey()) != 0) {
                                    PlayerFeaturedModel player = new PlayerFeaturedModel();
                                    Map<String, Object> map = (Map<String, Object>) data.getValue();
                                    // Numeric fields are converted through their text form, so the
                                    // stored value must be whole-number text within int range; a
                                    // decimal such as "3.0" would not parse.
                                    if(map.containsKey("a")) player.setArena_id(Integer.valueOf(String.valueOf(map.get("a"))));
                                    if(map.containsKey("cb")) player.setClan_badgeId(Integer.valueOf(String.valueOf(map.get("cb"))));
                                    if(map.containsKey("cn")) player.setClan_name(String.valueOf(map.get("cn")));
                                    if(map.containsKey("e")) player.setExpLevel(Integer.valueOf(String.valueOf(map.get("e"))));
                                    if(map.containsKey("n")) player.setName(String.valueOf(map.get("n")));
                                    if(map.containsKey("t")) player.setTag(String.valueOf(map.get("t")));
                                    if(map.containsKey("tr")) player.setTrophies(Integer.valueOf(String.valueOf(map.get("tr"))));
                                    // Tracks the last kept key in the snapshot's order, which
                                    // becomes the next page's starting point.
                                    lastItem = data.getKey();
                                    list.add(player);
                                }
                            }
                            // When only the cursor came back, nothing is kept and the cursor stays
                            // the same.
                            if(lastItem.compareTo("") != 0){
                                SingletonInAppBilling.Instance().setLAST_FEATURE_PLAYER(lastItem);
                            }
                            listener.finishFirebasePlayersFeatured(list);
                        }else {
                            listener.finishFirebasePlayersFeatured(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        listener.finishFirebasePlayersFeatured(new ArrayList<>());

                    }
                });

        Query query = firebaseHelper.getDataReference(firebaseHelper.getUSERS_PLAYERS_FEATURES()).getRef().limitToFirst(LIMIT_ITEMS);
        // A stored cursor switches to key order starting at that key. For example, cursor "p10"
        // yields p10 to p20, p10 is skipped and up to 10 new players remain.
        if(SingletonInAppBilling.Instance().getLAST_FEATURE_PLAYER().compareTo("-1") != 0){
            query = firebaseHelper.getDataReference(firebaseHelper.getUSERS_PLAYERS_FEATURES()).getRef()
                    .orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_FEATURE_PLAYER())
                    .limitToFirst(LIMIT_ITEMS + 1);
        }

        // Keeps this query's data synced in the Firebase local cache.
        query.keepSynced(true);

        query.addListenerForSingleValueEvent(valueEventListener);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once, then cancels the Timer so its thread ends. It calls noInternet only
                // if onDataChange has not set the flag.
                timer.cancel();
                if(!timeOutSnapReceived.get() && context != null){
                    ((MainActivity)context).noInternet();
                }
            }
        },  ((MainActivity)context).getGLOBAL_TIMEOUT());


    }
}
