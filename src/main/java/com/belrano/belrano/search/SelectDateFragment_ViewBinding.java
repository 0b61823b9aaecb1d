/*
 * Binds SelectDateFragment's date list to its layout by id and clears the reference on unbind,
 * which throws if called a second time.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class SelectDateFragment_ViewBinding implements Unbinder {
  private SelectDateFragment target;

  public SelectDateFragment_ViewBinding(SelectDateFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ListView with this id.
    target.mDateList = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'mDateList'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateList = null;
  }
}
