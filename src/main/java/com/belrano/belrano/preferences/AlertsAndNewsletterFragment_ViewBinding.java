/*
 * Connects the eight view fields of AlertsAndNewsletterFragment to views looked up by id in the
 * inflated layout, and clears them again on unbind. The constructor uses findRequiredViewAsType
 * for each id, which throws an exception naming the field when the layout lacks that id or the
 * view has a different type. The fields must therefore exist in the layout before any of them is
 * used.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class AlertsAndNewsletterFragment_ViewBinding implements Unbinder {
  private AlertsAndNewsletterFragment target;

  public AlertsAndNewsletterFragment_ViewBinding(AlertsAndNewsletterFragment target, View source) {
    this.target = target;

    target.mBelAirTextEntry = Utils.findRequiredViewAsType(source, R.id.bel_air_text_entry, "field 'mBelAirTextEntry'", EditText.class);
    target.mBelAirSignup = Utils.findRequiredViewAsType(source, R.id.bel_air_signup, "field 'mBelAirSignup'", Button.class);
    target.mGmFactoryTextEntry = Utils.findRequiredViewAsType(source, R.id.gm_factory_text_entry, "field 'mGmFactoryTextEntry'", EditText.class);
    target.mGmFactorySignup = Utils.findRequiredViewAsType(source, R.id.gm_factory_signup, "field 'mGmFactorySignup'", Button.class);
    target.mTallahaseeTextEntry = Utils.findRequiredViewAsType(source, R.id.tallahasee_text_entry, "field 'mTallahaseeTextEntry'", EditText.class);
    target.mTallahaseeSignup = Utils.findRequiredViewAsType(source, R.id.tallahasee_signup, "field 'mTallahaseeSignup'", Button.class);
    target.mEmailEntry = Utils.findRequiredViewAsType(source, R.id.email_entry, "field 'mEmailEntry'", EditText.class);
    target.mEmailSignup = Utils.findRequiredViewAsType(source, R.id.email_signup, "field 'mEmailSignup'", Button.class);
  }

  @Override
  public void unbind() {
    AlertsAndNewsletterFragment target = this.target;
    // unbind works once: a second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject repeat calls; the fields are then nulled,
    // so the fragment holds no views once the view is gone.
    this.target = null;

    target.mBelAirTextEntry = null;
    target.mBelAirSignup = null;
    target.mGmFactoryTextEntry = null;
    target.mGmFactorySignup = null;
    target.mTallahaseeTextEntry = null;
    target.mTallahaseeSignup = null;
    target.mEmailEntry = null;
    target.mEmailSignup = null;
  }
}
