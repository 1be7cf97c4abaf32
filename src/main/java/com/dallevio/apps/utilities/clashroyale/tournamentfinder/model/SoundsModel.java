/*
 * Describes one sound entry and loads a list of them from a Firebase playlist node. GetSounds
 * casts the context to MainActivity, shows its loading dialog and reads the node once. Each child
 * of the node becomes a SoundsModel, and the resulting list goes to the listener. An empty node or
 * a cancelled read yields an empty list. A 20-second timer runs in parallel and calls noInternet
 * on the activity if no data has arrived by then.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishSoundsListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundsModel {

    /**
     * Fields default to "", so a child lacking a key yields an empty string rather than null.
     */
    private String duration = "";
    private String file = "";
    private String name = "";
    private String key = "";

    /**
     * context must be a MainActivity, or the cast throws ClassCastException. nodeName is formatted
     * into the playlist path pattern.
     */
    public static void GetSounds(final Context context, final FinishSoundsListListener listener, String nodeName) {
        MainActivity mainActivity = (MainActivity)context;
        final Query query = mainActivity.getFirebaseHelper().getDataReference(String.format(FirebaseHelper.getPlayListPath(), nodeName)).getRef();
        // Atomic so the anonymous listener can set the flag that the timer, on its own thread,
        // reads.
        final AtomicBoolean hasResponse = new AtomicBoolean(false);
        // keepSynced(true) keeps a local copy of this node in sync, so later reads can be served
        // from the cache.
        query.keepSynced(true);
        if (mainActivity.getDialogsHelper()!= null) {
            mainActivity.getDialogsHelper().showLoading();
        }
        query.addListenerForSingleValueEvent(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The flag is set before parsing, so the timer counts any answer, even an empty
                // node, as a response.
                hasResponse.set(true);
                if (dataSnapshot.getValue() != null) {
                    List<SoundsModel> tempSoundList = new ArrayList<>();
                    SoundsModel tempSound = new SoundsModel();

                    // Children arrive in key order, and each one maps to one entry. String.valueOf
                    // turns a numeric duration stored as 95 into "95".
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        tempSound = new SoundsModel();
                        // The cast assumes each child is an object with named fields.
                        Map<String, Object> beatData = (Map<String, Object>) snapshot.getValue();
                        if (beatData.containsKey("duration"))
                            tempSound.setDuration(String.valueOf(beatData.get("duration")));

                        if (beatData.containsKey("name"))
                            tempSound.setName(String.valueOf(beatData.get("name")));

                        if (beatData.containsKey("file"))
                            tempSound.setFile(String.valueOf(beatData.get("file")));

                        tempSound.setKey(snapshot.getKey());
                        tempSoundList.add(tempSound);


                    }
                    listener.FinishGetList(tempSoundList);

                } else {

                    listener.FinishGetList(new ArrayList<SoundsModel>());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The listener gets the same empty list as for an empty node. hasResponse stays
                // false, so the timer still calls noInternet after 20 seconds.
                listener.FinishGetList(new ArrayList<SoundsModel>());
            }
        });

        // Timer runs its task on its own background thread. The task cancels the timer first, so
        // it fires exactly once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!hasResponse.get()) {
                    if (context != null)
                        ((MainActivity) context).noInternet();

                }
            }
        }, 20000);



    }

    public String getDuration() {
        return duration;
    }


    public String getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }



    public void setFile(String file) {
        this.file = file;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

}
