/*
 * Connects MMRSearchFragment's five spinners and its switch to views found by id in the given
 * layout. A view that is missing or of the wrong type makes binding fail with the named field.
 * unbind sets those fields back to null.
 */
package com.belrano.belrano.mmr;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;
import com.belrano.belrano.utils.AlwaysSelectSpinner;

public class MMRSearchFragment_ViewBinding implements Unbinder {
  private MMRSearchFragment target;

  public MMRSearchFragment_ViewBinding(MMRSearchFragment target, View source) {
    this.target = target;

    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.year_spinner, "field 'yearSpinner'", AlwaysSelectSpinner.class);
    target.mMakeSpinner = Utils.findRequiredViewAsType(source, R.id.make_spinner, "field 'mMakeSpinner'", AlwaysSelectSpinner.class);
    target.mModelSpinner = Utils.findRequiredViewAsType(source, R.id.model_spinner, "field 'mModelSpinner'", AlwaysSelectSpinner.class);
    target.mStyleSpinner = Utils.findRequiredViewAsType(source, R.id.style_spinner, "field 'mStyleSpinner'", AlwaysSelectSpinner.class);
    target.mRegionSpinner = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'mRegionSpinner'", AlwaysSelectSpinner.class);
    target.mSeasonalSwitch = Utils.findRequiredViewAsType(source, R.id.seasonal_switch, "field 'mSeasonalSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    MMRSearchFragment target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearSpinner = null;
    target.mMakeSpinner = null;
    target.mModelSpinner = null;
    target.mStyleSpinner = null;
    target.mRegionSpinner = null;
    target.mSeasonalSwitch = null;
  }
}
