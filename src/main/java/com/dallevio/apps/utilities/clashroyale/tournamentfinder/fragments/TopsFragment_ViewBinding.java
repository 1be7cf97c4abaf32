/*
 * Connects TopsFragment to its layout: the constructor finds each bound id inside the inflated
 * view, checks its type and stores it in the matching field of the fragment, and unbind sets those
 * fields back to null. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * so the layout must contain every listed id. The fragment receives this object as an Unbinder
 * from ButterKnife.bind and calls unbind once, in onDestroyView.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.CustomPager;

public class TopsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  private TopsFragment target;

  @UiThread
  public TopsFragment_ViewBinding(TopsFragment target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.txtEditPlayer = Utils.findRequiredViewAsType(source, R.id.txtEditPlayer, "field 'txtEditPlayer'", EditText.class);
    target.txtTag = Utils.findRequiredViewAsType(source, R.id.txtTag, "field 'txtTag'", TextView.class);
    target.searhProfile = Utils.findRequiredViewAsType(source, R.id.searhProfile, "field 'searhProfile'", LinearLayout.class);
    target.tabsPlayers = Utils.findRequiredViewAsType(source, R.id.tabsPlayers, "field 'tabsPlayers'", TabLayout.class);
    target.pagerPlayers = Utils.findRequiredViewAsType(source, R.id.pagerPlayers, "field 'pagerPlayers'", CustomPager.class);
    target.relContainerFragment = Utils.findRequiredViewAsType(source, R.id.relContainerFragment, "field 'relContainerFragment'", RelativeLayout.class);
    target.nsScroll = Utils.findRequiredViewAsType(source, R.id.nsScroll, "field 'nsScroll'", NestedScrollView.class);
    target.swipyrefreshlayout = Utils.findRequiredViewAsType(source, R.id.swipyrefreshlayout, "field 'swipyrefreshlayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopsFragment target = this.target;
    // A second unbind on the same object throws instead of clearing fields that may by then belong
    // to a new view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.txtEditPlayer = null;
    target.txtTag = null;
    target.searhProfile = null;
    target.tabsPlayers = null;
    target.pagerPlayers = null;
    target.relContainerFragment = null;
    target.nsScroll = null;
    target.swipyrefreshlayout = null;
  }
}
