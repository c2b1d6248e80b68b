/*
 * Plain holder for one placement's settings, taken from the SDK config; OfferWallSession sets pid
 * and pageUrl on load and passes it to the cap and rate checks.
 */
package com.mibera.sdk.bidding;

public class OfferInfo {
    public String id;
    public String pid;
    public String pageUrl;
    public String rawJson;
    public String owner;
    public long startTime;
    public int frequencyWindow;
    public int frequencyCount;
    public int frequencyInterval;
    public int type;
    public int impressionInterval;
    public int maxImpressions;
    public int placementType;
    /** Page load timeout in seconds. */
    public int timeout = 30;

    public int getTimeout() {
        return timeout;
    }
}
