/*
 * Drives the vehicle-value lookup screens through their UI after signing in: VIN entry, camera
 * scanning, the year/make/model form, searching again from the report, and opening the report from
 * a vehicle's details. Every path ends in MMRReportFragment, whose RecyclerView rows are built
 * straight through its adapter and checked for the texts they show. Replies are awaited with
 * waitUntil on the adapter count and the api().loading flag. turn is used to check that spinners
 * and lists are rebuilt for the new activity, not duplicated.
 */
package com.belrano.belrano.mmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrano.belrano.AppTestSupport;
import com.belrano.belrano.R;
import com.belrano.belrano.search.AuctionSearchesActivity;
import com.belrano.belrano.search.SearchTest;
import com.belrano.belrano.search.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MMRTest extends AppTestSupport {
    /**
     * A VIN typed in lower case comes back in this upper-case form in the report's VIN field.
     */
    private static final String XLT_VIN = "1FTFW1E50KFA00001";

    /**
     * Signs in, taps the lookup entry on the main screen, and returns the MMRSearchActivity it
     * started once its first fragment, the lookup-method chooser, is shown.
     */
    private static MMRSearchActivity mmrLookup() {
        AuctionSearchesActivity main = signIn();
        main.findViewById(R.id.mmr_lookup).performClick();
        MMRSearchActivity mmr = follow(main, MMRSearchActivity.class);
        shown(mmr, MMRLookupMethodFragment.class);
        return mmr;
    }

    /** The report once its items are in, and the row the adapter makes for each. */
    private static RecyclerView report(MMRSearchActivity activity, int items) {
        MMRReportFragment report = shown(activity, MMRReportFragment.class);
        RecyclerView list = report.getView().findViewById(R.id.recycler_view);
        // The loading check keeps the wait going while a follow-up call, such as the repeat search
        // at the average odometer, is still out, even if the count already matches.
        waitUntil(items + " MMR items", () -> list.getAdapter().getItemCount() == items && !api().loading);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Binds a fresh holder instead of reading a laid-out child, so rows can be checked without
        // layout. The unchecked cast lets the adapter be driven with a plain ViewHolder, and
        // passing view type 0 treats every row as the same type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Each text is also its own assertion message, so a failure names the text that is missing.
     */
    private static void assertItem(View item, String... texts) {
        for (String text : texts) assertTrue(text, shows(item, text));
    }


    @Test
    public void enteredVinNeeds17CharactersThenOpensTheReport() {
        MMRSearchActivity mmr = mmrLookup();
        mmr.findViewById(R.id.enter_vin).performClick();
        AlertDialog entry = dialog();
        EditText vin = (EditText) entry.findViewById(androidx.appcompat.R.id.custom).findFocus();
        // Sixteen characters: OK must flag the field and leave the dialog open.
        vin.setText("1ftfw1e50kfa0000");
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(vin.getError());
        assertTrue(entry.isShowing());

        // Seventeen characters, in lower case. The report's VIN field then shows XLT_VIN
        // upper-cased.
        vin.setText("1ftfw1e50kfa00001");
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = report(mmr, 2);
        View view = shown(mmr, MMRReportFragment.class).getView();
        assertEquals(XLT_VIN, ((EditText) view.findViewById(R.id.vin)).getText().toString());
        // No mileage given: searched again at the top item's average odometer.
        assertEquals("96000", ((EditText) view.findViewById(R.id.odometer)).getText().toString());
        // First row: the matching trim with its odometer and condition averages, a value range and
        // a single value.
        assertItem(item(list, 0), "2019 Ford F-150 XLT", "Avg Odo (mi): 96,000", "Avg Cond: 3.0", "$28,350 - 34,650", "$31,500");
        assertItem(item(list, 1), "2019 Ford F-150 Lariat", "$33,125 - 40,475", "$36,800");
    }

    @Test
    public void scanningAsksForTheCameraThenReadsTheScannedVin() {
        MMRSearchActivity mmr = mmrLookup();
        mmr.findViewById(R.id.scan_vin).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(mmr).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial goes back through the activity's own callback, with the request code it used,
        // and the screen answers with a message instead of scanning.
        mmr.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        waitUntil("the permission message", () -> shows(mmr, "The camera permission is needed to scan a VIN."));

        // Once the permission is granted, the same click starts the scan intent for a result
        // instead of asking again.
        shadowOf(mmr.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mmr.findViewById(R.id.scan_vin).performClick();
        Intent scan = shadowOf(mmr).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The scan is limited to the CODE_39 barcode format.
        assertEquals("CODE_39", scan.getStringExtra("SCAN_FORMATS"));
        // A cancelled scan ends in a toast.
        shadowOf(mmr).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        mmr.findViewById(R.id.scan_vin).performClick();
        scan = shadowOf(mmr).getNextStartedActivityForResult().intent;
        // A successful result carries the VIN and its format as extras, and the report opens for
        // that VIN.
        shadowOf(mmr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1FTFW1E53LFA00002").putExtra("SCAN_RESULT_FORMAT", "CODE_39"));
        RecyclerView list = report(mmr, 2);
        // The scanned vehicle is a Lariat: its best match comes first.
        assertItem(item(list, 0), "2020 Ford F-150 Lariat");
    }

    @Test
    public void searchFormNeedsYearMakeAndModelAndSendsThemAll() {
        MMRSearchActivity first = mmrLookup();
        first.findViewById(R.id.search).performClick();
        MMRSearchFragment form = shown(first, MMRSearchFragment.class);
        // Waiting on both the years and the loading flag means the form's first calls are done
        // before it is turned.
        waitUntil("the years", () -> ((Spinner) form.getView().findViewById(R.id.year_spinner)).getCount() > 0 && !api().loading);
        // Turned, the form is drawn again for the new activity.
        MMRSearchActivity mmr = turn(form);
        View v = form.getView();
        Spinner years = v.findViewById(R.id.year_spinner);
        // The spinner's item views take the new activity as their context, not the one that was
        // replaced.
        assertTrue(years.getAdapter().getView(0, null, years).getContext() == mmr);
        Spinner regions = v.findViewById(R.id.region_spinner);
        // Four regions: a "-" placeholder first, then three named ones.
        waitUntil("the regions", () -> regions.getCount() == 4);
        assertEquals("-", regions.getItemAtPosition(0).toString());
        assertEquals("Ontario - (CA)", regions.getItemAtPosition(3).toString());
        waitUntil("the makes", () -> v.findViewById(R.id.make_spinner).isEnabled());
        settle();
        // Next with no year, make or model chosen must show the missing-choice message.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        waitUntil("the missing-choice message", () -> shows(mmr, "Please select a Year, Make, and Model to continue."));

        SearchTest.choose(v.findViewById(R.id.year_spinner), "2019");
        // selected waits until the spinner itself reports 2019 before the make is chosen.
        SearchTest.selected(v.findViewById(R.id.year_spinner), "2019");
        settle();
        SearchTest.choose(v.findViewById(R.id.make_spinner), "Ford");
        SearchTest.choose(v.findViewById(R.id.model_spinner), "F-150");
        SearchTest.choose(v.findViewById(R.id.style_spinner), "Lariat");
        SearchTest.choose(regions, "Northeast - (US)");
        ((Switch) v.findViewById(R.id.seasonal_switch)).setChecked(true);
        settle();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        RecyclerView list = report(mmr, 2);
        // Best match (the chosen style) first; the region and season adjust its value.
        assertItem(item(list, 0), "2019 Ford F-150 Lariat", "$33,125 - 40,475", "$36,800", "$35,350", "$31,800 - 38,875");
    }

    @Test
    public void reportSearchesAgainWithGradeAndRefusesBadFields() {
        MMRSearchActivity mmr = mmrLookup();
        mmr.findViewById(R.id.enter_vin).performClick();
        AlertDialog entry = dialog();
        ((EditText) entry.findViewById(androidx.appcompat.R.id.custom).findFocus()).setText(XLT_VIN);
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        report(mmr, 2);
        View view = shown(mmr, MMRReportFragment.class).getView();
        Spinner colors = view.findViewById(R.id.color_spinner);
        // Seven colour entries, the first of them the Any color placeholder.
        waitUntil("the colours", () -> colors.getCount() == 7);
        assertEquals("Any color", colors.getItemAtPosition(0).toString());

        EditText vin = view.findViewById(R.id.vin);
        EditText odometer = view.findViewById(R.id.odometer);
        // A 9-character VIN and an empty odometer must both be flagged by a single tap on Search.
        vin.setText("1FTFW1E50");
        odometer.setText("");
        view.findViewById(R.id.search_button).performClick();
        assertNotNull(vin.getError());
        assertNotNull(odometer.getError());

        vin.setText(XLT_VIN);
        vin.setError(null);
        odometer.setText("96000");
        odometer.setError(null);
        // With grade 4.0 the row keeps the base range $28,350 - 34,650 and the value $31,500, and
        // adds the graded range $31,175 - 38,125.
        SearchTest.choose(view.findViewById(R.id.grade_spinner), "4.0");
        view.findViewById(R.id.search_button).performClick();
        RecyclerView list = report(mmr, 2);
        waitUntil("the graded value", () -> shows(item(list, 0), "$34,650"));
        assertItem(item(list, 0), "$28,350 - 34,650", "$31,500", "$31,175 - 38,125");

        // Back to the placeholders: grade and colour are left out and nothing is adjusted.
        SearchTest.choose(view.findViewById(R.id.grade_spinner), "Any grade");
        // Red is chosen first, so going back to Any color is a real change of selection and not a
        // repeat of the current one.
        SearchTest.choose(colors, "Red");
        SearchTest.choose(colors, "Any color");
        view.findViewById(R.id.search_button).performClick();
        // With nothing to adjust for, the adjusted range has the same text as the base range, so
        // that text appears twice in the row.
        waitUntil("the adjusted range back at the base range", () -> count(item(list, 0), "$28,350 - 34,650") == 2);

        // Turned, the colours are fetched again, not added again.
        MMRReportFragment report = shown(mmr, MMRReportFragment.class);
        turn(report);
        Spinner turned = report.getView().findViewById(R.id.color_spinner);
        waitUntil("the colours again", () -> !api().loading);
        settle();
        // Seven after the turn. Fourteen would mean the fetched colours were added to the old
        // list.
        assertEquals(7, turned.getCount());
    }

    /**
     * Counts the TextViews, EditTexts included, whose whole text equals text, walking ViewGroups
     * depth first. Other leaf views count 0, so one occurrence can be told from two.
     */
    private static int count(View view, String text) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString().equals(text) ? 1 : 0;
        int n = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) n += count(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void vehicleDetailsOpenTheReportForThatVehicle() {
        AuctionSearchesActivity main = signIn();
        SearchTest.results(main);
        VehicleDetailsFragment details = SearchTest.details(main, 0);
        // The proxy accounts are awaited so that the details' own calls are done before the lookup
        // button is used.
        waitUntil("the proxy accounts", () -> ((Spinner) details.getView().findViewById(R.id.proxy_spinner)).getCount() == 2);
        details.getView().findViewById(R.id.mmr_lookup).performClick();
        // Here the report opens inside the main activity, not in MMRSearchActivity.
        MMRReportFragment report = shown(main, MMRReportFragment.class);
        RecyclerView list = report.getView().findViewById(R.id.recycler_view);
        waitUntil("the report", () -> list.getAdapter().getItemCount() == 2 && !api().loading);
        // Odometer and auction are filled in from the vehicle shown in the details (48,210 miles
        // at Bel-Air in the search data), and the values here differ from those of the VIN-only
        // report.
        assertEquals("48210", ((EditText) report.getView().findViewById(R.id.odometer)).getText().toString());
        assertEquals("Bel-Air", ((Spinner) report.getView().findViewById(R.id.auction_spinner)).getSelectedItem().toString());
        assertItem(item(list, 0), "2019 Ford F-150 XLT", "$31,800 - 38,850", "$35,325");
    }
}
