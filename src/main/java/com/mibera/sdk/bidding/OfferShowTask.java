/*
 * Runnable that reports a shown offer wall to the loader's listener. The volatile field is read
 * once, so a listener cleared between the null check and the call is never dereferenced.
 */
package com.mibera.sdk.bidding;

public class OfferShowTask implements Runnable {

    public final InterstitialLoader loader;
    public final String placementId;

    public OfferShowTask(InterstitialLoader loader, String placementId) {
        this.loader = loader;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialLoader.InterstitialListener listener = loader.listener;
        if (listener != null) {
            listener.onInterstitialAdShowed(placementId);
        }
    }
}
