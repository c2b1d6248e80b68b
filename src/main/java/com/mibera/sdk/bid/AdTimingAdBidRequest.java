/*
 * Holds the inputs of one bid request: the placement id, the ad format, a timeout and a test flag.
 * They are fixed at construction and read back through getters, and the result comes back through
 * BidResponseCallback as an AdTimingAdBidResponse.
 */
package com.mibera.sdk.bid;

public class AdTimingAdBidRequest {

    public interface BidResponseCallback {
        void onBidResult(AdTimingAdBidResponse response);
    }

    private final String pid;
    private final AdTimingAdBidFormat bidFormat;
    private final long timeout;
    private final boolean testMode;

    public AdTimingAdBidRequest(String pid, AdTimingAdBidFormat bidFormat, long timeout, boolean testMode) {
        this.pid = pid;
        this.bidFormat = bidFormat;
        this.timeout = timeout;
        this.testMode = testMode;
    }

    public String getPid() {
        return pid;
    }

    public AdTimingAdBidFormat getBidFormat() {
        return bidFormat;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean getTestMode() {
        return testMode;
    }
}
