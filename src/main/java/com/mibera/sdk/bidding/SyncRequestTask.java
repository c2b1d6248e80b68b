package com.mibera.sdk.bidding;

/**
 * A request run on the caller's thread through {@link #connector}.
 */
public class SyncRequestTask extends RequestTask {

    public SyncRequestTask(HttpRequest request) {
        super(request);
        request.sync = true;
    }
}
