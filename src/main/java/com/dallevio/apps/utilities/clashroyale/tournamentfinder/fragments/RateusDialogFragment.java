package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.BuildConfig;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

/**
 * Dialog with a rating bar. Confirming a rating stores that the user rated and opens the app's
 * store page; "no thanks" closes it.
 */
public class RateusDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.popUpAction)
    LinearLayout popUpAction;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.txtVotesPurchase)
    TextView txtVotesPurchase;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.relContent)
    RelativeLayout relContent;

    public static RateusDialogFragment newInstance() {
        return new RateusDialogFragment();
    }

    /**
     * Confirm, run before onClick(View): with a rating, preferences_rate is stored as true, so the
     * start-up prompt stops, and the store page opens. Without one the user is asked for it.
     */
    @OnClick(R.id.popUpAction)
    public void onClick() {
        if (ratingBar.getRating() > 0) {
            getActivity().getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
                    .putBoolean(getString(R.string.preferences_rate), true).commit();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.URL_STORE + BuildConfig.APPLICATION_ID)));
        } else {
            Toast.makeText(getActivity(), getString(R.string.rate_pick_stars), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes on "no thanks", and on confirm once a rating was given.
     */
    @OnClick({R.id.popUpAction, R.id.popUpNoThanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popUpAction:
                if (ratingBar.getRating() > 0) {
                    dismiss();
                }
                break;
            case R.id.popUpNoThanks:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rateus_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
