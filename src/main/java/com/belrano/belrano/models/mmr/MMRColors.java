/*
 * Color list result with its count, each item a Color.
 */
package com.belrano.belrano.models.mmr;

import java.util.List;

public class MMRColors {
    public Integer count;
    public List<Color> items;
}
