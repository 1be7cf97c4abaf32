/*
 * A screen fragment that shows a player profile: battle and challenge counts, a win-rate
 * percentage, a horizontal list of upcoming chests, the eight cards of the current deck, and, when
 * enabled, controls for a chest reminder notification. The profile arrives through the
 * two-argument constructor, newInstance or setProfileModel, and is read only when onCreateView
 * calls setProfileDetails. onCreateView first binds the views, then wires the notification
 * controls, restores their saved values from the host's preferences, and finally fills in the
 * profile. Every notification control writes its value through the host MainActivity's editor and
 * then calls PushNotificationModel.setNotification, so the host must be a MainActivity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewChestAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.CardsProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ItemChests;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PushNotificationModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lint check is suppressed because the class has a constructor with arguments; when the system
 * re-creates the fragment it uses the no-argument constructor, so the profile and flag passed here
 * are not restored.
 */
@SuppressLint("ValidFragment")
public class DetailsProfileFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {


    @BindView(R.id.txtWins)
    TextView txtWins;
    @BindView(R.id.txtLosses)
    TextView txtLosses;
    @BindView(R.id.txtMatchesPlayed)
    TextView txtMatchesPlayed;
    @BindView(R.id.txtTotalDonations)
    TextView txtTotalDonations;
    @BindView(R.id.txtWinRatePercentage)
    TextView txtWinRatePercentage;
    @BindView(R.id.txtThreeCrownWins)
    TextView txtThreeCrownWins;
    @BindView(R.id.txtWarDayWins)
    TextView txtWarDayWins;
    @BindView(R.id.txtClanCardCollected)
    TextView txtClanCardCollected;
    @BindView(R.id.txtChallengeMaxWin)
    TextView txtChallengeMaxWin;
    @BindView(R.id.txtCardCollected)
    TextView txtCardCollected;
    @BindView(R.id.txtTounamentMatches)
    TextView txtTounamentMatches;
    @BindView(R.id.txtTournamentCardCollected)
    TextView txtTournamentCardCollected;
    @BindView(R.id.rvChests)
    RecyclerView rvChests;
    @BindView(R.id.imgCopyDeck)
    ImageView imgCopyDeck;
    @BindView(R.id.imgCard1)
    ImageView imgCard1;
    @BindView(R.id.txtLevelCard1)
    TextView txtLevelCard1;
    @BindView(R.id.imgCard2)
    ImageView imgCard2;
    @BindView(R.id.txtLevelCard2)
    TextView txtLevelCard2;
    @BindView(R.id.imgCard3)
    ImageView imgCard3;
    @BindView(R.id.txtLevelCard3)
    TextView txtLevelCard3;
    @BindView(R.id.imgCard4)
    ImageView imgCard4;
    @BindView(R.id.txtLevelCard4)
    TextView txtLevelCard4;
    @BindView(R.id.imgCard5)
    ImageView imgCard5;
    @BindView(R.id.txtLevelCard5)
    TextView txtLevelCard5;
    @BindView(R.id.imgCard6)
    ImageView imgCard6;
    @BindView(R.id.txtLevelCard6)
    TextView txtLevelCard6;
    @BindView(R.id.imgCard7)
    ImageView imgCard7;
    @BindView(R.id.txtLevelCard7)
    TextView txtLevelCard7;
    @BindView(R.id.imgCard8)
    ImageView imgCard8;
    @BindView(R.id.txtLevelCard8)
    TextView txtLevelCard8;
    @BindView(R.id.item_relative_deck)
    LinearLayout itemRelativeDeck;
    @BindView(R.id.relChests)
    LinearLayout relChests;
    @BindView(R.id.txtRemindMe)
    TextView txtRemindMe;
    @BindView(R.id.spFrecuency)
    Spinner spFrecuency;
    @BindView(R.id.swActiveNotification)
    Switch swActiveNotification;
    @BindView(R.id.linNotifications)
    LinearLayout linNotifications;
    @BindView(R.id.txtRecieveNotifications)
    TextView txtRecieveNotifications;


    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView, after
     * which the bound view fields must not be used.
     */
    Unbinder unbinder;
    /**
     * Decides in onCreateView whether the reminder controls are wired up or hidden, and in
     * setProfileDetails whether the reminder time can be tapped.
     */
    private boolean showNotifications;
    /**
     * Set only when the attaching context implements the listener interface, and cleared again on
     * detach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created together with chestAdapter in setProfileDetails, only when the chest string is
     * non-empty and the list view is bound.
     */
    LinearLayoutManager layoutManager;
    RecyclerViewChestAdapter chestAdapter;

    /**
     * May be null, for example after the no-argument constructor; setProfileDetails then leaves
     * every profile view as inflated.
     */
    private ProfileModel profileModel;
    /**
     * Stores the values only; nothing touches views until onCreateView runs.
     */
    public DetailsProfileFragment(ProfileModel profileModel, boolean showNotifications) {
        this.showNotifications = showNotifications;
        this.profileModel = profileModel;
    }

    /**
     * Builds the fragment through the argument constructor, so the values live only in fields and
     * not in a Bundle.
     */
    public static DetailsProfileFragment newInstance(ProfileModel profileModel, boolean showNotifications) {
        return new DetailsProfileFragment(profileModel, showNotifications);
    }

    // Keeps scrolling the chest list horizontally; once the last chest is visible it resets and starts again
    private void setAutoScroll() {

        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (rvChests == null)
                    return;

                rvChests.smoothScrollBy(30, 0);

                handler.postDelayed(this, 10);
            }
        };


        rvChests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {

                    handler.removeCallbacks(runnable);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (rvChests != null)
                                rvChests.setAdapter(chestAdapter);
                            handler.postDelayed(runnable, 800);
                        }
                    }, 800);
                }
            }
        });

        handler.postDelayed(runnable, 800);

    }

    /**
     * Copies the model into the bound views, so it must run after ButterKnife.bind; all counters
     * are shown with String.valueOf and need no formatting.
     */
    private void setProfileDetails() {

        if (profileModel == null)
            return;

        txtWins.setText(String.valueOf(profileModel.getWins()));
        txtLosses.setText(String.valueOf(profileModel.getLosses()));
        txtMatchesPlayed.setText(String.valueOf(profileModel.getBattleCount()));
        txtTotalDonations.setText(String.valueOf(profileModel.getTotalDonations()));
        // Wins over wins plus losses, times 100; with 30 wins and 10 losses this gives 30 * 100 /
        // 40 = 75.0. When both are zero the guard returns 0.0 instead of dividing by zero.
        double winRate = (profileModel.getLosses() + profileModel.getWins()) > 0 ? profileModel.getWins() * 100.0F / (profileModel.getLosses() + profileModel.getWins()) : 0.0;
        // Two decimals in the device's default locale, so 75.0 shows as "75.00%"; the decimal
        // separator can differ between locales.
        txtWinRatePercentage.setText(String.format("%.2f", winRate) + "%");
        txtThreeCrownWins.setText(String.valueOf(profileModel.getThreeCrownWins()));
        txtWarDayWins.setText(String.valueOf(profileModel.getWarDayWins()));
        txtClanCardCollected.setText(String.valueOf(profileModel.getClanCardsCollected()));
        txtChallengeMaxWin.setText(String.valueOf(profileModel.getChallengeMaxWins()));
        txtCardCollected.setText(String.valueOf(profileModel.getChallengeCardsWon()));
        txtTounamentMatches.setText(String.valueOf(profileModel.getTournamentBattleCount()));
        txtTournamentCardCollected.setText(String.valueOf(profileModel.getTournamentCardsWon()));
        imgCopyDeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the whole semicolon-separated deck string; the click is wired even when
                // the deck string is empty.
                CardsProfileModel.AddInterstitialWithCountForCopyDeck(getActivity(), profileModel.getCurrentDeck());
            }
        });


        // The chest string holds entries separated by ";", each made of two comma-separated parts;
        // an empty string hides the whole chest section instead.
        if (!profileModel.getChests().isEmpty()) {
            List<ItemChests> itemChests = new ArrayList<>();
            String[] chests = profileModel.getChests().split(";");
            for (int i = 0; i < chests.length; i++) {
                String[] chestPro = chests[i].split(",");
                // The parts are swapped on the way in: for an entry "a,b" the adapter item is
                // built as ItemChests("b", "a"). Each entry needs at least one comma, or index 1
                // does not exist.
                itemChests.add(new ItemChests(chestPro[1], chestPro[0]));
            }
            // The adapter and layout manager are only created while the list view is bound;
            // without it the parsed list is discarded.
            if (rvChests != null) {
                chestAdapter = new RecyclerViewChestAdapter(itemChests, getActivity());
                // A horizontal, non-reversed layout, so the chests read left to right in the order
                // they appear in the string.
                layoutManager
                        = new LinearLayoutManager(
                        getActivity(),
                        LinearLayoutManager.HORIZONTAL,
                        false);
                rvChests.setLayoutManager(layoutManager);
                rvChests.setAdapter(chestAdapter);
                rvChests.scrollTo(20, 0);
            }
        } else
            relChests.setVisibility(View.GONE);

        // Without notifications the reminder text gets no click listener, so the time picker
        // cannot be opened.
        if (showNotifications)
            txtRemindMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog starts at the current local hour and minute and runs in 12-hour
                    // mode, since the last argument is false.
                    TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            Utilities.AddInterstitialWithCount(getActivity());

                            // Only the hour is kept; minutes are disabled in the dialog, so the
                            // stored preference is an hour of day from 0 to 23.
                            txtRemindMe.setText(Utilities.getDisplayHour(hourOfDay));
                            ((MainActivity) getActivity()).getEd().putInt(getString(R.string.preferences_notification_alert_chest_hour), hourOfDay);
                            ((MainActivity) getActivity()).getEd().commit();
                            // The new hour is committed before setNotification is called, so the
                            // rescheduling reads the updated preferences together with the
                            // switch's current state.
                            PushNotificationModel.setNotification(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(), ((MainActivity) getActivity()).getSharedPrefs(), swActiveNotification.isChecked());
                        }
                    }, new Date().getHours(), new Date().getMinutes(), false);
                    // Hides minute selection so the user picks a whole hour only.
                    tpd.enableMinutes(false);
                    tpd.setThemeDark(false);
                    tpd.show(getActivity().getSupportFragmentManager(), "Timepickerdialog");


                }
            });
        // The deck section is made visible whenever the string is non-empty, even if it holds
        // fewer than eight cards and the loop below is skipped.
        if (!profileModel.getCurrentDeck().isEmpty()) {
            itemRelativeDeck.setVisibility(View.VISIBLE);
            String[] cards = profileModel.getCurrentDeck().split(";");
            // At least eight entries are required; only the first eight are shown, one per image
            // and level view.
            if (cards.length > 7) {
                //Card1
                String linkCard1 = String.format(getResources().getString(R.string.linkCards), cards[0]);
                // Each image URL is the linkCards resource format filled with the card entry, and
                // Picasso loads it into the view asynchronously.
                Picasso.get().load(linkCard1).into(imgCard1);
                // The level is looked up from the card entry and the profile's card data, then
                // shown through the levelCard resource format.
                int valueCard1 = CardsProfileModel.getValueCard(cards[0], profileModel.getCard());
                txtLevelCard1.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard1)));

                //Card2
                String linkCard2 = String.format(getResources().getString(R.string.linkCards), cards[1]);
                Picasso.get().load(linkCard2).into(imgCard2);
                int valueCard2 = CardsProfileModel.getValueCard(cards[1], profileModel.getCard());
                txtLevelCard2.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard2)));


                //Card3
                String linkCard3 = String.format(getResources().getString(R.string.linkCards), cards[2]);
                Picasso.get().load(linkCard3).into(imgCard3);
                int valueCard3 = CardsProfileModel.getValueCard(cards[2], profileModel.getCard());
                txtLevelCard3.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard3)));


                //Card4
                String linkCard4 = String.format(getResources().getString(R.string.linkCards), cards[3]);
                Picasso.get().load(linkCard4).into(imgCard4);
                int valueCard4 = CardsProfileModel.getValueCard(cards[3], profileModel.getCard());
                txtLevelCard4.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard4)));

                //Card5
                String linkCard5 = String.format(getResources().getString(R.string.linkCards), cards[4]);
                Picasso.get().load(linkCard5).into(imgCard5);
                int valueCard5 = CardsProfileModel.getValueCard(cards[4], profileModel.getCard());
                txtLevelCard5.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard5)));

                //Card6
                String linkCard6 = String.format(getResources().getString(R.string.linkCards), cards[5]);
                Picasso.get().load(linkCard6).into(imgCard6);
                int valueCard6 = CardsProfileModel.getValueCard(cards[5], profileModel.getCard());
                txtLevelCard6.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard6)));

                //Card7
                String linkCard7 = String.format(getResources().getString(R.string.linkCards), cards[6]);
                Picasso.get().load(linkCard7).into(imgCard7);
                int valueCard7 = CardsProfileModel.getValueCard(cards[6], profileModel.getCard());
                txtLevelCard7.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard7)));


                //Card8
                String linkCard8 = String.format(getResources().getString(R.string.linkCards), cards[7]);
                Picasso.get().load(linkCard8).into(imgCard8);
                int valueCard8 = CardsProfileModel.getValueCard(cards[7], profileModel.getCard());
                txtLevelCard8.setText(String.format(getResources().getString(R.string.levelCard), String.valueOf(valueCard8)));
            }
        }
    }

    private void setValuesNotification() {
        // The spinner position is stored 1-based (position + 1 when selected), so 1 is subtracted
        // to turn it back into an index. A stored 3 selects index 2, the third item.
        int frequencyValue = ((MainActivity) getActivity()).getSharedPrefs().getInt(getString(R.string.preferences_notification_alert_chest_day), 0) - 1;
        // With nothing saved, the hour defaults to 0 and the alert defaults to active.
        int hourValue = ((MainActivity) getActivity()).getSharedPrefs().getInt(getString(R.string.preferences_notification_alert_chest_hour), 0);
        boolean isActive = ((MainActivity) getActivity()).getSharedPrefs().getBoolean(getString(R.string.preferences_notification_alert_chest), true);
        // The spinner and switch listeners are already attached when these values are restored in
        // onCreateView, so restoring them can run those listeners and write the same values back.
        spFrecuency.setSelection(frequencyValue);
        String hour = Utilities.getDisplayHour(hourValue);
        txtRemindMe.setText(hour);
        swActiveNotification.setChecked(isActive);
    }


    /**
     * The host is checked with instanceof, so attaching to a context without the interface leaves
     * mListener null instead of failing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }

    }

    /**
     * Does nothing when no listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView inflates the layout, so anything it sets on the activity is in
        // place when the resources are read.
        Utilities.ChangeLanguage(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details_profile, container, false);
        // Must come before any use of the annotated view fields, including setValuesNotification
        // and setProfileDetails below.
        unbinder = ButterKnife.bind(this, rootView);

        // With notifications on, the frequency spinner, the switch and the reminder time all
        // persist their values and reschedule the alert; with notifications off, both sections are
        // hidden.
        if (showNotifications) {
            String[] frequencyItems = getResources().getStringArray(R.array.days_notifications);
            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinners, frequencyItems);
            adapter.setDropDownViewResource(R.layout.item_spinners);
            spFrecuency.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The saved day value is position + 1, so the first item is stored as 1; each
            // selection is committed and then the alert is rescheduled with the switch's current
            // state.
            spFrecuency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    ((MainActivity) getActivity()).getEd().putInt(getString(R.string.preferences_notification_alert_chest_day), position + 1);
                    ((MainActivity) getActivity()).getEd().commit();
                    PushNotificationModel.setNotification(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(), ((MainActivity) getActivity()).getSharedPrefs(), swActiveNotification.isChecked());


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Stops the spinner from joining nested scrolling with its scrolling parent.
            spFrecuency.setNestedScrollingEnabled(false);
            // Each toggle counts toward an interstitial, commits the new state and reschedules
            // with the new checked value rather than reading the switch again.
            swActiveNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Utilities.AddInterstitialWithCount(getActivity());
                    ((MainActivity) getActivity()).getEd().putBoolean(getString(R.string.preferences_notification_alert_chest), isChecked);
                    ((MainActivity) getActivity()).getEd().commit();
                    PushNotificationModel.setNotification(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(), ((MainActivity) getActivity()).getSharedPrefs(), isChecked);

                }
            });
        } else {
            // Hiding these views does not skip setValuesNotification below, so saved values are
            // still loaded into the hidden controls.
            linNotifications.setVisibility(View.GONE);
            txtRecieveNotifications.setVisibility(View.GONE);
        }
        // Runs for both branches and casts the host to MainActivity, so the fragment must be
        // hosted by MainActivity even when notifications are hidden.
        setValuesNotification();
        // Runs last, after the notification controls are set, so a null profile leaves only the
        // profile views untouched.
        setProfileDetails();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views when the view hierarchy is destroyed; the fragment itself can
        // outlive its views.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference so a detached fragment does not call back into the old
        // activity.
        mListener = null;
    }

    /**
     * Only replaces the model; views already on screen change only when onCreateView runs again
     * and calls setProfileDetails.
     */
    public void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    /**
     * Used when the system re-creates the fragment; notifications are shown and profileModel stays
     * null until setProfileModel is called.
     */
    public DetailsProfileFragment() {
        showNotifications = true;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

    }

    /**
     * Optional callback for the hosting activity; it is set in onAttach
     * when the context implements it.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri handed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
