package com.belrano.belrano.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text parses as an int within the range, or as the start
 * of one. The bounds may be given in either order.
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
            // Put the new input in place of the replaced part and check the resulting value
            String newVal = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
            int input = Integer.parseInt(newVal);

            if(isInRange(min, max, input) || canGrowIntoRange(newVal)){
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        // Non-numeric, out-of-range or int-overflowing input is rejected by replacing it with
        // nothing.
        return "";
    }


    private boolean isInRange(int min, int max, int value) {
        // With min 10 and max 1, the accepted range is still 1 to 10.
        return max > min ? value >= min && value <= max : value >= max && value <= min;

    }

    // Whether more digits typed after the text can still make a number in the range, as the
    // first digit of a range from 10 to 99 does.
    private boolean canGrowIntoRange(String text) {
        long low = Long.parseLong(text), high = low;
        while (low > 0 && !text.startsWith("0") && low <= Math.max(min, max)) {
            if (high >= Math.min(min, max)) {
                return true;
            }
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }
}
