/*
 * Attaches RateusDialogFragment's fields and click handlers to its inflated dialog layout, and
 * removes them in unbind. Two views get click listeners. Their View references are kept in this
 * object so unbind can clear those listeners later; the other bound views are only assigned.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class RateusDialogFragment_ViewBinding implements Unbinder {
  private RateusDialogFragment target;

  /**
   * Kept only so that unbind can remove the listener; the fragment's own field is nulled
   * separately.
   */
  private View popUpActionView;

  private View popUpNoThanksView;

  @UiThread
  public RateusDialogFragment_ViewBinding(final RateusDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both click methods, so the message lists all three uses.
    view = Utils.findRequiredView(source, R.id.popUpAction, "field 'popUpAction', method 'onClick', and method 'onClick'");
    target.popUpAction = Utils.castView(view, R.id.popUpAction, "field 'popUpAction'", LinearLayout.class);
    popUpActionView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicks, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on popUpAction runs the no-arg onClick first and then onClick(View) with the
        // tapped view, in that order.
        target.onClick();
        target.onClick(p0);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
    target.txtVotesPurchase = Utils.findRequiredViewAsType(source, R.id.txtVotesPurchase, "field 'txtVotesPurchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
    target.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
    popUpNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // popUpNoThanks only triggers onClick(View); the handler tells the two views apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateusDialogFragment target = this.target;
    // Rejects a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popUpAction = null;
    target.ratingBar = null;
    target.txtTittleImg = null;
    target.txtVotesPurchase = null;
    target.popUpNoThanks = null;
    target.relContent = null;

    // Removing the listeners is needed because each listener captures target; without this the
    // views would keep the fragment alive.
    popUpActionView.setOnClickListener(null);
    popUpActionView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
  }
}
