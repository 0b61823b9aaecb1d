/*
 * Connects a SearchEditFragment to its inflated layout: the constructor finds six
 * AlwaysSelectSpinner views and two odometer EditText fields by id and stores them in the
 * fragment, and unbind clears those same fields. Each binding is used once, built when the view
 * exists and unbound when it goes away.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;
import com.belrano.belrano.utils.AlwaysSelectSpinner;

public class SearchEditFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound; unbind sets it to null and uses that to catch a second
   * call.
   */
  private SearchEditFragment target;

  public SearchEditFragment_ViewBinding(SearchEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another class;
    // the quoted field description names the field in that error.
    target.mLocationSpinner = Utils.findRequiredViewAsType(source, R.id.location_spinner, "field 'mLocationSpinner'", AlwaysSelectSpinner.class);
    target.mMinYearSpinner = Utils.findRequiredViewAsType(source, R.id.min_year_spinner, "field 'mMinYearSpinner'", AlwaysSelectSpinner.class);
    target.mMaxYearSpinner = Utils.findRequiredViewAsType(source, R.id.max_year_spinner, "field 'mMaxYearSpinner'", AlwaysSelectSpinner.class);
    target.mMakeSpinner = Utils.findRequiredViewAsType(source, R.id.make_spinner, "field 'mMakeSpinner'", AlwaysSelectSpinner.class);
    target.mModelSpinner = Utils.findRequiredViewAsType(source, R.id.model_spinner, "field 'mModelSpinner'", AlwaysSelectSpinner.class);
    target.mStyleSpinner = Utils.findRequiredViewAsType(source, R.id.style_spinner, "field 'mStyleSpinner'", AlwaysSelectSpinner.class);
    target.mMinOdo = Utils.findRequiredViewAsType(source, R.id.min_odo, "field 'mMinOdo'", EditText.class);
    target.mMaxOdo = Utils.findRequiredViewAsType(source, R.id.max_odo, "field 'mMaxOdo'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationSpinner = null;
    target.mMinYearSpinner = null;
    target.mMaxYearSpinner = null;
    target.mMakeSpinner = null;
    target.mModelSpinner = null;
    target.mStyleSpinner = null;
    target.mMinOdo = null;
    target.mMaxOdo = null;
  }
}
