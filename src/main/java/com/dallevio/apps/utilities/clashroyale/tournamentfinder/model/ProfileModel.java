/*
 * Holds a player's profile and reads it from two kinds of source: Firebase paths for the stored
 * profile and for its decks, and a Retrofit API call. getProfile and getDecksProfile share one
 * pattern. Each resolves the player tag, using the tag saved in SharedPreferences when none is
 * passed, and runs it through replaceAllNonAlphanumeric. It then runs a single-value read on a
 * path built by formatting that tag into a FirebaseHelper template and races it against a Timer,
 * which calls noInternet and detaches the listener if nothing arrives within the activity's global
 * timeout. Parsed results go to a ProfileListener, and a path with no value hides the loading
 * dialog and shows an error snackbar. getProfilePlayerFromAPI instead reports through a
 * FinishFirebaseListener whether the API call succeeded.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.api.ApiConfig;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.api.RetrofitClient;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishFirebaseListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProfileListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileModel
{
    /**
     * Numeric fields default to zero and strings to empty, so any key absent from the stored
     * record keeps that default. Arena and badge ids are longs because they are read with getLong.
     */
    private long arena_high_level = 0, arena_id = 0, clan_badgeId = 0;
    private int battleCount = 0, bestTrophies = 0, challengeMaxWins = 0, challengeCardsWon = 0, clanCardsCollected = 0, totalDonations = 0, tournamentBattleCount = 0, tournamentCardsWon = 0, trophies = 0, warDayWins = 0, threeCrownWins = 0, wins = 0, losses = 0;
    private String name = "", tag = "", clan_tag = "", clan_name = "", currentDeck = "", chests = "", arena_name = "";
    /**
     * Experience level defaults to 1, not 0, when the record has no "e" key.
     */
    private int expLevel = 1;
    /**
     * Cards and decks start as empty lists, so their getters return null only if a setter stored
     * null.
     */
    private List<CardsProfileModel> card = new ArrayList<>();
    private List<DeckProfileModel> decks = new ArrayList<>();

    public long getArena_high_level() {
        return arena_high_level;
    }

    public long getArena_id() {
        return arena_id;
    }

    public String getArena_name() {
        return arena_name;
    }

    public int getBattleCount() {
        return battleCount;
    }

    public int getBestTrophies() {
        return bestTrophies;
    }

    public List<CardsProfileModel> getCard() {
        return card;
    }

    public int getChallengeCardsWon() {
        return challengeCardsWon;
    }

    public int getChallengeMaxWins() {
        return challengeMaxWins;
    }

    public String getChests() {
        return chests;
    }

    public int getClanCardsCollected() {
        return clanCardsCollected;
    }

    public long getClan_badgeId() {
        return clan_badgeId;
    }

    public String getClan_name() {
        return clan_name;
    }

    public String getClan_tag() {
        return clan_tag;
    }

    public String getCurrentDeck() {
        return currentDeck;
    }

    public List<DeckProfileModel> getDecks() {
        return decks;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public int getLosses() {
        return losses;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getThreeCrownWins() {
        return threeCrownWins;
    }

    public int getTotalDonations() {
        return totalDonations;
    }

    public int getTournamentBattleCount() {
        return tournamentBattleCount;
    }

    public int getTournamentCardsWon() {
        return tournamentCardsWon;
    }

    public int getTrophies() {
        return trophies;
    }

    public int getWarDayWins() {
        return warDayWins;
    }

    public int getWins() {
        return wins;
    }

    public void setArena_high_level(long arena_high_level) {
        this.arena_high_level = arena_high_level;
    }

    public void setArena_id(long arena_id) {
        this.arena_id = arena_id;
    }

    public void setArena_name(String arena_name) {
        this.arena_name = arena_name;
    }

    public void setBattleCount(int battleCount) {
        this.battleCount = battleCount;
    }

    public void setBestTrophies(int bestTrophies) {
        this.bestTrophies = bestTrophies;
    }

    public void setCard(List<CardsProfileModel> card) {
        this.card = card;
    }

    public void setChallengeCardsWon(int challengeCardsWon) {
        this.challengeCardsWon = challengeCardsWon;
    }

    public void setChallengeMaxWins(int challengeMaxWins) {
        this.challengeMaxWins = challengeMaxWins;
    }

    public void setChests(String chests) {
        this.chests = chests;
    }

    public void setClanCardsCollected(int clanCardsCollected) {
        this.clanCardsCollected = clanCardsCollected;
    }

    public void setClan_badgeId(long clan_badgeId) {
        this.clan_badgeId = clan_badgeId;
    }

    public void setClan_name(String clan_name) {
        this.clan_name = clan_name;
    }

    public void setClan_tag(String clan_tag) {
        this.clan_tag = clan_tag;
    }

    public void setCurrentDeck(String currentDeck) {
        this.currentDeck = currentDeck;
    }

    public void setDecks(List<DeckProfileModel> decks) {
        this.decks = decks;
    }

    public void setExpLevel(int expLevel) {
        this.expLevel = expLevel;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThreeCrownWins(int threeCrownWins) {
        this.threeCrownWins = threeCrownWins;
    }

    public void setTotalDonations(int totalDonations) {
        this.totalDonations = totalDonations;
    }

    public void setTournamentBattleCount(int tournamentBattleCount) {
        this.tournamentBattleCount = tournamentBattleCount;
    }

    public void setTournamentCardsWon(int tournamentCardsWon) {
        this.tournamentCardsWon = tournamentCardsWon;
    }

    public void setTrophies(int trophies) {
        this.trophies = trophies;
    }

    public void setWarDayWins(int warDayWins) {
        this.warDayWins = warDayWins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    /**
     * Reads the player's saved decks and passes them to listener.getDecksProfile. A cancelled read
     * is reported through listener.getProfile(null) instead.
     */
    public static void getDecksProfile(final Context context, FirebaseHelper firebaseHelper, final CoordinatorLayout coordinatorLayout, final ProfileListener listener, final String playerTag)
    {
        String tag_temp = playerTag;
        // An empty tag selects the user's own profile: the tag saved under the preference key
        // named by R.string.tagPlayer is used, or empty if none is saved.
        if(playerTag.compareTo("") == 0)
        {
            SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            tag_temp = settings.getString(context.getString(R.string.tagPlayer), "");
        }
        final String tag= Utilities.replaceAllNonAlphanumeric(tag_temp);
        // Atomic so the callback can flag that data arrived and the timer task, on its own thread,
        // reads the flag as set.
        final AtomicBoolean loaded = new AtomicBoolean(false);
        // Declared outside the callback so the callback can fill it; this same list is what the
        // listener receives.
        final List<DeckProfileModel> decks = new ArrayList<>();
        final ValueEventListener listenerEvent = new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                loaded.set(true);
                ProfileModel profileModel = null;
                // A path with no data gives a null value, which leaves profileModel null and leads
                // to the error branch below.
                if(dataSnapshot.getValue() != null)
                {
                    // The decks node is read as a list with one map per deck. Each map is wrapped
                    // in a JSONObject so the optional keys can be checked with has.
                    List<Object> deckList = (List<Object>) dataSnapshot.getValue();
                    profileModel = new ProfileModel();
                    // An empty list still creates profileModel, so the listener receives an empty
                    // deck list rather than the error snackbar.
                    if(deckList.size()>0) {
                        for (int indexdeck = 0; indexdeck < deckList.size(); indexdeck++) {
                            JSONObject jsonObjectDeck = new JSONObject((Map<String, Object>) deckList.get(indexdeck));
                            DeckProfileModel deck = new DeckProfileModel();
                            // A JSONException skips only this deck; the loop goes on to the later
                            // ones.
                            try {
                                if (jsonObjectDeck.has("gameMode")) {
                                    deck.setGameMode(jsonObjectDeck.getString("gameMode"));
                                }
                                if (jsonObjectDeck.has("ids")) {
                                    deck.setIds(jsonObjectDeck.getString("ids"));
                                }
                                if (jsonObjectDeck.has("type")) {
                                    deck.setType(jsonObjectDeck.getString("type"));
                                }
                                decks.add(deck);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stores the same list reference on every pass; only decks, not the
                            // model, is passed on.
                            profileModel.setDecks(decks);
                        }
                    }
                }
                if(profileModel != null)
                {
                    listener.getDecksProfile(decks);
                }
                else
                {
                    ((MainActivity)context).getDialogsHelper().hideLoading();
                    // Shown when the path held no value. The loading dialog is hidden here because
                    // the listener is not called on this path.
                    DialogsHelper.showSnackBar(coordinatorLayout, context.getResources().getString(R.string.error_internet), context.getResources().getColor(R.color.alert_snackbar));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                listener.getProfile(null);
            }
        };
        // The cleaned tag is formatted into the FirebaseHelper path template, and the reference at
        // that path is queried.
        Query query = firebaseHelper.getDataReference(String.format(firebaseHelper.getPROFILE_DECKS_PATH(), tag)).getRef();
        // keepSynced keeps this location's local copy in sync, so the single-value read may also
        // be served from that cache.
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(listenerEvent);
        // Runs once after the activity's global timeout. If no snapshot has arrived by then, it
        // calls noInternet and detaches listenerEvent, ignoring any exception from detaching.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if(!loaded.get())
                {
                    if(context != null) {
                        ((MainActivity) context).noInternet();
                    }
                    try {
                        query.removeEventListener(listenerEvent);
                    }
                    catch (Exception e){}
                }
            }
        }, ((MainActivity)context).getGLOBAL_TIMEOUT());
    }

    /**
     * Asks the remote API for the player's profile and reports the outcome through
     * finishFirebaseListener.finishFirebase. It passes true when the success object has a status
     * containing "success", or when the request itself fails. It passes false, shows a
     * player-not-found snackbar and hides the loading dialog when the body is missing, has no
     * status, or carries any other status.
     */
    public static void getProfilePlayerFromAPI(final Context context, final String playerTag, final CoordinatorLayout coordinatorLayout, final FinishFirebaseListener finishFirebaseListener)
    {
        // The request carries the API key, source code and source location values from
        // RetrofitClient along with the tag. enqueue runs it asynchronously and answers through
        // onResponse or onFailure.
        RetrofitClient.getApi().create(ApiConfig.class).getProfile(RetrofitClient.getAPIKEY(),RetrofitClient.getSourceCode(),RetrofitClient.getSourceLoc(), playerTag).enqueue(new Callback<ResponseModel>()
        {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if(response.body() != null)
                {
                    // The success part of the response body is cast to a Gson JsonObject before
                    // its status is checked.
                    JsonObject responseJSON = (JsonObject) response.body().getResponse().getSuccess();
                    if(responseJSON.has("status"))
                    {
                        // toString on a Gson string element keeps the JSON quotes, e.g.
                        // "\"success\"", so contains is used rather than an equality check.
                        if(responseJSON.get("status").toString().contains("success")) {
                            finishFirebaseListener.finishFirebase(true);
                        }
                        else {
                            finishFirebaseListener.finishFirebase(false);
                            DialogsHelper.showSnackBar(coordinatorLayout, context.getResources().getString(R.string.no_player_founded), context.getResources().getColor(R.color.alert_snackbar));
                            ((MainActivity)context).getDialogsHelper().hideLoading();
                        }
                    }
                    else {
                        finishFirebaseListener.finishFirebase(false);
                        DialogsHelper.showSnackBar(coordinatorLayout, context.getResources().getString(R.string.no_player_founded), context.getResources().getColor(R.color.alert_snackbar));
                        ((MainActivity)context).getDialogsHelper().hideLoading();
                    }
                }
                else {
                    finishFirebaseListener.finishFirebase(false);
                    DialogsHelper.showSnackBar(coordinatorLayout, context.getResources().getString(R.string.no_player_founded), context.getResources().getColor(R.color.alert_snackbar));
                    ((MainActivity)context).getDialogsHelper().hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // A failed request is reported as true, and the loading dialog is hidden.
                finishFirebaseListener.finishFirebase(true);
                ((MainActivity)context).getDialogsHelper().hideLoading();
            }
        });
    }

    /**
     * Reads the player's stored profile, builds a ProfileModel from its short keys and passes it
     * to listener.getProfile. A cancelled read passes null.
     */
    public static void getProfile(final Context context, FirebaseHelper firebaseHelper, final CoordinatorLayout coordinatorLayout, final ProfileListener listener, final String playerTag)
    {
        String tag_temp = playerTag;
        // As in getDecksProfile, an empty tag selects the tag saved in preferences.
        if(playerTag.isEmpty())
        {
            SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            tag_temp = settings.getString(context.getString(R.string.tagPlayer), "");
        }
        final String tag= Utilities.replaceAllNonAlphanumeric(tag_temp);
        // Set in onDataChange and read on the timer's thread, hence atomic.
        final AtomicBoolean loaded = new AtomicBoolean(false);
        final ValueEventListener listenerEvent = new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // The reply is marked as received before parsing, so the timer does not report a
                // lost connection even if parsing throws.
                loaded.set(true);
                ProfileModel profileModel = null;
                try {
                    if (dataSnapshot.getValue() != null) {
                        // The record map is wrapped in a JSONObject. Every key is optional, and
                        // only the keys present overwrite the defaults.
                        JSONObject response = new JSONObject((Map<String, Object>) dataSnapshot.getValue());
                        profileModel = new ProfileModel();
                        if (response.has("n")) {
                            profileModel.setName(response.getString("n"));
                        }
                        if (response.has("ta")) {
                            profileModel.setTag(response.getString("ta"));
                        }
                        if (response.has("tr")) {
                            profileModel.setTrophies(response.getInt("tr"));
                        }
                        if (response.has("bt")) {
                            profileModel.setBestTrophies(response.getInt("bt"));
                        }
                        if (response.has("ct")) {
                            profileModel.setClan_tag(response.getString("ct"));
                        }

                        if (response.has("cn")) {
                            profileModel.setClan_name(response.getString("cn"));
                        }
                        if (response.has("e")) {
                            profileModel.setExpLevel(response.getInt("e"));
                        }
                        if (response.has("an")) {
                            profileModel.setArena_name(response.getString("an"));
                        }
                        if (response.has("l")) {
                            profileModel.setLosses(response.getInt("l"));
                        }
                        if (response.has("w")) {
                            profileModel.setWins(response.getInt("w"));
                        }
                        if (response.has("cb")) {
                            // The badge id, arena high level and arena id are read with getLong to
                            // match their long fields.
                            profileModel.setClan_badgeId(response.getLong("cb"));
                        }
                        if (response.has("td")) {
                            profileModel.setTotalDonations(response.getInt("td"));
                        }
                        if (response.has("tcw")) {
                            profileModel.setThreeCrownWins(response.getInt("tcw"));
                        }
                        if (response.has("bc")) {
                            profileModel.setBattleCount(response.getInt("bc"));
                        }
                        if (response.has("wd")) {
                            profileModel.setWarDayWins(response.getInt("wd"));
                        }
                        if (response.has("ccc")) {
                            profileModel.setClanCardsCollected(response.getInt("ccc"));
                        }
                        if (response.has("cm")) {
                            profileModel.setChallengeMaxWins(response.getInt("cm"));
                        }
                        if (response.has("ccw")) {
                            profileModel.setChallengeCardsWon(response.getInt("ccw"));
                        }
                        if (response.has("tbc")) {
                            profileModel.setTournamentBattleCount(response.getInt("tbc"));
                        }
                        if (response.has("tca")) {
                            profileModel.setTournamentCardsWon(response.getInt("tca"));
                        }
                        if (response.has("c")) {
                            profileModel.setChests(response.getString("c"));
                        }
                        if (response.has("cd")) {
                            profileModel.setCurrentDeck(response.getString("cd"));
                        }
                        if (response.has("ahl")) {
                            profileModel.setArena_high_level(response.getLong("ahl"));
                        }
                        if (response.has("ai")) {
                            profileModel.setArena_id(response.getLong("ai"));
                        }
                        // Cards are packed into one string, with entries separated by ";" and each
                        // entry written as "key,value". For example, "k1,5;k2,7" gives two cards,
                        // (k1, 5) and (k2, 7), while an entry without a comma, such as "k3", is
                        // skipped.
                        if (response.has("ca")) {
                            List<CardsProfileModel> cards = new ArrayList<>();
                            String responseText = response.getString("ca");
                            String[] cards_temp = responseText.split(";");
                            for (int i = 0; i < cards_temp.length; i++) {
                                String[] cardstemp = cards_temp[i].split(",");
                                if (cardstemp.length > 1) {
                                    CardsProfileModel card = new CardsProfileModel();
                                    card.setKey(cardstemp[0]);
                                    // Only the first two comma-separated parts are used; any
                                    // further parts are ignored.
                                    card.setValue(Integer.parseInt(cardstemp[1]));
                                    cards.add(card);
                                }
                            }
                            profileModel.setCard(cards);
                        }
                    }
                }
                catch (JSONException e) {
                    // A JSONException raised after the model was created leaves it partly filled,
                    // and that partial model is still passed to the listener below.
                    e.printStackTrace();
                }
                // profileModel is null here only when the snapshot held no value.
                if(profileModel != null)
                {
                    listener.getProfile(profileModel);
                }
                else
                {
                    ((MainActivity)context).getDialogsHelper().hideLoading();
                    DialogsHelper.showSnackBar(coordinatorLayout, context.getResources().getString(R.string.error_internet), context.getResources().getColor(R.color.alert_snackbar));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                listener.getProfile(null);
            }
        };
        // The cleaned tag is formatted into the profile path template from FirebaseHelper.
        Query query = firebaseHelper.getDataReference(String.format(firebaseHelper.getPROFILE_PATH(), tag)).getRef();
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(listenerEvent);
        final Timer timer = new Timer();
        // Timeout guard: if no snapshot has arrived within the activity's global timeout, the
        // activity is told there is no connection.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if(!loaded.get())
                {
                    if(context != null) {
                        ((MainActivity) context).noInternet();
                    }
                    // The listener is detached from the query after the timeout; any exception
                    // from detaching is ignored.
                    try {
                        query.removeEventListener(listenerEvent);
                    }
                    catch (Exception e){}
                }
            }
        }, ((MainActivity)context).getGLOBAL_TIMEOUT());
    }
}
