/*
 * Used by ButterKnife to bind a PreferencesFragment view: the constructor writes the button fields
 * from source, and unbind drops the target and sets them back to null.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

/**
 * Fills the fragment's four button fields from its layout. Each id must be present as a Button.
 */
public class PreferencesFragment_ViewBinding implements Unbinder {
  private PreferencesFragment target;

  public PreferencesFragment_ViewBinding(PreferencesFragment target, View source) {
    this.target = target;

    // A failed lookup throws, with the quoted field name in its message.
    target.mMannheimAccount = Utils.findRequiredViewAsType(source, R.id.mannheim_account, "field 'mMannheimAccount'", Button.class);
    target.mAlerts = Utils.findRequiredViewAsType(source, R.id.alerts, "field 'mAlerts'", Button.class);
    target.mCrEmail = Utils.findRequiredViewAsType(source, R.id.cr_email, "field 'mCrEmail'", Button.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'mLogout'", Button.class);
  }

  @Override
  public void unbind() {
    PreferencesFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMannheimAccount = null;
    target.mAlerts = null;
    target.mCrEmail = null;
    target.mLogout = null;
  }
}
