/*
 * The SDK config as read from the Registry's "Config" entry; OfferWallSession uses placements and
 * server.
 */
package com.mibera.sdk.bidding;

import java.util.Map;

public class SdkConfig {
    public int version;
    public int networkEnabled;
    public ServerConfig serverConfig;
    public EventConfig eventConfig;
    public Map<String, OfferInfo> placements;
    public ServerConfig server;
}
