/*
 * Shows the tournaments screen: a pager holding a single paid-tournaments page and a banner area
 * that Utilities.checkForBigBanner fills. onCreateView binds the views, then sets up the pager;
 * the page fragment is created once and kept across view recreation, and getPayTournamentsFragment
 * gives other code access to it.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.ViewPagerAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

public class TournamentsFragment extends Fragment {
    /**
     * Created on the first setupViewPager call and reused after that; null before the first
     * onCreateView.
     */
    PaidTournamentsFragment paidTournamentsFragment;

    @BindView(R.id.relContainer)
    RelativeLayout relContainerMyPolls;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.pagerTournaments)
    ViewPager viewpagerHome;
    private ViewPager adapter;
    Unbinder unbinder;

    public TournamentsFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments Bundle is set.
     */
    public static TournamentsFragment newInstance(String param1, String param2) {
        TournamentsFragment fragment = new TournamentsFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tournaments, container, false);
        // Binding comes first because setupViewPager uses the bound viewpagerHome.
        unbinder = ButterKnife.bind(this,view);
        setupViewPager(viewpagerHome);
        Utilities.checkForBigBanner(getActivity(),adView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A new adapter is built for each new view, but it always receives the same page fragment
     * object.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, so the page fragment is owned by this fragment and
        // comes back with its view; a new view keeps the same page fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (paidTournamentsFragment == null)
            paidTournamentsFragment = new PaidTournamentsFragment();
        adapter.addFragment(paidTournamentsFragment, getString(R.string.paid));
        viewPager.setCurrentItem(1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns null until onCreateView has run once.
     */
    public PaidTournamentsFragment getPayTournamentsFragment() {
        return paidTournamentsFragment;
    }
}
