/*
 * Binds the three views PaidTournamentsFragment declares with @BindView by looking up their ids in
 * the inflated layout, and clears them again on unbind. Each lookup throws if the id is missing or
 * the view has another type.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class PaidTournamentsFragment_ViewBinding implements Unbinder {
  private PaidTournamentsFragment target;

  @UiThread
  public PaidTournamentsFragment_ViewBinding(PaidTournamentsFragment target, View source) {
    this.target = target;

    target.emptyPayTournament = Utils.findRequiredViewAsType(source, R.id.emptyPayTournament, "field 'emptyPayTournament'", LinearLayout.class);
    target.recyclerTournament = Utils.findRequiredViewAsType(source, R.id.recyclerTournament, "field 'recyclerTournament'", RecyclerView.class);
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidTournamentsFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's callbacks see that no view is bound.
    target.emptyPayTournament = null;
    target.recyclerTournament = null;
    target.swipyrefreshlayout = null;
  }
}
