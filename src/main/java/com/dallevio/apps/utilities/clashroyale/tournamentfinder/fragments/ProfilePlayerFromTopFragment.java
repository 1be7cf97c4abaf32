/*
 * Shows a player profile that was opened from another list rather than from a search, with a
 * two-page pager of details and decks. onCreateView binds the views, hides the search and sign-out
 * controls, wires the tabs, builds the pager, then fills the header from profileModel. The model
 * is given only through the one-argument constructor and is shared with both child pages. Opening
 * the decks tab makes the decks page load decks for the model's tag. The host is cast to
 * MainActivity, both to hide its loading dialog and implicitly through getActivity().
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.ViewPagerAdapter2;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

public class ProfilePlayerFromTopFragment extends Fragment {


    Unbinder viewUnbinder;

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
    ViewPager pagerProfile;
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
    /**
     * The field names do not match the ids: linPart1 is bound as scroll and linPart2 as scroll2.
     */
    @BindView(R.id.linPart1)
    LinearLayout scroll;
    @BindView(R.id.linPart2)
    LinearLayout scroll2;

    /**
     * Set in onAttach only when the host implements the listener interface, and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;

    //Details
    private DecksFragment decksFragment;
    private DetailsProfileFragment detailsProfileFragment;

    /**
     * Only the ProfileModel constructor sets this. It is not put in the arguments, so an instance
     * built by the no-arg constructor, including one the system recreates, has it null.
     */
    private ProfileModel profileModel;
    private ViewPagerAdapter2 adapter;

    public ProfilePlayerFromTopFragment() {
    }

    /**
     * Uses the no-arg constructor, so the resulting fragment has no model: setProfileView leaves
     * the header empty and the child pages get null.
     */
    public static ProfilePlayerFromTopFragment newInstance() {
        ProfilePlayerFromTopFragment fragment = new ProfilePlayerFromTopFragment();
        return fragment;
    }



    /**
     * Copies the model's fields into the header views. It needs the views bound, so it runs at the
     * end of onCreateView.
     */
    private void setProfileView() {

        if (profileModel != null) {
            txtName.setText(profileModel.getName());
            txtTagHeader.setText(profileModel.getTag());
            txtTrophies.setText(String.valueOf(profileModel.getTrophies()));
            txtBestTrophies.setText(String.valueOf(profileModel.getBestTrophies()));
            txtClanName.setText(profileModel.getClan_name());
            txtLevel.setText(String.valueOf(profileModel.getExpLevel()));
            // One path variable is reused for each image URL; every branch formats a new one
            // before loading.
            String path = "";
            // A badge id of 0 skips the clan logo load, leaving the view's layout default.
            if (profileModel.getClan_badgeId() != 0) {
                path = String.format(getResources().getString(R.string.linkBadges), String.valueOf(profileModel.getClan_badgeId()));
                Picasso.get().load(path).into(imgClanLogo);
            }
            // Zero skips this block and keeps the view's default visibility. Otherwise the
            // threshold decides: 54000012 is formatted into the leagues URL and loaded, while
            // 54000011 or below hides the image.
            if (profileModel.getArena_high_level() != 0) {
                //Si es mayor que el valor menor de las ligas entonces puede poner la imagen de la liga
                if (profileModel.getArena_high_level() > 54000011) {
                    path = String.format(getResources().getString(R.string.linkLeagues), String.valueOf(profileModel.getArena_high_level()));
                    Picasso.get().load(path).into(imgHighClanBadge);
                } else {
                    imgHighClanBadge.setVisibility(View.GONE);
                }
            }

            // The arena image uses the same zero check and the same 54000011 threshold and URL
            // resource as the badge above.
            if (profileModel.getArena_id() != 0) {
                //Si es mayor que el valor menor de las ligas entonces puede poner la imagen de la liga
                if (profileModel.getArena_id() > 54000011) {
                    path = String.format(getResources().getString(R.string.linkLeagues), String.valueOf(profileModel.getArena_id()));
                    Picasso.get().load(path).into(imgArena);
                } else {
                    imgArena.setVisibility(View.GONE);
                }
            }
        }

        // Runs even when profileModel is null, so the loading dialog is always hidden. It throws
        // ClassCastException if the host is not MainActivity.
        if (((MainActivity) getActivity()).getDialogsHelper() != null) {
            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
        }
    }







    /**
     * Page order sets the tab positions: details is 0 and decks is 1, which the tab listener
     * depends on.
     */
    private void setupViewPager() {

        detailsProfileFragment = new DetailsProfileFragment(profileModel,false);
        // The decks page is kept in a field so that selecting its tab can call getDecksFromProfile
        // on this same instance.
        decksFragment = new DecksFragment(profileModel);


        adapter = new ViewPagerAdapter2(getChildFragmentManager());
        adapter.addFragment(detailsProfileFragment, getString(R.string.details));
        adapter.addFragment(decksFragment, getString(R.string.decks));


        // A limit of 2 keeps both pages alive, so the decks fragment keeps its loaded decks when
        // the user switches back to details.
        pagerProfile.setOffscreenPageLimit(2);
        pagerProfile.setAdapter(adapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @SuppressLint("ValidFragment")
    public ProfilePlayerFromTopFragment(ProfileModel model) {
        this.profileModel = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must come before any view access below; it fills every @BindView field or fails if an id
        // is absent from fragment_profile.
        viewUnbinder = ButterKnife.bind(this, v);
        //Mostrar banner debajo
        Utilities.checkForBigBanner(getActivity(), adView);
        // fragment_profile also holds search, sign-out and a first content part; here only
        // linPart2 is shown.
        txtEditPlayer.setVisibility(View.GONE);
        linSignOut.setVisibility(View.GONE);
        searhProfile.setVisibility(View.GONE);
        scroll2.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.GONE);


        //Setup pager and tabs
        tabsProfile.setupWithViewPager(pagerProfile);
        tabsProfile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the decks page. Each selection counts toward an interstitial and
                // reloads the decks; reselecting it does nothing because onTabReselected is empty.
                if (tab.getPosition() == 1) {
                    Utilities.AddInterstitialWithCount(getActivity());
                    // The tag null check avoids requesting decks for a missing tag; with no model,
                    // selecting the tab only counts the interstitial.
                    if (profileModel != null && profileModel.getTag() != null) {
                        decksFragment.getDecksFromProfile(profileModel.getTag());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The pager is built before the header is filled, and both depend on profileModel as set
        // at construction.
        setupViewPager();
        setProfileView();

        return v;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. A second call would throw, since the binding rejects repeated
        // unbinds.
        viewUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
