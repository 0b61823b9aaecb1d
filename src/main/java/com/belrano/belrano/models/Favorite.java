/*
 * A saved favorite: its own id plus the favorited vehicle.
 */
package com.belrano.belrano.models;

public class Favorite {

    public Integer id;
    public Vehicle vehicle;
}
