/*
 * One object holding every kind of payload the API returns: valuation results,
 * year/make/model/trim lists, vehicles, saved searches, favorites, settings and more. The shown
 * fragment reads only settings from it, so a given response may leave other fields null.
 */
package com.belrano.belrano.models;

import com.belrano.belrano.models.mmr.MMR;
import com.belrano.belrano.models.mmr.MMRColors;
import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;
import com.belrano.belrano.models.ymmt.Year;

import java.util.List;

public class APIResult {
    public MMR mmr;
    public MMRColors colors;
    public List<Year> years;
    public List<Make> makes;
    public List<Model> models;
    /**
     * Trims arrive under the name types, matching Vehicle.type.
     */
    public List<Trim> types;
    public List<Vehicle> vehicles;
    public List<Location> locations;
    public List<Search> searches;
    public List<Favorite> favorites;
    public List<String> dates;
    public List<Region> regions;
    public List<AuctionDate> auctions;
    public List<ProxyAccount> proxyaccts;
    public List<Lane> lanes;
    public Vehicle vehicle;
    public Auth auth;
    public Settings settings;
    public Help help;
    public String error;
}
