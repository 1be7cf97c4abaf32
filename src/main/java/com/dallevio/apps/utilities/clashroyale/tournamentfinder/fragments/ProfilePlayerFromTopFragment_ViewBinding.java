/*
 * Connects ProfilePlayerFromTopFragment's annotated fields to the views in an inflated layout, and
 * later disconnects them. The constructor looks up each id in the source view and assigns it to
 * the matching field. unbind nulls every field so the fragment stops referencing the old view
 * hierarchy. It is used once per view: unbind can run only once per instance.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class ProfilePlayerFromTopFragment_ViewBinding implements Unbinder {
  private ProfilePlayerFromTopFragment target;

  /**
   * Each findRequiredViewAsType call fails if the id is not found under source or the view is not
   * of the requested class. The quoted field name is used in that failure message.
   */
  @UiThread
  public ProfilePlayerFromTopFragment_ViewBinding(ProfilePlayerFromTopFragment target,
      View source) {
    this.target = target;

    // The ad container is public in the fragment, while the other fields are package-private; both
    // are reachable here because this class is in the same package.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.txtEditPlayer = Utils.findRequiredViewAsType(source, R.id.txtEditPlayer, "field 'txtEditPlayer'", EditText.class);
    target.imgProfileExample = Utils.findRequiredViewAsType(source, R.id.imgProfileExample, "field 'imgProfileExample'", ImageView.class);
    target.searhProfile = Utils.findRequiredViewAsType(source, R.id.searhProfile, "field 'searhProfile'", LinearLayout.class);
    target.txtTagHeader = Utils.findRequiredViewAsType(source, R.id.txtTagHeader, "field 'txtTagHeader'", TextView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.emptyContent, "field 'emptyContent'", RelativeLayout.class);
    target.linSignOut = Utils.findRequiredViewAsType(source, R.id.linSignOut, "field 'linSignOut'", LinearLayout.class);
    target.pagerProfile = Utils.findRequiredViewAsType(source, R.id.pagerProfile, "field 'pagerProfile'", ViewPager.class);
    target.tabsProfile = Utils.findRequiredViewAsType(source, R.id.tabsProfile, "field 'tabsProfile'", TabLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtClanName = Utils.findRequiredViewAsType(source, R.id.txtClanName, "field 'txtClanName'", TextView.class);
    target.txtTrophies = Utils.findRequiredViewAsType(source, R.id.txtTrophies, "field 'txtTrophies'", TextView.class);
    target.txtBestTrophies = Utils.findRequiredViewAsType(source, R.id.txtBestTrophies, "field 'txtBestTrophies'", TextView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txtLevel, "field 'txtLevel'", TextView.class);
    target.imgClanLogo = Utils.findRequiredViewAsType(source, R.id.imgClanLogo, "field 'imgClanLogo'", ImageView.class);
    target.imgHighClanBadge = Utils.findRequiredViewAsType(source, R.id.imgHighClanBadge, "field 'imgHighClanBadge'", ImageView.class);
    target.imgArena = Utils.findRequiredViewAsType(source, R.id.imgArena, "field 'imgArena'", ImageView.class);
    // The ids linPart1 and linPart2 are assigned to fields named scroll and scroll2, so the quoted
    // names follow the fields rather than the ids.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.linPart1, "field 'scroll'", LinearLayout.class);
    target.scroll2 = Utils.findRequiredViewAsType(source, R.id.linPart2, "field 'scroll2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePlayerFromTopFragment target = this.target;
    // this.target doubles as the bound flag: once it is null, a second unbind throws instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the fragment
    // even if a later assignment failed.
    this.target = null;

    // Clearing every field lets the destroyed views be collected while the fragment instance
    // itself is still kept.
    target.adView = null;
    target.txtEditPlayer = null;
    target.imgProfileExample = null;
    target.searhProfile = null;
    target.txtTagHeader = null;
    target.emptyContent = null;
    target.linSignOut = null;
    target.pagerProfile = null;
    target.tabsProfile = null;
    target.txtName = null;
    target.txtClanName = null;
    target.txtTrophies = null;
    target.txtBestTrophies = null;
    target.txtLevel = null;
    target.imgClanLogo = null;
    target.imgHighClanBadge = null;
    target.imgArena = null;
    target.scroll = null;
    target.scroll2 = null;
  }
}
