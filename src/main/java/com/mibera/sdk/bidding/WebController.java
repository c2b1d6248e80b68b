package com.mibera.sdk.bidding;

/**
 * Receives the page's events.
 */
public interface WebController {

    void onEvent(String event, Object... args);

    boolean canHandle(String event, Object... args);
}
