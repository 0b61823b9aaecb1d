/*
 * Login screen: it shows a username and password form, sends it through the shared api object, and
 * on success stores the credentials and auth value, then opens the auction searches screen and
 * closes itself. When stored credentials exist at startup, the form is filled in and submitted at
 * once. The login button and the keyboard action on the password field both go through login(),
 * which rejects empty input before any request is made. Failures clear the stored credentials and
 * show an alert banner.
 */
package com.belrano.belrano;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Login;
import com.belrano.belrano.search.AuctionSearchesActivity;
import com.belrano.belrano.utils.BaseActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    LinearLayout mLeftDrawer;
    @BindView(R.id.content_frame)
    FrameLayout mContentFrame;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.need_help)
    TextView mNeedHelp;
    @BindView(R.id.login_wrapper)
    ScrollView mLoginWrapper;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.login_logo)
    ImageView mLoginLogo;

    private CharSequence mDrawerTitle;
    private ActionBarDrawerToggle mDrawerToggle;

    Boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPage();
    }

    private void loginPage() {
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since binding looks up views in the layout just set; the
        // listeners below rely on these fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.login));
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        mNeedHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelp();
            }
        });
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The soft keyboard's Done comes without a KeyEvent; only the unspecified action
                // needs the event to tell key down from key up.
                if (event == null && actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    return false;
                }

                // Any of these cases submits and consumes the action; for the unspecified action
                // only key down counts, so a hardware Enter press submits once rather than on both
                // down and up.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == KeyEvent.KEYCODE_ENTER
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event.getAction() == KeyEvent.ACTION_DOWN)
                        || actionId == R.id.action_login) {
                    login();
                    return true;
                }

                // Unhandled actions return false so the field keeps its default behaviour.
                return false;
            }
        });
        mUsername.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mUsername.requestFocusFromTouch();
        String username = api.getUsername();
        String password = api.getPassword();
        // Auto-login needs both stored values non-null; if either is an empty string, login()
        // shows the error instead of sending a request.
        if(username != null && password != null) {
            mUsername.setText(username);
            mPassword.setText(password);
            login();
        }
    }

    private void showHelp(){
        Intent help = new Intent(this, NeedHelpActivity.class);
        startActivity(help);
    }
    private void loadMainPage() {
        Intent mainPage = new Intent(this, AuctionSearchesActivity.class);
        // Together with finish(), this keeps the login screen off the back stack, so Back from the
        // main page does not return here.
        mainPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainPage);
        finish();
    }
    
    public void login() {
        // Only an exactly empty field is rejected; a password of "  " passes and is sent as typed.
        if(mUsername.getText().toString().isEmpty() || mPassword.getText().toString().isEmpty() ) {
            showError("Error");
        } else {
            mError.setVisibility(View.GONE);
            login_request(mUsername.getText().toString(), mPassword.getText().toString() );
        }
    }

    public void login_request(final String username, final String password) {
        Login loginModel = new Login();
        loginModel.login = username;
        loginModel.password = password;
        // On success, the credentials and auth value are stored before the interceptor is
        // redefined and before the main page opens.
        api.login(loginModel, new APICallback(api){
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);
                api.setCredentials(username, password);
                api.setAuth(apiResult.auth);
                api.redefineInterceptor();
                loadMainPage();
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // Progress is hidden and credentials cleared on every failure, even when no error
                // object arrives; the message falls back to "Unknown Error" when the error carries
                // none.
                api.hideProgress();
                api.clearCredentials();
                if(retrofitError != null) {
                    String message = "Unknown Error";
                    if(retrofitError.getMessage() != null)
                        message = retrofitError.getMessage();
                    showError(message);
                }
            }
        });
    }
    
    /**
     * Shows an alert banner over this activity and moves focus back to the username field.
     */
    public void showError(String error){
        Crouton.makeText(this, error , Style.ALERT).show();
        mUsername.requestFocusFromTouch();
    }

    @Override
    public void onPause() {
        super.onPause();
        api.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling croutons drops alerts still queued for this activity so none outlive it.
        Crouton.cancelAllCroutons();
        api.hideProgress();
    }
}
