/*
 * Vehicle description of a valuation match: year, make, model, series, trim.
 */
package com.belrano.belrano.models.mmr;

public class MMRDescription {
    public String make;
    public String model;
    public String sub_series;
    public String trim;
    public Integer year;
}
