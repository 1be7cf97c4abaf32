/*
 * Holds one music entry, made of two int counts, a name and the Firebase key it came from, plus a
 * static reader. GetMusicList shows a loading dialog, reads the music list node once, turns each
 * child into a MusicListModel and passes the full list to the callback. A 20-second Timer calls
 * MainActivity.noInternet when no answer arrives. The context must be a MainActivity whose
 * FirebaseHelper is already set; a null context makes the call do nothing.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishMusicListInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicListModel {
    private int control = 0;
    private String name = "";
    private int sound = 0;
    /**
     * Key of the Firebase child this entry was read from, set by GetMusicList from post.getKey().
     */
    private String keyFirebase = "";


    public int getControl() {
        return control;
    }

    public String getKeyFirebase() {
        return keyFirebase;
    }

    public String getName() {
        return name;
    }

    public int getSound() {
        return sound;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public void setKeyFirebase(String keyFirebase) {
        this.keyFirebase = keyFirebase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    /**
     * Reads the node at FirebaseHelper.getMusicListPath once and answers through
     * finishMusicListInterface.
     */
    public static void GetMusicList(final Context context, final FinishMusicListInterface finishMusicListInterface){

    // A null context skips everything, so the callback is never called and no timeout starts.
    if(context != null){
        MainActivity mainActivity = (MainActivity)context;
        // Uses the activity's helper as is; unlike DecksTypeModel.getTypeDecks, this method does
        // not create one when it is missing.
        Query keyQuery = mainActivity.getFirebaseHelper().getDataReference(FirebaseHelper.getMusicListPath()).getRef();

        final AtomicBoolean hasResponse = new AtomicBoolean(false);

        keyQuery.keepSynced(true);
        DialogsHelper d =  mainActivity.getDialogsHelper();
        // A helper made here is local and not stored on the activity.
        if(d == null){
            d= new DialogsHelper(context,mainActivity.getCoordinator());
        }
        d.showLoading();

        // Single-value listener, so it fires at most once, either with data or on cancellation.
        keyQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Set first, so the timeout sees the answer even if parsing below throws.
                hasResponse.set(true);
                if(dataSnapshot.getValue() !=null) {
                    List<MusicListModel> musicListModels = new ArrayList<>();
                    MusicListModel musicListModel = new MusicListModel();
                    for (DataSnapshot post : dataSnapshot.getChildren()) {
                        musicListModel = new MusicListModel();
                        // Each child must be a map; there is no try/catch here, so a child of
                        // another type ends onDataChange with an exception and the callback is not
                        // called.
                        Map<String, String> value = (Map<String, String>) post.getValue();

                        if (value.containsKey("controls"))
                            musicListModel.setControl(Integer.parseInt(String.valueOf(value.get("controls"))));

                        if (value.containsKey("name"))
                            musicListModel.setName(String.valueOf(value.get("name")));

                        if (value.containsKey("sounds"))
                            musicListModel.setSound(Integer.parseInt(String.valueOf(value.get("sounds"))));

                        // Keeps each child's key, so an entry can be matched to its node.
                        musicListModel.setKeyFirebase(post.getKey());

                        musicListModels.add(musicListModel);
                    }

                    finishMusicListInterface.FinishMusicList(musicListModels);
                }else {
                    // A node with no value gives an empty list.
                    finishMusicListInterface.FinishMusicList(new ArrayList<>());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also gives an empty list.
                finishMusicListInterface.FinishMusicList(new ArrayList<>());
            }
        });

        // The timeout here is a fixed 20000 ms, which is 20 seconds, rather than the activity's
        // GLOBAL_TIMEOUT.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                // The listener is not removed, so a late answer still reaches the callback after
                // noInternet has run on the Timer thread.
                if(!hasResponse.get())
                    if(context != null)
                        ((MainActivity)context).noInternet();
            }
        },20000);


    }

    }
}
