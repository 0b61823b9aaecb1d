/*
 * Binds the five view fields of ManheimIntegrationFragment from its inflated layout and nulls them
 * again on unbind; ButterKnife.bind in onCreateView creates it.
 */
package com.belrano.belrano.preferences;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class ManheimIntegrationFragment_ViewBinding implements Unbinder {
  private ManheimIntegrationFragment target;

  public ManheimIntegrationFragment_ViewBinding(ManheimIntegrationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view is not the given class; the
    // quoted field name goes into that message.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mIntegrate = Utils.findRequiredViewAsType(source, R.id.integrate, "field 'mIntegrate'", Button.class);
    target.mIntegratedImage = Utils.findRequiredViewAsType(source, R.id.integrated_image, "field 'mIntegratedImage'", ImageView.class);
    target.mIntegratedText = Utils.findRequiredViewAsType(source, R.id.integrated_text, "field 'mIntegratedText'", TextView.class);
  }

  @Override
  public void unbind() {
    ManheimIntegrationFragment target = this.target;
    // Throws on a second unbind, since the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mIntegrate = null;
    target.mIntegratedImage = null;
    target.mIntegratedText = null;
  }
}
