package com.mibera.sdk.bidding;

/**
 * Loads an offer page by URL, with the controller's timeout and retries.
 */
public class UrlLoader extends OfferLoader {

    public void load(WebViewController controller, String url) {
        WebViewController.loadWithTimeout(controller, 1, url);
    }
}
