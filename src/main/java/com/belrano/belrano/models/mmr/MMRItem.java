/*
 * One valuation match with its description, odometer and grade averages, wholesale prices and
 * region-adjusted pricing; best_match defaults to false.
 */
package com.belrano.belrano.models.mmr;

public class MMRItem {
    public MMRDescription description;
    public Boolean best_match = false;
    public Integer average_odometer;
    public String odometer_units;
    public Integer average_grade;
    public String currency;
    public WholesaleMMR wholesale;
    public AdjustedMMR adjusted_pricing;
}
