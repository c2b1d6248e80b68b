/*
 * One event made of an id, a JSON payload (never null) and its creation time, which toJson merges
 * into a copy of the payload.
 */
package com.mibera.sdk.bidding;

import org.json.JSONException;
import org.json.JSONObject;

public class BidEvent {
    public final int id;
    public final JSONObject data;
    public final long ts;

    public BidEvent(int id, JSONObject data) {
        this.id = id;
        this.data = data != null ? data : new JSONObject();
        this.ts = System.currentTimeMillis();
    }

    public JSONObject toJson() {
        try {
            // Copies the payload through its text, so adding eid and ts leaves the stored object
            // untouched; on a JSON failure the stored payload is returned without them.
            JSONObject json = new JSONObject(data.toString());
            if (id != 0 || !json.has("eid")) {
                // 0 is what add_event passes: the page's event keeps its own eid
                json.put("eid", id);
            }
            json.put("ts", ts);
            return json;
        } catch (JSONException e) {
            return data;
        }
    }
}
