/*
 * Covers the auction-search flow through the UI: the saved-search list, creating and editing a
 * search, running it through date and sale choices to the vehicle list and details, proxy bids,
 * favourites, and mailing a condition report. It also provides static helpers (row, choose,
 * selected, results, details) that other test classes call, built on AppTestSupport's signIn,
 * shown, dialog and waitUntil. Rows are made straight from a list adapter's getView, not read from
 * laid-out children, and each helper first waits for the adapter to hold enough items. The
 * expected texts assume the same data throughout: two saved searches, and three vehicles on the
 * first search's first date.
 */
package com.belrano.belrano.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrano.belrano.AppTestSupport;
import com.belrano.belrano.R;
import com.belrano.belrano.preferences.ManheimIntegrationFragment;
import com.belrano.belrano.savedVehicles.SavedVehiclesActivity;
import com.belrano.belrano.savedVehicles.SavedVehiclesFragment;
import com.belrano.belrano.utils.BaseActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    public static ListView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The row the list's adapter makes for this position. */
    public static View row(ListView list, int position) {
        // Waits until position exists, then builds a fresh row with no convertView, so the result
        // does not depend on layout.
        waitUntil("row " + position, () -> list.getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    public static void choose(Spinner spinner, String item) {
        // Waits until the item is listed, since a spinner's items may come in a later reply. The
        // position is looked up again after the wait.
        waitUntil(item + " in the spinner", () -> position(spinner, item) >= 0);
        spinner.setSelection(position(spinner, item));
        // The spinner tells its listener once it is laid out again.
        settle();
    }

    /**
     * Matches on each item's toString and returns -1 when nothing matches, which is the value
     * choose waits past.
     */
    public static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) return i;
        }
        return -1;
    }

    /**
     * Waits for the spinner's own selection, such as one restored from a loaded search, to become
     * item.
     */
    public static void selected(Spinner spinner, String item) {
        waitUntil(item + " selected", () -> spinner.getSelectedItem() != null && spinner.getSelectedItem().toString().equals(item));
    }

    @Test
    public void mainScreenListsSavedSearchesAndOffersManheimIntegration() {
        AuctionSearchesActivity main = signIn("dealer", "secret123");
        // Right after sign-in a prompt asks for the second account, and the list is checked behind
        // it.
        AlertDialog prompt = dialog();
        assertTrue(shows(prompt, "Manheim account required"));
        ListView searches = list(main.getWindow().getDecorView(), R.id.search_list);
        View first = row(searches, 0);
        assertTrue(shows(main, "Tallahassee"));
        for (String text : new String[] {"Bel-Air", "FORD F-150", "2019 - 2021", "0 - 100,000 Miles"}) {
            assertTrue(text, shows(first, text));
        }
        // Confirming the prompt opens the integration screen.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown(main, ManheimIntegrationFragment.class);
    }

    @Test
    public void newSearchIsSavedThenMovesOnToTheDates() {
        AuctionSearchesActivity main = signIn();
        main.findViewById(R.id.new_search).performClick();
        // Pending transactions are run so the edit fragment can be fetched at once, before any of
        // its data has arrived.
        main.getSupportFragmentManager().executePendingTransactions();
        SearchEditFragment edit = (SearchEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Continue before the locations arrive (none chosen yet) does nothing.
        assertFalse(edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_continue)));
        // No save dialog is opened either.
        assertNull(openDialog());

        View v = edit.getView();
        // The first location is taken as soon as the list arrives; the choice is made after that.
        waitUntil("the years", () -> v.findViewById(R.id.min_year_spinner).isEnabled());
        settle();
        choose(v.findViewById(R.id.location_spinner), "Tallahassee");
        choose(v.findViewById(R.id.make_spinner), "Tesla");
        choose(v.findViewById(R.id.model_spinner), "Model 3");
        choose(v.findViewById(R.id.style_spinner), "Standard Range Plus");
        ((EditText) v.findViewById(R.id.min_odo)).setText("1000");
        ((EditText) v.findViewById(R.id.max_odo)).setText("60000");
        // With location, make, model, style and an odometer range chosen, Continue is handled and
        // asks to save.
        assertTrue(edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_continue)));
        AlertDialog save = dialog();
        assertTrue(shows(save, "Save this search"));
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SelectDateFragment dates = shown(main, SelectDateFragment.class);
        // After saving, the dates list opens for the new search.
        assertTrue(shows(row(list(dates.getView(), R.id.date_list), 0), "Jan 15, 2027"));

        // Back on the filled-in form, it loads again with the search's choices.
        main.getSupportFragmentManager().popBackStackImmediate();
        View form = shown(main, SearchEditFragment.class).getView();
        selected(form.findViewById(R.id.location_spinner), "Tallahassee");
        selected(form.findViewById(R.id.make_spinner), "Tesla");
        // A second pop returns to the searches list, where the new search comes third, after the
        // two existing ones.
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView searches = list(main.getWindow().getDecorView(), R.id.search_list);
        waitUntil("the new search in the list", () -> searches.getCount() == 3);
        // Make, model and style are shown upper-cased, and mileages get thousands separators.
        assertTrue(shows(row(searches, 2), "TESLA MODEL 3 STANDARD RANGE PLUS"));
        assertTrue(shows(row(searches, 2), "1,000 - 60,000 Miles"));
    }

    /**
     * The saved-search list once it holds at least one row.
     */
    static ListView searches(AuctionSearchesActivity main) {
        ListView list = list(main.getWindow().getDecorView(), R.id.search_list);
        waitUntil("the saved searches", () -> list.getCount() > 0);
        return list;
    }

    /**
     * Clicks a row built by row(), passing position as the id as well.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Runs the first saved search (Bel-Air, Ford F-150) on Jan 14, 2027 for all its sales. */
    public static SearchResultsFragment results(AuctionSearchesActivity main) {
        // Takes the first date and then the first sale row, the all-vehicles entry, and waits for
        // its three vehicles.
        tap(searches(main), 0);
        tap(list(shown(main, SelectDateFragment.class).getView(), R.id.date_list), 0);
        tap(list(shown(main, SelectSaleFragment.class).getView(), R.id.sale_list), 0);
        SearchResultsFragment results = shown(main, SearchResultsFragment.class);
        waitUntil("the vehicles", () -> list(results.getView(), R.id.vehicle_list).getCount() == 3);
        return results;
    }

    /**
     * Opens the vehicle at position in the results and waits for its VIN to be filled, which shows
     * the details reply has been drawn.
     */
    public static VehicleDetailsFragment details(AuctionSearchesActivity main, int position) {
        tap(list(shown(main, SearchResultsFragment.class).getView(), R.id.vehicle_list), position);
        VehicleDetailsFragment details = shown(main, VehicleDetailsFragment.class);
        waitUntil("the vehicle's details", () -> ((TextView) details.getView().findViewById(R.id.vin)).length() > 0);
        return details;
    }

    /**
     * Types the amount and taps Place Bid, returning the button so callers can wait for it to be
     * enabled again.
     */
    static Button placeBid(VehicleDetailsFragment details, String typed) {
        View v = details.getView();
        ((EditText) v.findViewById(R.id.proxy_entry)).setText(typed);
        Button place = v.findViewById(R.id.place_bid);
        place.performClick();
        return place;
    }

    /**
     * The resource the star's drawable was last set from, which tells fav from fav_on.
     */
    static int starOf(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editedSearchIsSavedAndListed() {
        AuctionSearchesActivity main = signIn();
        // The row's edit button opens the form with the search's saved choices.
        row(searches(main), 0).findViewById(R.id.edit).performClick();
        SearchEditFragment edit = shown(main, SearchEditFragment.class);
        View v = edit.getView();
        selected(v.findViewById(R.id.location_spinner), "Bel-Air");
        selected(v.findViewById(R.id.min_year_spinner), "2019");
        selected(v.findViewById(R.id.make_spinner), "Ford");
        selected(v.findViewById(R.id.model_spinner), "F-150");
        ((EditText) v.findViewById(R.id.max_odo)).setText("90000");
        // Save on an edited search asks to save the changes instead of moving on to dates.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AlertDialog save = dialog();
        assertTrue(shows(save, "Save the changes"));
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown(main, AuctionSearchesFragment.class);
        // Only the maximum mileage changed: 90000 shows as 0 - 90,000 Miles, while make and model
        // stay.
        waitUntil("the changed search", () -> shows(row(searches(main), 0), "0 - 90,000 Miles"));
        assertTrue(shows(row(searches(main), 0), "FORD F-150"));
    }

    @Test
    public void longPressDeletesASavedSearch() {
        AuctionSearchesActivity main = signIn();
        ListView list = searches(main);
        // The long-press listener is called directly with a row from row().
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        AlertDialog confirm = dialog();
        assertTrue(shows(confirm, "Delete Item?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first search is removed, and the row left is the second search.
        waitUntil("one search left", () -> list.getCount() == 1);
        assertTrue(shows(row(list, 0), "Tallahassee"));
    }

    @Test
    public void runningASearchListsDatesSalesAndVehicles() {
        AuctionSearchesActivity main = signIn();
        tap(searches(main), 0);
        ListView dates = list(shown(main, SelectDateFragment.class).getView(), R.id.date_list);
        // Two dates, and the first carries its sale name on a second line.
        waitUntil("two dates", () -> dates.getCount() == 2);
        assertEquals("Jan 14, 2027\nWeekly dealer sale", dates.getItemAtPosition(0));
        assertEquals("Jan 21, 2027", dates.getItemAtPosition(1));
        tap(dates, 0);

        ListView sales = list(shown(main, SelectSaleFragment.class).getView(), R.id.sale_list);
        // Sorted by lane; "Dealer Trades" has no match on that date and is left out.
        String[] expected = {"View All Matching Vehicles|3 vehicles", "Fleet Returns|Lane 1 - 1 vehicle",
                "Rental Units|Lane 1 - 1 vehicle", "Dealer Consignment|Lane 3 - 1 vehicle"};
        // Each expected entry is title|subtitle, split on an escaped pipe. The first row totals
        // all matching vehicles.
        waitUntil("the sales", () -> sales.getCount() == expected.length);
        for (int i = 0; i < expected.length; i++) {
            String[] texts = expected[i].split("\\|");
            View row = row(sales, i);
            assertEquals(texts[0], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals(texts[1], ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        }
        // Position 3 is the lane-3 sale, which holds one vehicle.
        tap(sales, 3);
        SearchResultsFragment results = shown(main, SearchResultsFragment.class);
        waitUntil("the sale's vehicle", () -> list(results.getView(), R.id.vehicle_list).getCount() == 1);
        assertTrue(shows(row(list(results.getView(), R.id.vehicle_list), 0), "2021 Ford F-150 XLT"));

        // Back on the sale list, the rows and the total are the same, not doubled.
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView again = list(shown(main, SelectSaleFragment.class).getView(), R.id.sale_list);
        // The loading check makes the count final, so rows added late cannot slip past it.
        waitUntil("the sales again", () -> again.getCount() == expected.length && !api().loading);
        assertTrue(shows(row(again, 0), "3 vehicles"));
        tap(again, 0);
        ListView all = list(shown(main, SearchResultsFragment.class).getView(), R.id.vehicle_list);
        waitUntil("all matching vehicles", () -> all.getCount() == 3);
        // Texts expected in the first vehicle row: title, run number, auction, colour, odometer,
        // VIN, engine and transmission, and condition grade.
        String[] rowTexts = {"2019 Ford F-150 XLT", "101", ", Bel-Air", "BLUE", "ODO: 48,210", "1FTFW1E50KFA00001", "ENG/TR: 5.0L V8 / AUTO", "CR: 3.8"};
        for (String text : rowTexts) assertTrue(text, shows(row(all, 0), text));
    }

    @Test
    public void vehicleDetailsShowTheVehicleAndItsProxyAccounts() {
        AuctionSearchesActivity main = signIn();
        results(main);
        VehicleDetailsFragment details = details(main, 0);
        View v = details.getView();
        String[] texts = {"2019 Ford F-150 XLT", "Lane 1, Run 101", "Lane 1 Fleet", "Bel-Air: January 14, 2027 at", "BLUE",
                "ENG/TR: 5.0L V8 / AUTO", "ODO: 48,210", "1FTFW1E50KFA00001", "CR: 3.8"};
        for (String text : texts) assertTrue(text, shows(v, text));
        // The activity title becomes the vehicle's run number.
        assertEquals("101", main.getTitle().toString());
        Spinner accounts = v.findViewById(R.id.proxy_spinner);
        waitUntil("the proxy accounts", () -> accounts.getCount() == 2);
        assertEquals("Harbor Motors Retail", accounts.getItemAtPosition(0).toString());
        assertTrue(v.findViewById(R.id.place_bid).isEnabled());

        main.getSupportFragmentManager().popBackStackImmediate();
        // The third vehicle is sold, and its Place Bid button turns off once its details arrive.
        View sold = details(main, 2).getView();
        waitUntil("bidding turned off for a sold vehicle", () -> !sold.findViewById(R.id.place_bid).isEnabled());
    }

    @Test
    public void proxyBidIsPlacedOnlyInStepsOf25AndComesBack() {
        AuctionSearchesActivity main = signIn();
        results(main);
        VehicleDetailsFragment details = details(main, 0);
        Spinner accounts = details.getView().findViewById(R.id.proxy_spinner);
        waitUntil("the proxy accounts", () -> accounts.getCount() == 2);

        // An empty amount is refused with the generic entry message.
        placeBid(details, "");
        waitUntil("the empty-entry message", () -> shows(main, "Error submitting bid, check entry and try again"));
        // Digits are read as cents: 126000 is $1,260.00, and 1260 / 25 = 50.4, so it is refused.
        placeBid(details, "126000");
        waitUntil("the $25 step message", () -> shows(main, "Bids must be submitted in $25.00 increments."));

        accounts.setSelection(1);
        // 125000 is $1,250.00, exactly 50 steps of $25. It is reformatted in the field as soon as
        // Place Bid is tapped, while the button waits for the reply.
        Button place = placeBid(details, "125000");
        assertEquals("$1,250.00", ((EditText) details.getView().findViewById(R.id.proxy_entry)).getText().toString());
        waitUntil("the bid to be placed", () -> shows(main, "Bid Placed") && place.isEnabled());

        main.getSupportFragmentManager().popBackStackImmediate();
        // Reopened, the details show the last bid and the account it was placed with.
        View again = details(main, 0).getView();
        waitUntil("the last bid", () -> ((EditText) again.findViewById(R.id.proxy_entry)).getText().toString().equals("$1,250.00"));
        assertEquals("Harbor Motors Wholesale", ((Spinner) again.findViewById(R.id.proxy_spinner)).getSelectedItem().toString());
    }

    @Test
    public void favouritesAreAddedFromRowsAndDetailsAndListedInMyVehicles() {
        AuctionSearchesActivity main = signIn();
        SearchResultsFragment results = results(main);
        ImageView star = row(list(results.getView(), R.id.vehicle_list), 0).findViewById(R.id.fav);
        // The first row's star starts unset.
        assertEquals(R.drawable.fav, starOf(star));
        star.performClick();
        waitUntil("the first favourite", () -> shows(main, "1FTFW1E50KFA00001 added to favorites.") && starOf(star) == R.drawable.fav_on);
        // The croutons are cancelled so the next message check cannot match this one.
        Crouton.cancelAllCroutons();

        ImageView third = row(list(results.getView(), R.id.vehicle_list), 2).findViewById(R.id.fav);
        third.performClick();
        waitUntil("the third favourite", () -> starOf(third) == R.drawable.fav_on);
        // The second vehicle is favourited from the details menu instead of its row.
        VehicleDetailsFragment details = details(main, 1);
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        waitUntil("the second favourite", () -> shows(main, "1FTFW1E53LFA00002 added to favorites."));
        Crouton.cancelAllCroutons();

        main.findViewById(R.id.my_vehicles).performClick();
        SavedVehiclesActivity saved = follow(main, SavedVehiclesActivity.class);
        SavedVehiclesFragment fragment = shown(saved, SavedVehiclesFragment.class);
        // All three favourites are listed on the saved-vehicles screen.
        waitUntil("the favourites", () -> list(fragment.getView(), R.id.vehicle_list).getCount() == 3);
        // Turned, the list is drawn again for the new activity.
        SavedVehiclesActivity turned = turn(fragment);
        ListView list = list(fragment.getView(), R.id.vehicle_list);
        assertTrue(row(list, 0).getContext() == turned);
        assertTrue(shows(row(list, 0), "2019 Ford F-150 XLT"));
        assertTrue(shows(row(list, 2), "2020 Ford F-150 Lariat"));

        // Back before the details' reply has come is no crash.
        tap(list, 1);
        // The details transaction is run and then popped at once, before its reply.
        turned.getSupportFragmentManager().executePendingTransactions();
        turned.getSupportFragmentManager().popBackStackImmediate();
        // The wait lets the details reply land after the details are gone.
        waitUntil("the details' reply", () -> !api().loading);
        ListView back = list(shown(turned, SavedVehiclesFragment.class).getView(), R.id.vehicle_list);

        back.getOnItemLongClickListener().onItemLongClick(back, row(back, 0), 0, 0);
        // A long press plus confirmation removes one favourite.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("two favourites left", () -> back.getCount() == 2);
        // Both stars at once: each reply takes away its own row.
        View first = row(back, 0);
        // Both rows are built before either click, so each click acts on one of the two remaining
        // vehicles.
        View second = row(back, 1);
        first.findViewById(R.id.fav).performClick();
        second.findViewById(R.id.fav).performClick();
        // The empty list shows its placeholder text.
        waitUntil("no favourites left", () -> back.getCount() == 0 && shows(turned, "No vehicles to show.") && !api().loading);
    }

    /** A row drawn for a vehicle with an image and a CR, then used again for one without them. */
    static void assertReusedRowDropsImageAndCr(ListView list, int from, int to) {
        // The row is built for from and later passed back as convertView for to.
        View row = list.getAdapter().getView(from, null, list);
        ImageView image = row.findViewById(R.id.image);
        // The picture must have replaced the placeholder before reuse, otherwise the check below
        // would pass for no reason.
        waitUntil("the image", () -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.thumb_placeholder);
        assertTrue(shows(row, "CR: 4.0"));
        list.getAdapter().getView(to, row, list);
        // The CR text is emptied and the image goes back to the placeholder.
        assertEquals("", ((TextView) row.findViewById(R.id.cr)).getText().toString());
        assertEquals(R.drawable.thumb_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVehicleNotYetInALaneIsListedShownAndSaved() {
        AuctionSearchesActivity main = signIn();
        // The second saved search, whose first sale lists two vehicles, the first of them not yet
        // in a lane.
        tap(searches(main), 1);
        tap(list(shown(main, SelectDateFragment.class).getView(), R.id.date_list), 0);
        tap(list(shown(main, SelectSaleFragment.class).getView(), R.id.sale_list), 0);
        ListView vehicles = list(shown(main, SearchResultsFragment.class).getView(), R.id.vehicle_list);
        waitUntil("both vehicles", () -> vehicles.getCount() == 2);
        // Row 1 has an image and CR 4.0. Reused for row 0, it must drop both.
        assertReusedRowDropsImageAndCr(vehicles, 1, 0);

        View v = details(main, 0).getView();
        waitUntil("the details drawn", () -> shows(v, "ODO: 28,900"));
        // With no lane, the details' sale line is empty.
        assertEquals("", ((TextView) v.findViewById(R.id.sale)).getText().toString());
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView back = list(shown(main, SearchResultsFragment.class).getView(), R.id.vehicle_list);
        // Back on the results, the list still holds both vehicles.
        assertEquals(2, back.getCount());

        for (int i = 0; i < 2; i++) {
            // Favourites are added one at a time, each waiting for its reply before the next
            // click.
            row(back, i).findViewById(R.id.fav).performClick();
            waitUntil("the favourite", () -> !api().loading);
        }
        main.findViewById(R.id.my_vehicles).performClick();
        SavedVehiclesActivity saved = follow(main, SavedVehiclesActivity.class);
        ListView favourites = list(shown(saved, SavedVehiclesFragment.class).getView(), R.id.vehicle_list);
        waitUntil("both favourites", () -> favourites.getCount() == 2);
        // The saved-vehicles list reuses its rows the same way.
        assertReusedRowDropsImageAndCr(favourites, 1, 0);
    }

    @Test
    public void conditionReportNeedsManheimThenMailsTheCrList() {
        AuctionSearchesActivity main = signIn();
        results(main);
        VehicleDetailsFragment details = details(main, 0);
        // With no second account stored, sending a CR prompts for one, and Cancel dismisses the
        // prompt.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_cr));
        AlertDialog prompt = dialog();
        assertTrue(shows(prompt, "Manheim account required"));
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The account is set directly on the static API held by BaseActivity.
        BaseActivity.api.setManheimCredentials("harbor", "manheim-pass");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_cr));
        // The chooser is started later, not during the tap, so the test waits for it.
        waitUntil("the e-mail chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The recipients are the two addresses of the CR e-mail list, in order.
        assertArrayEquals(new String[] {"buyer@example.com", "manager@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is CR followed by the vehicle's colour, make and model.
        assertEquals("CR BLUE FORD F-150", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the vehicle's CR link, a blank line, the auction and sale date, then a last
        // line reading 1.
        assertEquals("http://backend.example/cr/1FTFW1E50KFA00001\n\nBel-Air - 2027-01-14\n1", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
    }

}
