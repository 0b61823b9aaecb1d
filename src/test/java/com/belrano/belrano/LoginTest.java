/*
 * Tests sign-in against the stub backend through AppTestSupport. Each test starts from the stub's
 * seed data and a cleared shared API, then drives the login screen as a user would. It checks the
 * stored preferences, the next activity started and the text on screen. The tests cover the
 * launcher entry, typed and stored credentials, the keyboard Done action, an empty field, a
 * refused stored password, the help screen, and recovery from an unknown token.
 */
package com.belrano.belrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.belrano.belrano.search.AuctionSearchesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {


    @Test
    public void launcherActivityShowsTheSignInForm() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Confirms that launchLogin starts the same activity that the system launches.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = launchLogin();
        for (int id : new int[] {R.id.username, R.id.password, R.id.login, R.id.need_help}) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void signInStoresCredentialsAndOpensTheSavedSearches() {
        // The no-argument signIn also dismisses the Manheim prompt through its negative button.
        AuctionSearchesActivity main = signIn();
        assertEquals("dealer", prefs().getString("login", null));
        assertEquals("secret123", prefs().getString("password", null));
        assertNotNull(prefs().getString("access_key", null));
        // Two rows is the count the test expects from the stub's seed searches.
        waitUntil("the saved searches", () -> ((ListView) main.findViewById(R.id.search_list)).getCount() == 2);
    }

    @Test
    public void keyboardDoneSignsIn() {
        LoginActivity activity = launchLogin();
        ((TextView) activity.findViewById(R.id.username)).setText("dealer");
        TextView password = activity.findViewById(R.id.password);
        password.setText("secret123");
        // Done on the password field must sign in without the login button being tapped.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        follow(activity, AuctionSearchesActivity.class);
    }

    @Test
    public void emptyFieldShowsErrorAndSendsNothing() {
        LoginActivity activity = launchLogin();
        activity.<android.widget.EditText>findViewById(R.id.username).setText("dealer");
        activity.findViewById(R.id.login).performClick();
        waitUntil("the error", () -> shows(activity, "Error"));
        // Keeps the looper running for a while, so that a late activity start or a stored token
        // would show up before the absence checks.
        settle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(prefs().getString("access_key", null));
    }

    @Test
    public void wrongStoredPasswordIsTriedOnceShownAndCleared() {
        // commit() writes synchronously, so the values are stored before the login activity reads
        // them at launch.
        prefs().edit().putString("login", "dealer").putString("password", "wrong").commit();
        LoginActivity activity = launchLogin();
        // The server's 403 must reach the screen, and the stored login and password must then be
        // removed, so the refused password is not sent again.
        waitUntil("the server's refusal", () -> shows(activity, "403"));
        assertNull(prefs().getString("login", null));
        assertNull(prefs().getString("password", null));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void storedCredentialsSignInByThemselves() {
        prefs().edit().putString("login", "dealer").putString("password", "secret123").commit();
        // Nothing is typed here; the launch alone must lead to the main screen.
        AuctionSearchesActivity main = follow(launchLogin(), AuctionSearchesActivity.class);
        waitUntil("the saved searches", () -> ((ListView) main.findViewById(R.id.search_list)).getCount() == 2);
    }

    @Test
    public void needHelpOpensTheHelpTexts() {
        LoginActivity activity = launchLogin();
        activity.findViewById(R.id.need_help).performClick();
        NeedHelpActivity help = follow(activity, NeedHelpActivity.class);
        assertTrue(shows(help, "Still stuck?"));
        assertTrue(shows(help, "support@example.com"));
        // The help texts must display as formatted text, with no raw HTML tags visible.
        assertFalse(shows(help, "<b>"));
    }

    @Test
    public void unknownTokenIsAnswered401ThenSignsInAgainAndReplaysTheCall() {
        signIn();
        // Replaces the valid token with one the stub does not know, so the next request is refused
        // with 401.
        prefs().edit().putString("access_key", "no-such-token").commit();
        // A new main activity is built directly, so its first request for searches carries the bad
        // token.
        AuctionSearchesActivity again = Robolectric.buildActivity(AuctionSearchesActivity.class).setup().get();
        waitUntil("the replayed search list", () -> ((ListView) again.findViewById(R.id.search_list)).getCount() == 2);
        // After signing in again, a new token must be stored in place of the unknown one.
        assertNotEquals("no-such-token", prefs().getString("access_key", null));
    }
}
