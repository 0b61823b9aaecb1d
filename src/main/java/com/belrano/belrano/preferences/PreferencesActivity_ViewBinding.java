/*
 * Binds the seven view fields of PreferencesActivity and nulls them on unbind. The one-argument
 * constructor looks them up in the activity's whole window, and the two-argument one in any given
 * view.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    // The decor view is the root of the activity window, so every view set by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not the given class,
    // naming the quoted field in the message.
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
    PreferencesActivity target = this.target;
    // A repeated unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
