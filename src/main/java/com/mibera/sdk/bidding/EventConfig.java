package com.mibera.sdk.bidding;

import org.json.JSONObject;

/**
 * Where the event reports go ("url" of the config's "events" object).
 */
public class EventConfig {
    public String url;

    public EventConfig() {
    }

    public EventConfig(JSONObject json) {
        url = json.optString("url");
    }
}
