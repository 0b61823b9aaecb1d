/*
 * Sets the name and button views of a CREmailAdapter row holder by looking them up by id in the
 * row layout, and nulls them on unbind.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class CREmailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CREmailAdapter.ViewHolder target;

  public CREmailAdapter$ViewHolder_ViewBinding(CREmailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    CREmailAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mButton = null;
  }
}
