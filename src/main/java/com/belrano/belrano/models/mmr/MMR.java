/*
 * Valuation results: a count and the list of matching items.
 */
package com.belrano.belrano.models.mmr;

import java.util.List;

public class MMR {
    public Integer count;
    public List<MMRItem> items;
}
