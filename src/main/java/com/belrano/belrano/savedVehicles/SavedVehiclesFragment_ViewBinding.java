/*
 * Binds the fragment's vehicle list and its empty-state text from the inflated view, and fails at
 * once if either id is missing or holds a view of another type. unbind nulls both fields and may
 * be called only once; a second call throws IllegalStateException.
 */
package com.belrano.belrano.savedVehicles;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class SavedVehiclesFragment_ViewBinding implements Unbinder {
  private SavedVehiclesFragment target;

  public SavedVehiclesFragment_ViewBinding(SavedVehiclesFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.vehicle_list, "field 'listView'", ListView.class);
    target.mNoVehicles = Utils.findRequiredViewAsType(source, R.id.no_vehicles, "field 'mNoVehicles'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mNoVehicles = null;
  }
}
