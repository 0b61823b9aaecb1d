/*
 * ButterKnife binding for the help fragment: the constructor fills the seven text fields and the
 * image field from the fragment's root view, and unbind nulls them and forgets the fragment. Every
 * lookup here is required, so a layout lacking one of these ids fails at bind time with an
 * exception naming the field.
 */
package com.belrano.belrano;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NeedHelpActivity$PlaceholderFragment_ViewBinding implements Unbinder {
  private NeedHelpActivity.PlaceholderFragment target;

  public NeedHelpActivity$PlaceholderFragment_ViewBinding(NeedHelpActivity.PlaceholderFragment target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NeedHelpActivity.PlaceholderFragment target = this.target;
    // Binding is single use: once unbind has run, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mImageView = null;
  }
}
