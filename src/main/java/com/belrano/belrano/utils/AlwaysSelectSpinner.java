/*
 * A spinner whose setSelection calls also report a re-selection of the already selected position
 * to its listener, which the base spinner does not report. Each override checks, before calling
 * super, whether the position equals the current one, and if so calls the listener directly
 * afterwards.
 */
package com.belrano.belrano.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that notifies its listener even when the already selected item is selected again.
 */
public class AlwaysSelectSpinner  extends AppCompatSpinner {

    /**
     * Default constructor for overridden AppCompatSpinner
     */
    public AlwaysSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Must be computed before super.setSelection, since afterwards the positions always match.
        // INVALID_POSITION is compared before being mapped, so -1 counts as a re-selection only
        // when nothing is selected.
        boolean indexCurrentlySelected = position == this.getSelectedItemPosition();

        // For example, setSelection(-1) selects item 0.
        if(position == AdapterView.INVALID_POSITION){
            position = 0;
        }

        super.setSelection(position);

        if (indexCurrentlySelected) {
            long id = getSelectedItemId();
            // A missing row id, INVALID_ROW_ID, is reported to the listener as 0.
            if(id == AdapterView.INVALID_ROW_ID){
                id = 0L;
            }
            this.getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, id);
        }

    }

    @Override
    public void setSelection(int position, boolean animate) {


        // Unlike the one-argument form, this one passes the position and item id through
        // unchanged.
        boolean indexCurrentlySelected = position == this.getSelectedItemPosition();

        super.setSelection(position, animate);

        if (indexCurrentlySelected) {
            this.getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }

    }

}
