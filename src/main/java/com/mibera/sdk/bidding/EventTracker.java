package com.mibera.sdk.bidding;

import org.json.JSONObject;

/**
 * AdUtils' name for {@link BidManager#sendEvent}.
 */
public class EventTracker {

    public void track(int id, JSONObject data) {
        BidManager.BidManagerHolder.instance.sendEvent(id, data);
    }

    public static final class TrackerHolder {
        public static final EventTracker instance = new EventTracker();
    }
}
