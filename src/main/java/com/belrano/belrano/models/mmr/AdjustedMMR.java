/*
 * Adjusted valuation: the adjustment inputs and the resulting wholesale prices.
 */
package com.belrano.belrano.models.mmr;

public class AdjustedMMR {
    public AdjustedBy adjusted_by;
    public WholesaleMMR wholesale;
}
