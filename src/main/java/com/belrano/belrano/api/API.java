/*
 * Wraps a Retrofit RestAdapter built on an OkHttp client, plus one shared SharedPreferences store,
 * so screens have a single object for credentials, the auth token, the saved search, on-screen
 * feedback and every backend request. The request interceptor reads the stored access key as each
 * request goes out and adds it as a User-token header, so a token saved by setAuth is used by
 * later requests. Most request methods follow one pattern. They open the progress dialog, except
 * getMMR and getColors. They give the APICallback a reflective Method for themselves plus their
 * arguments, which is enough to invoke them again. They then send the request, or call
 * callback.failure(null) directly when no network is active. Choosing a server changes API_URL and
 * rebuilds the adapter.
 */
package com.belrano.belrano.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.belrano.belrano.LoginActivity;
import com.belrano.belrano.R;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Auth;
import com.belrano.belrano.models.Login;
import com.belrano.belrano.models.ProxyBid;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.models.Settings;
import com.belrano.belrano.models.SettingsRequest;
import com.belrano.belrano.models.mmr.MMRSearch;
import com.belrano.belrano.preferences.ManheimIntegrationFragment;
import com.belrano.belrano.utils.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class API {

    /**
     * Static, so every API instance shares the store assigned by the most recent constructor that
     * had an activity. An instance built with the no-argument constructor works only after such an
     * instance exists, because every credential, token and search accessor dereferences this
     * field.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Endpoint the adapter is built against. Each new instance starts at this default, and only
     * setServer changes it. When no index has been stored, getCurrentServer compares it against
     * serverUrls.
     */
    public String API_URL = "http://backend.example/api/v1";

    /**
     * Indexed in parallel with serverEnvironments: the server dialog lists the environment names
     * and setServer uses the tapped index into both arrays, so the two must keep the same length
     * and order. Every entry here is the same string, so the URL fallback in getCurrentServer
     * resolves to index 0.
     */
    public String[] serverUrls = {
            "http://backend.example/api/v1",
            "http://backend.example/api/v1",
            "http://backend.example/api/v1",
            "http://backend.example/api/v1"
    };
    public String[] serverEnvironments = {
            "dummy",
            "dev",
            "test",
            "prod"
    };

    /**
     * Guards showProgress so at most one ProgressDialog is opened per instance until hideProgress
     * clears it. It is compared with == false and == true, which unboxes it, so it must never be
     * set to null.
     */
    public Boolean loading = false;

    /**
     * These are replaced whenever defineRestAdapter runs, and request methods always go through
     * whichever apiInterface is current at call time.
     */
    private RestAdapter restAdapter;
    private RequestInterceptor requestInterceptor = null;
    private OkHttpClient okHttpClient;
    private APIInterface apiInterface;

    /**
     * Preference keys. The token, expiration, login, password, search and server keys are global
     * in the file, while the two integration keys below get the stored login appended in each of
     * their accessors.
     */
    private String ACCESS_KEY = "access_key";
    private String TOKEN_EXPIRATION = "token_expiration";
    private String USERNAME = "login";
    private String PASSWORD = "password";
    /**
     * Combined with getUsername() so each app login keeps its own pair: for a stored login of u1
     * the key becomes manheim_usernameu1, and with no login stored, string concatenation yields
     * manheim_usernamenull.
     */
    private String MANHEIM_USERNAME = "manheim_username";
    private String MANHEIM_PASSWORD = "manheim_password";
    private String CURRENT_SEARCH = "current_search";
    /**
     * Holds the index chosen in the server dialog; getCurrentServer reads it back with -1 as the
     * absent default.
     */
    private String currentServer = "current_server";

    private BaseActivity activity = null;
    private FirebaseCrashlytics crashlytics;

    /**
     * Only swaps the activity used for dialogs, croutons, the connectivity check and kickToLogin.
     * It does not attach an HTTP cache, assign the preferences or recreate the adapter.
     */
    public void setContext(BaseActivity activity) {
        this.activity = activity;

    }

    /**
     * Leaves activity null, so init attaches no HTTP cache and does not assign the preferences.
     * setContext must be called before anything that uses the activity, such as
     * isNetworkConnected, which every request method except login and reLogin calls.
     */
    public API() {
        init();
    }

    /**
     * With an activity, init also sets up the response cache and assigns the shared preferences.
     */
    public API(BaseActivity activity) {
        this.activity = activity;
        init();
    }

    /**
     * redefineInterceptor may run before the preferences are assigned, because the interceptor
     * reads the access key only when a request is sent, not while the adapter is built.
     */
    private void init() {
        redefineInterceptor();

        if(activity != null) {
            // Both branches open the same preferences file by name. On API 11 and later,
            // MODE_MULTI_PROCESS is passed so the file is checked for changes made by other
            // processes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mSharedPreferences = activity.getSharedPreferences("com.belrano.belrano", Context.MODE_MULTI_PROCESS);
            } else {
                mSharedPreferences = activity.getSharedPreferences("com.belrano.belrano", Context.MODE_PRIVATE);
            }
        }

        // getUsername and setUsername report the login through this field, so it must be set
        // before any credential accessor runs; both constructors ensure that by calling init.
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Builds a fresh interceptor and OkHttp client, then rebuilds the adapter around them. reLogin
     * calls it after storing a new token; the header value itself is looked up from preferences on
     * each request.
     */
    public void redefineInterceptor() {

        requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                String userToken = getAccessKey();
                // With no key stored, for example before the first login succeeds, the request is
                // sent with no User-token header at all rather than an empty one.
                if (userToken != null) {
                    request.addHeader("User-token", userToken);
                }
            }
        };

        // A new client on every call, so the cache object and timeouts of an earlier client are
        // not reused; the adapter built below wraps this instance.
        okHttpClient = new OkHttpClient();
        // Retrofit's own client had these timeouts; this one, with its cache, takes its place.
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);

        try {
            if (activity != null) {
                // Responses are cached in an HttpCache folder under the app cache directory,
                // limited to 10 * 1024 * 1024 = 10,485,760 bytes. Without an activity, no cache is
                // attached.
                File httpCacheDirectory = new File(activity.getCacheDir().getAbsolutePath(), "HttpCache");
                okHttpClient.setCache(new Cache(httpCacheDirectory, 10 * 1024 * 1024));
            }
        } catch (IOException e) {
            // If the cache cannot be created, the trace is printed and the client goes on without
            // a cache.
            e.printStackTrace();
        }

        // Must come last so the adapter captures the interceptor and client just assigned,
        // together with the current API_URL.
        defineRestAdapter();
    }

    /**
     * Removes only the stored login and password; the access key, token expiration, integration
     * entries and saved search remain. Needs a non-null activity to build and start the intent.
     */
    public void kickToLogin() {
        clearCredentials();
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the existing task, so Back
        // from the login screen does not return to the signed-in screens.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(loginIntent);
    }

    /**
     * Stores the pair under keys suffixed with the currently stored app login, so setCredentials
     * must have run first; otherwise both values land under the null suffix.
     */
    public void setManheimCredentials(String username, String password) {
        setManheimUsername(username);
        setManheimPassword(password);
    }

    public void clearManheimCredentials() {
        // Removes only the current login's pair. It has to run before clearCredentials, since
        // afterwards getUsername returns null and the keys no longer match.
        mSharedPreferences.edit().remove(MANHEIM_USERNAME + getUsername()).remove(MANHEIM_PASSWORD + getUsername()).commit();
    }

    public String getManheimUsername() {
        return mSharedPreferences.getString(MANHEIM_USERNAME + getUsername(), null);
    }

    public void setManheimUsername(String username) {
        mSharedPreferences.edit().putString(MANHEIM_USERNAME + getUsername(), username).commit();
    }

    public String getManheimPassword() {
        return mSharedPreferences.getString(MANHEIM_PASSWORD + getUsername(), null);
    }

    public void setManheimPassword(String password) {
        mSharedPreferences.edit().putString(MANHEIM_PASSWORD + getUsername(), password).commit();
    }

    /**
     * True only when both values are stored; empty strings count as present because only null is
     * tested.
     */
    public boolean hasManheimCredentials() {

        if (getManheimUsername() == null || getManheimPassword() == null) {
            return false;
        }

        return true;
    }

    public void checkManheimOnboarding() {
        // Shows the integration prompt only when either stored value is missing; with both
        // present, nothing happens.
        if (!hasManheimCredentials()) {
            displayManheimDialog();
        } else {
            // Manheim credentials are good
        }
    }

    public void displayManheimDialog() {

        // Uses the activity both for the themed builder and for its fragment manager, so the
        // activity must be set and must host R.id.content_frame.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.manheim_account_required));
        alertDialogBuilder.setMessage(activity.getResources().getString(R.string.you_must_integrate));

        alertDialogBuilder.setPositiveButton(R.string.integrate, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        ManheimIntegrationFragment manheimIntegrationFragment = new ManheimIntegrationFragment();

                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, manheimIntegrationFragment);
                        // Adding the replacement to the back stack lets Back restore whatever
                        // fragment was in content_frame before.
                        transaction.addToBackStack(null);
                        transaction.commit();

                        dialog.dismiss();

                    }
                });

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialogCancel = alertDialogBuilder.create();
        alertDialogCancel.show();

    }

    /**
     * Saves the app login and password as given; reLogin reads them later to get a new token
     * without asking the user.
     */
    public void setCredentials(String username, String password) {
        setUsername(username);
        setPassword(password);
    }

    public void clearCredentials() {
        // The access key, expiration and saved search are not removed here, and neither are the
        // integration entries keyed to this login.
        mSharedPreferences.edit().remove(USERNAME).remove(PASSWORD).commit();
    }

    public String getUsername() {

        String user = mSharedPreferences.getString(USERNAME, null);

        // Runs on every read, so each integration accessor, which calls getUsername for its key
        // suffix, also refreshes the crash-report user id, passing null when no login is stored.
        crashlytics.setUserId(user);

        return user;
    }

    public void setUsername(String username) {
        mSharedPreferences.edit().putString(USERNAME, username).commit();
        crashlytics.setUserId(username);
    }

    public String getPassword() {
        return mSharedPreferences.getString(PASSWORD, null);
    }

    public void setPassword(String password) {
        mSharedPreferences.edit().putString(PASSWORD, password).commit();
    }

    public String getAccessKey() {
        return mSharedPreferences.getString(ACCESS_KEY, null);
    }

    public int getTokenExpiration() {
        // Returns 0 when no token has been stored; otherwise it is whatever integer the server
        // sent in auth.expires.
        return mSharedPreferences.getInt(TOKEN_EXPIRATION, 0);
    }

    public void setAuth(Auth auth) {
        // The token and the expiration are committed in two separate edits, so a read between them
        // sees the new token with the previous expiration. auth must not be null.
        mSharedPreferences.edit().putString(ACCESS_KEY, auth.token).commit();
        mSharedPreferences.edit().putInt(TOKEN_EXPIRATION, auth.expires).commit();
    }

    public Search getCurrentSearch() {
        Gson gson = new Gson();
        // Returns null when nothing has been saved or after clearCurrentSearch, since Gson maps a
        // null JSON string to null; otherwise the object is rebuilt from the stored JSON.
        return gson.fromJson(mSharedPreferences.getString(CURRENT_SEARCH, null), Search.class);
    }

    public void setCurrentSearch(Search search) {
        Gson gson = new Gson();
        String json = gson.toJson(search);

        // Stored as Gson JSON, so only fields Gson serializes survive the round trip through
        // getCurrentSearch.
        mSharedPreferences.edit().putString(CURRENT_SEARCH, json).commit();
    }

    public void clearCurrentSearch() {
        // SharedPreferences treats putting null as removing the key, so getCurrentSearch then sees
        // the same missing value as on a fresh install.
        mSharedPreferences.edit().putString(CURRENT_SEARCH, null).commit();
    }

    public void addFavoriteCrouton(String vehicle) {
        // The label is inserted as given: for a label of Blue Coupe, the confirmation reads Blue
        // Coupe added to favorites.
        Crouton shortCrouton = Crouton.makeText(activity, vehicle + " added to favorites.", Style.CONFIRM);
        shortCrouton.show();
    }

    public void removeFavoriteCrouton(String vehicle) {
        Crouton shortCrouton = Crouton.makeText(activity, vehicle + " removed from favorites.", Style.CONFIRM);
        shortCrouton.show();
    }

    /**
     * Does nothing without an activity. While loading is true, a second call leaves the existing
     * dialog in place instead of stacking another.
     */
    public void showProgress() {

        if(activity == null) {
            return;
        }

        if (loading == false) {
            // Creates and shows the dialog in one step, with an empty title and the localized
            // loading text, and keeps it for hideProgress.
            progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.loading));
            loading = true;
        } else {
            // We are already in a progress overlay
        }
    }

    /**
     * Set only by showProgress and reset to null by hideProgress.
     */
    public ProgressDialog progressDialog = null;

    public void hideProgress() {
        // When the activity is missing or finishing, loading is left true, so a later showProgress
        // on this instance opens no new dialog until a hideProgress call passes this check.
        if ((activity != null && !activity.isFinishing()) && loading == true) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even if the dialog was already dismissed elsewhere, so the next showProgress
            // always creates a new one.
            progressDialog = null;
            loading = false;
        }
    }

    public boolean isNetworkConnected() {
        // Requires a non-null activity for the system service lookup.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Any non-null active network counts as connected; its state is not inspected further.
        if (ni == null) {
            // There are no active networks.
            return false;
        } else {
            return true;
        }
    }

    // Shows an Error
    public void showError(APIResult result) {

        // Nothing is shown without an activity.
        if(activity == null) {
            return;
        }

        final CharSequence crouton;

        // Uses the server's error text when the result carries one; a null result or a null error
        // falls back to the generic localized string.
        if (result != null && result.error != null) {
            crouton = result.error;
        } else {
            crouton = activity.getResources().getString(R.string.generic_error);
        }
        Crouton shortCrouton = Crouton.makeText(activity, crouton, Style.ALERT);
        shortCrouton.show();
    }

    public void login(Login login, APICallback callback) {
        // Sends the login through the current adapter. Unlike the other request methods, it
        // neither checks connectivity nor registers itself with addCall.
        apiInterface.LogIn(login, callback);

        // Retrofit 1 runs interface methods that take a callback asynchronously, so the dialog
        // opened here is up while the login is in flight.
        showProgress();
    }

    /**
     * Logs in again with the stored credentials. On success, it stores the new token, rebuilds the
     * client and runs the caller's callback.
     */
    public void reLogin(APICallback callback) {
        // If either value is missing, the user goes to the login screen and the caller's callback
        // is never run.
        if (getUsername() == null || getPassword() == null) {
            kickToLogin();
            return;
        }

        Login login = new Login();
        login.login = getUsername();
        login.password = getPassword();

        // The showProgress inside login then does nothing, because loading is already true.
        showProgress();

        login(login, new APICallback(this) {
            @Override
            public void success(APIResult result, Response response) {
                super.success(result, response);

                // Saves the fresh token before redefineInterceptor and Run, so any request Run
                // triggers carries the new User-token.
                api.setAuth(result.auth);

                api.redefineInterceptor();

                // callback here is reLogin's parameter, not the anonymous callback passed to
                // login.
                callback.Run();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);

                // Any login failure clears the stored credentials and restarts at the login
                // screen, after the base failure handling has run.
                kickToLogin();
            }
        });
    }

    /**
     * Template for the request methods that follow. It flags the callback to use the overlay and
     * opens the progress dialog. When connected, it gives the callback a Method for this same
     * public method and an argument array in parameter order, then sends the request.
     */
    public void getSettings(APICallback callback) {

        callback.showOverlay = true;
        showProgress();

        // Progress was already opened above, so the offline branch also reaches failure with the
        // dialog showing and loading still true.
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                // getMethod matches public methods by exact name and declared parameter types, so
                // the literal and the Class array must follow any rename or signature change. On a
                // mismatch the exception is caught, no call is registered, and the request is
                // still sent.
                Method thisMethod = thisClass.getMethod("getSettings", methodArgs);
                // Registration happens before the request is handed to Retrofit, so it is in place
                // whenever the result comes back.
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetSettings(callback);
        } else {
            // Offline path: failure receives null instead of a RetrofitError, so the callback's
            // failure handling has to accept null.
            callback.failure(null);
        }
    }

    /**
     * Same pattern as getSettings, except the settings travel wrapped in a SettingsRequest; the
     * plain Settings object, not the wrapper, is what gets registered.
     */
    public void saveSettings(Settings settings, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = settings;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Settings.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("saveSettings", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            SettingsRequest settingsRequest = new SettingsRequest();
            settingsRequest.settings = settings;
            apiInterface.SaveSettings(settingsRequest, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The lookup uses Integer.class to match the boxed parameter; int.class would not find this
     * method.
     */
    public void getDatesForLocation(Integer locationId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = locationId;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Integer.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getDatesForLocation", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetDatesForLocation(locationId, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Same shape as getDatesForLocation; only the endpoint differs.
     */
    public void getLanesForLocation(Integer locationId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = locationId;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Integer.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getLanesForLocation", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetLanesForLocation(locationId, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Same pattern with no argument besides the callback.
     */
    public void getLocations(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getLocations", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetLocations(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Sends search.getQueryMap() rather than the Search object, so search must not be null when
     * online; the Search itself is what gets registered.
     */
    public void getLanes(Search search, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = search;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Search.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getLanes", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetLanes(search.getQueryMap(), callback);
        } else {
            callback.failure(null);
        }
    }

    public void getHelp(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getHelp", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetHelp(callback);
        } else {
            callback.failure(null);
        }
    }

    public void getSearches(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getSearches", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetSearches(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Sends the Search object as given, unlike getLanes and getVehicles, which send its query map.
     */
    public void addSearch(Search search, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = search;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Search.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("addSearch", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.AddSearch(search, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Same as addSearch, but through the edit endpoint.
     */
    public void editSearch(Search search, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = search;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Search.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("editSearch", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.EditSearch(search, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The id is registered boxed, matching Integer.class in the lookup.
     */
    public void deleteSearch(Integer id, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = id;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Integer.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("deleteSearch", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.DeleteSearch(id, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Like getLanes, the query map is built from search at call time, so search must not be null
     * when online.
     */
    public void getVehicles(Search search, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = search;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = Search.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getVehicles", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetVehicles(search.getQueryMap(), callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * vehicleId is a String, so the lookup uses String.class; the favorite methods below have the
     * same shape.
     */
    public void getVehicleDetails(String vehicleId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = vehicleId;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = String.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getVehicleDetails", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetVehicleDetails(vehicleId, callback);
        } else {
            callback.failure(null);
        }
    }

    public void getFavorites(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getFavorites", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetFavorites(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Only sends the request; the add and remove croutons are separate calls for the caller to
     * make.
     */
    public void createFavorite(String vehicleId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = vehicleId;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = String.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("createFavorite", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.CreateFavorite(vehicleId, callback);
        } else {
            callback.failure(null);
        }
    }

    public void deleteFavorite(String vehicleId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = vehicleId;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = String.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("deleteFavorite", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.DeleteFavorite(vehicleId, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The email is sent as given; no format check happens here.
     */
    public void subscribeToNewsletter(String email, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = email;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = String.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("subscribeToNewsletter", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.SubscribeToNewsletter(email, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The phone number is likewise passed through unchanged.
     */
    public void subscribeToMMS(String phoneNumber, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = phoneNumber;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = String.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("subscribeToMMS", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.SubscribeToMMS(phoneNumber, callback);
        } else {
            callback.failure(null);
        }
    }

    public void getYMMT(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getYMMT", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetYMMT(callback);
        } else {
            callback.failure(null);
        }
    }

    public void getYears(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getYears", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetYears(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The argument array and the Class array each have three entries, and their order must match
     * the signature: start year, end year, callback.
     */
    public void getMakes(Integer yearStart, Integer yearEnd, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[3];
            args[0] = yearStart;
            args[1] = yearEnd;
            args[2] = callback;

            try {
                Class<?>[] methodArgs = new Class[3];
                methodArgs[0] = Integer.class;
                methodArgs[1] = Integer.class;
                methodArgs[2] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getMakes", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetMakes(yearStart, yearEnd, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Extends getMakes with makeId: four arguments and four types, in signature order.
     */
    public void getModels(Integer yearStart, Integer yearEnd, Integer makeId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[4];
            args[0] = yearStart;
            args[1] = yearEnd;
            args[2] = makeId;
            args[3] = callback;

            try {
                Class<?>[] methodArgs = new Class[4];
                methodArgs[0] = Integer.class;
                methodArgs[1] = Integer.class;
                methodArgs[2] = Integer.class;
                methodArgs[3] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getModels", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetModels(yearStart, yearEnd, makeId, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Adds modelId, giving five arguments and five types, in signature order.
     */
    public void getStyles(Integer yearStart, Integer yearEnd, Integer makeId, Integer modelId, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[5];
            args[0] = yearStart;
            args[1] = yearEnd;
            args[2] = makeId;
            args[3] = modelId;
            args[4] = callback;

            try {
                Class<?>[] methodArgs = new Class[5];
                methodArgs[0] = Integer.class;
                methodArgs[1] = Integer.class;
                methodArgs[2] = Integer.class;
                methodArgs[3] = Integer.class;
                methodArgs[4] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getStyles", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetStyles(yearStart, yearEnd, makeId, modelId, callback);
        } else {
            callback.failure(null);
        }
    }

    public void getRegions(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getRegions", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetRegions(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Runs without the progress dialog, because showProgress is not called and showOverlay is
     * false. It sends search.getQueryMap(), so search must not be null when online.
     */
    public void getMMR(MMRSearch search, APICallback callback) {

        callback.showOverlay = false;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = search;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = MMRSearch.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getMMR", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetMMR(search.getQueryMap(), callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Also runs without the progress dialog, like getMMR.
     */
    public void getColors(APICallback callback) {

        callback.showOverlay = false;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getColors", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetColors(callback);
        } else {
            callback.failure(null);
        }
    }

    public void getProxyAccounts(APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[1];
            args[0] = callback;

            try {
                Class<?>[] methodArgs = new Class[1];
                methodArgs[0] = APICallback.class;
                Method thisMethod = thisClass.getMethod("getProxyAccounts", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.GetProxyAccounts(callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * The ProxyBid object is sent as given and is also what gets registered with the callback.
     */
    public void proxyBid(ProxyBid proxyBid, APICallback callback) {

        showProgress();

        callback.showOverlay = true;
        if (isNetworkConnected()) {
            Class<?> thisClass = API.class;

            Object[] args = new Object[2];
            args[0] = proxyBid;
            args[1] = callback;

            try {
                Class<?>[] methodArgs = new Class[2];
                methodArgs[0] = ProxyBid.class;
                methodArgs[1] = APICallback.class;
                Method thisMethod = thisClass.getMethod("proxyBid", methodArgs);
                callback.addCall(thisMethod, args);
            } catch (NoSuchMethodException e) {
            }

            apiInterface.ProxyBid(proxyBid, callback);
        } else {
            callback.failure(null);
        }
    }

    /**
     * Lists serverEnvironments with the current index checked. A tap applies the choice at once
     * through setServer, and OK only closes the dialog. An index of -1 from getCurrentServer
     * leaves nothing checked.
     */
    public void displayServerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle(activity.getResources().getString(R.string.server))
                .setSingleChoiceItems(serverEnvironments, getCurrentServer(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setServer(which);
                    }
                })
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public int getCurrentServer() {

        // A stored index of 0 or more takes precedence; the default -1 means nothing has been
        // chosen yet.
        if (mSharedPreferences.getInt(currentServer,-1) >= 0) {
            return mSharedPreferences.getInt(currentServer,-1);
        } else {
            // Fallback: the first serverUrls entry equal to API_URL, ignoring case. With no stored
            // index and the default API_URL, this returns 0, since the first entry matches.
            for (int i = 0; i < serverUrls.length; i++) {
                if (serverUrls[i].equalsIgnoreCase(API_URL)) {
                    return i;
                }
            }
        }

        // Returned only when nothing is stored and API_URL matches no entry.
        return -1;
    }

    public void setServer(int which) {
        // which must be a valid index into both arrays; an out-of-range value throws here, before
        // anything is stored.
        Log.d("XX", "Set server to " + serverEnvironments[which]);

        API_URL = serverUrls[which];
        // Persisted so getCurrentServer reports this choice in later instances too. init does not
        // read it back into API_URL, which each new instance starts at its default.
        mSharedPreferences.edit().putInt(currentServer, which).commit();

        // Reads back through getCurrentServer, which now returns the index just committed.
        Log.d("XX", "Set to " + serverEnvironments[getCurrentServer()]);

        // Rebuilds the adapter so requests sent after this point go to the new URL; the
        // interceptor and client are reused.
        defineRestAdapter();
    }

    public void defineRestAdapter(){
        Log.d("XX", "Defining Rest Adapter as " + API_URL);

        RestAdapter.Builder builder = new RestAdapter.Builder();

        builder.setEndpoint(API_URL);
        // Reuses the current interceptor and client, so redefineInterceptor must have run first;
        // init ensures that for the first build.
        builder.setRequestInterceptor(requestInterceptor);
        builder.setClient(new OkClient(okHttpClient));
        // Only method and URL are logged, so tokens and passwords stay out of the log
        builder.setLogLevel(RestAdapter.LogLevel.BASIC);

        restAdapter = builder.build();

        // Retrofit generates the APIInterface implementation from this adapter. Replacing
        // apiInterface is what makes a new endpoint or client take effect for later calls.
        apiInterface = restAdapter.create(APIInterface.class);
    }
}
