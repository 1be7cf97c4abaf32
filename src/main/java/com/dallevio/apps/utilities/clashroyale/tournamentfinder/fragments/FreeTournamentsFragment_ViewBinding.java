/*
 * Connects FreeTournamentsFragment's empty-state LinearLayout and its RecyclerView to the
 * fragment's fields; unbind nulls both fields. The RecyclerView field recyclerTournament is filled
 * from the id recyclerTraining. Either lookup throws if its id is missing from source.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class FreeTournamentsFragment_ViewBinding implements Unbinder {
  private FreeTournamentsFragment target;

  @UiThread
  public FreeTournamentsFragment_ViewBinding(FreeTournamentsFragment target, View source) {
    this.target = target;

    target.emptyTrainingTournament = Utils.findRequiredViewAsType(source, R.id.emptyTrainingTournament, "field 'emptyTrainingTournament'", LinearLayout.class);
    target.recyclerTournament = Utils.findRequiredViewAsType(source, R.id.recyclerTraining, "field 'recyclerTournament'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTournamentsFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTrainingTournament = null;
    target.recyclerTournament = null;
  }
}
