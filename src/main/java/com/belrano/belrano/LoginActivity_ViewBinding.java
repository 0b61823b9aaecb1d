/*
 * ButterKnife binding for the login screen: the constructor looks up each view by id under a root
 * view and stores it in the matching field of the activity, and unbind sets those fields back to
 * null. Every lookup is optional, so an id missing from the layout leaves its field null instead
 * of failing, while a view found with a different type still fails the cast.
 */
package com.belrano.belrano;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mLoginLogo = Utils.findOptionalViewAsType(source, R.id.login_logo, "field 'mLoginLogo'", ImageView.class);
    target.mError = Utils.findOptionalViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    target.mUsername = Utils.findOptionalViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findOptionalViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mLogin = Utils.findOptionalViewAsType(source, R.id.login, "field 'mLogin'", Button.class);
    target.mLoginWrapper = Utils.findOptionalViewAsType(source, R.id.login_wrapper, "field 'mLoginWrapper'", ScrollView.class);
    target.mContentFrame = Utils.findOptionalViewAsType(source, R.id.content_frame, "field 'mContentFrame'", FrameLayout.class);
    target.mLeftDrawer = Utils.findOptionalViewAsType(source, R.id.left_drawer, "field 'mLeftDrawer'", LinearLayout.class);
    target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNeedHelp = Utils.findOptionalViewAsType(source, R.id.need_help, "field 'mNeedHelp'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released so the activity no longer holds them after unbinding.
    target.mLoginLogo = null;
    target.mError = null;
    target.mUsername = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mLoginWrapper = null;
    target.mContentFrame = null;
    target.mLeftDrawer = null;
    target.mDrawerLayout = null;
    target.mNeedHelp = null;
  }
}
