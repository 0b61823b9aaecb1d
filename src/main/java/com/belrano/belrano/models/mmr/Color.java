/*
 * Wraps one color string; toString yields an empty string for null, so lists display a blank.
 */
package com.belrano.belrano.models.mmr;

public class Color {

    String value;

    public Color(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value == null? "" : value;
    }
}
