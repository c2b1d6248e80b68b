package com.mibera.sdk.bid;

/**
 * OpenRTB loss reason codes, sent in ${AUCTION_LOSS}.
 */
public enum BidLoseReason {
    LOST_TO_HIGHER_BID(102);

    private final int value;

    BidLoseReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
