/*
 * Auction date string paired with a description, one entry of APIResult.auctions.
 */
package com.belrano.belrano.models;

public class AuctionDate {
    public String date;
    public String description;
}
