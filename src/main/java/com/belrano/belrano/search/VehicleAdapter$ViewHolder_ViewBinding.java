/*
 * Binds a VehicleAdapter.ViewHolder's fields to the views under a row's root view, and clears them
 * again on unbind. The constructor does every lookup at once, so a holder is fully populated
 * before any use. unbind detaches the holder and nulls each field the constructor set, and it may
 * run only once per binding.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class VehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleAdapter.ViewHolder target;

  public VehicleAdapter$ViewHolder_ViewBinding(VehicleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent or the view is
    // not of the given class. A layout missing any of these ids therefore fails when the row is
    // created, not later when the field is used.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mYmmt = Utils.findRequiredViewAsType(source, R.id.ymmt, "field 'mYmmt'", TextView.class);
    target.mLaneRunLocation = Utils.findRequiredViewAsType(source, R.id.lane_run, "field 'mLaneRunLocation'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mOdo = Utils.findRequiredViewAsType(source, R.id.odo, "field 'mOdo'", TextView.class);
    target.mVin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'mVin'", TextView.class);
    target.mEngTr = Utils.findRequiredViewAsType(source, R.id.eng_tr, "field 'mEngTr'", TextView.class);
    target.mCr = Utils.findRequiredViewAsType(source, R.id.cr, "field 'mCr'", TextView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than repeat the
    // work silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mYmmt = null;
    target.mLaneRunLocation = null;
    target.mColor = null;
    target.mOdo = null;
    target.mVin = null;
    target.mEngTr = null;
    target.mCr = null;
    target.fav = null;
    target.mLocation = null;
  }
}
