/*
 * Wires the four clickable views of RewardedPopUpFragment's layout to its onViewClicked handler.
 * No view is stored in a fragment field; only click listeners are attached. The views are kept
 * here so unbind can detach them.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class RewardedPopUpFragment_ViewBinding implements Unbinder {
  private RewardedPopUpFragment target;

  private View popUpActionView;

  private View btnsView;

  private View popUpNoThanksView;

  private View linShowVideoView;

  @UiThread
  public RewardedPopUpFragment_ViewBinding(final RewardedPopUpFragment target, View source) {
    this.target = target;

    View view;
    // Every view is required: a missing id fails the bind with the quoted method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.popUpAction, "method 'onViewClicked'");
    popUpActionView = view;
    // All four listeners pass the tapped view to onViewClicked, which switches on its id. The
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btns, "method 'onViewClicked'");
    btnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "method 'onViewClicked'");
    popUpNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linShowVideo, "method 'onViewClicked'");
    linShowVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the reference to target that the anonymous listener captured,
    // so the views no longer keep the fragment alive.
    popUpActionView.setOnClickListener(null);
    popUpActionView = null;
    btnsView.setOnClickListener(null);
    btnsView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
    linShowVideoView.setOnClickListener(null);
    linShowVideoView = null;
  }
}
