/*
 * Loads the player leaderboard from Firebase one page at a time and turns each child record into a
 * PlayerTopModel. getPlayerTop shows the loading dialog and builds a key-ordered query that
 * resumes from the last key stored in SingletonInAppBilling. On the single reply it skips the
 * already-shown key, parses the rest, stores the new last key, sorts by rank and passes the list
 * to the PlayersTopListener. A Timer started alongside the query calls the activity's noInternet
 * if no reply has arrived within the activity's global timeout. The context must be a
 * MainActivity, since it is cast without a check.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PlayersTopListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerTopModel
{
    /**
     * Every field starts at zero or an empty string, so a record missing a key keeps that default
     * rather than null.
     */
    private int arena_id = 0;
    private int change = 0;
    private int clan_badgeId = 0;
    private String clan_name = "";
    private int expLevel = 0;
    private String name = "";
    private int rank = 0;
    private String tag = "";
    private int trophies = 0;
    /**
     * Page size: the first page asks for this many children, and later pages ask for one more to
     * absorb the repeated start key.
     */
    private static int LIMIT_ITEMS  = 10;

    /**
     * Orders entries by ascending rank, so ranks 3, 1, 2 sort to 1, 2, 3; it is needed because the
     * query returns children in key order, not rank order.
     */
    public static Comparator<PlayerTopModel> ItemByKey = new Comparator<PlayerTopModel>()
    {
        @Override
        public int compare(PlayerTopModel item1, PlayerTopModel item2)
        {
            return Float.compare(item1.getRank(), item2.getRank());
        }
    };

    public int getArena_id()
    {
        return arena_id;
    }

    public static int getLIMIT_ITEMS() {
        return LIMIT_ITEMS;
    }

    public int getChange() {
        return change;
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

    public String getName()
    {
        return name;
    }

    public int getRank() {
        return rank;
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

    public void setChange(int change) {
        this.change = change;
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

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }

    /**
     * Fetches the next page of leaderboard entries and reports it through
     * listener.finishFirebasePlayersTop, which gets an empty list when getChildren returns null or
     * the read is cancelled.
     */
    public static void getPlayerTop(final Context activityContext, final PlayersTopListener listener, final int global_timeout)
    {
        final MainActivity activity=(MainActivity)activityContext;
        final FirebaseHelper firebaseHelper = activity.getFirebaseHelper();
        // Atomic so the callback can flag that data arrived and the timer task, on its own thread,
        // reads the flag as set.
        final AtomicBoolean loaded = new AtomicBoolean(false);
        if(activity.getDialogsHelper() != null)
        {
            activity.getDialogsHelper().showLoading();
        }
        ValueEventListener listenerEvent = new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if(dataSnapshot.getChildren() != null)
                {
                    // The reply is marked as received before parsing, so the timer task will not
                    // call noInternet even if parsing takes a while.
                    loaded.set(true);
                    List<PlayerTopModel> items = new ArrayList<>();
                    String lastkey = "";
                    for(DataSnapshot item: dataSnapshot.getChildren())
                    {
                        // With startAt, the first child returned is the previous page's last key,
                        // which was already shown; skipping it keeps each page free of that
                        // duplicate.
                        if(SingletonInAppBilling.Instance().getLAST_TOP_PLAYER().compareTo(item.getKey()) != 0)
                        {
                            PlayerTopModel datItem = new PlayerTopModel();
                            // Each child is a map of short keys. Numbers arrive as objects, so
                            // each is turned into its string form and parsed, e.g. a stored 4200
                            // becomes "4200" and then 4200.
                            Map<String, Object> map = (Map<String, Object>) item.getValue();

                            if (map.containsKey("a")) {
                                datItem.setArena_id(Integer.valueOf(String.valueOf(map.get("a"))));
                            }
                            if (map.containsKey("c")) {
                                datItem.setChange(Integer.valueOf(String.valueOf(map.get("c"))));
                            }
                            if (map.containsKey("cb")) {
                                datItem.setClan_badgeId(Integer.valueOf(String.valueOf(map.get("cb"))));
                            }
                            if (map.containsKey("cn")) {
                                datItem.setClan_name(String.valueOf(map.get("cn")));
                            }
                            if (map.containsKey("e")) {
                                datItem.setExpLevel(Integer.valueOf(String.valueOf(map.get("e"))));
                            }
                            if (map.containsKey("n")) {
                                datItem.setName(String.valueOf(map.get("n")));
                            }
                            if (map.containsKey("t")) {
                                datItem.setTag(String.valueOf(map.get("t")));
                            }
                            if (map.containsKey("tr")) {
                                datItem.setTrophies(Integer.valueOf(String.valueOf(map.get("tr"))));
                            }
                            if (map.containsKey("r")) {
                                datItem.setRank(Integer.valueOf(String.valueOf(map.get("r"))));
                            }
                            // Children arrive in key order, so after the loop lastkey holds the
                            // largest key on this page, which the next call resumes from.
                            lastkey = item.getKey();
                            items.add(datItem);
                        }
                    }
                    // The resume key changes only when at least one new entry was added; an empty
                    // page keeps the previous key.
                    if(lastkey.compareTo("") != 0)
                    {
                        SingletonInAppBilling.Instance().setLAST_TOP_PLAYER(lastkey);
                    }
                    Collections.sort(items, PlayerTopModel.ItemByKey);
                    listener.finishFirebasePlayersTop(items);
                }
                else
                {
                    Log.d("","");
                    listener.finishFirebasePlayersTop(new ArrayList<PlayerTopModel>());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                listener.finishFirebasePlayersTop(new ArrayList<PlayerTopModel>());
            }
        };
        Query query = firebaseHelper.getDataReference(firebaseHelper.getUSERS_PLAYERS_TOP()).getRef().limitToFirst(LIMIT_ITEMS);
        // "-1" as the stored last key marks that no page has been loaded yet, so the first-page
        // query above is kept.
        if(SingletonInAppBilling.Instance().getLAST_TOP_PLAYER().compareTo("-1") != 0)
        {
            // startAt is inclusive, so asking for LIMIT_ITEMS+1 children yields up to 10 new
            // entries after the repeated start key. For example, after a page ending at key K,
            // this returns K plus the next 10 keys, and K is skipped above.
            query = firebaseHelper.getDataReference(firebaseHelper.getUSERS_PLAYERS_TOP()).getRef().orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_TOP_PLAYER()).limitToFirst(LIMIT_ITEMS+1);
        }
        // keepSynced keeps the local copy of this location in sync, so the read can also be
        // answered from that cache.
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(listenerEvent);
        // Runs once after activity.getGLOBAL_TIMEOUT() milliseconds; cancelling the timer inside
        // run lets its background thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // If no reply has arrived by then, the activity is told there is no connection.
                // The query listener is left attached.
                if(!loaded.get())
                {
                    if(activityContext != null) {
                        ((MainActivity) activityContext).noInternet();
                    }
                }
            }
        }, activity.getGLOBAL_TIMEOUT());
    }
}
