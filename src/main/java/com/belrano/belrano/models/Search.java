/*
 * Saved vehicle search that getQueryMap turns into request parameters. Id, location and the year
 * and odometer bounds are always added, even when null; make, model, trim, sale and date are added
 * only when set.
 */
package com.belrano.belrano.models;

import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;

import java.util.HashMap;
import java.util.Map;

public class Search {
    public Integer id;
    public String date;
    public Location location;
    public Sale sale;
    public Make make;
    public Model model;
    public Trim trim;
    public Integer min_year;
    public Integer max_year;
    public Integer max_odo;
    public Integer min_odo;

    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", this.id);
        // location must be non-null, or this line throws NullPointerException.
        map.put("location_id", this.location.id);
        map.put("min_year", this.min_year);
        map.put("max_year", this.max_year);

        if (this.make != null)
            map.put("make_id", this.make.id);

        if (this.model != null)
            map.put("model_id", this.model.id);

        // A trim or sale whose id is null or -1 counts as unselected; for example, a new Sale
        // keeps id -1, so no sale_id key is added.
        if (this.trim != null && this.trim.id != null && this.trim.id != -1)
            map.put("trim_id", this.trim.id);

        map.put("max_odo", this.max_odo);
        map.put("min_odo", this.min_odo);

        if (this.sale != null && this.sale.id != null && this.sale.id != -1)
            map.put("sale_id", this.sale.id);

        if (this.date != null)
            map.put("date", this.date);

        return map;
    }
}
