/*
 * Binds the search activity's seven drawer-layout view fields and clears them on unbind. The
 * one-argument constructor searches from the window's decor view, so it works only once the
 * content view is set. Each lookup requires a view of the stated type, and unbind works once
 * before throwing on a repeat.
 */
package com.belrano.belrano.mmr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class MMRSearchActivity_ViewBinding implements Unbinder {
  private MMRSearchActivity target;

  public MMRSearchActivity_ViewBinding(MMRSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MMRSearchActivity_ViewBinding(MMRSearchActivity target, View source) {
    this.target = target;

    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", FrameLayout.class);
    target.mAuctionSearches = Utils.findRequiredViewAsType(source, R.id.auction_searches, "field 'mAuctionSearches'", TextView.class);
    target.mMyVehicles = Utils.findRequiredViewAsType(source, R.id.my_vehicles, "field 'mMyVehicles'", TextView.class);
    target.mMmrLookup = Utils.findRequiredViewAsType(source, R.id.mmr_lookup, "field 'mMmrLookup'", TextView.class);
    target.mPreferences = Utils.findRequiredViewAsType(source, R.id.preferences, "field 'mPreferences'", TextView.class);
    target.mLeftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mLeftDrawer'", LinearLayout.class);
    // setupDrawer later assigns this same field again through findViewById with the same id.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MMRSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mContentFrame = null;
    target.mAuctionSearches = null;
    target.mMyVehicles = null;
    target.mMmrLookup = null;
    target.mPreferences = null;
    target.mLeftDrawer = null;
    target.mDrawerLayout = null;
  }
}
