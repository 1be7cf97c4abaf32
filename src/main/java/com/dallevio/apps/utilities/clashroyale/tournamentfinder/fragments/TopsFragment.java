/*
 * Shows a two-tab screen of featured and top players, a player-tag search box, and a
 * pull-to-refresh layout that reloads or extends the list on the visible tab. onCreateView binds
 * the views, wires the back key, the search box and the pager, then builds the pager, whose page
 * fragments are kept in fields so that onRefresh and setPlayersFeatures can call into them. A tag
 * search asks ProfileModel for the player and, on success, adds a profile fragment into
 * R.id.fragment_main on the activity back stack while hiding relContainerFragment. The flag
 * isProfilePlayerShowing links that step to the back key handler, which pops the profile and shows
 * the container again. Every path casts the host activity to MainActivity, so the fragment only
 * works inside one.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.ViewPagerAdapter2;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.CustomPager;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishFirebaseListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PlayersTopListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProfileListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DeckProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerTopModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class TopsFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Last searched tag, stored after the raw text has been passed through
     * Utilities.replaceAllNonAlphanumeric.
     */
    private String tagSearch;
    Unbinder unbinder;
    ViewPagerAdapter2 pagerAdapter;


    /**
     * Replaced by a fresh transaction each time a searched profile is shown.
     */
    FragmentTransaction fragmentTransaction ;

    @BindView(R.id.nsScroll)
    NestedScrollView nsScroll;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.txtEditPlayer)
    EditText txtEditPlayer;
    @BindView(R.id.txtTag)
    TextView txtTag;
    @BindView(R.id.searhProfile)
    LinearLayout searhProfile;
    @BindView(R.id.tabsPlayers)
    TabLayout tabsPlayers;
    @BindView(R.id.pagerPlayers)
    CustomPager pagerPlayers;
    @BindView(R.id.relContainerFragment)
    RelativeLayout relContainerFragment;
    @BindView(R.id.swipyrefreshlayout)
     SwipyRefreshLayout swipyrefreshlayout;


    /**
     * Both page fragments are created in setupViewPager and stay null until onCreateView has run;
     * onRefresh checks only the featured one for null before it uses either.
     */
    private PlayersTopFragment playersTopFragment;
    private  PlayersFeaturedFragment playersFeaturedFragment;

    private OnFragmentInteractionListener mListener;
    /**
     * True while the searched profile fragment is on the back stack; set when it is added and
     * cleared by the back key, and while it is true a later search result adds no second profile.
     */
    private boolean isProfilePlayerShowing = false;
    private String TAG_TOP_PLAYER = "TAG_TOP_PLAYER";

    public TopsFragment() {

        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments Bundle is set.
     */
    public static TopsFragment newInstance(String param1, String param2) {
        TopsFragment fragment = new TopsFragment();


        return fragment;
    }
    /**
     * Builds new page fragments on every call and registers them with the activity's fragment
     * manager; featured is page 0 and top is page 1, the same indexes that onRefresh switches on
     * and onPageScrolled checks.
     */
    private void setupViewPager() {
        playersFeaturedFragment = new PlayersFeaturedFragment();
        playersTopFragment = new PlayersTopFragment();
        pagerAdapter = new ViewPagerAdapter2(getActivity().getSupportFragmentManager());
        pagerAdapter.addFragment(playersFeaturedFragment, getString(R.string.featured));
        pagerAdapter.addFragment(playersTopFragment, getString(R.string.top));
        // With only two pages a limit of 2 keeps both page fragments alive, so switching tabs does
        // not drop either list.
        pagerPlayers.setOffscreenPageLimit(2);
        pagerPlayers.setAdapter(pagerAdapter);
        // The tabs take their titles and order from the pager, so the selected tab position equals
        // the page index.
        tabsPlayers.setupWithViewPager(pagerPlayers);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null and onButtonPressed
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.ChangeLanguage(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tops, container, false);
        // The root view receives key events only while it has focus; the search path calls
        // requestFocus again after adding a profile so that back still reaches this listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returns true for every key event, so no key that reaches this view is passed on.
                // Back acts once, when the key is released.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    // While a searched profile is shown, back removes it from the back stack and
                    // makes the list container visible again; otherwise the activity handles back
                    // as usual.
                    if (isProfilePlayerShowing){
                        isProfilePlayerShowing = false;
                        relContainerFragment.setVisibility(View.VISIBLE);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }else{
                        getActivity().onBackPressed();
                    }
                }

                return true;
            }
        } );
        // Binding must follow inflation and come before any bound field is used below; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        swipyrefreshlayout.setDistanceToTriggerSync(50);// distance to trigger sync
        swipyrefreshlayout.setOnRefreshListener(this);
        Utilities.checkForBigBanner(getActivity(),adView);
        ((MainActivity) getActivity()).setProfileModel(new ProfileModel());
        // The GO key only closes the keyboard and drops focus; a search starts only from a click
        // on searhProfile.
        txtEditPlayer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    Utilities.closeKeyboard(getActivity());
                    // Focusable-in-touch-mode is off while focus is cleared, so the field cannot
                    // be given focus back at once, and is then turned on again so it can still be
                    // tapped.
                    txtEditPlayer.setFocusableInTouchMode(false);
                    txtEditPlayer.clearFocus();
                    txtEditPlayer.setFocusableInTouchMode(true);
                    return true;
                }
                // Returning false leaves every other editor action to the default handling.
                return false;
            }
        });
        searhProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on the raw text, before cleaning, so text made only of
                // removed characters still leads to a search with whatever the cleaning returns.
                if (!txtEditPlayer.getText().toString().isEmpty()) {

                    tagSearch = txtEditPlayer.getText().toString();
                    tagSearch = Utilities.replaceAllNonAlphanumeric(tagSearch);
                    Utilities.AddInterstitialWithCount(getActivity());
                    Utilities.closeKeyboard(getActivity());
                    searchPlayerByTag(tagSearch);
                }
            }
        });
        setupViewPager();
        // The top list loads on demand. Position is the left page of the pair on screen, so with
        // two pages it is 1 only once the top page is fully in view, and the call repeats on each
        // scroll callback for as long as LAST_TOP_PLAYER stays "-1".
        pagerPlayers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 1){
                    if (SingletonInAppBilling.Instance().getLAST_TOP_PLAYER().compareTo("-1") == 0){
                        playersTopFragment.getPlayersTop();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the late profile callback
        // checks relContainerFragment before it touches the views.
        unbinder.unbind();
    }

    /**
     * The pull direction picks the action: from the TOP it resets that tab's marker to "-1" and
     * reloads it from the start, from any other direction it adds more to the current list. Case 0
     * is the featured page and case 1 the top page. The spinner is turned off at the end, straight
     * away, whether or not a load has started.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (playersFeaturedFragment != null) {
            switch (tabsPlayers.getSelectedTabPosition()) {
                case 0:
                    // The direction is matched by its enum name, TOP.
                    if (direction.toString().compareTo("TOP") == 0) {
                        playersFeaturedFragment.setAdapter(null);
                        SingletonInAppBilling.Instance().setLAST_FEATURE_PLAYER("-1");
                        playersFeaturedFragment.getPlayersFeatured();
                    } else {
                        if (playersFeaturedFragment.adapter != null) {
                            playersFeaturedFragment.getPlayersFeatured();
                        } else {
                            ((MainActivity) getActivity()).getDialogsHelper().showSnackBar(((MainActivity) getActivity()).getCoordinator(), getActivity().getString(R.string.error_internet),
                                    getActivity().getResources().getColor(R.color.alert_snackbar));
                        }
                    }
                    break;
                case 1:
                    if (direction.toString().compareTo("TOP") == 0) {
                        // With no adapter yet, a pull from the top on this tab does nothing
                        // besides stopping the spinner.
                        if (playersTopFragment.getAdapter() != null) {
                            SingletonInAppBilling.Instance().setLAST_TOP_PLAYER("-1");
                            playersTopFragment.getAdapter().setToShowPlayerTopModelList(new ArrayList<PlayerTopModel>());
                            playersTopFragment.getPlayersTop();
                        }

                    } else {
                        if (playersTopFragment.getAdapter() != null) {
                            // The count of players already shown goes as the last argument; with
                            // 50 shown it passes 50, and the players that come back are added
                            // after those 50.
                            PlayerTopModel.getPlayerTop(getActivity(), new PlayersTopListener() {
                                @Override
                                public void finishFirebasePlayersTop(List<PlayerTopModel> players) {
                                    // An empty result leaves the list as it is but still hides the
                                    // loading indicator.
                                    if (players.size() > 0) {
                                        playersTopFragment.getAdapter().getToShowPlayerTopModelList().addAll(players);
                                        playersTopFragment.getAdapter().notifyDataSetChanged();
                                    }
                                    // The activity may be gone by the time the answer arrives.
                                    if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                                        ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                                }
                            }, playersTopFragment.getAdapter().getToShowPlayerTopModelList().size());
                        } else {
                            ((MainActivity) getActivity()).getDialogsHelper().showSnackBar(((MainActivity) getActivity()).getCoordinator(), getActivity().getString(R.string.error_internet),
                                    getActivity().getResources().getColor(R.color.alert_snackbar));
                        }
                    }

                    break;

            }
        }
        swipyrefreshlayout.setRefreshing(false);
    }
    /**
     * Runs in two steps: getProfilePlayerFromAPI for the tag, then, only on success,
     * ProfileModel.getProfile through the Firebase helper; the loading indicator is shown first
     * and is hidden in the failure branch or after the profile fragment is added.
     */
    public void searchPlayerByTag(final String tag){
        if (((MainActivity)getActivity()).getDialogsHelper() != null)
            ((MainActivity)getActivity()).getDialogsHelper().showLoading();
        ProfileModel.getProfilePlayerFromAPI(getActivity(),tag, ((MainActivity)getActivity()).getCoordinator(),
                new FinishFirebaseListener() {
            @Override
            public void finishFirebase(boolean isSuccess) {
                // The screen may be gone by the time the answer comes.
                if (getActivity() == null)
                    return;
                if (isSuccess){
                    ProfileModel.getProfile(getActivity(), ((MainActivity)getActivity()).getFirebaseHelper(),
                            ((MainActivity)getActivity()).getCoordinator(), new ProfileListener() {
                        @Override
                        public void getProfile(ProfileModel profileModel) {
                            // A null field means the view was destroyed and unbound before the
                            // profile arrived.
                            if (relContainerFragment == null)
                                return;
                            relContainerFragment.setVisibility(View.GONE);
                            ProfilePlayerFromTopFragment fragment;
                            if (!isProfilePlayerShowing) {
                                 fragment = new ProfilePlayerFromTopFragment(profileModel);
                                 fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                isProfilePlayerShowing = true;
                                // Focus goes back to the root view so its key listener gets the
                                // back press that closes the profile.
                                getView().requestFocus();
                                // A newly begun transaction has no operations yet, so this check
                                // passes.
                                if (fragmentTransaction.isEmpty()) {
                                    fragmentTransaction.add(R.id.fragment_main, fragment, TAG_TOP_PLAYER);
                                    fragmentTransaction.addToBackStack(null);
                                    // commitAllowingStateLoss lets the commit go ahead even when
                                    // the callback arrives after the activity has saved its state,
                                    // where commit() would throw.
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                                if (((MainActivity) getActivity()).getDialogsHelper() != null)
                                    ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            }
                        }
                        @Override
                        public void getDecksProfile(List<DeckProfileModel> deckProfileModels) {

                        }
                    },tag);
                }else{
                    if (((MainActivity)getActivity()).getDialogsHelper() != null)
                        ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                }
            }
        });
    }
    /**
     * Called from outside the fragment; it does nothing until setupViewPager has created the
     * featured page.
     */
    public void setPlayersFeatures(){
        if (playersFeaturedFragment != null){
            playersFeaturedFragment.getPlayersFeatured();
        }
    }


}
