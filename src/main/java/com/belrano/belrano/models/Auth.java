/*
 * Token returned by the API together with its expires value.
 */
package com.belrano.belrano.models;

public class Auth {
    public String token;
    public Integer expires;
}
