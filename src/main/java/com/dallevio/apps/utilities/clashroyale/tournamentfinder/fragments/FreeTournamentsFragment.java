package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewPaidTournamentAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PaidTournamentModel;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FreeTournamentsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FreeTournamentsFragment extends Fragment {

  /**
   * Assigned in onCreateView and released in onDestroyView. Both bound views come from the same
   * layout.
   */
  Unbinder unbinder;
  @BindView(R.id.emptyTrainingTournament)
  LinearLayout emptyTrainingTournament;
  @BindView(R.id.recyclerTraining)
  RecyclerView recyclerTournament;
  private RecyclerViewPaidTournamentAdapter adapter;
  private List<PaidTournamentModel> paidTournamentList;
  private PaidTournamentsFragment.OnFragmentInteractionListener mListener;

  public FreeTournamentsFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment. The parameters are ignored.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment FreeTournamentsFragment.
   */
  public static FreeTournamentsFragment newInstance(String param1, String param2) {
    return new FreeTournamentsFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host is accepted only if it implements the listener declared on PaidTournamentsFragment,
    // not this class's own interface. Otherwise mListener stays null.
    if (context instanceof PaidTournamentsFragment.OnFragmentInteractionListener) {
      mListener = (PaidTournamentsFragment.OnFragmentInteractionListener) context;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_free_tournaments, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Bindings live only as long as the view. Unbinding here drops the view references, since the
    // fragment instance can outlive its view.
    unbinder.unbind();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the detached fragment keeps no reference to its host.
    mListener = null;
  }

  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
