/*
 * Shows a dialog asking the user to watch a rewarded video ad. The caller supplies a
 * ProcessVideoListener before the dialog is clicked. Declining reports false. Watching the ad to
 * the reward resets a stored reward counter and reports true, and a failed ad load also reports
 * true. The remaining action closes the dialog and moves MainActivity's home pager to another
 * page. Each tap on the video option starts a fresh ad load, and the ad is shown as soon as it
 * loads.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;

public class RewardedPopUpFragment extends DialogFragment {


    /**
     * Holds the ButterKnife binding between onCreateView and onDestroyView, which also removes the
     * click listeners.
     */
    Unbinder viewUnbinder;
    /**
     * Set in onAttach when the host implements the interface, cleared in onDetach, and used only
     * by onButtonPressed.
     */
    private OnFragmentInteractionListener mListener;
    private RewardedAd rewardedVideoAd;
    private AdRequest adRequest;

    private String REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Must be set through setProcessVideoListener before the no-thanks or video options are
     * tapped, since both call it without a null check.
     */
    private ProcessVideoListener processVideoListener;

    //Shared preferences
    SharedPreferences preferences;
    /**
     * Both preference fields are set in onCreateView, so the reward callback depends on the view
     * having been created.
     */
    SharedPreferences.Editor preferencesEditor;
    public RewardedPopUpFragment() {
    }

    public static RewardedPopUpFragment newInstance() {
        RewardedPopUpFragment fragment = new RewardedPopUpFragment();
        return fragment;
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
        View v = inflater.inflate(R.layout.pop_up_video_rewarded, container, false);

        //Configurar como dialogo
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        viewUnbinder = ButterKnife.bind(this, v);

        // The editor is kept to reset the reward counter after a watched video.
        preferences = getActivity().getSharedPreferences(getString(R.string.preferences_name),Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        return v;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Forwards to the host listener only when one was attached; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @OnClick({R.id.popUpAction, R.id.btns, R.id.popUpNoThanks, R.id.linShowVideo})
    public void onViewClicked(View view) {
        // The btns id is bound but its case is empty, so tapping it neither dismisses nor acts.
        switch (view.getId()) {
            // Closes the dialog and moves MainActivity's home pager to the premium page (6), so the
            // host must be MainActivity.
            case R.id.popUpAction:
                dismiss();
                ((MainActivity) getActivity()).getViewpagerHome().setCurrentItem(6);
                break;
            case R.id.btns:
                break;
            case R.id.popUpNoThanks:
                // Reports false before dismissing, so the listener runs while the dialog is still
                // attached.
                processVideoListener.processVideo(false);
                dismiss();
                break;
            case R.id.linShowVideo:
                // The request is built only when no ad has been stored yet. After an ad has
                // loaded, later taps reuse the adRequest built the first time.
                if (rewardedVideoAd == null)
                    adRequest = new AdRequest.Builder().build();
                // The ad unit comes from a string resource, and every tap starts a new load even
                // if an earlier one is still pending.
                RewardedAd.load(getActivity(),getActivity().getResources().getString(R.string.banner_rewarded_AD_UNIT_ID),
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                // Closed while the ad loaded: nothing to show it on.
                                if (getActivity() == null) return;
                                rewardedVideoAd = ad;
                                Log.d("AddStickerPackActivity", "Ad was loaded.");
                                // The ad is shown right away on load, and the reward callback runs
                                // only if the user watches long enough to earn it.
                                rewardedVideoAd.show(getActivity(), new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        Log.d("AddStickerPackActivity", "The user earned the reward.");
                                        int rewardAmount = rewardItem.getAmount();
                                        String rewardType = rewardItem.getType();
                                        try {
                                            Log.d("AddStickerPackActivity", "SHOW STICKERS SUCCESS.");

                                            //Reiniciar el contador de recompensas
                                            preferencesEditor.putInt(getString(R.string.rewardedCount), 0);
                                            // commit() writes synchronously, so the counter is
                                            // already stored as 0 when the listener is told true.
                                            preferencesEditor.commit();
                                            processVideoListener.processVideo(true);
                                            dismiss();
                                        } catch (Exception e) {
                                            Log.d("AddStickerPackActivity", "SHOW STICKERS ERROR.");
                                            e.printStackTrace();
                                        }
                                        dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (getActivity() == null) return;
                                // A load failure is reported as true, the same result as an earned
                                // reward, and then the dialog closes.
                                processVideoListener.processVideo(true);
                                dismiss();
                            }
                        });
                break;
        }
    }


    /**
     * Must be called before the dialog's no-thanks or video options can be used.
     */
    public void setProcessVideoListener(ProcessVideoListener processVideoListener) {
        this.processVideoListener = processVideoListener;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
