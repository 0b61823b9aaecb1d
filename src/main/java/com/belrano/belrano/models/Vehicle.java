/*
 * Vehicle listing record with year, make, model, trim, location, odometer, images, condition
 * report and proxy bid state.
 */
package com.belrano.belrano.models;

import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;
import com.belrano.belrano.models.ymmt.Year;

public class Vehicle {
    public Year year;
    public Model model;
    public Make make;
    public Trim type;
    public String location;
    public Integer id;
    public String description;
    public String vin;
    public String run;
    public String color;
    public Integer odo;
    public Location lane;
    public String engtr;
    public VehicleImage images;
    public String auctiondate;
    public String condition_report_rating;
    public String condition_report_url;
    public Boolean is_sold = false;
    public String last_proxy_bid = null;
    public Integer last_proxy_acct_id = null;
    public Boolean is_favorite = false;

    /**
     * Make, model and type start as empty objects, so reading their id or printing them works
     * before data is set; year gets no default.
     */
    public Vehicle() {
        make = new Make();
        model = new Model();
        type = new Trim();
    }
}
