package com.mibera.sdk.bid;

/**
 * OpenRTB loss reason codes, sent in ${AUCTION_LOSS}.
 */
public enum BidLoseReason {
    INTERNAL(1),
    EXPIRED(2),
    BELOW_FLOOR(100),
    LOST_TO_HIGHER_BID(102);

    private final int value;

    BidLoseReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
