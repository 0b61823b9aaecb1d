/*
 * Checks three small pieces used by the search screens, with no server involved.
 * Search.getQueryMap turns the chosen location, make, model, trim, sale and date into request
 * parameters. InputFilterMinMax decides whether an edit to a number field is kept.
 * AlwaysSelectSpinner reports a selection even when the same position is chosen again.
 */
package com.belrano.belrano.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.belrano.belrano.models.Location;
import com.belrano.belrano.models.Sale;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;
import com.belrano.belrano.utils.AlwaysSelectSpinner;
import com.belrano.belrano.utils.InputFilterMinMax;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void queryMapLeavesOutWhatIsNotChosen() {
        Search search = new Search();
        search.location = new Location();
        search.location.id = 7;
        search.make = new Make();
        search.trim = new Trim();
        search.trim.id = -1;
        search.sale = new Sale();
        // Chosen here: a location with id 7, a make with no id set, a trim with id -1 and a sale
        // with no id set, with no model or date.
        Map<String, Object> map = search.getQueryMap();
        assertEquals(7, map.get("location_id"));
        // assertNull passes whether make_id is missing or mapped to null, so only its value is
        // pinned down.
        assertNull(map.get("make_id"));
        // The model and date are unset, and the trim id is -1, so none of these keys may appear at
        // all.
        for (String absent : new String[] {"model_id", "trim_id", "sale_id", "date"}) {
            assertFalse(absent, map.containsKey(absent));
        }

        search.model = new Model();
        search.model.id = 10;
        search.trim.id = 100;
        search.sale.id = 301;
        search.date = "2027-01-14";
        // Once ids are set, the same trim and sale objects do produce their keys.
        map = search.getQueryMap();
        assertEquals(10, map.get("model_id"));
        assertEquals(100, map.get("trim_id"));
        assertEquals(301, map.get("sale_id"));
        assertEquals("2027-01-14", map.get("date"));
    }

    @Test
    public void minMaxFilterTakesItsBoundsInEitherOrder() {
        // The int constructor and the String constructor with the bounds reversed must behave
        // alike for the range 1 to 10.
        for (InputFilterMinMax filter : new InputFilterMinMax[] {new InputFilterMinMax(1, 10), new InputFilterMinMax("10", "1")}) {
            // null keeps the edit and "" drops it. Here, 5 into an empty field is kept; 0 after 1
            // gives 10, kept; 1 after 1 gives 11, dropped; a letter is dropped; a lone 0 is below
            // 1, dropped.
            assertNull(filter.filter("5", 0, 1, new SpannableString(""), 0, 0));
            assertNull(filter.filter("0", 0, 1, new SpannableString("1"), 1, 1));
            assertEquals("", filter.filter("1", 0, 1, new SpannableString("1"), 1, 1));
            assertEquals("", filter.filter("x", 0, 1, new SpannableString(""), 0, 0));
            assertEquals("", filter.filter("0", 0, 1, new SpannableString(""), 0, 0));
        }
        // The edit is checked where it lands, and a first digit that can still grow into the range passes.
        InputFilterMinMax filter = new InputFilterMinMax(10, 50);
        // 1 inserted before 5 gives 15, inside 10 to 50, so it is kept.
        assertNull(filter.filter("1", 0, 1, new SpannableString("5"), 0, 0));
        // 40 replacing all of 12 gives 40, kept.
        assertNull(filter.filter("40", 0, 2, new SpannableString("12"), 0, 2));
        // A lone 2 is below 10 but can still become 20 to 29, so it is kept.
        assertNull(filter.filter("2", 0, 1, new SpannableString(""), 0, 0));
        // A lone 6 can only grow to 60 or more, which is above 50, so it is dropped.
        assertEquals("", filter.filter("6", 0, 1, new SpannableString(""), 0, 0));
    }

    @Test
    public void spinnerTellsItsListenerWhenTheSameItemIsChosenAgain() {
        AlwaysSelectSpinner spinner = new AlwaysSelectSpinner(RuntimeEnvironment.getApplication(), null);
        List<String> picked = new ArrayList<>();
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item, new ArrayList<String>()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position + ":" + id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Nothing is selected in an empty list: choosing "nothing" again reports row 0 with id 0.
        spinner.setSelection(AdapterView.INVALID_POSITION);
        assertEquals(List.of("0:0"), picked);

        // With two items the spinner sits on position 0, and choosing that position again must
        // still notify the listener once.
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item, List.of("a", "b")));
        // The event from the empty list is cleared so only the new one is counted.
        picked.clear();
        spinner.setSelection(spinner.getSelectedItemPosition());
        assertEquals(List.of("0:0"), picked);
    }
}
