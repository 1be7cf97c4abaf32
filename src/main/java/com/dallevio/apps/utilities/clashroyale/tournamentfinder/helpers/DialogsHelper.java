package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.PurchaseDialog;

/**
 * The loading indicator, snackbars and the purchase result dialog.
 */
public class DialogsHelper {
    private final Context context;
    private final CoordinatorLayout coordinator;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog loading;
    // The state the last call asked for. Calls from other threads are applied later on the main
    // thread, so the indicator always ends in the state of the latest call, whatever the order.
    private volatile boolean loadingWanted;

    public DialogsHelper(Context context, CoordinatorLayout coordinator) {
        this.context = context;
        this.coordinator = coordinator;
    }

    public void showLoading() {
        loadingWanted = true;
        applyLoading();
    }

    /**
     * Safe from any thread, and when nothing is showing.
     */
    public void hideLoading() {
        loadingWanted = false;
        applyLoading();
    }

    private void applyLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyLoading();
                }
            });
            return;
        }
        if (loadingWanted) {
            if ((loading != null && loading.isShowing())
                    || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            loading = new Dialog(context);
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setCancelable(false);
            loading.setContentView(new ProgressBar(context));
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loading.show();
        } else if (loading != null) {
            try {
                loading.dismiss();
            } catch (RuntimeException e) {
                // The window is already gone with its activity.
            }
            loading = null;
        }
    }

    /**
     * Shows text on a snackbar of the given background color. Nothing happens without a layout.
     */
    public static void showSnackBar(CoordinatorLayout coordinatorLayout, String text, int color) {
        if (coordinatorLayout == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    /**
     * Shows the purchase result (thanks, or the store's message) and then reports it to the
     * callback right away, so the purchase is recorded whether or not the dialog is read.
     */
    public static void purchaseFinish(Activity activity, boolean success, String message, PurchaseDialog purchaseDialog) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(success ? activity.getString(R.string.thanks) : message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        purchaseDialog.PurchaseDialogFinish(success);
    }
}
