/*
 * Looks up MainActivity's views under a root view, stores them in the activity's fields, and gives
 * each click target a debounced listener that forwards the clicked view. The one-argument
 * constructor passes the window's decor view as that root, and the two-argument constructor does
 * all the work. Required lookups go through Butterknife's Utils helpers, which throw when an id is
 * missing. The loop over OPTIONAL_CLICK_IDS instead skips ids the layout lacks. Click views are
 * also kept in this binding's own fields, so unbind can detach their listeners after it has nulled
 * the activity's fields; unbind works once, and a second call throws.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's fields and sends the clicks of its @OnClick ids to onViewClicked. The click
 * method is @Optional: ids that are also fields are required, the others are wired only when the
 * layout has them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The click-only ids; their views, when present, are kept at the same index in optionalViews.
   */
  private static final int[] OPTIONAL_CLICK_IDS = {
      R.id.linPugb,
      R.id.linMenuDecks,
      R.id.linApexStats,
      R.id.linFreeFire,
      R.id.linLanguage,
      R.id.linRemoveAds,
      R.id.linSharerewarded,
      R.id.iconTwitter,
      R.id.linFstats,
      R.id.linDeckFinder,
      R.id.linBrawlmate,
      R.id.linMenuTournament,
      R.id.linMenuNews,
      R.id.linPrivacyPolicy,
      R.id.linTournamentFinder,
      R.id.iconFacebook,
      R.id.iconInstagram,
      R.id.linRateUs,
      R.id.linFeedback,
      R.id.linMenuDonateUs,
      R.id.linTFT,
      R.id.linLatestGames
  };

  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * This field and the next four hold the required click views, so unbind can still reach them
   * after the matching activity fields are nulled.
   */
  private View linMenuSoundsView;

  private View linMenuTopsView;

  private View linMenuProfileView;

  private View imgOpenMenuView;

  private View imgNotificationAlertView;

  /**
   * Parallel to OPTIONAL_CLICK_IDS: index i holds the view found for OPTIONAL_CLICK_IDS[i], or
   * stays null when the layout has no such view, so unbind touches only views that got a listener.
   */
  private final View[] optionalViews = new View[OPTIONAL_CLICK_IDS.length];

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the window, so every view added with setContentView can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each click target: it holds the raw view, so the listener can be set on it after
    // the typed cast into the activity field.
    View view;
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.txtMenuProfile = Utils.findRequiredViewAsType(source, R.id.txtMenuProfile, "field 'txtMenuProfile'", TextView.class);
    target.txtMenuTournament = Utils.findRequiredViewAsType(source, R.id.txtMenuTournament, "field 'txtMenuTournament'", TextView.class);
    target.txtMenuDonate = Utils.findRequiredViewAsType(source, R.id.txtMenuDonate, "field 'txtMenuDonate'", TextView.class);
    // An id that is both a field and a click target is looked up once, cast to the field's type,
    // remembered for unbind, and then given a listener; the description string names both uses, so
    // a missing view's error says what needed it.
    view = Utils.findRequiredView(source, R.id.imgOpenMenu, "field 'imgOpenMenu' and method 'onViewClicked'");
    target.imgOpenMenu = Utils.castView(view, R.id.imgOpenMenu, "field 'imgOpenMenu'", ImageView.class);
    imgOpenMenuView = view;
    // Butterknife's debouncing listener ignores clicks that come too close after an earlier one,
    // across all such listeners, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, so onViewClicked has to tell the targets
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.viewpagerHome, "field 'viewpagerHome'", ViewPager.class);
    // The layout id is drawer_layout while the field is drawer; the description string uses the
    // field name, so that is what an error message shows.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.txtMenuNews = Utils.findRequiredViewAsType(source, R.id.txtMenuNews, "field 'txtMenuNews'", TextView.class);
    target.txtMenuSounds = Utils.findRequiredViewAsType(source, R.id.txtMenuSounds, "field 'txtMenuSounds'", TextView.class);
    target.txtDecks = Utils.findRequiredViewAsType(source, R.id.txtDecks, "field 'txtDecks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgNotificationAlert, "field 'imgNotificationAlert' and method 'onViewClicked'");
    target.imgNotificationAlert = Utils.castView(view, R.id.imgNotificationAlert, "field 'imgNotificationAlert'", ImageView.class);
    imgNotificationAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRefreshProfile = Utils.findRequiredViewAsType(source, R.id.imgRefreshProfile, "field 'imgRefreshProfile'", ImageView.class);
    target.txtMenuTops = Utils.findRequiredViewAsType(source, R.id.txtMenuTops, "field 'txtMenuTops'", TextView.class);
    target.imgSounds = Utils.findRequiredViewAsType(source, R.id.imgSounds, "field 'imgSounds'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linMenuSounds, "field 'linMenuSounds' and method 'onViewClicked'");
    target.linMenuSounds = Utils.castView(view, R.id.linMenuSounds, "field 'linMenuSounds'", LinearLayout.class);
    linMenuSoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMenuTops, "field 'linMenuTops' and method 'onViewClicked'");
    target.linMenuTops = Utils.castView(view, R.id.linMenuTops, "field 'linMenuTops'", LinearLayout.class);
    linMenuTopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMenuDecks = Utils.findRequiredViewAsType(source, R.id.imgMenuDecks, "field 'imgMenuDecks'", ImageView.class);
    target.imgMenuNews = Utils.findRequiredViewAsType(source, R.id.imgMenuNews, "field 'imgMenuNews'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linMenuProfile, "field 'linMenuProfile' and method 'onViewClicked'");
    target.linMenuProfile = Utils.castView(view, R.id.linMenuProfile, "field 'linMenuProfile'", LinearLayout.class);
    linMenuProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMenuProfile = Utils.findRequiredViewAsType(source, R.id.imgMenuProfile, "field 'imgMenuProfile'", ImageView.class);
    target.imgMenuTournament = Utils.findRequiredViewAsType(source, R.id.imgMenuTournament, "field 'imgMenuTournament'", ImageView.class);
    target.imgMenuDonateus = Utils.findRequiredViewAsType(source, R.id.imgMenuDonateus, "field 'imgMenuDonateus'", ImageView.class);
    target.imgMenuTops = Utils.findRequiredViewAsType(source, R.id.imgMenuTops, "field 'imgMenuTops'", ImageView.class);
    // findViewById returns null instead of throwing. A layout without, for example, linTFT
    // therefore leaves that index of optionalViews null and sets no listener for it.
    for (int i = 0; i < OPTIONAL_CLICK_IDS.length; i++) {
      view = source.findViewById(OPTIONAL_CLICK_IDS[i]);
      if (view != null) {
        optionalViews[i] = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled right after this check, so a repeated call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.coordinator = null;
    target.mainTitle = null;
    target.subTitle = null;
    target.txtMenuProfile = null;
    target.txtMenuTournament = null;
    target.txtMenuDonate = null;
    target.imgOpenMenu = null;
    target.viewpagerHome = null;
    target.drawer = null;
    target.txtMenuNews = null;
    target.txtMenuSounds = null;
    target.txtDecks = null;
    target.imgNotificationAlert = null;
    target.imgRefreshProfile = null;
    target.txtMenuTops = null;
    target.imgSounds = null;
    target.linMenuSounds = null;
    target.linMenuTops = null;
    target.imgMenuDecks = null;
    target.imgMenuNews = null;
    target.linMenuProfile = null;
    target.imgMenuProfile = null;
    target.imgMenuTournament = null;
    target.imgMenuDonateus = null;
    target.imgMenuTops = null;

    // These five views are never null here, because the constructor would have thrown before
    // finishing without them; removing the listeners drops the anonymous classes, which keep a
    // reference to the activity.
    linMenuSoundsView.setOnClickListener(null);
    linMenuSoundsView = null;
    linMenuTopsView.setOnClickListener(null);
    linMenuTopsView = null;
    linMenuProfileView.setOnClickListener(null);
    linMenuProfileView = null;
    imgOpenMenuView.setOnClickListener(null);
    imgOpenMenuView = null;
    imgNotificationAlertView.setOnClickListener(null);
    imgNotificationAlertView = null;
    // Only indices filled in the constructor are non-null, so ids the layout lacked are skipped.
    for (int i = 0; i < optionalViews.length; i++) {
      if (optionalViews[i] != null) {
        optionalViews[i].setOnClickListener(null);
        optionalViews[i] = null;
      }
    }
  }
}
