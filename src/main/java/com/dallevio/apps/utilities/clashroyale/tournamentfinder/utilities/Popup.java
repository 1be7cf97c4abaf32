/*
 * Opens one of three dialog fragments (feedback, rate-us or rewarded video) on the support
 * fragment manager of the activity passed in, each under its own tag. The rewarded-video path also
 * links the caller's listener to the fragment, so the caller learns the outcome.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.FeedbackDialogFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.RateusDialogFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.RewardedPopUpFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;

public class Popup {

    private static Activity contextPopup;
    private static Context contextFull;
    private static View viewPop;
    private static AlertDialog alertDialog;
    private static final String TAG = "QuickConverter";


    public static void Feedback(Context act) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException before
        // any dialog is shown.
        FragmentManager ft= ((FragmentActivity)act).getSupportFragmentManager();
        FeedbackDialogFragment.newInstance().show(ft,"feedbak dialog");

    }

    public static void RatePopup(Context act) {
        FragmentManager ft= ((FragmentActivity)act).getSupportFragmentManager();
        RateusDialogFragment.newInstance().show(ft,"rateus dialog");

    }

    public static void VideoRewardedPopup(Context act, final ProcessVideoListener processVideoListener) {
        FragmentManager ft= ((FragmentActivity)act).getSupportFragmentManager();
        RewardedPopUpFragment rewardedPopUpFragment = RewardedPopUpFragment.newInstance();
        // The anonymous wrapper passes doThing on unchanged to the caller's listener, which is
        // captured as final; a null listener fails only when the fragment calls back.
        rewardedPopUpFragment.setProcessVideoListener(new ProcessVideoListener() {
            @Override
            public void processVideo(boolean doThing) {
                processVideoListener.processVideo(doThing);
            }
        });
        // The listener is set before show, so it is in place before the fragment is added.
        rewardedPopUpFragment.show(ft,"video rewarded dialog");

    }

}
