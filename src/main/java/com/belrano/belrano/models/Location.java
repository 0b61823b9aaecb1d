/*
 * Auction location whose toString returns the name, or an empty string when the name is null, for
 * list display.
 */
package com.belrano.belrano.models;

public class Location {
    public int id;
    public String name;
    public String number;
    public String start_time;

    @Override
    public String toString() {
        return (name == null) ? "" : name;
    }
}
