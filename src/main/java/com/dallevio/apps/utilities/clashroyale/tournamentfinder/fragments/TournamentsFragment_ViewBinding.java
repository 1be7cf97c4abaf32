/*
 * Connects TournamentsFragment to its layout: the constructor finds the pager, the container and
 * the banner view by id, checks their types and stores them in the fragment, and unbind clears
 * them again. findRequiredViewAsType throws if the layout lacks one of these ids or it has the
 * wrong type.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class TournamentsFragment_ViewBinding implements Unbinder {
  private TournamentsFragment target;

  @UiThread
  public TournamentsFragment_ViewBinding(TournamentsFragment target, View source) {
    this.target = target;

    target.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.pagerTournaments, "field 'viewpagerHome'", ViewPager.class);
    target.relContainerMyPolls = Utils.findRequiredViewAsType(source, R.id.relContainer, "field 'relContainerMyPolls'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentsFragment target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerHome = null;
    target.relContainerMyPolls = null;
    target.adView = null;
  }
}
