/*
 * Year option whose toString prints the number, or the text "null" when it is unset.
 */
package com.belrano.belrano.models.ymmt;

public class Year {
    public Integer year;
    public Integer id;

    @Override
    public String toString() {
        return String.valueOf(year);
    }
}
