/*
 * Region, grade and odometer values that a valuation was adjusted by.
 */
package com.belrano.belrano.models.mmr;

public class AdjustedBy {
    public String region;
    public Integer grade;
    public String odometer;
}
