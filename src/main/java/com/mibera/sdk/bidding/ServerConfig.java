/*
 * Server settings; OfferWallSession builds offer wall page URLs from baseUrl.
 */
package com.mibera.sdk.bidding;

public class ServerConfig {
    public String baseUrl;
    public String clickConfig;
    public String playConfig;
    public String errorConfig;
    public String iconConfig;
    public String iapConfig;
    public String bidConfig;
}
