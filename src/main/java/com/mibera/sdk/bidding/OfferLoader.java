package com.mibera.sdk.bidding;

public class OfferLoader {

    /** 1 portrait, 2 landscape, anything else follows the sensor. */
    public int orientation;

    public int getOrientation() {
        return orientation;
    }
}
