/*
 * Pairs each connection type with a fixed integer, held in the code field.
 */
package com.mibera.sdk.bidding;

/**
 * OpenRTB connection types.
 */
public enum NetworkType {
    UNKNOWN(0), ETHERNET(1), WIFI(2), MOBILE(3), MOBILE_2G(4), MOBILE_3G(5), MOBILE_4G(6), MOBILE_5G(7);

    public final int code;

    NetworkType(int code) {
        this.code = code;
    }
}
