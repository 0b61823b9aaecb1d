/*
 * Region option shown as its name, plus the country in parentheses when a country is set.
 */
package com.belrano.belrano.models;

public class Region implements Comparable<Region> {
    public int id;
    public String name;
    public String country;

    @Override
    public String toString() {
        if (country != null) {
            return name + " - (" + country + ")";
        } else {
            return name;
        }

    }

    @Override
    public int compareTo(Region another) {
        return another.country.compareTo(country);
    }
}
