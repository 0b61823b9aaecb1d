/*
 * Connects a VehicleDetailsFragment's widget fields to the views of an inflated layout, and later
 * detaches them. The constructor looks up each widget by its resource id under the given source
 * view, casts it to the expected widget class and stores it on the target; unbind sets those same
 * fields back to null. The binding keeps the target between the two calls, and one instance
 * supports a single unbind.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class VehicleDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private VehicleDetailsFragment target;

  public VehicleDetailsFragment_ViewBinding(VehicleDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field, given in the string, when the id is
    // absent under source or the view is not of the requested class.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mYmmt = Utils.findRequiredViewAsType(source, R.id.ymmt, "field 'mYmmt'", TextView.class);
    target.mLaneRunLocation = Utils.findRequiredViewAsType(source, R.id.lane_run, "field 'mLaneRunLocation'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColor'", TextView.class);
    target.mOdo = Utils.findRequiredViewAsType(source, R.id.odo, "field 'mOdo'", TextView.class);
    target.mVin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'mVin'", TextView.class);
    target.mEngTr = Utils.findRequiredViewAsType(source, R.id.eng_tr, "field 'mEngTr'", TextView.class);
    target.mCr = Utils.findRequiredViewAsType(source, R.id.cr, "field 'mCr'", TextView.class);
    target.mProxySpinner = Utils.findRequiredViewAsType(source, R.id.proxy_spinner, "field 'mProxySpinner'", Spinner.class);
    target.mProxyEntry = Utils.findRequiredViewAsType(source, R.id.proxy_entry, "field 'mProxyEntry'", EditText.class);
    target.mPlaceBid = Utils.findRequiredViewAsType(source, R.id.place_bid, "field 'mPlaceBid'", Button.class);
    target.mMmrLookup = Utils.findRequiredViewAsType(source, R.id.mmr_lookup, "field 'mMmrLookup'", Button.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mSale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'mSale'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleDetailsFragment target = this.target;
    // A second unbind on the same instance throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below after the held reference
    // is dropped, so afterwards neither object keeps these widgets.
    this.target = null;

    target.mImage = null;
    target.mYmmt = null;
    target.mLaneRunLocation = null;
    target.mColor = null;
    target.mOdo = null;
    target.mVin = null;
    target.mEngTr = null;
    target.mCr = null;
    target.mProxySpinner = null;
    target.mProxyEntry = null;
    target.mPlaceBid = null;
    target.mMmrLookup = null;
    target.mDate = null;
    target.mSale = null;
  }
}
