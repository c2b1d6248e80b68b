/*
 * Wraps a BidLoader and reads its error and bid on each call, so every answer reflects the
 * loader's state at that moment. A bid counts as a success only when the loader holds a bid and no
 * error.
 */
package com.mibera.sdk.bid;

import com.mibera.sdk.bean.BidResponse;
import com.mibera.sdk.bidding.BidLoader;
import com.mibera.sdk.utils.error.AdTimingError;

/**
 * The outcome of a bid, read from its loader when asked.
 */
public class AdTimingAdBidResponse {

    private final BidLoader loader;

    public AdTimingAdBidResponse(BidLoader loader) {
        this.loader = loader;
    }

    public boolean isSuccess() {
        return loader.error == null && loader.bidInner != null;
    }

    public AdTimingError getError() {
        return loader.error;
    }

    public BidResponse.Bid.BidInner getBid() {
        return loader.bidInner;
    }
}
