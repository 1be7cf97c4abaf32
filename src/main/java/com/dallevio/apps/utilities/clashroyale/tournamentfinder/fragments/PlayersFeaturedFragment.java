/*
 * Shows featured players in a single-column list loaded through PlayerFeaturedModel with the host
 * MainActivity's helper. getPlayersFeatured is called from outside, since nothing in this class
 * starts it. Its first non-empty result builds the adapter when rvFe is bound, and each later
 * result is appended to that adapter's list. The adapter therefore outlives its view, and
 * onCreateView reattaches it. The adapter can also be read or replaced through getAdapter and
 * setAdapter.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.applovin.sdk.AppLovinSdkUtils;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewPlayersFeaturedAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PlayersFeaturedListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerFeaturedModel;

import java.util.List;

public class PlayersFeaturedFragment extends Fragment {
    @BindView(R.id.rvFe)
    RecyclerView rvFe;
    /**
     * Set in onCreateView; onDestroyView uses it to null rvFe.
     */
    Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds every loaded result; null until the first non-empty one arrives with rvFe bound.
     */
    RecyclerViewPlayersFeaturedAdapter adapter;


    public static PlayersFeaturedFragment newInstance(String param1, String param2) {
        PlayersFeaturedFragment fragment = new PlayersFeaturedFragment();
        return fragment;
    }

    public PlayersFeaturedFragment() {
        // Required empty public constructor
    }

    public RecyclerViewPlayersFeaturedAdapter getAdapter() {
        return adapter;
    }

    /**
     * An adapter set here before the view exists is attached by onCreateView; one set afterwards
     * receives later appends but is not attached to rvFe.
     */
    public void setAdapter(RecyclerViewPlayersFeaturedAdapter adapter) {
        this.adapter = adapter;
    }
    /**
     * Makes the request from the UI thread. getActivity() is cast to MainActivity when the
     * runnable runs, so the fragment must still be attached to one then.
     */
    public void getPlayersFeatured() {
        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayerFeaturedModel.getPlayerFeature( getActivity(), new PlayersFeaturedListener() {
                        @Override
                        public void finishFirebasePlayersFeatured(List<PlayerFeaturedModel> playerFeaturedModels) {
                            // An empty result is ignored.
                            if(playerFeaturedModels.size() > 0 ){
                                if (adapter == null){
                                    // With no adapter and no bound view the result is dropped, and
                                    // the next non-empty result again tries to build the adapter.
                                    if (rvFe != null) {
                                        rvFe.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        rvFe.setItemAnimator(new DefaultItemAnimator());
                                        adapter = new RecyclerViewPlayersFeaturedAdapter(playerFeaturedModels, getActivity(),rvFe);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                                        LinearLayoutManager.HORIZONTAL,false);

                                        rvFe.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                        rvFe.setAdapter(adapter); //aqui llamo desde el inicio
                                        rvFe.setNestedScrollingEnabled(false);
                                    }
                                }
                                else
                                {
                                    // Example: 10 players shown and 5 returned gives 15 rows, and
                                    // repeats are not removed.
                                    adapter.getToShowPlayerFeaturedModelList().addAll(playerFeaturedModels);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, ((MainActivity)getActivity()).getFirebaseHelper());
                }
            });

        }catch (Exception e){
            // An exception is only logged, and no view is changed.
            Log.d("Error PlayersFeatured","is: "+e.getMessage());
        }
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_players_featured, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A recreated view shows the list already loaded, and later pages appended to it.
        if (adapter != null) {
            rvFe.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            rvFe.setAdapter(adapter);
            rvFe.setNestedScrollingEnabled(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvFe, so a result arriving after this is appended to the adapter if one exists, or
        // dropped if none does.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Forwards the uri only when the host implements OnFragmentInteractionListener; otherwise it
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
