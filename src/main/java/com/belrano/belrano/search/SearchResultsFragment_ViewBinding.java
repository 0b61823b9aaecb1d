/*
 * Binds SearchResultsFragment's vehicle list and empty-results text to views of its layout by id,
 * and unbind clears both references; a second unbind throws because the target is already cleared.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  private SearchResultsFragment target;

  public SearchResultsFragment_ViewBinding(SearchResultsFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another type.
    target.mVehicleList = Utils.findRequiredViewAsType(source, R.id.vehicle_list, "field 'mVehicleList'", ListView.class);
    target.mNoVehiclesText = Utils.findRequiredViewAsType(source, R.id.no_vehicles_text, "field 'mNoVehiclesText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleList = null;
    target.mNoVehiclesText = null;
  }
}
