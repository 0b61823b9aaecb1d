/*
 * Large and small image strings for a vehicle.
 */
package com.belrano.belrano.models;

public class VehicleImage {
    public String large;
    public String small;
}
