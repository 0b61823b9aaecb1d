/*
 * Connects a list row's child views to the five fields of SearchAdapter.ViewHolder and later
 * clears them. The constructor fills every field from the row view, and unbind nulls them all so
 * the holder no longer holds the views.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so a layout change shows up as soon as a row is bound.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", TextView.class);
    target.mMakeModelType = Utils.findRequiredViewAsType(source, R.id.make_model_type, "field 'mMakeModelType'", TextView.class);
    target.mOdo = Utils.findRequiredViewAsType(source, R.id.odo, "field 'mOdo'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mName = null;
    target.mYear = null;
    target.mMakeModelType = null;
    target.mOdo = null;
  }
}
