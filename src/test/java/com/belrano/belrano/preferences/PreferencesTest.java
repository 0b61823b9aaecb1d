/*
 * Exercises the settings screens reached from the main screen's preferences entry, plus behaviour
 * shared across the app: drawer, up arrow, server picker, sign-out, recovery from a rejected
 * session, and calls made offline. Each test signs in, works the UI and waits for replies with
 * waitUntil. It then checks the outcome in up to three places: what the views show, what is stored
 * in shared preferences (prefs()), and what the stub backend recorded (stub.subscriptions).
 * Network loss is simulated by clearing the ConnectivityManager's active network through its
 * Robolectric shadow, and the saved value is put back when the test goes on.
 */
package com.belrano.belrano.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belrano.belrano.AppTestSupport;
import com.belrano.belrano.LoginActivity;
import com.belrano.belrano.R;
import com.belrano.belrano.mmr.MMRSearchActivity;
import com.belrano.belrano.savedVehicles.SavedVehiclesActivity;
import com.belrano.belrano.search.AuctionSearchesActivity;
import com.belrano.belrano.search.SearchEditFragment;
import com.belrano.belrano.search.SearchTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest extends AppTestSupport {


    /**
     * Returns the PreferencesActivity started from the main screen once its menu fragment is
     * shown. The settings-screen tests start from here.
     */
    private static PreferencesActivity preferences() {
        AuctionSearchesActivity main = signIn();
        main.findViewById(R.id.preferences).performClick();
        PreferencesActivity preferences = follow(main, PreferencesActivity.class);
        shown(preferences, PreferencesFragment.class);
        return preferences;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void manheimAccountIsSavedForTheSignedInUser() {
        PreferencesActivity activity = preferences();
        activity.findViewById(R.id.mannheim_account).performClick();
        View v = shown(activity, ManheimIntegrationFragment.class).getView();
        // The status text is only valid after the settings reply, so loading must be clear first.
        waitUntil("the settings", () -> !api().loading);
        assertTrue(shows(v, "Your Manheim account is not integrated."));

        type(v, R.id.username, "harbor");
        // A password of one space counts as missing even though it is not empty. Integration is
        // refused and the status stays not integrated.
        type(v, R.id.password, " ");
        v.findViewById(R.id.integrate).performClick();
        waitUntil("the blank-field message", () -> shows(activity, "Please enter a valid Manheim Username and Password"));
        settle();
        assertTrue(shows(v, "Your Manheim account is not integrated."));

        type(v, R.id.username, "harbor");
        type(v, R.id.password, "manheim-pass");
        v.findViewById(R.id.integrate).performClick();
        waitUntil("the integrated state", () -> shows(v, "Your Manheim account is integrated."));
        // The username is stored under a key that ends in the signed-in login, which keeps one
        // account per user.
        assertEquals("harbor", prefs().getString("manheim_usernamedealer", null));
        // The status image switches to its integrated drawable.
        assertEquals(R.drawable.integrated_yes, shadowOf(v.findViewById(R.id.integrated_image).getBackground()).getCreatedFromResId());

        // The server kept it: the screen shows it again when opened anew.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        activity.findViewById(R.id.mannheim_account).performClick();
        View again = shown(activity, ManheimIntegrationFragment.class).getView();
        // The username field is filled only once the reopened screen's settings reply arrives,
        // hence a wait instead of a direct check.
        waitUntil("the stored account", () -> ((EditText) again.findViewById(R.id.username)).getText().toString().equals("harbor"));
    }

    @Test
    public void alertsAndNewsletterSignUpsAreSentOnlyForValidEntries() {
        PreferencesActivity activity = preferences();
        activity.findViewById(R.id.alerts).performClick();
        View v = shown(activity, AlertsAndNewsletterFragment.class).getView();
        // The stored alert numbers appear only after the settings reply.
        waitUntil("the auction text fields", () -> ((EditText) v.findViewById(R.id.bel_air_text_entry)).getText().toString().equals("4105550101"));
        assertEquals("4105550102", ((EditText) v.findViewById(R.id.gm_factory_text_entry)).getText().toString());

        // A number with dashes is accepted and echoed back in the toast exactly as typed.
        type(v, R.id.tallahasee_text_entry, "410-555-0103");
        v.findViewById(R.id.tallahasee_signup).performClick();
        waitUntil("the alert sign-up", () -> "410-555-0103 submitted to receive Tallahassee alerts.".equals(ShadowToast.getTextOfLatestToast()));

        type(v, R.id.email_entry, "not an address");
        v.findViewById(R.id.email_signup).performClick();
        settle();
        // The invalid address was never sent: the stub still holds only the alert, recorded as
        // type:value.
        assertEquals(List.of("mms:410-555-0103"), stub.subscriptions("dealer"));

        type(v, R.id.email_entry, "dealer@example.com");
        v.findViewById(R.id.email_signup).performClick();
        waitUntil("the newsletter sign-up", () -> "dealer@example.com submitted to receive the Email Newsletter.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("mms:410-555-0103", "newsletter:dealer@example.com"), stub.subscriptions("dealer"));

        // Leaving the screen before the reply comes is no crash.
        v.findViewById(R.id.gm_factory_signup).performClick();
        // Up is pressed while the third sign-up call is still out. Its reply must arrive without
        // the departed fragment failing.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Three entries once that sign-up lands, and loading must be clear so nothing is still
        // pending when the test ends.
        waitUntil("the sign-up after leaving", () -> stub.subscriptions("dealer").size() == 3 && !api().loading);
        shown(activity, PreferencesFragment.class);
    }

    @Test
    public void crEmailListIsEditedAndSaved() {
        PreferencesActivity activity = preferences();
        activity.findViewById(R.id.cr_email).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The view is taken at once, before the settings reply, so the early Add below really runs
        // with nothing loaded.
        View v = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        ListView list = v.findViewById(R.id.email_list);
        // Add before the settings are in does nothing.
        type(v, R.id.email_entry, "early@example.com");
        v.findViewById(R.id.add).performClick();
        // The early Add was ignored: the list holds only the server's two addresses.
        waitUntil("the CR e-mail list", () -> list.getCount() == 2 && !api().loading);
        assertTrue(shows(SearchTest.row(list, 1), "manager@example.com"));

        // A save that fails changes nothing in the list.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the calls fail at once, so both the add and the confirmed removal
        // below must leave the two rows as they were.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        v.findViewById(R.id.add).performClick();
        // Removal goes through the row's button and then a confirmation dialog.
        SearchTest.row(list, 0).findViewById(R.id.button).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(List.of("buyer@example.com", "manager@example.com"), List.of(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        assertEquals(2, list.getCount());
        // The saved network info is restored so the rest of the test reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // An entry that is not an address is refused and the count stays at 2.
        type(v, R.id.email_entry, "lot at example");
        v.findViewById(R.id.add).performClick();
        settle();
        assertEquals(2, list.getCount());

        type(v, R.id.email_entry, "lot@example.com");
        v.findViewById(R.id.add).performClick();
        // A successful add also empties the entry field.
        waitUntil("the added address", () -> list.getCount() == 3 && ((EditText) v.findViewById(R.id.email_entry)).length() == 0);

        SearchTest.row(list, 0).findViewById(R.id.button).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the first address removed", () -> list.getCount() == 2 && !api().loading);
        // A long press on a row removes it as well, through the same confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, SearchTest.row(list, 0), 0, 0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("one address left", () -> list.getCount() == 1 && !api().loading);

        // Opened anew, the list comes back from the server as it was saved.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        activity.findViewById(R.id.cr_email).performClick();
        ListView again = shown(activity, CREmailSettingsFragment.class).getView().findViewById(R.id.email_list);
        waitUntil("the saved list", () -> again.getCount() == 1);
        assertEquals("lot@example.com", again.getItemAtPosition(0));
    }

    @Test
    public void logoutClearsCredentialsAndReturnsToSignIn() {
        PreferencesActivity activity = preferences();
        activity.findViewById(R.id.logout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back cannot lead to the
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // Both the stored login and the stored password are removed.
        assertNull(prefs().getString("login", null));
        assertNull(prefs().getString("password", null));
    }

    @Test
    public void drawerOpensEachScreenWithItsEntrySelected() {
        AuctionSearchesActivity main = signIn();
        // The main screen marks its own drawer entry as selected, and no other.
        assertTrue(main.findViewById(R.id.auction_searches).isSelected());
        assertFalse(main.findViewById(R.id.preferences).isSelected());
        // screens[i] is the activity expected for entries[i], so the two arrays must stay in the
        // same order.
        Class<?>[] screens = {SavedVehiclesActivity.class, MMRSearchActivity.class, PreferencesActivity.class, AuctionSearchesActivity.class};
        int[] entries = {R.id.my_vehicles, R.id.mmr_lookup, R.id.preferences, R.id.auction_searches};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only CLEAR_TOP is set, so a running copy of the screen is brought forward instead of
            // a second one being stacked.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        }
        // Built directly, the preferences screen still marks its own entry as selected.
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        assertTrue(preferences.findViewById(R.id.preferences).isSelected());
        assertFalse(preferences.findViewById(R.id.auction_searches).isSelected());
    }

    @Test
    public void upArrowPopsThePushedScreen() {
        AuctionSearchesActivity main = signIn();
        main.findViewById(R.id.new_search).performClick();
        shown(main, SearchEditFragment.class);
        // The home item pops the pushed form and returns to the searches list.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shown(main, com.belrano.belrano.search.AuctionSearchesFragment.class);
    }

    @Test
    public void serverPickerStoresTheChosenServer() {
        AuctionSearchesActivity main = signIn();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.server_environment));
        AlertDialog picker = dialog();
        assertTrue(shows(picker, "Server"));
        ListView servers = picker.getListView();
        // Four servers, the last of them prod. Position 0 is checked at first.
        assertEquals(4, servers.getCount());
        assertEquals("prod", servers.getItemAtPosition(3));
        assertEquals(0, servers.getCheckedItemPosition());
        servers.performItemClick(servers.getAdapter().getView(2, null, servers), 2, 2);
        // The choice is stored as soon as a row is clicked, before OK is pressed.
        assertEquals(2, prefs().getInt("current_server", -1));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        main.onOptionsItemSelected(new RoboMenuItem(R.id.server_environment));
        // Waiting for a dialog other than the first makes sure the check below reads the new
        // picker.
        waitUntil("the picker again", () -> dialog() != picker);
        // Reopened, the picker checks the stored position 2.
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void failedSignInAgainAfterA401ReturnsToSignIn() {
        signIn();
        // Storing an unknown key and a different password makes the next call fail with a 401, and
        // the sign-in that follows fails as well.
        prefs().edit().putString("access_key", "no-such-token").putString("password", "changed-elsewhere").commit();
        // A fresh main activity makes a call with the bad key, and the test waits until it starts
        // another activity.
        AuctionSearchesActivity again = Robolectric.buildActivity(AuctionSearchesActivity.class).setup().get();
        waitUntil("the sign-in screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The stored login is cleared on the way back to sign-in.
        assertNull(prefs().getString("login", null));
    }

    @Test
    public void withoutANetworkCallsFailAtOnceWithTheGenericError() {
        AuctionSearchesActivity main = signIn();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before New search, so the form's location call fails straight
        // away.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.new_search).performClick();
        waitUntil("the generic error", () -> shows(main, "Unknown Error"));
        View v = shown(main, SearchEditFragment.class).getView();
        // The location spinner stays empty because its call failed.
        assertEquals(0, ((android.widget.Spinner) v.findViewById(R.id.location_spinner)).getCount());
    }

}
