/*
 * Proxy bid amount for a VIN, placed through one proxy account by id.
 */
package com.belrano.belrano.models;

public class ProxyBid {
    public String vin;
    public Double amount;
    public Integer proxy_account_id;
}
