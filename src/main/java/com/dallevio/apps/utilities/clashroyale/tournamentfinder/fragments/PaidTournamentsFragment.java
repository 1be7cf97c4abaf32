/*
 * Shows a scrolling list of paid tournaments, filled through PaidTournamentModel with the host
 * MainActivity's helpers and refreshed by a pull at either end of a SwipyRefreshLayout. The first
 * fetch starts in onCreate, before any view exists, and its callback builds the adapter only if
 * the ButterKnife-bound views are present at that moment; onCreateView reattaches an adapter that
 * already exists. A pull from the top clears the list and a shared value in SingletonInAppBilling,
 * then fetches again. A pull from the bottom appends the next result to the adapter's list. The
 * host must be a MainActivity, since both fetch paths cast getActivity() to it.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewPaidTournamentAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishPaidTournamentListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PaidTournamentModel;

import java.util.ArrayList;
import java.util.List;

public class PaidTournamentsFragment extends Fragment
		implements SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Shown when a fetch returns no tournaments, and hidden once a non-empty result is bound.
	 */
	@BindView(R.id.emptyPayTournament)
	LinearLayout emptyPayTournament;
	@BindView(R.id.recyclerTournament)
	RecyclerView recyclerTournament;
	@BindView(R.id.swipyrefreshlayout)
	SwipyRefreshLayout swipyrefreshlayout;
	/**
	 * Set in onCreateView and used in onDestroyView to null the three bound views, so callbacks
	 * that arrive later see null and skip their view work.
	 */
	Unbinder unbinder;
	/**
	 * Holds the latest result from moreTournaments, which also hands it to the adapter it builds;
	 * resetTournaments replaces it with an empty list.
	 */
	private List<PaidTournamentModel> paidTournamentList;
	/**
	 * Created only by moreTournaments on a non-empty result; null until then, and onRefresh() does
	 * nothing while it is null.
	 */
	private RecyclerViewPaidTournamentAdapter adapter;
	/**
	 * Host activity, kept only when it implements OnFragmentInteractionListener and cleared in
	 * onDetach.
	 */
	private OnFragmentInteractionListener mListener;

	/**
	 * Fetches the paid tournaments and, on a non-empty result with the views bound, builds a fresh
	 * adapter over them, replacing any earlier one; nothing is requested while the activity's
	 * helper is null.
	 */
	private void moreTournaments() {

		if (((MainActivity) getActivity()).getFirebaseHelper() != null) {

			PaidTournamentModel.getPaidTournament(getActivity(), new FinishPaidTournamentListener() {
				@Override
				public void finishFirebasePaidTournamentModels(List<PaidTournamentModel> paidTournamentModels) {
					// Stored before any view check, so the result is kept even when the callback
					// lands while no view is bound, as it may after the call from onCreate.
					paidTournamentList = paidTournamentModels;
					if (getActivity() != null)
						if (((MainActivity) getActivity()).getDialogsHelper()!=null)
							((MainActivity) getActivity()).getDialogsHelper().hideLoading();
					// An empty result shows the empty-state view and leaves the current adapter in
					// place.
					if (paidTournamentModels.size() > 0){
						// Both views are null before onCreateView and after onDestroyView; in that
						// case the result is kept in paidTournamentList but no adapter is built.
						if (emptyPayTournament !=null  && recyclerTournament != null){
							emptyPayTournament.setVisibility(View.GONE);
							recyclerTournament.setLayoutManager(new LinearLayoutManager(getActivity()));
							recyclerTournament.setItemAnimator(new DefaultItemAnimator());
							adapter = new RecyclerViewPaidTournamentAdapter(paidTournamentList, getActivity(), recyclerTournament, false);
							recyclerTournament.setLayoutManager(new GridLayoutManager(getActivity(),1));
							recyclerTournament.setAdapter(adapter); //aqui llamo desde el inicio
							recyclerTournament.setNestedScrollingEnabled(false);
						}
					} else if (emptyPayTournament != null){
						emptyPayTournament.setVisibility(View.VISIBLE);
					}
				}
			}, ((MainActivity) getActivity()).getFirebaseHelper());
		}
	}

	/**
	 * Returns a plain new fragment with no arguments bundle set.
	 */
	public static PaidTournamentsFragment newInstance(String param1, String param2) {
		return new PaidTournamentsFragment();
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
		// Starts the first load before the view exists, so the callback may find no bound views.
		moreTournaments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_pay_tournaments, container, false);
		unbinder = ButterKnife.bind(this, view);
		// A pull of 50 past either edge triggers onRefresh(direction).
		swipyrefreshlayout.setDistanceToTriggerSync(50);
		swipyrefreshlayout.setOnRefreshListener(this);
		// A view made again for a surviving fragment gets the adapter it already holds.
		if (adapter != null){
			// Example: an adapter holding 3 items hides the empty view, and one holding 0 shows
			// it.
			emptyPayTournament.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
			recyclerTournament.setLayoutManager(new GridLayoutManager(getActivity(),1));
			recyclerTournament.setAdapter(adapter);
			recyclerTournament.setNestedScrollingEnabled(false);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields; a second call throws IllegalStateException, so it must run once
		// per onCreateView.
		unbinder.unbind();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Compares the enum's name: a pull from the top restarts the list with a loading dialog,
		// and any other direction, the bottom, appends to the current list.
		if (direction.toString().compareTo("TOP")==0){
			if (getActivity() != null)
				if (((MainActivity) getActivity()).getDialogsHelper()!=null)
					((MainActivity) getActivity()).getDialogsHelper().showLoading();

			resetTournaments();
		}
		else {
			onRefresh();
		}

		// The spinner is stopped after 3000 ms whatever the fetch does, and only if the activity
		// and the view are still there; neither fetch callback stops it.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							if (swipyrefreshlayout != null) {
								swipyrefreshlayout.setRefreshing(false);
							}
						}
					});
				}
			}
		}, 3000);

	}

	/**
	 * Restarts loading from scratch. It writes "-1" into the shared SingletonInAppBilling value
	 * before the fetch and empties the local list and the adapter's list so the screen clears at
	 * once. It then calls moreTournaments, which builds a new adapter on a non-empty result.
	 */
	public void resetTournaments(){
		SingletonInAppBilling.Instance().setLAST_TOURNAMENT("-1");
		paidTournamentList = new ArrayList<>();
		if (adapter != null){
			adapter.setTournamentList(new ArrayList<PaidTournamentModel>());
			adapter.notifyDataSetChanged();
		}
		moreTournaments();
	}
	/**
	 * Appends the next fetched tournaments to the adapter's list; it needs an existing adapter,
	 * and an empty result changes nothing.
	 */
	public void onRefresh() {
		if (adapter!=null){
			PaidTournamentModel.getPaidTournament(getActivity(), new FinishPaidTournamentListener() {
				@Override
				public void finishFirebasePaidTournamentModels(List<PaidTournamentModel> paidTournamentModels) {
					if (paidTournamentModels.size()>0){
						// The new tournaments go after those already shown, and duplicates are not
						// filtered.
						adapter.getTournamentList().addAll(paidTournamentModels);
						adapter. notifyDataSetChanged();
						if (emptyPayTournament != null)
							emptyPayTournament.setVisibility(View.GONE);
						if (getActivity() != null)
							if (((MainActivity) getActivity()).getDialogsHelper()!=null)
								((MainActivity) getActivity()).getDialogsHelper().hideLoading();
					}
				}
			}, ((MainActivity)getActivity()).getFirebaseHelper());
		}
	}

	/**
	 * Optionally implemented by the host activity to receive interactions
	 * from this fragment.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
