/*
 * Shows the decks of one player profile in a one-column list. The profile is passed in through
 * newInstance. getDecksFromProfile asks ProfileModel for that tag's decks through the host
 * MainActivity's Firebase helper and coordinator. Each callback then calls process to build the
 * adapter and hide the loading dialog. decksList starts empty in onCreateView, and once it is
 * non-empty no further fetch is made.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewDecksAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProfileListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DeckProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

public class DecksFragment extends Fragment {

    /**
     * Set in onAttach only if the host implements the interface; cleared in onDetach.
     */
    private DecksFragment.OnFragmentInteractionListener mListener;
    RecyclerViewDecksAdapter adapter;
    public DecksFragment() {
    }

    Unbinder unbinder;
    @BindView(R.id.rvDecks)
    RecyclerView rvDecks;
    /**
     * Created empty in onCreateView and replaced by the fetched decks; it is null until
     * onCreateView runs.
     */
    private List<DeckProfileModel> decksList;
    private ProfileModel profileModel;
    /**
     * The profile reaches the fragment only through this constructor; the empty constructor leaves
     * profileModel null.
     */
    @SuppressLint("ValidFragment")
    public DecksFragment(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public static DecksFragment newInstance(ProfileModel profileModel) {
        return new DecksFragment(profileModel);
    }

    /**
     * Rebuilds the adapter from whatever decksList holds and attaches it with a one-column grid.
     * When decks are present it also needs profileModel, whose cards are passed along with them.
     */
    private void process(){
        // The decks may arrive after onDestroyView, when unbind has cleared rvDecks.
        if (rvDecks == null)
            return;
        rvDecks.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDecks.setItemAnimator(new DefaultItemAnimator());
        // A null list falls back to empty deck and card lists.
        if (decksList != null)
            adapter = new RecyclerViewDecksAdapter(decksList,getActivity(),profileModel.getCard());
        else
            adapter = new RecyclerViewDecksAdapter(new ArrayList<DeckProfileModel>(),getActivity(),new ArrayList<>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager mLayoutManagerGrid = new GridLayoutManager(getActivity(),1);
        // Overrides the linear manager set just above.
        rvDecks.setLayoutManager(mLayoutManagerGrid);
        rvDecks.setAdapter(adapter);
        rvDecks.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        // Hides the dialog that getDecksFromProfile showed; this runs on either callback.
        if (getActivity() != null)
            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
    }

    /**
     * Fetches only while decksList is empty, so repeated calls after a successful fetch do
     * nothing. It must run after onCreateView, which creates the list, and while attached, since
     * it casts getActivity() to MainActivity.
     */
    public void getDecksFromProfile(String tag){
        if (decksList.size() < 1) {
            ((MainActivity) getActivity()).getDialogsHelper().showLoading();
            ProfileModel.getDecksProfile(getActivity(), ((MainActivity) getActivity()).getFirebaseHelper(), ((MainActivity) getActivity()).getCoordinator(), new ProfileListener() {
                @Override
                public void getDecksProfile(List<DeckProfileModel> deckProfileModels) {
                    decksList = deckProfileModels;
                    process();
                }

                // A profile result leaves decksList unchanged but still rebuilds the list and
                // hides the loading dialog.
                @Override
                public void getProfile(ProfileModel profile) {
                    process();
                }
            }, tag);
        }


    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_decks, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Recreated with each view, so after the view is rebuilt the next getDecksFromProfile call
        // fetches again.
        decksList = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvDecks to null, which is why process checks it first.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Optionally implemented by the host activity to receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
