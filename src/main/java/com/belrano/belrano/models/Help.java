/*
 * Support contact details: email address, phone number and help text.
 */
package com.belrano.belrano.models;

public class Help {
    public String email;
    public String text;
    public String phone;
}
