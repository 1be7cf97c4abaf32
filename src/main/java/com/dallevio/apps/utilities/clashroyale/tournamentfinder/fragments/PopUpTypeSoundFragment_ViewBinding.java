/*
 * Connects the three clickable views of PopUpTypeSoundFragment's layout to its onViewClicked
 * method, and disconnects them again. The constructor finds each required view by id, keeps a
 * reference to it, and installs a debouncing listener that forwards the clicked view to the
 * fragment. unbind() removes those listeners and references and may run only once.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class PopUpTypeSoundFragment_ViewBinding implements Unbinder {
  private PopUpTypeSoundFragment target;

  private View linRingstoneView;

  private View linNotificationView;

  private View popUpNoThanksView;

  @UiThread
  public PopUpTypeSoundFragment_ViewBinding(final PopUpTypeSoundFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method in the error that is raised when the id is
    // absent from the source view.
    view = Utils.findRequiredView(source, R.id.linRingstone, "method 'onViewClicked'");
    linRingstoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linNotification, "method 'onViewClicked'");
    linNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "method 'onViewClicked'");
    popUpNoThanksView = view;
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
    // After the first call target is null, so a second unbind() throws here. Removing the
    // listeners stops later clicks from reaching a fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linRingstoneView.setOnClickListener(null);
    linRingstoneView = null;
    linNotificationView.setOnClickListener(null);
    linNotificationView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
  }
}
