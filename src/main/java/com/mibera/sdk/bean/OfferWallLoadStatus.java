package com.mibera.sdk.bean;

/**
 * The offer wall page's load status, as the page reports it ("loaded" once its offers are in).
 */
public class OfferWallLoadStatus {

    public final String status;

    public OfferWallLoadStatus(String status) {
        this.status = status;
    }

    public boolean isLoaded() {
        return "loaded".equalsIgnoreCase(status);
    }
}
