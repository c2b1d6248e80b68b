/*
 * Process-wide map from placement id to its session. Each OfferWallSession registers itself in its
 * constructor, so a newer session replaces the older one for the same id.
 */
package com.mibera.sdk.bidding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offer wall sessions by placement id.
 */
public class OfferWallRegistry {

    public final Map<String, OfferWallSession> sessions = new ConcurrentHashMap<>();

    public OfferWallSession get(String placementId) {
        // ConcurrentHashMap rejects null keys, so a null id is answered here.
        return placementId != null ? sessions.get(placementId) : null;
    }

    public void put(OfferWallSession session) {
        sessions.put(session.placementId, session);
    }

    public static final class Holder {
        public static final OfferWallRegistry instance = new OfferWallRegistry();
    }
}
