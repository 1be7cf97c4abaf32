/*
 * Connects DecksFinderFragment's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up adView, spTypeDecks, rvDecks, scroll and swipyrefreshlayout by
 * id in source and assigns each to the fragment. ButterKnife.bind in onCreateView creates this
 * object and hands it back as the Unbinder.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class DecksFinderFragment_ViewBinding implements Unbinder {
  private DecksFinderFragment target;

  @UiThread
  public DecksFinderFragment_ViewBinding(DecksFinderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all five views.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.spTypeDecks = Utils.findRequiredViewAsType(source, R.id.spTypeDecks, "field 'spTypeDecks'", Spinner.class);
    target.rvDecks = Utils.findRequiredViewAsType(source, R.id.rvDecks, "field 'rvDecks'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecksFinderFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.spTypeDecks = null;
    target.rvDecks = null;
    target.scroll = null;
    target.swipyrefreshlayout = null;
  }
}
