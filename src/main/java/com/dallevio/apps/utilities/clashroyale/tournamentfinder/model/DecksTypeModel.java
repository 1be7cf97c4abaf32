/*
 * Holds one deck category (an icon, names in four languages, a type, its list index and its decks)
 * plus two static Firebase readers. getTypeDecks reads the deck-types node once and hands a list
 * of categories to a DecksTypeListener. getDecksById reads one page of decks for a category,
 * ITEMS_DECKS at a time, and keeps the key of the last deck read in SingletonInAppBilling's
 * LAST_DECK, which acts as a shared cursor that the next call starts from. Each reader also starts
 * a one-shot Timer that calls MainActivity.noInternet when no answer has arrived within the
 * activity's GLOBAL_TIMEOUT. Both readers cast their Context to MainActivity, so callers must pass
 * one.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.DecksByIdListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.DecksTypeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecksTypeModel {
    private String icon = "";
    /**
     * Unlike the other names, this has no default, so it stays null when the entry has no "ru"
     * key.
     */
    private String name_ru;
    private String name_en = "", name_es = "",name_fr = "";
    private String type = "";
    /**
     * Set to the entry's position in the Firebase list, not to the value under "id", and only when
     * an "id" key is present; otherwise it stays 0.
     */
    private int idFirebase = 0;
    /**
     * Page size for getDecksById; later pages request one more item to allow for the repeated
     * cursor key.
     */
    private static int ITEMS_DECKS = 10;
    /**
     * Filled in later by the caller; getTypeDecks sets each one to an empty list.
     */
    List<DecksModel> decksModels = new ArrayList<>();


    public static int getITEMS_DECKS() {
        return ITEMS_DECKS;
    }


    public List<DecksModel> getDecksModels() {
        return decksModels;
    }

    public String getIcon() {
        return icon;
    }

    public int getIdFirebase() {
        return idFirebase;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_es() {
        return name_es;
    }

    public String getName_fr() {
        return name_fr;
    }

    public String getName_ru() {
        return name_ru;
    }

    public String getType() {
        return type;
    }

    public void setDecksModels(List<DecksModel> decksModels) {
        this.decksModels = decksModels;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdFirebase(int idFirebase) {
        this.idFirebase = idFirebase;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_es(String name_es) {
        this.name_es = name_es;
    }

    public void setName_fr(String name_fr) {
        this.name_fr = name_fr;
    }

    public void setName_ru(String name_ru) {
        this.name_ru = name_ru;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads all deck types once and passes them to listener. c must be a MainActivity; a missing helper
     * is taken from FirebaseHelper.getInstance and stored on the activity.
     */
    public static void getTypeDecks(final Context c, final DecksTypeListener listener, FirebaseHelper mFirebaseHelper){

        // When no helper is passed, the singleton is fetched and stored on the activity, so later
        // callers can get it from there.
        if(mFirebaseHelper == null){
            mFirebaseHelper = FirebaseHelper.getInstance();
            ((MainActivity)c).setFirebaseHelper(mFirebaseHelper);
        }

        // Atomic so the anonymous listener can set a flag that the timeout task, on its own thread,
        // reads as set.
        final AtomicBoolean valueEventListen = new AtomicBoolean(false);

        // Runs once, because it is registered with addListenerForSingleValueEvent.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               List<DecksTypeModel> decksTypeModels = new ArrayList<>();
                // Set before parsing, so the timeout stays silent even when parsing later fails.
                valueEventListen.set(true);
                if(dataSnapshot.getValue() !=null) {
                    try {
                        // Firebase returns a node whose keys are 0, 1, 2 and so on as a List, with
                        // null at any missing index; if the node comes back as a Map instead, the
                        // cast fails and control goes to the catch.
                        List<Map<String, String>> Type = (List<Map<String, String>>) dataSnapshot.getValue();
                        for (int i = 0; i < Type.size(); i++) {
                            DecksTypeModel decksTypeModel = new DecksTypeModel();
                            // Null entries from gaps are skipped, so output positions can differ
                            // from i. Example: entries at 0, 1 and 3 give three models whose
                            // idFirebase values are 0, 1 and 3, if each has an "id" key.
                            if((Type.get(i)) != null) {
                                if (Type.get(i).containsKey("es"))
                                    decksTypeModel.setName_es(String.valueOf(Type.get(i).get("es")));

                                if (Type.get(i).containsKey("id"))
                                    decksTypeModel.setIdFirebase(i);

                                if (Type.get(i).containsKey("en"))
                                    decksTypeModel.setName_en(String.valueOf(Type.get(i).get("en")));

                                if (Type.get(i).containsKey("fr"))
                                    decksTypeModel.setName_fr(String.valueOf(Type.get(i).get("fr")));

                                if (Type.get(i).containsKey("ru"))
                                    decksTypeModel.setName_ru(String.valueOf(Type.get(i).get("ru")));

                                // The "i" key holds the icon; the two comparisons below only write
                                // log lines and do not change what is stored.
                                if (Type.get(i).containsKey("i")) {
                                    if (String.valueOf(Type.get(i).get("i")).compareTo("rage") == 0) {
                                        Log.d("ragerage2", String.valueOf(Type.get(i).get("i")));
                                    }
                                    if (String.valueOf(Type.get(i).get("icon")).compareTo("ramp") == 0) {
                                        Log.d("ragerage2", String.valueOf(Type.get(i).get("i")));
                                    }

                                    decksTypeModel.setIcon(String.valueOf(Type.get(i).get("i")));
                                }
                                if (Type.get(i).containsKey("t"))
                                    decksTypeModel.setType(String.valueOf(Type.get(i).get("t")));

                                // Each category starts with an empty deck list rather than
                                // inheriting decks from elsewhere.
                                decksTypeModel.setDecksModels(new ArrayList<>());
                                decksTypeModels.add(decksTypeModel);
                            }
                        }
                        // Called once, after the whole list is built, so listeners never see a
                        // partial list.
                        listener.getDecksType(decksTypeModels);
                    } catch (Exception e) {
                        // A parse failure is only logged and listener is not called; the flag is already
                        // set, so the timeout stays silent too.
                        Log.d("Error", e.getMessage());
                    }
                }else {
                    // A node with no value gives an empty list rather than no call.
                    listener.getDecksType(decksTypeModels);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also yields an empty list, so listeners cannot tell it apart
                // from an empty node.
                listener.getDecksType(new ArrayList<>());
            }
        };

        // Reads the child named by getDECKS_LIST_PATH under the database root.
        Query keyQuery = mFirebaseHelper.getDataReference("/").child(mFirebaseHelper.getDECKS_LIST_PATH()).getRef();
        // keepSynced(true) keeps this node cached locally and up to date, so later reads can be
        // served from the cache.
        keyQuery.keepSynced(true);
        keyQuery.addListenerForSingleValueEvent(postListener);


        /**
         *Esto es para notificar al usuario cuando no hay internet y el Helper no devuelve nada
         * */

        final Timer timer = new Timer();
        // Fires once after GLOBAL_TIMEOUT milliseconds, on the Timer's own background thread
        // rather than the UI thread.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Cancelling first ends the Timer's thread whichever branch follows.
                timer.cancel();
                if(!valueEventListen.get()) {
                    if (c != null) {
                        // Removing the listener means an answer that arrives after the timeout
                        // never reaches listener once noInternet has been called.
                        keyQuery.removeEventListener(postListener);
                        ((MainActivity) c).noInternet();
                    }
                }
            }
        },((MainActivity) c).getGLOBAL_TIMEOUT());
    }

    /**
     * Reads one page of decks stored under DECKS_PATH/id. Paging example: with LAST_DECK at "-1"
     * the first ten keys k1 to k10 are read and LAST_DECK becomes k10; the next call starts at k10
     * with a limit of 11, skips k10, adds k11 to k20 and stores k20.
     */
    public static void getDecksById(final Context c, final DecksByIdListener listener, final FirebaseHelper mFirebaseHelper, int id){
        MainActivity activity = (MainActivity)c;
        // Shows the loading dialog only when the activity has a DialogsHelper; nothing in this
        // method hides it.
        if(activity != null)
            if(activity.getDialogsHelper() != null)
                activity.getDialogsHelper().showLoading();

        final Query keyQuery;
        // Shared with the timeout task on another thread, so an AtomicBoolean is used instead of a
        // plain boolean.
        final AtomicBoolean loaded = new AtomicBoolean(false);

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Set as soon as any answer arrives, even if every child then fails to parse.
                loaded.set(true);
                List<DecksModel> decksModelList = new ArrayList<>();
                String last_id = "";
                if(dataSnapshot.getChildren() != null){
                for (DataSnapshot post : dataSnapshot.getChildren()) {
                    // startAt includes the cursor key itself, which was already delivered on the
                    // previous page, so that child is skipped here.
                    if(post.getKey().compareTo(SingletonInAppBilling.Instance().getLAST_DECK()) != 0) {
                        try {
                            // Each child must be a map; a non-map child, or an "e" value that does
                            // not parse as a float, throws and that child alone is logged and left
                            // out.
                            Map<String, String> value = (Map<String, String>) post.getValue();
                            DecksModel decksModel = new DecksModel();
                            if (value.containsKey("e"))
                                decksModel.setElixir(Float.valueOf(String.valueOf(value.get("e"))));

                            if (value.containsKey("n"))
                                decksModel.setName(String.valueOf(value.get("n")));

                            // A percent sign is appended, so a stored 54 becomes "54%".
                            if (value.containsKey("w"))
                                decksModel.setWins(String.valueOf(value.get("w")) + "%");

                            if (value.containsKey("ids"))
                                decksModel.setIds(String.valueOf(value.get("ids")));

                            decksModelList.add(decksModel);
                            // Advanced only after a child is added, so the cursor ends on the last
                            // deck that parsed, not on a failed child.
                            last_id = post.getKey();
                        } catch (Exception e) {
                            Log.d("Error", e.getMessage());
                        }
                    }
                }
                // An empty page leaves LAST_DECK unchanged, so calling again repeats the same
                // query.
                if(last_id.compareTo("") != 0)
                    SingletonInAppBilling.Instance().setLAST_DECK(last_id);

                 // The list holds at most ITEMS_DECKS decks: the first page asks for that many,
                 // and later pages ask for one more but drop the cursor key.
                 listener.getDecksById(decksModelList);
                }else {
                    listener.getDecksById(decksModelList);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read passes an empty list, which callers cannot tell apart from an
                // empty page.
                listener.getDecksById(new ArrayList<>());
            }
        };

        // LAST_DECK is not tied to id, so the first-page query runs only while it holds "-1",
        // whichever category is asked for.
        if(SingletonInAppBilling.Instance().getLAST_DECK().compareTo("-1") == 0) {
            keyQuery = mFirebaseHelper.getDataReference(mFirebaseHelper.getDECKS_PATH()+"/"+id).getRef().limitToFirst(ITEMS_DECKS);
        }else {
            // orderByKey with startAt continues from the cursor key in key order;
            // limitToFirst(ITEMS_DECKS+1) adds room for the cursor entry that is skipped above.
            keyQuery = mFirebaseHelper.getDataReference(mFirebaseHelper.getDECKS_PATH()+"/"+id).getRef().orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_DECK()).limitToFirst(ITEMS_DECKS+1);
        }

        // Keeps this category's deck node cached locally, as getTypeDecks does for the types node.
        keyQuery.keepSynced(true);
        keyQuery.addListenerForSingleValueEvent(postListener);



        /**
         *Esto es para notificar al usuario cuando no hay internet y el Helper no devuelve nada
         * */

        final Timer timer = new Timer();
        // Unlike getTypeDecks, the listener is not removed here, so a late answer still reaches
        // listener after noInternet has run.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                // noInternet runs on the Timer thread when no answer arrived within
                // GLOBAL_TIMEOUT.
                if(!loaded.get())
                    if(c != null)
                        ((MainActivity)c).noInternet();
            }
        },activity.getGLOBAL_TIMEOUT());
    }
}
