/*
 * Binds the report fragment's seven view fields from its inflated layout and clears them again.
 * The constructor looks up each id in the source view and requires a view of the stated type.
 * unbind nulls the same fields and works only once per binding.
 */
package com.belrano.belrano.mmr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;
import com.belrano.belrano.utils.AlwaysSelectSpinner;

public class MMRReportFragment_ViewBinding implements Unbinder {
  private MMRReportFragment target;

  public MMRReportFragment_ViewBinding(MMRReportFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, not later on first use.
    target.mVin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'mVin'", EditText.class);
    target.mAuctionSpinner = Utils.findRequiredViewAsType(source, R.id.auction_spinner, "field 'mAuctionSpinner'", AlwaysSelectSpinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mOdometer = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'mOdometer'", EditText.class);
    target.mGradeSpinner = Utils.findRequiredViewAsType(source, R.id.grade_spinner, "field 'mGradeSpinner'", AlwaysSelectSpinner.class);
    target.mColorSpinner = Utils.findRequiredViewAsType(source, R.id.color_spinner, "field 'mColorSpinner'", AlwaysSelectSpinner.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'mSearchButton'", Button.class);
  }

  @Override
  public void unbind() {
    MMRReportFragment target = this.target;
    // target is cleared just below, so a second unbind throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVin = null;
    target.mAuctionSpinner = null;
    target.mRecyclerView = null;
    target.mOdometer = null;
    target.mGradeSpinner = null;
    target.mColorSpinner = null;
    target.mSearchButton = null;
  }
}
