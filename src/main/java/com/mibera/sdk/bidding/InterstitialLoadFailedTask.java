/*
 * Reports an interstitial load failure: run calls the loader's listener with the placement and
 * error, then reports the error under event 601.
 */
package com.mibera.sdk.bidding;

import com.mibera.sdk.utils.error.AdTimingError;

public class InterstitialLoadFailedTask implements Runnable {

    public final InterstitialLoader loader;
    public final String placementId;
    public final AdTimingError error;

    public InterstitialLoadFailedTask(InterstitialLoader loader,
                                      String placementId,
                                      AdTimingError error) {
        this.loader = loader;
        this.placementId = placementId;
        this.error = error;
    }

    @Override
    public void run() {
        // The listener runs first; if it throws, the report is skipped.
        loader.listener.onInterstitialAdLoadFailed(placementId, error);
        AdUtils.reportError(601, placementId, error);
    }
}
