/*
 * Lets the user look up a player by tag and shows that player's stats, clan image and arena
 * images, plus a two-page pager of details and decks. The host must be MainActivity, which
 * supplies the preferences, dialogs, refresh icon and current ProfileModel that every view update
 * reads. process(), run after the views are bound, wires the search, sign-out, tab and refresh
 * handlers once and fetches any tag saved in preferences. getProfileFromFirebase() asks the API
 * for the player, saves the tag on success and reads the profile back. setProfileView() then
 * switches between the search part (linPart1) and the profile part (linPart2).
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.ViewPagerAdapter2;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.CustomPager;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishFirebaseListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProfileListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DeckProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.UserUdId;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileFragment extends Fragment {

    Unbinder binding;
    /**
     * Tag of the player being fetched or shown. It is filled from the search box or from
     * preferences and is read by every fetch, including refresh.
     */
    private String tagSearch;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.txtEditPlayer)
    EditText txtEditPlayer;
    @BindView(R.id.imgProfileExample)
    ImageView imgProfileExample;
    @BindView(R.id.searhProfile)
    LinearLayout searhProfile;
    @BindView(R.id.txtTagHeader)
    TextView txtTagHeader;
    @BindView(R.id.emptyContent)
    RelativeLayout emptyContent;
    @BindView(R.id.linSignOut)
    LinearLayout linSignOut;
    @BindView(R.id.pagerProfile)
    CustomPager pagerProfile;
    @BindView(R.id.tabsProfile)
    TabLayout tabsProfile;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtClanName)
    TextView txtClanName;
    @BindView(R.id.txtTrophies)
    TextView txtTrophies;
    @BindView(R.id.txtBestTrophies)
    TextView txtBestTrophies;
    @BindView(R.id.txtLevel)
    TextView txtLevel;
    @BindView(R.id.imgClanLogo)
    ImageView imgClanLogo;
    @BindView(R.id.imgHighClanBadge)
    ImageView imgHighClanBadge;
    @BindView(R.id.imgArena)
    ImageView imgArena;
    private OnFragmentInteractionListener mListener;
    private ViewPagerAdapter2 adapter;
    private DetailsProfileFragment detailsProfileFragment;
    private DecksFragment decksFragment;
    @BindView(R.id.linPart1)
    LinearLayout scroll;
    @BindView(R.id.linPart2)
    LinearLayout scroll2;
    /**
     * Becomes true on the first process() call and is never reset, so the handlers are attached
     * only once per fragment instance. Later calls only refetch the saved tag.
     */
    boolean processed = false;


    /**
     * Fetch in two stages: the API call reports only success or failure, then
     * ProfileModel.getProfile delivers the model. Each callback checks getActivity() first,
     * because it can run after the fragment has detached.
     */
    private void getProfileFromFirebase() {
        ProfileModel.getProfilePlayerFromAPI(getActivity(), tagSearch, ((MainActivity) getActivity()).getCoordinator(), new FinishFirebaseListener() {
            @Override
            public void finishFirebase(boolean finish) {
                // With no activity or no dialogs helper the callback stops. When finish is false
                // it also does nothing further.
                if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null) {
                    // The tag is saved under the tagPlayer key and committed only on success, so
                    // the saved-tag branch of process() later reloads this player.
                    if (finish) {


                        ((MainActivity) getActivity()).getEd().putString(getActivity().getResources().getString(R.string.tagPlayer), tagSearch);
                        ((MainActivity) getActivity()).getEd().commit();
                        // Second stage: the model passed to getProfile is stored on the activity
                        // even when it is null, and setupViewPager and setProfileView read it from
                        // there.
                        ProfileModel.getProfile(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(),
                                ((MainActivity) getActivity()).getCoordinator(), new ProfileListener() {
                                    @Override
                                    public void getProfile(ProfileModel profileModel) {
                                        // The fragment may have detached, its views unbound, meanwhile.
                                        if (getActivity() == null)
                                            return;
                                        ((MainActivity) getActivity()).setProfileModel(profileModel);
                                        // A null model means no player matched. A snackbar is
                                        // shown and the search button is made clickable again.
                                        if (profileModel != null) {
                                            if (getActivity() != null) {


                                                ((MainActivity) getActivity()).getImgRefreshProfile().setVisibility(View.VISIBLE);
                                                // The pager is rebuilt before the header is filled,
                                                // so both pages are created from the model that was
                                                // just stored.
                                                setupViewPager();
                                                setProfileView(true);
                                            }
                                        } else {
                                            if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                                                ((MainActivity) getActivity()).getDialogsHelper().showSnackBar(((MainActivity) getActivity()).getCoordinator(), getActivity().getResources().getString(R.string.no_player_founded)
                                                        , getContext().getResources().getColor(R.color.alert_snackbar));
                                            }
                                            // searhProfile is null once the views have been
                                            // unbound.
                                            if (searhProfile != null) {
                                                searhProfile.setClickable(true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void getDecksProfile(List<DeckProfileModel> deckProfileModels) {

                                    }
                                }, "");

                    }

                }


            }
        });

    }

    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Switches the screen between profile and search form. With true it hides linPart1, shows
     * linPart2 and fills the header texts and images from the activity's ProfileModel. With false
     * it removes the saved tag, shows the form again and hides the refresh icon. Both paths end by
     * hiding the loading indicator, and both need the bound views to exist.
     */
    private void setProfileView(boolean showProfile) {
        if (showProfile) {
            // The search button stays disabled while a profile is shown. The false branch and a
            // failed lookup re-enable it.
            searhProfile.setClickable(false);
            scroll2.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
            if (((MainActivity) getActivity()).getProfileModel() != null) {
                txtName.setText(((MainActivity) getActivity()).getProfileModel().getName());
                txtTagHeader.setText(((MainActivity) getActivity()).getProfileModel().getTag());
                txtTrophies.setText(String.valueOf(((MainActivity) getActivity()).getProfileModel().getTrophies()));
                txtBestTrophies.setText(String.valueOf(((MainActivity) getActivity()).getProfileModel().getBestTrophies()));
                txtClanName.setText(((MainActivity) getActivity()).getProfileModel().getClan_name());
                txtLevel.setText(String.valueOf(((MainActivity) getActivity()).getProfileModel().getExpLevel()));
                // The refresh icon is revealed here only while the home pager is on page 1.
                if (((MainActivity) getActivity()).getViewpagerHome().getCurrentItem() == 1) {
                    ((MainActivity) getActivity()).getImgRefreshProfile().setVisibility(View.VISIBLE);
                }


                // A badge id of 0 loads no image and clears the logo of an earlier profile.
                if (((MainActivity) getActivity()).getProfileModel().getClan_badgeId() != 0) {
                    // The badge id fills the placeholder in the linkBadges format string, and
                    // Picasso loads the resulting address into imgClanLogo asynchronously.
                    String grabImg = String.format(getResources().getString(R.string.linkBadges), String.valueOf(((MainActivity) getActivity()).getProfileModel().getClan_badgeId()));
                    Picasso.get().load(grabImg).into(imgClanLogo);
                } else {
                    imgClanLogo.setImageDrawable(null);
                }
                if (((MainActivity) getActivity()).getProfileModel().getArena_high_level() != 0) {
                    // Ids above 54000011 show the view and load an image through linkLeagues. Ids
                    // from 1 to 54000011 hide the view, and 0 leaves it untouched. For example,
                    // 54000012 loads and 54000011 hides.
                    if (((MainActivity) getActivity()).getProfileModel().getArena_high_level() > 54000011) {
                        String grabImg = String.format(getResources().getString(R.string.linkLeagues), String.valueOf(((MainActivity) getActivity()).getProfileModel().getArena_high_level()));
                        imgHighClanBadge.setVisibility(View.VISIBLE);
                        Picasso.get().load(grabImg).into(imgHighClanBadge);
                    } else {
                        imgHighClanBadge.setVisibility(View.GONE);
                    }
                }

                // imgArena follows the same cutoff and the same zero rule, keyed on arena_id
                // instead.
                if (((MainActivity) getActivity()).getProfileModel().getArena_id() != 0) {
                    if (((MainActivity) getActivity()).getProfileModel().getArena_id() > 54000011) {
                        String grabImg = String.format(getResources().getString(R.string.linkLeagues), String.valueOf(((MainActivity) getActivity()).getProfileModel().getArena_id()));
                        imgArena.setVisibility(View.VISIBLE);
                        Picasso.get().load(grabImg).into(imgArena);
                    } else {
                        imgArena.setVisibility(View.GONE);
                    }

                }

            }

        } else {
            ((MainActivity) getActivity()).getEd().remove(getString(R.string.tagPlayer)).commit();
            scroll2.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getImgRefreshProfile().setVisibility(View.GONE);
            // Re-enabled so that a new tag can be searched after signing out.
            searhProfile.setClickable(true);
        }
        // Runs on both branches, so the loading shown by a search or refresh is cleared once the
        // view has been switched.
        if (((MainActivity) getActivity()).getDialogsHelper() != null) {
            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
        }
    }


    /**
     * Creates new details and decks pages from the activity's current ProfileModel every time a
     * profile loads, replacing the previous adapter. The adapter uses the activity's fragment
     * manager. With a limit of 2 and only two pages, both pages stay alive when off screen.
     */
    private void setupViewPager() {

        detailsProfileFragment = new DetailsProfileFragment(((MainActivity) getActivity()).getProfileModel(), true);
        decksFragment = new DecksFragment(((MainActivity) getActivity()).getProfileModel());

        adapter = new ViewPagerAdapter2(getActivity().getSupportFragmentManager());
        // Order matters: details is page 0 and decks is page 1, and the tab listener in process()
        // relies on that position.
        adapter.addFragment(detailsProfileFragment, getString(R.string.details));
        adapter.addFragment(decksFragment, getString(R.string.decks));
        pagerProfile.setOffscreenPageLimit(2);
        pagerProfile.setAdapter(adapter);
    }

    public String getTagSearch() {
        return tagSearch;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        binding = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must run after onCreateView has bound the views, since it touches them directly, and while
     * attached to a MainActivity. The first call replaces the activity's ProfileModel with an
     * empty one, installs the handlers and loads any saved tag. Every later call only loads the
     * saved tag.
     */
    public void process() {
        if (!processed) {
            processed = true;
            Utilities.checkForBigBanner(getActivity(), adView);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setProfileModel(new ProfileModel());
                // GO only closes the keyboard and moves focus off the field; the search itself is
                // started by searhProfile. Returning true consumes GO, while any other action
                // returns false and keeps its default handling.
                txtEditPlayer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                        if (id == EditorInfo.IME_ACTION_GO) {
                            Utilities.closeKeyboard(getActivity());
                            txtEditPlayer.setFocusableInTouchMode(false);
                            txtEditPlayer.clearFocus();
                            txtEditPlayer.setFocusableInTouchMode(true);
                            return true;
                        }
                        return false;
                    }
                });
                // The view goes back to the search form, which also removes the saved tag, before
                // logoutUser runs.
                linSignOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setProfileView(false);

                        UserUdId.logoutUser(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(), ((MainActivity) getActivity()).getSharedPrefs());
                    }
                });
                // An empty box starts nothing. Otherwise the text, passed through
                // replaceAllNonAlphanumeric, becomes tagSearch, loading is shown and the fetch
                // starts. The button is clickable again on both paths.
                searhProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searhProfile.setClickable(false);
                        if (!txtEditPlayer.getText().toString().isEmpty()) {
                            searhProfile.setClickable(true);
                            tagSearch = Utilities.replaceAllNonAlphanumeric(txtEditPlayer.getText().toString());
                            if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                                ((MainActivity) getActivity()).getDialogsHelper().showLoading();
                            }
                            Utilities.AddInterstitialWithCount(getActivity());
                            getProfileFromFirebase();
                        } else {
                            searhProfile.setClickable(true);
                        }
                    }
                });


                // The tabs are linked before any adapter exists and follow the adapter that
                // setupViewPager installs later.
                tabsProfile.setupWithViewPager(pagerProfile);
                tabsProfile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        tabsProfile.requestFocus();
                        // Position 1 is the decks page added second in setupViewPager. Selecting
                        // it calls AddInterstitialWithCount and asks decksFragment for its decks.
                        if (tab.getPosition() == 1) {
                            Utilities.AddInterstitialWithCount(getActivity());
                            decksFragment.getDecksFromProfile("");
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // A tag saved by an earlier successful lookup is fetched right away, so that
                // player reappears without a search.
                if (((MainActivity) getActivity()).getSharedPrefs().contains(getString(R.string.tagPlayer))) {
                    tagSearch = ((MainActivity) getActivity()).getSharedPrefs().getString(getResources().getString(R.string.tagPlayer), "");
                    getProfileFromFirebase();
                }

                ((MainActivity) getActivity()).getImgRefreshProfile().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rotation plays only when a model is present, but loading and the
                        // fetch happen either way and reuse the current tagSearch.
                        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
                        if (((MainActivity) getActivity()).getProfileModel() != null) {
                            ((MainActivity) getActivity()).getImgRefreshProfile().startAnimation(myAnim);
                        }
                        if (((MainActivity) getActivity()).getDialogsHelper() != null) {
                            ((MainActivity) getActivity()).getDialogsHelper().showLoading();
                        }
                        getProfileFromFirebase();
                    }
                });
            }

        } else {
            // On later calls only the saved tag is refetched; the handlers from the first call
            // stay attached.
            if (((MainActivity) getActivity()).getSharedPrefs().contains(getString(R.string.tagPlayer))) {
                tagSearch = ((MainActivity) getActivity()).getSharedPrefs().getString(getResources().getString(R.string.tagPlayer), "");
                getProfileFromFirebase();
            }
        }
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
