/*
 * Connects the share pop-up layout to ShareDialogFragment. It stores six views on the fragment's
 * fields, sends clicks on the three buttons to the fragment's onClick, and undoes both in unbind.
 * unbind may run only once after the constructor and throws IllegalStateException on a repeat.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
    private ShareDialogFragment target;

    /**
     * The views that carry listeners are kept here so unbind can detach them. popUpShareFacebook
     * and popUpShareTwitter have no matching fragment field and are held only here.
     */
    private View viewPopUpNoThanks;

    private View viewPopUpShareFacebook;

    private View viewPopUpShareTwitter;

    @UiThread
    public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so the error raised for a
        // missing view says which binding needed it.
        view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
        target.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
        viewPopUpNoThanks = view;
        // The debounced listener passes the clicked view to onClick, which switches on its id to
        // pick the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
        target.txtVotesPurchase = Utils.findRequiredViewAsType(source, R.id.txtVotesPurchase, "field 'txtVotesPurchase'", TextView.class);
        target.relTittle = Utils.findRequiredViewAsType(source, R.id.relTittle, "field 'relTittle'", RelativeLayout.class);
        target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
        target.relContentPopup = Utils.findRequiredViewAsType(source, R.id.relContentPopup, "field 'relContentPopup'", RelativeLayout.class);
        // Only the click method is bound for this id and the next, so the view is fetched without
        // a cast and never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.popUpShareFacebook, "method 'onClick'");
        viewPopUpShareFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.popUpShareTwitter, "method 'onClick'");
        viewPopUpShareTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * this.target is cleared first, so a second call throws before touching the already-nulled
     * views. The local copy is then used to null the six fields, and finally the three listeners
     * are removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popUpNoThanks = null;
        target.txtTittleImg = null;
        target.txtVotesPurchase = null;
        target.relTittle = null;
        target.relContent = null;
        target.relContentPopup = null;

        viewPopUpNoThanks.setOnClickListener(null);
        viewPopUpNoThanks = null;
        viewPopUpShareFacebook.setOnClickListener(null);
        viewPopUpShareFacebook = null;
        viewPopUpShareTwitter.setOnClickListener(null);
        viewPopUpShareTwitter = null;
    }
}
