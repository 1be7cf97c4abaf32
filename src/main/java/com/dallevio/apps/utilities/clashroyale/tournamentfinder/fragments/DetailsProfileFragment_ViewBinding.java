/*
 * Binds the profile-details screen to its layout: the constructor looks up each view by id in the
 * given root view and stores it in the matching field of the fragment, and unbind sets all those
 * fields back to null. The views cover the win and loss statistics, a chest list, eight deck slots
 * each made of a card image and a level label, a copy-deck icon, and the reminder and notification
 * controls. The constructor must be called once with the fragment's inflated root view. unbind may
 * be called only once per binding, because a second call throws.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep the returned object and release
 * every bound view through a single unbind call.
 */
public class DetailsProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being filled in. It stays set until unbind, and once it is null it marks
   * the bindings as already cleared.
   */
  private DetailsProfileFragment target;

  /**
   * Must run on the UI thread with the root view that holds every id below. findRequiredViewAsType
   * throws as soon as any id is missing or has a different view type, so no field is left
   * half-bound without an error.
   */
  @UiThread
  public DetailsProfileFragment_ViewBinding(DetailsProfileFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error message if the lookup fails. A wrong
    // string does not change which view is bound.
    target.txtWins = Utils.findRequiredViewAsType(source, R.id.txtWins, "field 'txtWins'", TextView.class);
    target.txtLosses = Utils.findRequiredViewAsType(source, R.id.txtLosses, "field 'txtLosses'", TextView.class);
    target.txtThreeCrownWins = Utils.findRequiredViewAsType(source, R.id.txtThreeCrownWins, "field 'txtThreeCrownWins'", TextView.class);
    target.txtWinRatePercentage = Utils.findRequiredViewAsType(source, R.id.txtWinRatePercentage, "field 'txtWinRatePercentage'", TextView.class);
    target.txtTotalDonations = Utils.findRequiredViewAsType(source, R.id.txtTotalDonations, "field 'txtTotalDonations'", TextView.class);
    target.txtMatchesPlayed = Utils.findRequiredViewAsType(source, R.id.txtMatchesPlayed, "field 'txtMatchesPlayed'", TextView.class);
    target.txtWarDayWins = Utils.findRequiredViewAsType(source, R.id.txtWarDayWins, "field 'txtWarDayWins'", TextView.class);
    target.txtClanCardCollected = Utils.findRequiredViewAsType(source, R.id.txtClanCardCollected, "field 'txtClanCardCollected'", TextView.class);
    target.txtChallengeMaxWin = Utils.findRequiredViewAsType(source, R.id.txtChallengeMaxWin, "field 'txtChallengeMaxWin'", TextView.class);
    target.txtCardCollected = Utils.findRequiredViewAsType(source, R.id.txtCardCollected, "field 'txtCardCollected'", TextView.class);
    target.txtTounamentMatches = Utils.findRequiredViewAsType(source, R.id.txtTounamentMatches, "field 'txtTounamentMatches'", TextView.class);
    target.txtTournamentCardCollected = Utils.findRequiredViewAsType(source, R.id.txtTournamentCardCollected, "field 'txtTournamentCardCollected'", TextView.class);
    // rvChests is the only list view here. Its items come from the fragment's adapter, not from
    // this binding.
    target.rvChests = Utils.findRequiredViewAsType(source, R.id.rvChests, "field 'rvChests'", RecyclerView.class);
    // Deck slots come in pairs of an image and a level label with the same number. Slots 1 to 4
    // are bound before the deck and chest containers, and slots 5 to 8 after them. Each lookup is
    // independent, so this order has no effect.
    target.imgCard1 = Utils.findRequiredViewAsType(source, R.id.imgCard1, "field 'imgCard1'", ImageView.class);
    target.txtLevelCard1 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard1, "field 'txtLevelCard1'", TextView.class);
    target.imgCard2 = Utils.findRequiredViewAsType(source, R.id.imgCard2, "field 'imgCard2'", ImageView.class);
    target.txtLevelCard2 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard2, "field 'txtLevelCard2'", TextView.class);
    target.imgCard3 = Utils.findRequiredViewAsType(source, R.id.imgCard3, "field 'imgCard3'", ImageView.class);
    target.txtLevelCard3 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard3, "field 'txtLevelCard3'", TextView.class);
    target.imgCard4 = Utils.findRequiredViewAsType(source, R.id.imgCard4, "field 'imgCard4'", ImageView.class);
    target.txtLevelCard4 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard4, "field 'txtLevelCard4'", TextView.class);
    // The layout id item_relative_deck differs in spelling from the field itemRelativeDeck. The id
    // is what the lookup uses.
    target.itemRelativeDeck = Utils.findRequiredViewAsType(source, R.id.item_relative_deck, "field 'itemRelativeDeck'", LinearLayout.class);
    target.relChests = Utils.findRequiredViewAsType(source, R.id.relChests, "field 'relChests'", LinearLayout.class);
    target.imgCard5 = Utils.findRequiredViewAsType(source, R.id.imgCard5, "field 'imgCard5'", ImageView.class);
    target.txtLevelCard5 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard5, "field 'txtLevelCard5'", TextView.class);
    target.imgCard6 = Utils.findRequiredViewAsType(source, R.id.imgCard6, "field 'imgCard6'", ImageView.class);
    target.txtLevelCard6 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard6, "field 'txtLevelCard6'", TextView.class);
    target.imgCard7 = Utils.findRequiredViewAsType(source, R.id.imgCard7, "field 'imgCard7'", ImageView.class);
    target.txtLevelCard7 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard7, "field 'txtLevelCard7'", TextView.class);
    target.imgCard8 = Utils.findRequiredViewAsType(source, R.id.imgCard8, "field 'imgCard8'", ImageView.class);
    target.txtLevelCard8 = Utils.findRequiredViewAsType(source, R.id.txtLevelCard8, "field 'txtLevelCard8'", TextView.class);
    target.imgCopyDeck = Utils.findRequiredViewAsType(source, R.id.imgCopyDeck, "field 'imgCopyDeck'", ImageView.class);
    // The reminder label, frequency spinner, activation switch, container and message below form
    // the notification settings group.
    target.txtRemindMe = Utils.findRequiredViewAsType(source, R.id.txtRemindMe, "field 'txtRemindMe'", TextView.class);
    target.spFrecuency = Utils.findRequiredViewAsType(source, R.id.spFrecuency, "field 'spFrecuency'", Spinner.class);
    target.swActiveNotification = Utils.findRequiredViewAsType(source, R.id.swActiveNotification, "field 'swActiveNotification'", Switch.class);
    target.linNotifications = Utils.findRequiredViewAsType(source, R.id.linNotifications, "field 'linNotifications'", LinearLayout.class);
    target.txtRecieveNotifications = Utils.findRequiredViewAsType(source, R.id.txtRecieveNotifications, "field 'txtRecieveNotifications'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields are nulled.
    // This makes a second unbind fail at the check instead of nulling fields again.
    DetailsProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy. Any fragment
    // code that runs after unbind must check these fields for null before using them.
    target.txtWins = null;
    target.txtLosses = null;
    target.txtThreeCrownWins = null;
    target.txtWinRatePercentage = null;
    target.txtTotalDonations = null;
    target.txtMatchesPlayed = null;
    target.txtWarDayWins = null;
    target.txtClanCardCollected = null;
    target.txtChallengeMaxWin = null;
    target.txtCardCollected = null;
    target.txtTounamentMatches = null;
    target.txtTournamentCardCollected = null;
    target.rvChests = null;
    target.imgCard1 = null;
    target.txtLevelCard1 = null;
    target.imgCard2 = null;
    target.txtLevelCard2 = null;
    target.imgCard3 = null;
    target.txtLevelCard3 = null;
    target.imgCard4 = null;
    target.txtLevelCard4 = null;
    target.itemRelativeDeck = null;
    target.relChests = null;
    target.imgCard5 = null;
    target.txtLevelCard5 = null;
    target.imgCard6 = null;
    target.txtLevelCard6 = null;
    target.imgCard7 = null;
    target.txtLevelCard7 = null;
    target.imgCard8 = null;
    target.txtLevelCard8 = null;
    target.imgCopyDeck = null;
    target.txtRemindMe = null;
    target.spFrecuency = null;
    target.swActiveNotification = null;
    target.linNotifications = null;
    target.txtRecieveNotifications = null;
  }
}
