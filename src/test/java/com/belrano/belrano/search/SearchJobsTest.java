package com.belrano.belrano.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.belrano.belrano.AppTestSupport;
import com.belrano.belrano.R;
import com.belrano.belrano.preferences.ManheimIntegrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTestSupport {

    static ListView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The row the list's adapter makes for this position. */
    static View row(ListView list, int position) {
        waitUntil("row " + position, () -> list.getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    static void choose(Spinner spinner, String item) {
        waitUntil(item + " in the spinner", () -> position(spinner, item) >= 0);
        spinner.setSelection(position(spinner, item));
    }

    static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) return i;
        }
        return -1;
    }

    static void selected(Spinner spinner, String item) {
        waitUntil(item + " selected", () -> spinner.getSelectedItem() != null && spinner.getSelectedItem().toString().equals(item));
    }

    @Test
    public void mainScreenListsSavedSearchesAndOffersManheimIntegration() {
        AuctionSearchesActivity main = signIn("dealer", "secret123");
        AlertDialog prompt = dialog();
        assertTrue(shows(prompt, "Manheim account required"));
        ListView searches = list(main.getWindow().getDecorView(), R.id.search_list);
        View first = row(searches, 0);
        assertTrue(shows(main, "Tallahassee"));
        for (String text : new String[] {"Bel-Air", "FORD F-150", "2018 - 2021", "0 - 100,000 Miles"}) {
            assertTrue(text, shows(first, text));
        }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown(main, ManheimIntegrationFragment.class);
    }

    @Test
    public void newSearchIsSavedThenMovesOnToTheDates() {
        AuctionSearchesActivity main = signIn();
        main.findViewById(R.id.new_search).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        SearchEditFragment edit = (SearchEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Continue before the locations arrive (none chosen yet) does nothing.
        assertFalse(edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_continue)));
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
        assertTrue(edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_continue)));
        AlertDialog save = dialog();
        assertTrue(shows(save, "Save this search"));
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SelectDateFragment dates = shown(main, SelectDateFragment.class);
        assertTrue(shows(row(list(dates.getView(), R.id.date_list), 0), "Jan 15, 2027"));

        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView searches = list(main.getWindow().getDecorView(), R.id.search_list);
        waitUntil("the new search in the list", () -> searches.getCount() == 3);
        assertTrue(shows(row(searches, 2), "TESLA MODEL 3 STANDARD RANGE PLUS"));
        assertTrue(shows(row(searches, 2), "1,000 - 60,000 Miles"));
    }
}
