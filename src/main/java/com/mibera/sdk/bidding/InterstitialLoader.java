/*
 * Holds a single listener reference, which the offer wall session and the show and close tasks
 * read before each callback; the reference can be replaced after construction.
 */
package com.mibera.sdk.bidding;

import com.mibera.sdk.utils.error.AdTimingError;

/**
 * Holds the app's listener for an offer wall placement.
 */
public class InterstitialLoader {

    public interface InterstitialListener {
        void onInterstitialAdLoadSuccess(String placementId);

        void onInterstitialAdLoadFailed(String placementId, AdTimingError error);

        void onInterstitialAdShowed(String placementId);

        void onInterstitialAdShowFailed(String placementId, AdTimingError error);

        void onInterstitialAdClosed(String placementId);

        void onInterstitialAdRewarded(String placementId, String reward);
    }

    /**
     * Volatile, so a listener set on one thread is seen by tasks that read it on another.
     */
    public volatile InterstitialListener listener;

    public InterstitialLoader(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * True only for the same non-null instance; callers pass the current field, so in practice
     * this is a null check on listener.
     */
    public boolean hasListener(InterstitialListener l) {
        return l != null && l == listener;
    }
}
