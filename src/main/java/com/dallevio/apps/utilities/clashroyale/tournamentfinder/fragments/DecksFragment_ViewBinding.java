/*
 * Assigns DecksFragment's rvDecks from the inflated layout by id and sets it back to null on
 * unbind. The lookup throws if the layout lacks a RecyclerView with that id, and a second unbind
 * throws IllegalStateException.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class DecksFragment_ViewBinding implements Unbinder {
  private DecksFragment target;

  @UiThread
  public DecksFragment_ViewBinding(DecksFragment target, View source) {
    this.target = target;

    target.rvDecks = Utils.findRequiredViewAsType(source, R.id.rvDecks, "field 'rvDecks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDecks = null;
  }
}
