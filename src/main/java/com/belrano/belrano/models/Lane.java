/*
 * Auction lane with its number, count, ids and the sales it contains.
 */
package com.belrano.belrano.models;

import java.util.List;

public class Lane  {
    public int number;
    public int count;

    public int id;

    public int laneid;
    public List<Sale> sales;
}
