/*
 * Looks up the ten child views of one vehicle row by id and stores each one in the matching field
 * of a FavoriteAdapter.ViewHolder. unbind clears those fields again. The constructor does every
 * lookup at once, so a row layout that lacks one of these ids, or has a view of another type under
 * it, fails when the row is bound rather than later at setText. The holder is kept in target only
 * so that unbind knows which fields to null, and after unbind this binding cannot be used again.
 */
package com.belrano.belrano.savedVehicles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class FavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how a repeated unbind is detected.
   */
  private FavoriteAdapter.ViewHolder target;

  public FavoriteAdapter$ViewHolder_ViewBinding(FavoriteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each description string names the field and appears in the exception message when the id is
    // absent or the view is not of the given class.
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
    FavoriteAdapter.ViewHolder target = this.target;
    // Because target is read and cleared before any field is nulled, a second unbind call hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binder holds no reference to the holder after unbinding.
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
