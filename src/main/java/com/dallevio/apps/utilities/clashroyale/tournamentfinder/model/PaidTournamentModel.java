/*
 * Holds one paid tournament and loads a page of them from Firebase. getPaidTournament pages with a
 * key cursor kept in the SingletonInAppBilling instance, where "-1" means no page has been read
 * yet. It reads the query once, builds a model from each child's short-keyed map, stores the last
 * key it kept as the next cursor and gives the list to the listener. Any exception while parsing
 * turns the whole page into an empty list. A Timer races the read and calls the activity's
 * noInternet after the global timeout, unless either callback has set the shared flag first.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishPaidTournamentListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PaidTournamentModel {
    private int available=0;
    private int capacity=0;
    /**
     * Filled from "mc". capacity has no field read in getPaidTournament and stays 0.
     */
    private int maxCapacity = 0;
    private String name = "";
    private String status = "";
    private String tag = "";
    private String type = "";
    /**
     * A display string built from the duration in seconds, not a number.
     */
    private String time="";
    private String icon = "";
    private int level = 0;
    /**
     * Page size. The cursor query asks for one more to make room for the repeated cursor item.
     */
    public static int LIMIT_TOURNAMENTS = 10;

    /**
     * The context must be the MainActivity, because it is cast to one for the helper, the timeout
     * and noInternet.
     */
    public static void getPaidTournament(final Context context, FinishPaidTournamentListener listener,
                                         FirebaseHelper firebaseHelper){

        // With no helper given, the singleton helper is fetched and also stored on the activity,
        // so later callers can pass it in.
        if(firebaseHelper == null){
            firebaseHelper = FirebaseHelper.getInstance();
            ((MainActivity) context).setFirebaseHelper(firebaseHelper);
        }
        final AtomicBoolean timeOutSnapReceived = new AtomicBoolean(false);

        ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        try{
                            List<PaidTournamentModel> list = new ArrayList<>();
                            // The flag is set before any parsing, so a page that then fails still
                            // counts as an answer and the timer stays quiet.
                            timeOutSnapReceived.set(true);
                            Iterable set = snapshot.getChildren();
                            Map<String, Object> obj;
                            String lastItem = "";

                            int time = 0;
                            Iterator iterator = set.iterator();
                            while(iterator.hasNext()) {
                                DataSnapshot snap = (DataSnapshot)iterator.next();

                                // Skips the child whose key equals the stored cursor, which the
                                // inclusive startAt returns again.
                                if(SingletonInAppBilling.Instance().getLAST_TOURNAMENT().compareTo(snap.getKey()) != 0) {
                                    obj = (Map)snap.getValue();
                                    PaidTournamentModel paidTournamentModel = new PaidTournamentModel();

                                    if(obj.containsKey("n")) paidTournamentModel.setName((String) obj.get("n"));
                                    if(obj.containsKey("t")) {
                                        paidTournamentModel.setTag((String) obj.get("t"));

                                    }
                                    // Numeric fields go through their text form, so the text must
                                    // parse as an int; otherwise the exception is caught below and
                                    // the whole page comes back empty.
                                    if(obj.containsKey("mc")) paidTournamentModel.setMaxCapacity(Integer.valueOf(String.valueOf(obj.get("mc"))));

                                    if(obj.containsKey("a")) paidTournamentModel.setAvailable(Integer.valueOf(String.valueOf(obj.get("a"))));
                                    if(obj.containsKey("s")) paidTournamentModel.setStatus((String) obj.get("s"));
                                    if(obj.containsKey("i")) {
                                        String icon = (String) obj.get("i");
                                        // An icon name containing "double" gets "_icon" appended;
                                        // for example "double_x" becomes "double_x_icon". Other
                                        // names pass unchanged.
                                        if(icon.contains("double")){
                                            icon +="_icon";
                                        }
                                        paidTournamentModel.setIcon(icon);
                                    }
                                    if(obj.containsKey("l")) paidTournamentModel.setLevel(Integer.valueOf(String.valueOf(obj.get("l"))));

                                    // The language setting is read again for each child, with "en"
                                    // as the default.
                                    String languageUser = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE).getString(
                                            context.getString(R.string.language_settings), "en");

                                    // The type text is stored under a field named by the language
                                    // code, for example "es". If that field is missing, the type
                                    // stays "".
                                    if(obj.containsKey(languageUser)) paidTournamentModel.setType((String) obj.get(languageUser));
                                    if(obj.containsKey("d")) {
                                        // Duration in seconds, shown as hours, minutes or 1d
                                        time = Integer.valueOf(String.valueOf(obj.get("d")));
                                        String timeString = "";
                                        // 1800 gives "30min", 2700 gives "45min", 5400 gives "1h"
                                        // because of integer division, 7200 gives "2h", and 86400
                                        // gives "1d". Values below 1800 or above 86400 give an
                                        // empty string.
                                        if(time >= 3600 && time < 86400){
                                            int h = time/3600;
                                            timeString = h + "h";

                                        }else if(time >= 1800 && time < 3600){
                                            timeString = time/60 + "min";
                                        } else if (time == 86400){
                                            timeString = "1d";
                                        }
                                        paidTournamentModel.setTime(timeString);
                                    }
                                    list.add(paidTournamentModel);
                                    // Only kept children update lastItem, so it ends on the last
                                    // non-cursor key in the snapshot's order.
                                    lastItem = snap.getKey();
                                }

                            }
                            // The cursor is left unchanged when no child was kept.
                            if(lastItem.compareTo("") != 0){
                                SingletonInAppBilling.Instance().setLAST_TOURNAMENT(lastItem);
                            }
                            listener.finishFirebasePaidTournamentModels(list);
                        } catch (Exception e){
                            listener.finishFirebasePaidTournamentModels(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // An answer came, so the timer does not report no internet as well.
                        timeOutSnapReceived.set(true);
                        listener.finishFirebasePaidTournamentModels(new ArrayList<>());

                    }
                };

        Query query = firebaseHelper.getDataReference(firebaseHelper.getCHALLENGES_PAID_PATH()).getRef().limitToFirst(LIMIT_TOURNAMENTS);
        // Pages from the stored cursor. For example, cursor "k5" returns k5 to k15, k5 is skipped
        // and up to 10 new items remain.
        if(SingletonInAppBilling.Instance().getLAST_TOURNAMENT().compareTo("-1") != 0){
            query = firebaseHelper.getDataReference(firebaseHelper.getCHALLENGES_PAID_PATH()).getRef()
                    .orderByKey().startAt(SingletonInAppBilling.Instance().getLAST_TOURNAMENT())
                    .limitToFirst(LIMIT_TOURNAMENTS + 1);

        }

        // Keeps this query's data synced in the Firebase local cache.
        query.keepSynced(true);

        query.addListenerForSingleValueEvent(valueEventListener);
        // Fires once after the global timeout and cancels itself so its thread ends. It reports no
        // internet only when neither callback set the flag in time.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if(!timeOutSnapReceived.get() && context != null){
                    ((MainActivity)context).noInternet();
                }
            }
        },  ((MainActivity)context).getGLOBAL_TIMEOUT());

    }

    public static void getTrainigTournament(FragmentActivity context, FinishPaidTournamentListener finishPaidTournamentListener, ValueEventListener valueEventListener, FirebaseHelper firebaseHelper) {


    }

    public int getAvailable() {
        return available;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
