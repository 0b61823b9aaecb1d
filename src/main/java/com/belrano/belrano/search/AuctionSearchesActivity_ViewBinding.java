/*
 * Binds the seven view fields of AuctionSearchesActivity from a view tree and clears them again.
 * The one-argument constructor searches the activity's decor view. Each lookup throws, naming the
 * field, when the id is missing or the view is of another class. unbind works once only: it drops
 * the target, so a second call throws IllegalStateException.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class AuctionSearchesActivity_ViewBinding implements Unbinder {
  private AuctionSearchesActivity target;

  public AuctionSearchesActivity_ViewBinding(AuctionSearchesActivity target) {
    // The decor view is the window's root, so it covers every id in the drawer layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuctionSearchesActivity_ViewBinding(AuctionSearchesActivity target, View source) {
    this.target = target;

    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", FrameLayout.class);
    target.mAuctionSearches = Utils.findRequiredViewAsType(source, R.id.auction_searches, "field 'mAuctionSearches'", TextView.class);
    target.mMyVehicles = Utils.findRequiredViewAsType(source, R.id.my_vehicles, "field 'mMyVehicles'", TextView.class);
    target.mMmrLookup = Utils.findRequiredViewAsType(source, R.id.mmr_lookup, "field 'mMmrLookup'", TextView.class);
    target.mPreferences = Utils.findRequiredViewAsType(source, R.id.preferences, "field 'mPreferences'", TextView.class);
    target.mLeftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mLeftDrawer'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    AuctionSearchesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views to the activity, and any later use of them fails with
    // a NullPointerException.
    target.mContentFrame = null;
    target.mAuctionSearches = null;
    target.mMyVehicles = null;
    target.mMmrLookup = null;
    target.mPreferences = null;
    target.mLeftDrawer = null;
    target.mDrawerLayout = null;
  }
}
