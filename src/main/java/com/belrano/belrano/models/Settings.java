/*
 * Settings payload holding the cremaillist entries, login fields and three auction alert texts
 * shown by AlertsAndNewsletterFragment.
 */
package com.belrano.belrano.models;

import java.util.List;

public class Settings {
    public List<String> cremaillist;
    public String manheimlogin;
    public String manheimpassword;
    public String belair_auction_text;
    public String tallahassee_auction_text;
    public String gm_auction_text;
}
