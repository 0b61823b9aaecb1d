/*
 * Auction id and display name pair; toString shows the name, or an empty string when the name is
 * null.
 */
package com.belrano.belrano.models.mmr;

public class MMRAuction {
    public String auction_id;
    public String name;

    public MMRAuction(String auction_id, String name) {
        this.auction_id = auction_id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
