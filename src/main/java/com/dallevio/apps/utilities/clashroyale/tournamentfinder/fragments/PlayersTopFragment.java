/*
 * Shows top players in a single-column list loaded through PlayerTopModel, and keeps the host
 * MainActivity's loading dialog up until the list is drawn. getPlayersTop is started from outside
 * this class. It requests data only while playerTopList is empty; otherwise it just hides the
 * dialog. Each non-empty result replaces the adapter, and the adapter survives view recreation so
 * that onCreateView can reattach it. The host must be a MainActivity, since every dialog call
 * casts getActivity() to it.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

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
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewPlayersTopAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PlayersTopListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerTopModel;

import java.util.ArrayList;
import java.util.List;

public class PlayersTopFragment extends Fragment {
    @BindView(R.id.rvTop)
    RecyclerView rvTop;
    /**
     * Set in onCreateView; onDestroyView uses it to null rvTop.
     */
    Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    /**
     * Replaced by every non-empty result; null until the first one arrives with rvTop bound.
     */
    RecyclerViewPlayersTopAdapter adapter;
    /**
     * getPlayersTop makes a request only while this list is empty.
     */
    private List<PlayerTopModel> playerTopList = new ArrayList<>();


    public static PlayersTopFragment newInstance(String param1, String param2) {
        PlayersTopFragment fragment = new PlayersTopFragment();
        return fragment;
    }

    public PlayersTopFragment() {
        // Required empty public constructor
    }

    public RecyclerViewPlayersTopAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs the request on the UI thread when playerTopList is empty; when the list holds items,
     * the loading dialog is hidden without a request.
     */
    public void getPlayersTop() {
        if (playerTopList != null) {
            if (playerTopList.size()<1){
                try {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerTopModel.getPlayerTop( getActivity(), new PlayersTopListener() {
                                @Override
                                public void finishFirebasePlayersTop(List<PlayerTopModel> playerTopModels) {
                                    // On an empty result, or with no bound view, the loading
                                    // dialog is hidden at once.
                                    if (playerTopModels.size() < 1 || rvTop == null) {
                                        if (getActivity() != null && ((MainActivity)getActivity()).getDialogsHelper() !=null)
                                            ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                                    }
                                    if(playerTopModels.size() > 0 ){
                                        if (rvTop != null) {

                                            // For a non-empty result the dialog stays up until
                                            // rvTop's first layout pass after the adapter is set;
                                            // the listener removes itself there, so it hides the
                                            // dialog once.
                                            rvTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    rvTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    if (((MainActivity)getActivity()).getDialogsHelper() !=null)
                                                        ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                                                }
                                            });

                                            rvTop.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            rvTop.setItemAnimator(new DefaultItemAnimator());
                                            // Example: a first result of 20 and a second of 20
                                            // leave 20 rows, not 40.
                                            adapter = new RecyclerViewPlayersTopAdapter(playerTopModels, getActivity(),rvTop);
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                                                    LinearLayoutManager.HORIZONTAL,false);

                                            rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                            rvTop.setAdapter(adapter); //aqui llamo desde el inicio
                                            rvTop.setNestedScrollingEnabled(false);
                                        }
                                    }
                                }
                            }, 0);
                        }
                    });

                }catch (Exception e){
                    // A failure to post is only logged, and the dialog is not hidden on this path.
                    Log.d("Error getPlayersTop","is: "+e.getMessage());
                }
            }
            else {
                // This branch casts without a null check on getActivity(), so it must run while
                // the fragment is attached.
                if (((MainActivity)getActivity()).getDialogsHelper() !=null)
                    ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
            }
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
        View view = inflater.inflate(R.layout.fragment_players_top, container, false);
        // Binding must come before the adapter check below, which uses rvTop.
        unbinder = ButterKnife.bind(this, view);
        // A recreated view shows the list already loaded, and later pages appended to it.
        if (adapter != null) {
            rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            rvTop.setAdapter(adapter);
            rvTop.setNestedScrollingEnabled(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this rvTop is null, so a result that arrives later only hides the dialog and is
        // not shown.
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
