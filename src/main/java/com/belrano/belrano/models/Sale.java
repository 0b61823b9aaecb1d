/*
 * Sale within a lane; id starts at -1, which Search.getQueryMap treats as no sale selected.
 */
package com.belrano.belrano.models;

public class Sale {

    public String salethumbnailurl;

    public int laneID;
    public String salename;
    public String name;
    public String image;
    public int number;
    public int count;
    public String start_time;
    public Integer id = -1;
}
