/*
 * Wires the yes and no buttons of the pop-up layout to PermitionPopUpFragment.onViewClicked. That
 * method receives the clicked view, so it must tell the two apart by its id. The views are kept so
 * that unbind can remove the listeners.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class PermitionPopUpFragment_ViewBinding implements Unbinder {
  private PermitionPopUpFragment target;

  private View popUpYesView;
  private View popUpNoView;

  @UiThread
  public PermitionPopUpFragment_ViewBinding(final PermitionPopUpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popUpYes, "method 'onViewClicked'");
    popUpYesView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.popUpNo, "method 'onViewClicked'");
    popUpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind does anything; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the buttons from holding the fragment after unbind.
    popUpYesView.setOnClickListener(null);
    popUpYesView = null;
    popUpNoView.setOnClickListener(null);
    popUpNoView = null;
  }
}
