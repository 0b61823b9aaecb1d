/*
 * Holds a login name and password together.
 */
package com.belrano.belrano.models;

public class Login {
    public String login;
    public String password;
}
