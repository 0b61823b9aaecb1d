/*
 * Proxy bidding account; toString returns its name, which is null when unset.
 */
package com.belrano.belrano.models;

public class ProxyAccount {
    public Integer id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
