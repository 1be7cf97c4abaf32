/*
 * Binds DonateFragment's three price labels and three tier cards to its layout, and sends every
 * card tap to the fragment's onViewClicked. The card views are also kept in this object's own
 * fields. This lets unbind remove their click listeners after the fragment's fields have been
 * nulled. unbind works only once, and a second call throws.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class DonateFragment_ViewBinding implements Unbinder {
  private DonateFragment target;

  /**
   * The three card references exist only so unbind can remove their click listeners.
   */
  private View viewCardCandy;

  private View viewCardFood;

  private View viewCardDinner;

  @UiThread
  public DonateFragment_ViewBinding(final DonateFragment target, View source) {
    this.target = target;

    View view;
    target.txtPriceCandy = Utils.findRequiredViewAsType(source, R.id.txtPriceCandy, "field 'txtPriceCandy'", TextView.class);
    target.txtPriceFood = Utils.findRequiredViewAsType(source, R.id.txtPriceFood, "field 'txtPriceFood'", TextView.class);
    target.txtPriceDinner = Utils.findRequiredViewAsType(source, R.id.txtPriceDinner, "field 'txtPriceDinner'", TextView.class);
    // The view is fetched untyped first, because the listener is attached to the plain View.
    // castView then checks that it is a LinearLayout before storing it in the fragment.
    view = Utils.findRequiredView(source, R.id.cardCandy, "field 'cardCandy' and method 'onViewClicked'");
    target.cardCandy = Utils.castView(view, R.id.cardCandy, "field 'cardCandy'", LinearLayout.class);
    viewCardCandy = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled. A quick double tap on a card therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFood, "field 'cardFood' and method 'onViewClicked'");
    target.cardFood = Utils.castView(view, R.id.cardFood, "field 'cardFood'", LinearLayout.class);
    viewCardFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardDinner, "field 'cardDinner' and method 'onViewClicked'");
    target.cardDinner = Utils.castView(view, R.id.cardDinner, "field 'cardDinner'", LinearLayout.class);
    viewCardDinner = view;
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
    // target is cleared before any other work, so a repeated unbind fails at the check above
    // instead of dereferencing the card views, which by then are null.
    DonateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPriceCandy = null;
    target.txtPriceFood = null;
    target.txtPriceDinner = null;
    target.cardCandy = null;
    target.cardFood = null;
    target.cardDinner = null;

    // Removing the listeners stops the cards' anonymous listeners from keeping the fragment
    // reachable from the old views.
    viewCardCandy.setOnClickListener(null);
    viewCardCandy = null;
    viewCardFood.setOnClickListener(null);
    viewCardFood = null;
    viewCardDinner.setOnClickListener(null);
    viewCardDinner = null;
  }
}
