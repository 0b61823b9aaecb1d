/*
 * Binds the four view fields of CREmailSettingsFragment from an inflated layout and clears them
 * again; ButterKnife.bind in onCreateView creates it for that fragment's view.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class CREmailSettingsFragment_ViewBinding implements Unbinder {
  private CREmailSettingsFragment target;

  public CREmailSettingsFragment_ViewBinding(CREmailSettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted text names the field in that message.
    target.mInstructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'mInstructions'", TextView.class);
    target.mEmailList = Utils.findRequiredViewAsType(source, R.id.email_list, "field 'mEmailList'", ListView.class);
    target.mEmailEntry = Utils.findRequiredViewAsType(source, R.id.email_entry, "field 'mEmailEntry'", EditText.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", Button.class);
  }

  @Override
  public void unbind() {
    CREmailSettingsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInstructions = null;
    target.mEmailList = null;
    target.mEmailEntry = null;
    target.mAdd = null;
  }
}
