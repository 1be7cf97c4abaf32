/*
 * Connects the views of FeedbackDialogFragment's layout to the fragment's fields and sends clicks
 * on four of them to its onClick(View). The constructor looks up each view by id inside source and
 * casts it to the field's type. For the views that get a click handler it also keeps the View in a
 * private field, so that unbind can remove the listener later. unbind clears the fragment's fields
 * and these listeners, and it may run only once per binding. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class FeedbackDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private FeedbackDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener. The other three View fields serve the same
   * purpose.
   */
  private View popUpFeedbackBotonView;

  private View txtContentMailView;

  private View popUpNoThanksView;

  private View txtVotesPurchaseView;

  @UiThread
  public FeedbackDialogFragment_ViewBinding(final FeedbackDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.popUpFeedbackBoton, "field 'popUpFeedbackBoton' and method 'onClick'");
    // castView throws, using the field description, if the found view is not a LinearLayout.
    target.popUpFeedbackBoton = Utils.castView(view, R.id.popUpFeedbackBoton, "field 'popUpFeedbackBoton'", LinearLayout.class);
    popUpFeedbackBotonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same target.onClick(v), so the fragment must tell the views
        // apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtContentMail, "field 'txtContentMail' and method 'onClick'");
    target.txtContentMail = Utils.castView(view, R.id.txtContentMail, "field 'txtContentMail'", EditText.class);
    txtContentMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // relContent and txtTittleImg have no click handler, so they are found and cast in one step
    // and no View reference is kept.
    target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
    target.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
    target.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
    popUpNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'txtMail'", TextView.class);
    // Only a click handler is bound here and no target field receives this view, so unbind has no
    // field of its own to null for it.
    view = Utils.findRequiredView(source, R.id.txtVotesPurchase, "method 'onClick'");
    txtVotesPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the guard above instead of touching
    // views that are already released.
    this.target = null;

    target.popUpFeedbackBoton = null;
    target.txtContentMail = null;
    target.relContent = null;
    target.txtTittleImg = null;
    target.popUpNoThanks = null;
    target.txtMail = null;

    // Removing the listeners drops their references to target, so views that outlive the fragment
    // do not keep it reachable.
    popUpFeedbackBotonView.setOnClickListener(null);
    popUpFeedbackBotonView = null;
    txtContentMailView.setOnClickListener(null);
    txtContentMailView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
    txtVotesPurchaseView.setOnClickListener(null);
    txtVotesPurchaseView = null;
  }
}
