/*
 * Binds SelectSaleFragment's sale list and its empty-state text to layout views by id, and unbind
 * nulls both fields; calling unbind twice throws because the target is already cleared.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class SelectSaleFragment_ViewBinding implements Unbinder {
  private SelectSaleFragment target;

  public SelectSaleFragment_ViewBinding(SelectSaleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mSaleList = Utils.findRequiredViewAsType(source, R.id.sale_list, "field 'mSaleList'", ListView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaleList = null;
    target.mEmpty = null;
  }
}
