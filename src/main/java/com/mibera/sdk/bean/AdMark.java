package com.mibera.sdk.bean;

import org.json.JSONObject;

/**
 * The ad's marking (the "mk" object): logo and text shown with the ad.
 */
public class AdMark {

    public final String logo;
    public final String text;

    public AdMark(JSONObject json) {
        logo = json.optString("logo");
        text = json.optString("text");
    }
}
