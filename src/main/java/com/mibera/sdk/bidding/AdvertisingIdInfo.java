/*
 * An immutable pair of an advertising id and its limit-ad-tracking flag; only the id has a getter.
 */
package com.mibera.sdk.bidding;

public class AdvertisingIdInfo {
    public final String id;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }
}
