/*
 * Offers the user a choice between watching a rewarded video ad and declining, and reports the
 * outcome through a FinishVideo callback. That callback must be set with setFinishVideo before any
 * click. Choosing the video shows MainActivity's loading indicator and starts loading a
 * RewardedAd, which is shown as soon as it loads. Earning the reward calls finish(true), stores a
 * ciphered marker in preferences and runs Utilities.PackStickers. A failed load also reports
 * finish(true) after hiding the loading indicator, while declining reports finish(false). The host
 * must be MainActivity for the casts on these paths to succeed.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.app.Activity;
import android.content.Context;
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
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishVideo;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.CipherAES;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

public class StickersPopUpFragment extends DialogFragment {

    Unbinder unbinder;

    /**
     * Holds the current ad: set when a load succeeds, cleared when the ad is dismissed or fails to
     * load, and also settable from outside through setRewardedVideoAd.
     */
    private RewardedAd rewardedVideoAd;

    private AdRequest adRequest;

    private FinishVideo finishVideo;

    /**
     * Loads only when no ad is held. If one is already present, for example set through
     * setRewardedVideoAd, this method does nothing and does not call showRewardedVideo.
     */
    private void loadRewardedVideoAd() {
        if (rewardedVideoAd == null) {
            adRequest = new AdRequest.Builder().build();
            // The ad unit id comes from the banner_rewarded_AD_UNIT_ID string resource. load is
            // asynchronous and answers through one of the two callbacks below.
            RewardedAd.load(getActivity(),getActivity().getResources().getString( R.string.banner_rewarded_AD_UNIT_ID),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d("AddStickerPackActivity", loadAdError.toString());
                            // On load failure the dialog closes and the caller goes on as after
                            // a watched video, so a failed ad does not block the user.
                            rewardedVideoAd = null;
                            dismiss();
                            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                            finishVideo.finish(true);
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            rewardedVideoAd = rewardedAd;

                            Log.d("AddStickerPackActivity", "Ad was loaded.");

                            // The ad is shown as soon as it arrives; nothing waits for a separate
                            // user action.
                            showRewardedVideo();

                        }
                    });
        }
    }

    /**
     * The empty public constructor lets the framework recreate the fragment, for example after a
     * configuration change.
     */
    public StickersPopUpFragment() {
        // Required empty public constructor
    }

    public static StickersPopUpFragment newInstance() {
        StickersPopUpFragment fragment = new StickersPopUpFragment();

        return fragment;
    }

    private void showRewardedVideo() {
        // Without a loaded ad this method does nothing.
        if (rewardedVideoAd != null) {
            Activity activityContext = getActivity();
            // The reward listener fires when the user earns the reward, which is separate from the
            // moment the ad is closed.
            rewardedVideoAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("AddStickerPackActivity", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    try {
                        Log.d("AddStickerPackActivity", "SHOW STICKERS SUCCESS.");

                        // finish(true) runs before the preference write, so the callback reports
                        // success even if that write fails. The inner try keeps a failed write
                        // from skipping the dismiss and PackStickers calls.
                        finishVideo.finish(true);
                        // Writes, under the preferences_stickers key, the value CipherAES.cipher
                        // returns for the fixed marker string, using MainActivity's editor and
                        // committing immediately.
                        try {
                            ((MainActivity) getActivity()).getEd().putString(getActivity().getResources().getString(R.string.preferences_stickers), CipherAES.cipher("onRewardedVideoCompleted")).commit();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        StickersPopUpFragment.this.dismiss();
                        Utilities.PackStickers(getActivity());
                    } catch (Exception e) {
                        Log.d("AddStickerPackActivity", "SHOW STICKERS ERROR.");
                        e.printStackTrace();
                    }


                    // dismiss is called again here so the dialog also closes when the outer try
                    // fails before reaching its own dismiss.
                    StickersPopUpFragment.this.dismiss();
                }
            });
            rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("AddStickerPackActivity", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d("AddStickerPackActivity", "Ad dismissed fullscreen content.");
                    rewardedVideoAd = null;
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("AddStickerPackActivity", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("AddStickerPackActivity", "Ad showed fullscreen content.");
                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only when the host implements the interface. Otherwise mListener
        // stays null and onButtonPressed does nothing.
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
        View view = inflater.inflate(R.layout.pop_up_stickers, container, false);

        Utilities.ChangeLanguage(getActivity());

        // The transparent window background means only the layout's own shape is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);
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
        // Cleared so the detached fragment no longer references the activity.
        mListener = null;
    }


    private OnFragmentInteractionListener mListener;


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * When a caller hands in an ad here, loadRewardedVideoAd then skips loading.
     */
    public void setRewardedVideoAd(RewardedAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }


    @OnClick({R.id.popUpViewVideo, R.id.popUpNoThanks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The loading indicator shown here is hidden in this class only on the failed-load
            // path.
            case R.id.popUpViewVideo:
                ((MainActivity) getActivity()).getDialogsHelper().showLoading();
                loadRewardedVideoAd();
                break;

            case R.id.popUpNoThanks:
                // Declining reports false before the dialog closes. finishVideo must already be
                // set, or this line throws NullPointerException.
                finishVideo.finish(false);
                this.dismiss();
                break;
        }
    }

    public void setFinishVideo(FinishVideo finishVideo) {
        this.finishVideo = finishVideo;


    }
}
