package com.belrano.belrano.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text parses as an int within the range. The bounds may
 * be given in either order.
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Append the new input to the existing text and check the resulting value
            String newVal = dest.toString() + source.toString();
            int input = Integer.parseInt(newVal);

            if(isInRange(min, max, input)){
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        // Non-numeric, out-of-range or int-overflowing input is rejected by replacing it with
        // nothing.
        return "";
    }


    private boolean isInRange(int a, int b, int c) {
        // With min 10 and max 1, the accepted range is still 1 to 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;

    }
}
