/*
 * Shows a spinner of deck categories and a list of decks for the chosen category, with
 * pull-to-refresh at both ends. setDecks fetches the categories once through the host
 * MainActivity's Firebase helper, fills the spinner and builds the list adapter. Selecting a
 * category, or pulling from the top, calls goTypeDeck to replace the list, while pulling from the
 * bottom appends the next batch. Every full reload first resets LAST_DECK in SingletonInAppBilling
 * to "-1". The host must be a MainActivity, since getActivity() is cast to it for the loading
 * dialog, the Firebase helper and the no-internet state.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.CustomDecksSpinnerAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewDecksFinderAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.DecksByIdListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.DecksTypeListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksTypeModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DecksFinderFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Host callback, set in onAttach only when the host implements the interface and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public DecksFinderFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.spTypeDecks)
    Spinner spTypeDecks;
    List decksModels;
    private RecyclerViewDecksFinderAdapter adapter;
    @BindView(R.id.rvDecks)
    RecyclerView rvDecks;
    Unbinder unbinder;
    /**
     * Categories returned by getTypeDecks, indexed the same as the spinner. The list is reset to
     * empty in each onCreateView, so setDecks fetches again after the view is recreated.
     */
    private List<DecksTypeModel> decksTypeModels;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    @BindView(R.id.swipyrefreshlayout)
    SwipyRefreshLayout swipyrefreshlayout;

    /**
     * Loads the decks for the category at index. When they arrive, it either replaces the
     * adapter's list and scrolls to the top (replace true) or appends to it (replace false). The
     * getActivity() cast runs at once, so this must be called while the fragment is attached.
     */
    private void goTypeDeck(final int index, final boolean replace) {
        DecksTypeModel.getDecksById(getActivity(), new DecksByIdListener() {
            @Override
            public void getDecksById(List<DecksModel> decksModels) {
                // Drops the result if categories were never loaded or the index is past the end,
                // for example index 3 with 3 categories.
                if (decksTypeModels == null || index >= decksTypeModels.size())
                    return;
                try {
                    // A negative index, which a spinner reports when nothing is selected, still
                    // shows the decks but caches them on no category.
                    if (index > -1)
                        decksTypeModels.get(index).setDecksModels(decksModels);

                    if (replace) {
                        adapter.setDecksList(decksModels);
                        scroll.scrollTo(0, 0);
                    } else
                        adapter.getDecksList().addAll(decksModels);
                    // Redraws the whole list in both modes, because appended items are added to
                    // the adapter's list directly.
                    adapter.notifyDataSetChanged();
                    // Hides the loading dialog only once decks arrive; the activity check covers
                    // the fragment having been detached in the meantime.
                    if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                        ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                } catch (Exception e) {

                }
            }
        }, ((MainActivity) getActivity()).getFirebaseHelper(), index);
    }

    public static DecksFinderFragment newInstance(String param1, String param2) {
        return new DecksFinderFragment();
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
        decksTypeModels = new ArrayList<>();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_decks_finder, container, false);
        // Binds the annotated view fields; onDestroyView releases the unbinder, which sets those
        // fields back to null.
        unbinder = ButterKnife.bind(this, view);
        Utilities.checkForBigBanner(getActivity(), adView);
        // Pull distance of 50 needed to start a refresh in either direction; both directions
        // arrive at onRefresh.
        swipyrefreshlayout.setDistanceToTriggerSync(50);
        swipyrefreshlayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Compares the direction's name. TOP restarts the current category from scratch, and any
        // other direction loads more into the existing list.
        if (direction.toString().compareTo("TOP") == 0) {
            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                ((MainActivity) getActivity()).getDialogsHelper().showLoading();
            // Same reset as on a spinner selection, done before every full reload.
            SingletonInAppBilling.Instance().setLAST_DECK("-1");
            // Cleared so the old decks vanish at once; the adapter is still null until setDecks
            // has built it.
            if (adapter != null)
                adapter.setDecksList(new ArrayList<DecksModel>());
            goTypeDeck(spTypeDecks.getSelectedItemPosition(), true);
        } else {
            // Loading more needs an adapter to append to, so nothing is fetched before setDecks
            // has run.
            if (adapter != null)
                goTypeDeck(spTypeDecks.getSelectedItemPosition(), false);
        }

        // Stops the refresh indicator after a fixed 3000 ms, whether or not the decks have
        // arrived; the fragment may have been detached by then.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read into a local because onDestroyView may have set the field
                                // to null through unbind.
                                SwipyRefreshLayout refreshLayout = swipyrefreshlayout;
                                if (refreshLayout != null)
                                    refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                },
                3000);
    }

    /**
     * Loads the categories only on the first call after each onCreateView; later calls just hide
     * the loading dialog. Without a Firebase helper it shows MainActivity's no-internet state
     * instead.
     */
    public void setDecks() {
        if (getActivity() == null)
            return;
        if (((MainActivity) getActivity()).getFirebaseHelper() != null) {
            if (decksTypeModels.size() < 1) {
                DecksTypeModel.getTypeDecks(getActivity(), new DecksTypeListener() {
                    @Override
                    public void getDecksType(List<DecksTypeModel> decksTypeModels) {
                        // An empty category list leaves the spinner and adapter unset and only
                        // hides the loading dialog.
                        if (decksTypeModels.size() > 0) {
                            DecksFinderFragment.this.decksTypeModels = decksTypeModels;
                            // Each selection counts toward an interstitial ad through Utilities
                            // and reloads the list for that category from scratch.
                            spTypeDecks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                                    Utilities.AddInterstitialWithCount(getActivity());
                                    SingletonInAppBilling.Instance().setLAST_DECK("-1");
                                    goTypeDeck(i, true);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    Log.d("", "");
                                }
                            });
                            // The first category's decks, as delivered with the categories, seed
                            // the adapter before any selection.
                            decksModels = decksTypeModels.get(0).getDecksModels();
                            CustomDecksSpinnerAdapter customDecksSpinnerAdapter = new CustomDecksSpinnerAdapter(FacebookSdk.getApplicationContext(), DecksFinderFragment.this.decksTypeModels);

                            spTypeDecks.setAdapter(customDecksSpinnerAdapter);
                            rvDecks.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvDecks.setItemAnimator(new DefaultItemAnimator());
                            adapter = new RecyclerViewDecksFinderAdapter(decksModels, getActivity());
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            RecyclerView.LayoutManager mLayoutManagerGrid = new GridLayoutManager(getActivity(), 1);
                            // Replaces the linear manager set above, so the list lays out as a
                            // one-column grid.
                            rvDecks.setLayoutManager(mLayoutManagerGrid);
                            rvDecks.setAdapter(adapter);
                            // Nested scrolling is turned off for the list; goTypeDeck returns to
                            // the top by scrolling the NestedScrollView, not rvDecks.
                            rvDecks.setNestedScrollingEnabled(false);
                        } else {
                            if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
                                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                        }
                    }
                }, ((MainActivity) getActivity()).getFirebaseHelper());

            } else if (getActivity() != null && ((MainActivity) getActivity()).getFirebaseHelper() != null)
                ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
        } else
            ((MainActivity) getActivity()).noInternet();
    }
}
