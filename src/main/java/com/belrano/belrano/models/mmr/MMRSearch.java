package com.belrano.belrano.models.mmr;

import java.util.HashMap;
import java.util.Map;

public class MMRSearch {
    public String auction_id;
    public String auction_name;
    public String vin;
    public Integer mileage;
    public String series;
    public String color;
    public Integer grade;

    public Integer regionid;
    public Boolean seasonaladjustment;
    public Integer averageodometer;
    public Integer year;
    public Integer makeid;
    public Integer modelid;
    public Integer styleid;



    /**
     * Sends the VIN lookup's fields and the search form's year, make, model, style, region and
     * seasonal adjustment. The average odometer stays out of the query.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("auction_id", auction_id);
        map.put("vin", vin);
        map.put("mileage", mileage);

        map.put("series", series);
        map.put("color", color);
        map.put("grade", grade);

        map.put("year", year);
        map.put("makeid", makeid);
        map.put("modelid", modelid);
        map.put("styleid", styleid);
        map.put("regionid", regionid);
        map.put("seasonaladjustment", seasonaladjustment);

        return map;
    }
}
