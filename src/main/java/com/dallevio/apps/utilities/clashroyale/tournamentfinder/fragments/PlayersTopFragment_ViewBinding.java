/*
 * Looks up PlayersTopFragment's rvTop RecyclerView by id, throwing if it is missing or of another
 * type, and sets it back to null on unbind.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class PlayersTopFragment_ViewBinding implements Unbinder {
  private PlayersTopFragment target;

  @UiThread
  public PlayersTopFragment_ViewBinding(PlayersTopFragment target, View source) {
    this.target = target;

    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'rvTop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayersTopFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;
  }
}
