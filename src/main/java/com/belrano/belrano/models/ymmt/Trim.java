/*
 * Trim option with id and name; toString gives the name, or an empty string when null.
 */
package com.belrano.belrano.models.ymmt;

public class Trim {
    public Integer id;
    public String name;

    @Override
    public String toString() {
        return (name == null) ? "" : name;
    }
}
