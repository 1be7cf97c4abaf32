/*
 * Looks up the rvFe RecyclerView in PlayersFeaturedFragment's layout, throwing if it is missing or
 * of another type, and nulls it again on unbind.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class PlayersFeaturedFragment_ViewBinding implements Unbinder {
  private PlayersFeaturedFragment target;

  @UiThread
  public PlayersFeaturedFragment_ViewBinding(PlayersFeaturedFragment target, View source) {
    this.target = target;

    target.rvFe = Utils.findRequiredViewAsType(source, R.id.rvFe, "field 'rvFe'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayersFeaturedFragment target = this.target;
    // Unbinding twice throws, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFe = null;
  }
}
