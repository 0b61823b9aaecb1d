/*
 * Wholesale price levels: above, average and below.
 */
package com.belrano.belrano.models.mmr;

public class WholesaleMMR {
    public Integer above;
    public Integer average;
    public Integer below;
}
