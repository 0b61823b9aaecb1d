/*
 * Finds the three lookup buttons of MMRLookupMethodFragment by id in its inflated view, throwing
 * with the field name if one is missing. unbind nulls the buttons and the target, and throws if it
 * is run twice.
 */
package com.belrano.belrano.mmr;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class MMRLookupMethodFragment_ViewBinding implements Unbinder {
  private MMRLookupMethodFragment target;

  public MMRLookupMethodFragment_ViewBinding(MMRLookupMethodFragment target, View source) {
    this.target = target;

    target.mScanVin = Utils.findRequiredViewAsType(source, R.id.scan_vin, "field 'mScanVin'", Button.class);
    target.mEnterVin = Utils.findRequiredViewAsType(source, R.id.enter_vin, "field 'mEnterVin'", Button.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", Button.class);
  }

  @Override
  public void unbind() {
    MMRLookupMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its buttons.
    target.mScanVin = null;
    target.mEnterVin = null;
    target.mSearch = null;
  }
}
